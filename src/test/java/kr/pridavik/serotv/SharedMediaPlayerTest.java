/*
 * Tests SharedMediaPlayer.get directly, outside the app's screens, with a ShadowMediaPlayer set to
 * report 1000 ms media. Each test asks for players by Uri with a recording Listener. It checks,
 * from the shadow's state, whether the earlier player was released and a new one made, and what
 * the earlier listener was told. The last test makes a source fail to open.
 */
package kr.pridavik.serotv;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;

import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The one process-wide player: the same Uri again, another Uri, and a source that fails.
 */
@RunWith(RobolectricTestRunner.class)
public class SharedMediaPlayerTest {

    /**
     * Two distinct Uris: asking for the second after the first counts as another source.
     */
    private final Uri first = Uri.parse("http://127.0.0.1/stream/a/18.mp4");
    private final Uri second = Uri.parse("http://127.0.0.1/stream/b/18.mp4");

    /** Records what the player tells it. */
    static class Listener extends SharedMediaPlayer.SharedPlayerListener {
        MediaPlayer interrupted;
        Uri interruptedBy;
        /**
         * Counts onError calls, so a test can check that exactly one error was reported.
         */
        int errors;

        @Override public void onStartRendering(MediaPlayer mp) {
        }

        @Override public void onStartBuffering(MediaPlayer mp) {
        }

        @Override public void onInterruptByAnotherPlayer(MediaPlayer mp, Uri dataSource) {
            interrupted = mp;
            interruptedBy = dataSource;
        }

        @Override public void onCompletion(MediaPlayer mp) {
        }

        @Override public void onPrepared(MediaPlayer mp) {
        }

        @Override public boolean onError(MediaPlayer mp, int what, int extra) {
            errors++;
            return true;
        }
    }

    @Before
    public void setUp() {
        // Every source reports 1000 ms and a 0 ms preparation delay, so idling the main looper
        // completes preparation.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @Test
    public void anotherUriReleasesThePlayerAndTellsItsListener() {
        Listener a = new Listener();
        Listener b = new Listener();
        MediaPlayer playing = SharedMediaPlayer.get(first, a);
        MediaPlayer next = SharedMediaPlayer.get(second, b);
        assertNotSame(playing, next);
        // The first player is released (END), and its listener gets that player and the Uri that
        // replaced it.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(playing).getState());
        assertSame(playing, a.interrupted);
        assertEquals(second, a.interruptedBy);
    }

    @Test
    public void sameUriGetsAFreshPlayerWhenTheOldCannotBePreparedAgain() {
        Listener a = new Listener();
        Listener b = new Listener();
        MediaPlayer released = SharedMediaPlayer.get(first, a);
        // Released by hand so the next get for the same Uri cannot reuse it.
        released.release();
        MediaPlayer fresh = SharedMediaPlayer.get(first, b);
        assertNotSame(released, fresh);
        // get returns the new player already preparing.
        assertEquals(ShadowMediaPlayer.State.PREPARING, shadowOf(fresh).getState());
        // The listener learns that a player for its own Uri took over, and keeps its page.
        assertNull(a.interrupted);
        assertEquals(first, a.interruptedBy);

        // A prepared player is released before the next one is made.
        shadowOf(Looper.getMainLooper()).idle();
        // Idling the main looper runs the shadow's 0 ms preparation.
        assertEquals(ShadowMediaPlayer.State.PREPARED, shadowOf(fresh).getState());
        assertNotSame(fresh, SharedMediaPlayer.get(first, new Listener()));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(fresh).getState());
    }

    @Test
    public void failingSourceReportsAnErrorAndGivesNoPlayer() {
        ShadowMediaPlayer.addException(
                DataSource.toDataSource(RuntimeEnvironment.getApplication(), second),
                new IOException("unreadable"));
        Listener a = new Listener();
        // With the source set to throw an IOException, get returns null and the listener hears of
        // exactly one error.
        assertNull(SharedMediaPlayer.get(second, a));
        assertEquals(1, a.errors);
    }
}
