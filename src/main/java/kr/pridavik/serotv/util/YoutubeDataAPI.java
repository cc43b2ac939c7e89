/*
 * Looks up channel metadata from the YouTube Data API and video metadata plus a stream URL from a
 * video-info endpoint. Each result is cached per id in a static map, so a repeat request answers
 * synchronously from the cache. Both fetchers create the shared client lazily. For videos, the
 * query-string response is split into a map, and fmt_list and url_encoded_fmt_stream_map become
 * parallel lists of Format and VideoStream. A format id is then chosen, starting at 37 or 18 and
 * stepping down via getSupportedFallbackId until it is listed, and the stream at that position
 * gives the URL.
 */
package kr.pridavik.serotv.util;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import kr.pridavik.serotv.R;
import kr.pridavik.serotv.model.ChannelInfo;
import kr.pridavik.serotv.model.VideoInfo;

public class YoutubeDataAPI {

    /**
     * Created on first fetch and then shared by both fetchers.
     */
    private static AsyncHttpClient client;
    /**
     * Read once, at class load; the video id is appended to it directly.
     */
    private static String YOUTUBE_VIDEO_INFORMATION_URL = System.getProperty("serotv.videoInfoUrl", "https://www.youtube.com/get_video_info?&video_id=");
    /**
     * Nothing in this class removes entries, so a fetched result is reused for the life of the
     * process.
     */
    private static HashMap<String, VideoInfo> videoInfoCache = new HashMap<>();
    private static HashMap<String, ChannelInfo> channelInfoCache = new HashMap<>();
    private static Gson gson = new Gson();
    /**
     * Chooses the starting format id in fetchYouTubeVideoInfo: 37 when true, 18 when false.
     */
    private static boolean useHdQuality = true;

