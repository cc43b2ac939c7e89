package kr.pridavik.serotv;

import static org.junit.Assert.*;

import kr.pridavik.serotv.model.VideoInfo;
import kr.pridavik.serotv.util.Callback;
import kr.pridavik.serotv.util.YoutubeDataAPI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.AppLauncher;

/**
 * Stream choice by format fallback, and the cache of video details, against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class YoutubeDataAPITest {

    @Before
    public void setUp() throws Exception {
        AppDriver.setUp();
    }

    /** Starts a fetch; the details, the error or "failed" (a null error) arrive in the holder. */
    private Object[] fetch(String youtubeId) {
        final Object[] result = {null};
        YoutubeDataAPI.fetchYouTubeVideoInfo(RuntimeEnvironment.getApplication(), youtubeId,
                new Callback<VideoInfo>() {
                    @Override public void onSuccess(VideoInfo info) {
                        result[0] = info;
                    }

                    @Override public void onFailure(Throwable error) {
                        result[0] = error == null ? "failed" : error;
                    }
                });
        return result;
    }

    private Object fetched(String youtubeId) throws Exception {
        Object[] result = fetch(youtubeId);
        AppLauncher.idleUntil(() -> result[0] != null);
        return result[0];
    }

    private String streamOf(String youtubeId) throws Exception {
        return ((VideoInfo) fetched(youtubeId)).streamUrl;
    }

    @Test
    public void streamIsChosenByQualityFallback() throws Exception {
        // Offered 18 and 17: with HD the search steps down 37, 22, then takes 18.
        assertTrue(streamOf("5IvhI5-FEtA").endsWith("/5IvhI5-FEtA/18.mp4"));
        YoutubeDataAPI.setUsingHdQuality(false);
        try {
            // Offered 37, 22, 18 and 17: without HD the search starts at 18.
            assertTrue(streamOf("stubSeoul01").endsWith("/stubSeoul01/18.mp4"));
        } finally {
            YoutubeDataAPI.setUsingHdQuality(true);
        }
        // Offered 43 and 5 only: no supported format.
        assertEquals("failed", fetched("4kfEnykBwNQ"));
    }

    @Test
    public void onlyParsedVideosAreCached() throws Exception {
        VideoInfo first = (VideoInfo) fetched("stubDance01");
        assertEquals(95, first.lengthSecond);
        YoutubeDataAPI.setUsingHdQuality(false);
        try {
            // Delivered before the call returns, with the stream chosen the first time.
            assertSame(first, fetch("stubDance01")[0]);
        } finally {
            YoutubeDataAPI.setUsingHdQuality(true);
        }
        for (int attempt = 0; attempt < 2; attempt++) {
            Object[] unknown = fetch("notAVideo01");
            assertNull(unknown[0]);
            AppLauncher.idleUntil(() -> unknown[0] != null);
            assertTrue(unknown[0] instanceof Throwable);
        }
    }
}
