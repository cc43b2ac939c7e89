package stubserver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.concurrent.Callable;

import kr.pridavik.serotv.MainActivity;
import kr.pridavik.serotv.R;
import kr.pridavik.serotv.SectionedVideoSectionAdapter;
import kr.pridavik.serotv.SplashActivity;
import kr.pridavik.serotv.dummy.DummyItem;
import kr.pridavik.serotv.model.VideoCollection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Stand-in for the device that starts the app, with Robolectric as the device: it starts the stub
 * server and points the app's settings at it, starts SplashActivity as the launcher does, runs the
 * activity that it opens, and prints the home screen. Run by name only (README); a plain test run
 * leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        final StubServer stub = StubServer.startForApp();
        try {
            printHome(startApp().get());
        } finally {
            stub.stop();
        }
    }

    /**
     * Starts SplashActivity and runs the MainActivity that it opens once its loading ends.
     */
    public static ActivityController<MainActivity> startApp() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity()) != null);
        return Robolectric.buildActivity(MainActivity.class, next[0]).setup();
    }

    /**
     * Runs the main looper, and the clock, until the condition holds: answers from the network
     * arrive on other threads.
     */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /**
     * The list that MainActivity's container shows: home, a section's grid, or the player pager.
     */
    public static RecyclerView shownList(Activity activity) {
        return (RecyclerView) ((ViewGroup) activity.findViewById(R.id.container)).getChildAt(0);
    }

    /**
     * Scrolls the list to that position and returns its view holder once laid out.
     */
    @SuppressWarnings("unchecked")
    public static <T> T holderAt(final RecyclerView list, final int position) throws Exception {
        list.scrollToPosition(position);
        idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return (T) list.findViewHolderForAdapterPosition(position);
    }

    private static void printHome(Activity home) throws Exception {
        RecyclerView list = shownList(home);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            VideoCollection section = ((SectionedVideoSectionAdapter.ViewHolder) holderAt(list, i)).mItem;
            System.out.println("== " + section.title + " (" + section.items.size() + " videos)");
            for (DummyItem item : section.items) {
                System.out.println("   " + item.title);
            }
        }
    }
}