    /**
     * On a cache hit the callback runs before this method returns; otherwise it runs later, from
     * the HTTP response handler.
     */
    public static void fetchYouTubeChannelInfo(final Context context, final String channelId, final Callback<ChannelInfo> callback) {
        ChannelInfo cached = channelInfoCache.get(channelId);
        if (cached != null) {
            callback.onSuccess(cached);

        } else {
            if (client == null) {
                client = new AsyncHttpClient();
            }

            // The part value decodes to id and snippet, and channelId is concatenated without
            // encoding. The key comes from a string resource.
            String url = System.getProperty("serotv.youtubeDataApi", "https://www.googleapis.com/youtube/v3") + "/channels?part=id%2C+snippet&id="
                    + channelId + "&key=" + context.getString(R.string.youtube_api_key);

            client.get(context, url, new TextHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    try {
                        // Gson returns null for an empty body, and that null is passed to
                        // onSuccess; since a null cache entry reads as a miss, the next call
                        // fetches again.
                        ChannelInfo channelInfo = gson.fromJson(responseString, ChannelInfo.class);
                        // The entry is cached before the callback runs, so a request for the same
                        // channel made from inside the callback hits the cache.
                        channelInfoCache.put(channelId, channelInfo);
                        callback.onSuccess(channelInfo);

                    } catch (Exception e) {
                        onFailure(statusCode, headers, responseString, e);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    callback.onFailure(throwable);
                }
            });
        }
    }

    public static void fetchYouTubeVideoInfo(Context context, final String pYouTubeVideoId, final Callback<VideoInfo> callback) {
        // The cache ignores the HD setting, so an entry fetched at one quality is returned even
        // after the flag changes.
        VideoInfo cached = videoInfoCache.get(pYouTubeVideoId);
        if (cached != null) {
            callback.onSuccess(cached);

        } else {
            final int defaultFormatId = isUsingHdQuality() ? 37 : 18;
            final String url = YOUTUBE_VIDEO_INFORMATION_URL + pYouTubeVideoId;
            if (client == null) {
                client = new AsyncHttpClient();
            }

            client.get(context, url, new TextHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    try {
                        Log.d("UrlDecoder", responseString);
                        // Pairs without an '=' or with an empty value are dropped. Only the text
                        // between the first and second '=' is kept, and a repeated key overwrites
                        // the earlier one.
                        String[] lArgs = responseString.split("&");
                        Map<String, String> lArgMap = new HashMap<String, String>();

                        for (int i = 0; i < lArgs.length; i++) {
                            String[] lArgValStrArr = lArgs[i].split("=");

                            if (lArgValStrArr != null && lArgValStrArr.length >= 2) {
                                lArgMap.put(lArgValStrArr[0], URLDecoder.decode(lArgValStrArr[1]));
                            }
                        }

                        String fmt_list = lArgMap.get("fmt_list");
                        // The value was already decoded once when the map was built, so this is a
                        // second decode. If fmt_list is absent, decode throws, and the catch below
                        // reports it through onFailure.
                        String lFmtList = URLDecoder.decode(fmt_list);
                        ArrayList<Format> lFormats = new ArrayList<Format>();

                        if (lFmtList != null) {
                            String[] lFormatStrs = lFmtList.split(",");

                            for (String lFormatStr : lFormatStrs) {
                                // Only the number before the first '/' is kept; for example,
                                // 22/a/b gives id 22.
                                Format lFormat = new Format(lFormatStr);
                                lFormats.add(lFormat);
                            }
                        }

                        // This value was decoded once in the map. Each comma-separated entry is
                        // itself an &-joined query string, which VideoStream parses.
                        String lStreamList = lArgMap.get("url_encoded_fmt_stream_map");

                        if (lStreamList != null) {
                            String[] lStreamStrs = lStreamList.split(",");
                            ArrayList<VideoStream> lStreams = new ArrayList<VideoStream>();

                            for (String lStreamStr : lStreamStrs) {
                                VideoStream lStream = new VideoStream(lStreamStr);
                                lStreams.add(lStream);
                            }

                            Format lSearchFormat = new Format(defaultFormatId);

                            // step down to lower supported formats until one is available
                            while (!lFormats.contains(lSearchFormat)) {
                                int lOldId = lSearchFormat.getId();
                                int lNewId = YoutubeDataAPI.getSupportedFallbackId(lOldId);

                                if (lOldId == lNewId) {
                                    break;
                                } else {
                                    lSearchFormat = new Format(lNewId);
                                }
                            }

                            // contains and indexOf rely on Format.equals, which compares ids only.
                            // The stream is taken at the same position as the matching format, so
                            // both lists are assumed to be in the same order.
                            int lIndex = lFormats.indexOf(lSearchFormat);

                            if (lIndex >= 0) {
                                String url = lStreams.get(lIndex).getUrl();
                                VideoInfo info = new VideoInfo(pYouTubeVideoId);
                                info.author = lArgMap.get("author");
                                info.title = lArgMap.get("title");
                                info.channelId = lArgMap.get("ucid");
                                info.streamUrl = url;

                                // Absent numeric fields stay 0. A malformed number throws, and the
                                // catch reports it through onFailure.
                                if (lArgMap.containsKey("avg_rating"))
                                    info.avgRating = Float.parseFloat(lArgMap.get("avg_rating"));

                                if (lArgMap.containsKey("length_seconds"))
                                    info.lengthSecond = Integer.parseInt(lArgMap.get("length_seconds"));

                                if (lArgMap.containsKey("view_count"))
                                    info.viewCount = Long.parseLong(lArgMap.get("view_count"));

                                // The entry is cached before the callback, and the return below
                                // skips the final null-error failure.
                                videoInfoCache.put(pYouTubeVideoId, info);
                                callback.onSuccess(info);
                                return;
                            }

                        }
                    } catch (Exception e) {
                        onFailure(statusCode, headers, responseString, e);
                        // This return keeps the catch path from also reaching the onFailure(null)
                        // below.
                        return;
                    }
                    // Reached when there is no stream map or no supported format matches; callers
                    // then get onFailure with a null error.
                    callback.onFailure(null);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    callback.onFailure(throwable);
                }
            });
        }
    }

    /**
     * Returns the next lower id in 13, 17, 18, 22, 37; for example, 22 gives 18. Id 13, or any
     * unlisted id, comes back unchanged, and the search loop treats that as the end.
     */
    public static int getSupportedFallbackId(int pOldId) {

        final int[] lSupportedFormatIds = new int[]{13, 17, 18, 22, 37};
        int lFallbackId = pOldId;

        for (int i = lSupportedFormatIds.length - 1; i >= 0; i--) {
            if (pOldId == lSupportedFormatIds[i] && i > 0) {

                lFallbackId = lSupportedFormatIds[i - 1];
            }
        }

        return lFallbackId;
    }

    public static boolean isUsingHdQuality() {
        return useHdQuality;
    }

    /**
     * The flag is static and shared; it affects only fetches that miss the cache afterwards.
     */
    public static void setUsingHdQuality(boolean useHdQuality) {
        YoutubeDataAPI.useHdQuality = useHdQuality;
    }

    /**
     * Parses one stream entry. Values are stored raw, and only url is decoded; a missing url makes
     * decode throw, and the caller's catch turns that into onFailure.
     */
    public static class VideoStream {

        protected String mUrl;

        public VideoStream(String pStreamStr) {
            String[] lArgs = pStreamStr.split("&");
            Map<String, String> lArgMap = new HashMap<String, String>();


            for (int i = 0; i < lArgs.length; i++) {
                String[] lArgValStrArr = lArgs[i].split("=");

                if (lArgValStrArr != null && lArgValStrArr.length >= 2) {
                    lArgMap.put(lArgValStrArr[0], lArgValStrArr[1]);
                }
            }

            mUrl = URLDecoder.decode(lArgMap.get("url"));
        }

        public String getUrl() {
            return mUrl;
        }
    }

    /**
     * Identity is the numeric id alone, which is what the list search in fetchYouTubeVideoInfo
     * matches on.
     */
    public static class Format {

        protected int mId;

        public Format(String pFormatString) {
            // A non-numeric prefix throws NumberFormatException, which the caller's catch reports
            // through onFailure.
            mId = Integer.parseInt(pFormatString.split("/")[0]);
        }

        public Format(int pId) {
            mId = pId;
        }

        public int getId() {
            return mId;
        }

        @Override
        public boolean equals(Object pObject) {
            return pObject instanceof Format && ((Format) pObject).mId == mId;
        }
    }
}
