/*
 * Mirrors the JSON of a channels lookup so Gson can fill it by field name: page counts, then
 * items, each with an id and a snippet carrying title, description, country, localized text and
 * three thumbnail URLs. YoutubeDataAPI parses responses into this type and caches one instance per
 * requested channel id.
 */
package kr.pridavik.serotv.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChannelInfo {

    public String kind;
    public String etag;
    public PageInfoEntity pageInfo;
    /**
     * Gson leaves this null when the key is absent from the response, so readers should check it
     * before indexing.
     */
    public List<ItemsEntity> items;

    public static class PageInfoEntity {

        public int totalResults;
        public int resultsPerPage;
    }

    public static class ItemsEntity {

        public String kind;
        public String etag;
        public String id;
        public SnippetEntity snippet;

        public static class SnippetEntity {

            public String publishedAt;
            public String title;
            public String description;
            public ThumbnailsEntity thumbnails;
            public LocalizedEntity localized;
            public String country;

            public static class ThumbnailsEntity {

                /**
                 * The JSON key is default, a Java keyword, so the annotation maps it onto
                 * defaultX.
                 */
                @SerializedName("default")
                public DefaultEntity defaultX;
                public MediumEntity medium;
                public HighEntity high;

                public static class DefaultEntity {
                    public String url;
                }

                public static class MediumEntity {
                    public String url;
                }

                public static class HighEntity {
                    public String url;
                }
            }

            public static class LocalizedEntity {

                public String title;
                public String description;
            }
        }
    }
}
