/*
 * Holds metadata and a stream URL for one video; only id is set at construction, and
 * YoutubeDataAPI fills the rest.
 */
package kr.pridavik.serotv.model;

public class VideoInfo {
    public String id;
    public String channelId;
    public String title;
    public String author;
    public String streamUrl;
    public int lengthSecond;
    public long viewCount;
    public float avgRating;

    public VideoInfo(String id) {
        this.id = id;
    }
}
