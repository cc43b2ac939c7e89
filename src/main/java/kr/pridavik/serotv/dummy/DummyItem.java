/*
 * Holds one list entry keyed by a video id, with title and details text, plus channel and video
 * metadata that callers attach after construction, since neither constructor sets them.
 */
package kr.pridavik.serotv.dummy;

import kr.pridavik.serotv.model.ChannelInfo;
import kr.pridavik.serotv.model.VideoInfo;

/**
 * A dummy item representing a piece of content.
 */
public class DummyItem {
    public String id;
    public final String videoId;
    public final String title;
    public final String details;
    public ChannelInfo channelInfo;
    public VideoInfo videoInfo;

    /**
     * The three-argument form reuses the video id as the entry id, so id and videoId only differ
     * when the four-argument constructor is used.
     */
    public DummyItem(String videoId, String title, String details) {
        this.id = videoId;
        this.videoId = videoId;
        this.title = title;
        this.details = details;
    }

    public DummyItem(String id, String videoId, String title, String details) {
        this.id = id;
        this.videoId = videoId;
        this.title = title;
        this.details = details;
    }

    /**
     * The address comes only from videoId; for example, id abc gives .../vi/abc/hqdefault.jpg.
     */
    public String getThumbUrl() {
        return String.format("https://i.ytimg.com/vi/%s/hqdefault.jpg", videoId);
    }

    @Override
    public String toString() {
        return title;
    }

}
