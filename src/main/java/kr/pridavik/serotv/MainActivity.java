/*
 * Hosts the whole app in one fragment container. On first creation it adds the all-sections list.
 * A section click replaces the list with that section's grid, and a video click replaces it with a
 * player pager opened on that video; both go on the back stack so Back returns. Back presses go
 * first to the shown fragment when it implements OnBackPressedListener. Full-screen changes from
 * the player toggle the status-bar flag that ViewUtils reads.
 */
package kr.pridavik.serotv;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import kr.pridavik.serotv.dummy.DummyItem;
import kr.pridavik.serotv.model.VideoCollection;
import kr.pridavik.serotv.util.OnBackPressedListener;

/**
 * The home screen. Its one container shows every section first, then a section's grid or the
 * player pager on the back stack.
 */
public class MainActivity extends AppCompatActivity
        implements SectionedVideoFragment.OnListFragmentInteractionListener,
        PlayerPagerFragment.OnFragmentInteractionListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Only on a fresh start: after recreation the fragment manager restores the container's
        // fragment, so adding again would put a second list on top.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, SectionedVideoFragment.newInstance(null))
                    .commit();
        }
    }

    @Override
    public void onSectionClick(VideoCollection section) {
        show(SectionedVideoFragment.newInstance(section.id));
    }

    @Override
    public void onListFragmentInteraction(VideoCollection section, DummyItem item) {
        show(PlayerPagerFragment.newInstance(section.id, item.videoId));
    }

    private void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        // The fragment keeps the Back press when its onBackPressed returns true, as PlayerTest
        // shows for leaving full screen. Otherwise, or for a fragment without the interface, the
        // activity pops the back stack or finishes.
        if (!(fragment instanceof OnBackPressedListener)
                || !((OnBackPressedListener) fragment).onBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * Hides the status bar while the player is in full screen; ViewUtils.isInFullScreenState reads
     * this state.
     */
    @Override
    public void onChangeFullscreenState(boolean isFullScreen) {
        getWindow().getDecorView().setSystemUiVisibility(
                isFullScreen ? View.SYSTEM_UI_FLAG_FULLSCREEN : 0);
    }
}
