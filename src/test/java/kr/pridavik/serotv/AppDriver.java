package kr.pridavik.serotv;

import static org.robolectric.Shadows.shadowOf;
import static stubserver.AppLauncher.holderAt;
import static stubserver.AppLauncher.shownList;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

import kr.pridavik.serotv.dummy.DummyContent;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import stubserver.AppLauncher;
import stubserver.StubServer;

/**
 * Drives the app as a user does, from SplashActivity, against the stub server.
 */
class AppDriver {

    static final int DURATION = 10000;
    private static StubServer stub;
    static ActivityController<MainActivity> controller;

    /**
     * Starts the stub server once, before the app's classes read their settings, and empties the
     * sample registries that SplashActivity fills.
     */
    static void setUp() throws Exception {
        if (stub == null) {
            stub = StubServer.startForApp();
        }
        DummyContent.ITEMS.clear();
        DummyContent.PLAYLISTS.clear();
        DummyContent.FEATURED_SECTIONS.clear();
        DummyContent.TRENDING_SECTIONS.clear();
        DummyContent.ITEM_MAP.clear();
        DummyContent.ITEM_OBJECT_ID_MAP.clear();
        DummyContent.PLAYLIST_MAP.clear();
        DummyContent.FEATURED_SECTION_MAP.clear();
        DummyContent.TRENDING_SECTION_MAP.clear();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(DURATION, 100));
    }

    static MainActivity startHome() throws Exception {
        controller = AppLauncher.startApp();
        return controller.get();
    }

    /**
     * Taps a video's cell in a home row and returns the page of the pager that opens on it.
     */
    static PlayerPagerPageAdapter.ViewHolder openVideo(MainActivity home, int row, int cell) throws Exception {
        SectionedVideoSectionAdapter.ViewHolder section = holderAt(shownList(home), row);
        ((RecyclerView.ViewHolder) holderAt(section.mRecyclerView, cell)).itemView.performClick();
        idle(100);
        return holderAt(shownList(home), cell);
    }

    /**
     * Waits until the page at that position of the pager plays, and returns its player views.
     */
    static PlayerPagerPageAdapter.MediaPlayerViewHolder waitPlaying(final RecyclerView pager,
                                                                     final int position) throws Exception {
        final PlayerPagerPageAdapter.MediaPlayerViewHolder[] player = {null};
        AppLauncher.idleUntil(() -> {
            PlayerPagerPageAdapter.ViewHolder page =
                    (PlayerPagerPageAdapter.ViewHolder) pager.findViewHolderForAdapterPosition(position);
            player[0] = page == null ? null : page.mMediaPlayerViewHolder;
            return player[0] != null && player[0].isPlayerPrepared && player[0].mMediaPlayer.isPlaying();
        });
        return player[0];
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void touch(View view, int action, float x, float y, long downTime) {
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    static void tap(View view) {
        long down = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f, down);
        idle(50);
        touch(view, MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f, down);
    }
}
