/*
 * Robolectric tests that launch the app against the stub server and check three screens: the home
 * list, a section's grid, and the player pager opened from a cell. Each test ends with Back on
 * home. AppDriver.setUp empties the shared sample registries before every launch, so each test
 * sees only what the app loads at start.
 */
package kr.pridavik.serotv;

import static kr.pridavik.serotv.AppDriver.*;
import static stubserver.AppLauncher.*;
import static org.junit.Assert.*;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Home, a section's grid, opening a video, and back, from the app's start.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private MainActivity home;

    @Before
    public void setUp() throws Exception {
        AppDriver.setUp();
        home = startHome();
    }

    /**
     * Reads the R.id.title text of the cell at that position in a strip or grid.
     */
    private String cellTitle(RecyclerView strip, int cell) throws Exception {
        RecyclerView.ViewHolder holder = holderAt(strip, cell);
        return ((TextView) holder.itemView.findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void homeShowsEverySectionAsAStrip() throws Exception {
        RecyclerView list = shownList(home);
        // Home has one row per section: 14 in all from the stub data.
        assertEquals(8 + 1 + 5, list.getAdapter().getItemCount());
        String[] titles = {"Music Video", "K-pop Idol (Girls)", "Trending", "5ducks", "Seoul"};
        // Rows spread over the list, from the first two to near the end, each paired with its
        // expected title.
        int[] rows = {0, 1, 8, 11, 13};
        for (int i = 0; i < rows.length; i++) {
            SectionedVideoSectionAdapter.ViewHolder row = holderAt(list, rows[i]);
            assertEquals(titles[i], row.mTitleView.getText().toString());
            // Each row's strip holds all its section's videos, and cell 0 shows the section's
            // first video, so cells are bound in section order.
            assertEquals(row.mItem.items.size(), row.mRecyclerView.getAdapter().getItemCount());
            assertEquals(row.mItem.items.get(0).title, cellTitle(row.mRecyclerView, 0));
        }
        LinearLayoutManager strip = (LinearLayoutManager)
                ((SectionedVideoSectionAdapter.ViewHolder) holderAt(list, 0)).mRecyclerView.getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager, so this check is what tells a home strip
        // from a grid; the orientation check then requires a horizontal strip.
        assertFalse(strip instanceof GridLayoutManager);
        assertEquals(LinearLayoutManager.HORIZONTAL, strip.getOrientation());
    }

    @Test
    public void sectionOpensAsGridAndBackReturnsHome() throws Exception {
        ((SectionedVideoSectionAdapter.ViewHolder) holderAt(shownList(home), 0)).itemView.performClick();
        idle(100);
        RecyclerView list = shownList(home);
        // Clicking row 0 replaces home with that section alone: one row holding a 4-column grid of
        // its 11 videos.
        assertEquals(1, list.getAdapter().getItemCount());
        SectionedVideoSectionAdapter.ViewHolder grid = holderAt(list, 0);
        assertEquals("Music Video", grid.mTitleView.getText().toString());
        assertEquals(4, ((GridLayoutManager) grid.mRecyclerView.getLayoutManager()).getSpanCount());
        assertEquals(11, grid.mRecyclerView.getAdapter().getItemCount());
        // 11 videos make 3 rows of a 120dp thumbnail and 16dp, at mdpi.
        assertEquals(3 * 136, grid.mRecyclerView.getLayoutParams().height);
        // Cell 10 is the last of the 11, in the third row (4 + 4 + 3).
        assertEquals(grid.mItem.items.get(10).title, cellTitle(grid.mRecyclerView, 10));

        home.onBackPressed();
        idle(100);
        // Back pops the grid off the back stack and home's 14 rows are shown again.
        assertEquals(14, shownList(home).getAdapter().getItemCount());
    }

    @Test
    public void videoOpensInPagerAndBackReturnsHome() throws Exception {
        // Row 12, cell 1 is that section's second video, and the pager opens on the same position
        // 1.
        PlayerPagerPageAdapter.ViewHolder page = openVideo(home, 12, 1);
        PlayerPagerFragment pager = (PlayerPagerFragment)
                home.getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals("stubDance02", page.mItem.videoId);
        // The opened page's left edge sits at the pager's left padding, so it is scrolled into
        // place.
        assertEquals(shownList(home).getPaddingLeft(), page.itemView.getLeft());
        // The page that opened is also the one the fragment treats as active, and it is the one
        // that starts playing.
        assertSame(page.mMediaPlayerViewHolder, pager.getActiveMediaPlayerViewHolder());
        assertSame(page.mMediaPlayerViewHolder, waitPlaying(shownList(home), 1));

        home.onBackPressed();
        idle(100);
        assertEquals(14, shownList(home).getAdapter().getItemCount());
    }
}
