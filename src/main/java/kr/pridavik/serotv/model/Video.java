package kr.pridavik.serotv.model;

/**
 * Gson model of one video from the collection API; the field names, including _id, must match the
 * JSON keys.
 */
public class Video {

    private String _id;
    private String youtubeId;
    private Info info;

    public String get_id() {
        return _id;
    }

    public String getYoutubeId() {
        return youtubeId;
    }

    public Info getInfo() {
        return info;
    }

    public static class Info {

        private String title;
        private String description;

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }
    }
}
