/*
 * Robolectric tests of the player pager, each starting the app, opening a video from a home row
 * and acting on it through clicks, touch events and the shadow media player. Most tests go through
 * play, which opens a cell of the first row, keeps the pager RecyclerView in the pager field and
 * waits until that page plays. AppDriver.setUp makes every source report DURATION ms, so idling
 * that long runs a video to its end. The tests cover playback, failed videos, controls, full
 * screen, swiping, moving to the next video, the channel link, errors, recycling and one player at
 * a time.
 */
package kr.pridavik.serotv;

import static kr.pridavik.serotv.AppDriver.*;
import static stubserver.AppLauncher.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import java.util.Map;

import kr.pridavik.serotv.util.ViewUtils;
import kr.pridavik.serotv.util.YoutubeDataAPI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;


/**
 * The player jobs, each from the home screen as the app starts.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    private MainActivity home;
    /**
     * Set by play or by the test after the video opens, and read by the helpers such as swipeLeft.
     */
    private RecyclerView pager;

    @Before
    public void setUp() throws Exception {
        AppDriver.setUp();
        home = startHome();
    }

    /** Opens a video of the first home row, "Music Video", and waits until it plays. */
    private PlayerPagerPageAdapter.MediaPlayerViewHolder play(int cell) throws Exception {
        openVideo(home, 0, cell);
        pager = shownList(home);
        return waitPlaying(pager, cell);
    }

    private int iconOf(PlayerPagerPageAdapter.MediaPlayerViewHolder player) {
        // Identifies the play button's current icon by the resource id its drawable was created
        // from.
        return shadowOf(player.mPlayButton.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void play() throws Exception {
        final PlayerPagerPageAdapter.MediaPlayerViewHolder player = play(0);
        // The page's stream URL comes from the video info fetched for the first cell's video.
        assertTrue(player.mItem.videoInfo.streamUrl.endsWith("/ZsG-c4fg3z8/37.mp4"));
        assertEquals(DURATION, player.mSeekbarView.getMax());
        assertEquals(View.VISIBLE, player.mPlayerFrameView.getVisibility());
        // The seekbar's progress and the channel info both arrive after playback starts, so the
        // test waits for both.
        idleUntil(() -> player.mSeekbarView.getProgress() > 0
                && player.mChannelInfoLayout.getVisibility() == View.VISIBLE);
        // The stamp is mm:ss; with a 10000 ms video it stays under ten seconds whichever way it
        // counts.
        assertTrue(player.mTimeStampTextView.getText().toString().matches("00:0\\d"));
        assertEquals("Pat Lee", player.mChannelAuthorTextView.getText().toString());
    }

    @Test
    public void unknownOrUnsupportedVideoStopsLoading() throws Exception {
        // Each of these cells must stop loading without ever creating a player.
        for (int cell : new int[] {3, 2}) {
            final PlayerPagerPageAdapter.MediaPlayerViewHolder player =
                    openVideo(home, 0, cell).mMediaPlayerViewHolder;
            idleUntil(() -> !player.isLoading);
            assertNull(player.mMediaPlayer);
            // A tap tries the failed video again.
            player.mParentViewHolder.mThumbnailView.performClick();
            // Checked right after the click, before the looper runs, so the retry has already
            // started fetching.
            assertTrue(player.isFetchingMetadata && player.isLoading);
            idleUntil(() -> !player.isLoading);
            // Back and a wait return to home so the next openVideo can tap row 0 again.
            home.onBackPressed();
            idle(500);
        }
    }

    @Test
    public void playPause() throws Exception {
        PlayerPagerPageAdapter.MediaPlayerViewHolder player = play(0);
        // The first tap shows the controls, and the 400 ms wait lets them appear before the play
        // button is clicked.
        tap(player.mTextureView);
        idle(400);
        player.mPlayButton.performClick();
        assertFalse(player.mMediaPlayer.isPlaying());
        // Paused shows the play icon; playing again shows the pause icon.
        assertEquals(R.drawable.ic_play_arrow_24dp, iconOf(player));
        player.mPlayButton.performClick();
        assertTrue(player.mMediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_pause_24dp, iconOf(player));
    }

    @Test
    public void seek() throws Exception {
        PlayerPagerPageAdapter.MediaPlayerViewHolder player = play(0);
        tap(player.mTextureView);
        idle(400);
        View bar = player.mSeekbarView;
        float y = bar.getHeight() / 2f;
        long down = android.os.SystemClock.uptimeMillis();
        // Dragging from the bar's left padding, where progress is 0, to its middle should seek to
        // about half of DURATION: 5000 ms, within 1000.
        touch(bar, MotionEvent.ACTION_DOWN, bar.getPaddingLeft(), y, down);
        touch(bar, MotionEvent.ACTION_MOVE, bar.getWidth() / 2f, y, down);
        touch(bar, MotionEvent.ACTION_UP, bar.getWidth() / 2f, y, down);
        idle(100);
        int position = player.mMediaPlayer.getCurrentPosition();
        assertEquals(DURATION / 2, position, DURATION / 10);
        String shown = player.mTimeStampTextView.getText().toString();
        assertEquals("00", shown.substring(0, 2));
        // The stamp shows the time left: at 5000 ms it reads 00:05, matched within one second.
        assertEquals((DURATION - position) / 1000.0, Integer.parseInt(shown.substring(3)), 1.0);
    }

    @Test
    public void controlsAndFullScreen() throws Exception {
        PlayerPagerPageAdapter.MediaPlayerViewHolder player = play(0);
        View surface = player.mTextureView;
        tap(surface);
        idle(400);
        // One tap shows the controls and a second one hides them again.
        assertEquals(View.VISIBLE, player.mPlayerControlLayout.getVisibility());
        tap(surface);
        idle(400);
        assertEquals(View.GONE, player.mPlayerControlLayout.getVisibility());

        // Full screen hides the status bar and stops the pager from scrolling sideways, so the
        // page can't be swiped away.
        doubleTap(surface);
        assertTrue(player.isInFullscreen);
        assertTrue(ViewUtils.isInFullScreenState(surface));
        assertFalse(pager.getLayoutManager().canScrollHorizontally());
        doubleTap(surface);
        assertFalse(player.isInFullscreen);
        assertTrue(pager.getLayoutManager().canScrollHorizontally());

        doubleTap(surface);
        // Back in full screen only leaves full screen; the pager fragment stays in the container.
        home.onBackPressed();
        idle(500);
        assertFalse(player.isInFullscreen);
        assertFalse(ViewUtils.isInFullScreenState(surface));
        assertTrue(pager.getLayoutManager().canScrollHorizontally());
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container)
                instanceof PlayerPagerFragment);

        doubleTap(surface);
        // Pausing and resuming the activity also leaves full screen and clears the status-bar
        // flag.
        controller.pause().resume();
        idle(500);
        assertFalse(player.isInFullscreen);
        assertFalse(ViewUtils.isInFullScreenState(surface));
    }

    private void doubleTap(View view) {
        tap(view);
        // Taps 50 ms apart count as a double tap; the final 500 ms lets the change settle before
        // the caller checks it.
        idle(50);
        tap(view);
        idle(500);
    }

    @Test
    public void swipePages() throws Exception {
        openVideo(home, 0, 0);
        pager = shownList(home);
        View first = pager.getLayoutManager().findViewByPosition(0);
        int adjacent = pager.getPaddingLeft();
        // A page is 80% of the pager's width and the rest is split as padding on both sides. For a
        // 480 px pager, a page is 384 px with 48 px each side, so the next page begins before the
        // right edge.
        assertEquals(pager.getWidth() * 0.8, first.getWidth(), 2);
        assertEquals(pager.getWidth() - 2 * adjacent, first.getWidth());
        assertTrue(pager.getLayoutManager().findViewByPosition(1).getLeft() < pager.getWidth());

        // A drag of one tenth of a page snaps back to page 0. Three tenths moves to page 1, which
        // then sits at the left padding and becomes the adapter's selectedIndex.
        swipeLeft(first.getWidth() / 10);
        assertEquals(adjacent, pager.getLayoutManager().findViewByPosition(0).getLeft());
        swipeLeft(first.getWidth() * 3 / 10);
        assertEquals(adjacent, pager.getLayoutManager().findViewByPosition(1).getLeft());
        assertEquals(1, (int) ReflectionHelpers.getField(pager.getAdapter(), "selectedIndex"));
    }

    /** A slow drag, held still before the finger lifts, so that no fling follows. */
    private void swipeLeft(int distance) {
        float x = pager.getWidth() * 0.8f;
        float y = pager.getHeight() / 2f;
        long down = android.os.SystemClock.uptimeMillis();
        touch(pager, MotionEvent.ACTION_DOWN, x, y, down);
        // Ten moves 30 ms apart spread the drag out. The 300 ms hold and a last move at the same
        // spot leave no velocity when the finger lifts.
        for (int step = 1; step <= 10; step++) {
            idle(30);
            touch(pager, MotionEvent.ACTION_MOVE, x - distance * step / 10f, y, down);
        }
        idle(300);
        touch(pager, MotionEvent.ACTION_MOVE, x - distance, y, down);
        touch(pager, MotionEvent.ACTION_UP, x - distance, y, down);
        idle(1000);
    }

    @Test
    public void nextVideoThenEndOfSection() throws Exception {
        // Row 12 is the dance-practice section. Its first video plays, and once DURATION has
        // passed the pager moves to the next one and plays it.
        SectionedVideoSectionAdapter.ViewHolder row = holderAt(shownList(home), 12);
        assertEquals("Dance practice", row.mItem.title);
        openVideo(home, 12, 0);
        pager = shownList(home);
        waitPlaying(pager, 0);
        idle(DURATION);
        PlayerPagerPageAdapter.MediaPlayerViewHolder next = waitPlaying(pager, 1);
        assertEquals("stubDance02", next.mItem.videoId);
        // After the second video has also run for DURATION, the end-of-section toast is expected
        // as the latest toast.
        idle(DURATION);
        assertEquals("재생이 끝났습니다.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void channelPage() throws Exception {
        final PlayerPagerPageAdapter.MediaPlayerViewHolder player = play(0);
        idleUntil(() -> player.mChannelInfoLayout.getVisibility() == View.VISIBLE);
        // Clicking the channel info starts an ACTION_VIEW intent for the channel's page.
        player.mChannelInfoLayout.performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://youtube.com/channel/UCsero00000000000000001", intent.getDataString());
    }

    @Test
    public void playerErrorResetsPage() throws Exception {
        PlayerPagerPageAdapter.MediaPlayerViewHolder player = play(0);
        // A player error shows a toast, hides the player frame and clears the prepared flag.
        // Tapping the thumbnail afterwards starts playback again.
        shadowOf(player.mMediaPlayer).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertEquals("Error occured", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, player.mPlayerFrameView.getVisibility());
        assertFalse(player.isPlayerPrepared);
        idle(100);
        player.mParentViewHolder.mThumbnailView.performClick();
        waitPlaying(pager, 0);
    }

    @Test
    public void recycledPageReleasesItsPlayer() throws Exception {
        PlayerPagerPageAdapter.MediaPlayerViewHolder first = play(0);
        MediaPlayer firstPlayer = first.mMediaPlayer;
        // Scrolling ten pages away makes RecyclerView rebind the first page's holder to another
        // video. Its player must then be released (state END) and its frame hidden.
        for (int page = 1; page <= 10; page++) {
            pager.scrollToPosition(page);
            idle(100);
        }
        assertNotEquals("ZsG-c4fg3z8", first.mItem.videoId);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(firstPlayer).getState());
        assertEquals(View.GONE, first.mPlayerFrameView.getVisibility());
    }

    @Test
    public void pageLeftWhileItsInfoLoadsStartsNothing() throws Exception {
        PlayerPagerPageAdapter.MediaPlayerViewHolder first = play(0);
        // Emptying the info cache makes page 1 fetch its info again, so detachMediaPlayer runs
        // while that fetch is still in progress.
        ReflectionHelpers.<Map<?, ?>>getStaticField(YoutubeDataAPI.class, "videoInfoCache").clear();
        final PlayerPagerPageAdapter.ViewHolder next =
                (PlayerPagerPageAdapter.ViewHolder) pager.findViewHolderForAdapterPosition(1);
        next.mThumbnailView.performClick();
        ((PlayerPagerPageAdapter) pager.getAdapter()).detachMediaPlayer();
        idleUntil(() -> next.mItem.videoInfo != null);
        idle(500);
        // The late info must not start a player for the page that was left, and the first video
        // keeps playing.
        assertNull(next.mMediaPlayerViewHolder.mMediaPlayer);
        assertTrue(first.mMediaPlayer.isPlaying());
    }

    @Test
    public void onePlayerAtATime() throws Exception {
        PlayerPagerPageAdapter.MediaPlayerViewHolder first = play(0);
        MediaPlayer firstPlayer = first.mMediaPlayer;
        ((PlayerPagerPageAdapter.ViewHolder) pager.findViewHolderForAdapterPosition(1))
                .mThumbnailView.performClick();
        // Starting page 1 releases page 0's player (state END), clears its prepared flag and hides
        // its frame.
        waitPlaying(pager, 1);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(firstPlayer).getState());
        assertFalse(first.isPlayerPrepared);
        assertEquals(View.GONE, first.mPlayerFrameView.getVisibility());
    }
}
