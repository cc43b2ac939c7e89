/*
 * Shows a splash screen while it fills DummyContent, first with local dummy items and then with
 * videos and playlists fetched through ApiCaller. Playlists are requested only after the videos
 * succeed, because each playlist entry is resolved to a video item by its id. Whether a step
 * succeeds or fails, the flow ends in launchMainActivity, so the app always moves on.
 */
package kr.pridavik.serotv;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import kr.pridavik.serotv.dummy.DummyContent;
import kr.pridavik.serotv.dummy.DummyItem;
import kr.pridavik.serotv.model.Playlist;
import kr.pridavik.serotv.model.Video;
import kr.pridavik.serotv.model.VideoCollection;
import kr.pridavik.serotv.util.ApiCaller;
import kr.pridavik.serotv.util.Callback;

public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Local items are set before the network calls, so there is content even when both fetches
        // fail.
        DummyContent.setDummyItems();
        loadData();
    }

    private void loadData() {
        ApiCaller.getAllVideos(new Callback<List<Video>>() {
            @Override
            public void onSuccess(List<Video> result) {
                for (Video video : result) {
                    DummyContent.addItem(new DummyItem(video.get_id(), video.getYoutubeId(),
                            video.getInfo().getTitle(), video.getInfo().getDescription()));
                }

                // Nested inside the video callback so the id lookups below run after every fetched
                // video has been added.
                ApiCaller.getPlaylists(new Callback<List<Playlist>>() {
                    @Override
                    public void onSuccess(List<Playlist> result) {
                        try {
                            for (Playlist playlist : result) {
                                ArrayList<DummyItem> items = new ArrayList<>();
                                for (String videoId : playlist.getList()) {
                                    DummyItem item = DummyContent.ITEM_OBJECT_ID_MAP.get(videoId);
                                    // Ids with no matching video are skipped; a playlist with no
                                    // matches is still added, with an empty list.
                                    if (item != null) {
                                        items.add(item);
                                    }
                                }
                                DummyContent.addPlaylist(new VideoCollection(playlist.get_id(),
                                        playlist.getTitle(), items));
                            }
                            launchMainActivity();
                        } catch (Exception e) {
                            // An error while building playlists goes to the same failure path,
                            // which still opens the main screen.
                            onFailure(e);
                        }
                    }

                    @Override
                    public void onFailure(Throwable ex) {
                        launchMainActivity();
                    }
                });
            }

            @Override
            public void onFailure(Throwable ex) {
                launchMainActivity();
            }
        });
    }

    private void launchMainActivity() {
        // Skips the launch if the splash is already finishing; FLAG_ACTIVITY_REORDER_TO_FRONT
        // brings an existing main activity forward instead of stacking a new one.
        if (!isFinishing()) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
            finish();
        }
    }
}
