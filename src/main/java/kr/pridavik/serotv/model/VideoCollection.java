package kr.pridavik.serotv.model;

import java.util.ArrayList;
import java.util.List;

import kr.pridavik.serotv.dummy.DummyItem;

/**
 * A titled, ordered list of videos: a featured or trending section, or a playlist.
 */
public class VideoCollection {

    public final String id;
    public final String title;
    public final List<DummyItem> items;

    public VideoCollection(String id, String title) {
        this(id, title, new ArrayList<DummyItem>());
    }

    public VideoCollection(String id, String title, List<DummyItem> items) {
        this.id = id;
        this.title = title;
        this.items = items;
    }

    public void addItem(DummyItem item) {
        items.add(item);
    }
}
