/*
 * Checks the home screen that startHome opens, comparing the item count of the shown list and the
 * loaded sections with the collection API served, then again with the API pointed at a port where
 * nothing listens, where the home list has two fewer items.
 */
package kr.pridavik.serotv;

import static kr.pridavik.serotv.AppDriver.*;
import static stubserver.AppLauncher.*;
import static org.junit.Assert.*;

import java.net.ServerSocket;

import kr.pridavik.serotv.dummy.DummyContent;
import kr.pridavik.serotv.model.VideoCollection;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * SplashActivity's loading, with the collection API up and down.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        AppDriver.setUp();
    }

    @Test
    public void homeShowsLoadedVideosAndPlaylists() throws Exception {
        MainActivity home = startHome();
        assertEquals(8 + 1 + 3 + 2, shownList(home).getAdapter().getItemCount());
        VideoCollection dance = DummyContent.getSectionById("5a1f3c9e8b0a4d0002000001");
        assertEquals("Dance practice", dance.title);
        assertEquals("stubDance02", dance.items.get(1).videoId);
        // The playlist's entry that matches no loaded video is dropped.
        assertEquals(1, DummyContent.getSectionById("5a1f3c9e8b0a4d0002000002").items.size());
        assertEquals("Street dance practice, vertical",
                DummyContent.ITEM_OBJECT_ID_MAP.get("5a1f3c9e8b0a4d0001000005").title);
    }

    @Test
    public void homeOpensWithSampleDataWhenTheApiIsDown() throws Exception {
        String api = System.getProperty("serotv.collectionApi");
        int closedPort;
        // Binding port 0 makes the system pick a free port; closing the socket at once leaves
        // nothing listening there, so the app's collection requests cannot connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("serotv.collectionApi", "http://127.0.0.1:" + closedPort + "/collectionapi");
        try {
            MainActivity home = startHome();
            // Two items fewer than with the API served, which matches the 2 added in the test
            // above.
            assertEquals(8 + 1 + 3, shownList(home).getAdapter().getItemCount());
        } finally {
            // Restored in finally so later tests in the same JVM keep the address set before this
            // test, even when the assertion fails.
            System.setProperty("serotv.collectionApi", api);
        }
    }
}
