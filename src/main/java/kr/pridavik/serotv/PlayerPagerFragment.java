/*
 * Shows one playlist as a horizontal pager of video pages, taking the playlist id and an optional
 * starting video id from its arguments. onAttach takes the host as the listener, onCreate reads
 * the arguments, and onCreateView builds the pager and its adapter from the section that
 * DummyContent returns for that id. When the adapter reports a finished video, the fragment
 * selects and scrolls to the next page. Back presses and resuming leave fullscreen through the
 * adapter's active media player holder, and detaching releases the adapter's media player.
 */
package kr.pridavik.serotv;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import io.github.luckyandyzhang.cleverrecyclerview.CleverLinearLayoutManager;
import io.github.luckyandyzhang.cleverrecyclerview.CleverRecyclerView;

import kr.pridavik.serotv.dummy.DummyContent;
import kr.pridavik.serotv.dummy.DummyItem;
import kr.pridavik.serotv.model.VideoCollection;
import kr.pridavik.serotv.util.Async;
import kr.pridavik.serotv.util.OnBackPressedListener;
import kr.pridavik.serotv.util.ViewUtils;

public class PlayerPagerFragment extends Fragment
        implements PlayerPagerPageAdapter.OnFinishPlaybackListener, OnBackPressedListener {

    private static final String ARG_PLAYLIST_ID = "playlist-videoId";
    private static final String ARG_SELECTED_VIDEO_ID = "selected-videoId";

    /**
     * Keeps "0" only when the fragment has no arguments bundle; otherwise onCreate overwrites it
     * with the stored value.
     */
    private String mPlaylistId = "0";
    /**
     * Cleared once the initial page has been applied, so a later rebuild of the view does not jump
     * back to this video.
     */
    private String mSelectedVideoId = null;

    private OnFragmentInteractionListener mListener;
    private CleverRecyclerView mPager;

    public PlayerPagerFragment() {
    }

    public static PlayerPagerFragment newInstance(String playlistId) {
        return newInstance(playlistId, null);
    }

    public static PlayerPagerFragment newInstance(String playlistId, String selectedVideoId) {
        PlayerPagerFragment fragment = new PlayerPagerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PLAYLIST_ID, playlistId);
        args.putString(ARG_SELECTED_VIDEO_ID, selectedVideoId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mPlaylistId = getArguments().getString(ARG_PLAYLIST_ID);
            mSelectedVideoId = getArguments().getString(ARG_SELECTED_VIDEO_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_pager, container, false);
        final Context context = view.getContext();
        // If the inflated root is not a CleverRecyclerView, mPager stays null and the view is
        // returned unconfigured, which the later null checks on mPager handle.
        if (view instanceof CleverRecyclerView) {
            mPager = (CleverRecyclerView) view;
            final VideoCollection section = DummyContent.getSectionById(mPlaylistId);
            if (section != null) {
                final PlayerPagerPageAdapter adapter =
                        new PlayerPagerPageAdapter(section, mListener, this);
                mPager.setAdapter(adapter);
                mPager.setVisibleChildCount(1);
                // Neighbouring pages peek in by a tenth of the screen width; a 1080 px wide screen
                // gives 108, which is passed through pxToDp.
                mPager.setAdjacentViewDisplayArea(ViewUtils.pxToDp((int)(ViewUtils.getScreenSize().x * .1)));
                mPager.setSlidingThreshold(0.15f);
                mPager.setLayoutManager(new CleverLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false){
                    @Override
                    public boolean canScrollHorizontally() {
                        // Horizontal paging is turned off while the view is in fullscreen, so a
                        // swipe cannot leave the playing video.
                        return !ViewUtils.isInFullScreenState(view);
                    }
                });
                mPager.setOnPageChangedListener(new CleverRecyclerView.OnPageChangedListener() {
                    @Override public void onPageChanged(int which) {
                        // Keeps the adapter's selected index matched to the page the user settles
                        // on.
                        adapter.setSelectedIndex(which);
                    }
                });
                if (mSelectedVideoId != null) {
                    // The first item whose videoId matches wins; if none matches, the adapter's
                    // selection is left as it is.
                    int initialIndex = -1;
                    for (int i=0; i<section.items.size(); i++) {
                        DummyItem item = section.items.get(i);
                        if (mSelectedVideoId.equals(item.videoId)) {
                            initialIndex = i;
                            break;
                        }
                    }

                    if (initialIndex >= 0) {
                        // The index is set and the player prepared before scrolling, so the page
                        // that scrolls into view already has its player.
                        adapter.setSelectedIndex(initialIndex);
                        adapter.initVideoPlayerForSelectedView();
                        mPager.scrollToPosition(initialIndex);
                        mSelectedVideoId = null;
                    }
                }
            }
        }
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(
                    context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override public void onDetach() {
        super.onDetach();
        // Releases the media player before the listener is dropped, so playback does not carry on
        // past detachment.
        if (mPager != null && mPager.getAdapter() != null) {
            PlayerPagerPageAdapter adapter = (PlayerPagerPageAdapter) mPager.getAdapter();
            adapter.detachMediaPlayer();
        }
        mListener = null;
    }

    @Override
    public void onFinishPlayback(DummyItem item) {
        final VideoCollection section = DummyContent.getSectionById(mPlaylistId);
        // Becomes one past the finished item's position; with three items, finishing the one at
        // index 2 gives 3, which equals the size and leads to the end-of-playback toast.
        int nextIndex = -1;

        if (section != null) {
            for (int i=0; i<section.items.size(); i++) {
                DummyItem target = section.items.get(i);
                if (item.videoId.equals(target.videoId)) {
                    nextIndex = i + 1;
                    break;
                }
            }
        } else {
            // With no section for the playlist id there is nothing to advance to.
            return;
        }

        if (nextIndex < section.items.size()) {
            final PlayerPagerPageAdapter adapter = (PlayerPagerPageAdapter) mPager.getAdapter();
            adapter.setSelectedIndex(nextIndex);
            adapter.initVideoPlayerForSelectedView();
            mPager.smoothScrollToPosition(nextIndex);
            // A full rebind is posted through Async.main with 300 as its delay argument, after the
            // smooth scroll has started.
            Async.main(new Runnable() {
                @Override public void run() {
                    adapter.notifyDataSetChanged();
                }
            }, 300);
        } else {
            // Shown when the finished video was the last in the playlist.
            Toast.makeText(getContext(), "재생이 끝났습니다.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns true only when the press was used to leave fullscreen, so the caller handles every
     * other back press itself.
     */
    @Override public boolean onBackPressed() {
        boolean hasStateChange = false;
        PlayerPagerPageAdapter.MediaPlayerViewHolder viewHolder = getActiveMediaPlayerViewHolder();
        if (viewHolder != null && viewHolder.isInFullscreen) {
            viewHolder.restoreScreen();
            hasStateChange = true;
        }
        return hasStateChange;
    }

    @Override public void onResume() {
        super.onResume();
        // A page that was fullscreen when the fragment paused is returned to its normal size on
        // resume.
        PlayerPagerPageAdapter.MediaPlayerViewHolder viewHolder = getActiveMediaPlayerViewHolder();
        if (viewHolder != null && viewHolder.isInFullscreen) {
            viewHolder.restoreScreen();
        }
    }

    /**
     * Returns null when the pager was not set up or has no adapter, so callers must check the
     * result.
     */
    public PlayerPagerPageAdapter.MediaPlayerViewHolder getActiveMediaPlayerViewHolder() {
        if (mPager != null && mPager.getAdapter() != null) {
            PlayerPagerPageAdapter adapter = (PlayerPagerPageAdapter) mPager.getAdapter();
            return adapter.getActiveMediaPlayerViewHolder();

        } else {
            return null;
        }
    }

    /**
     * The host activity has to implement this, or onAttach throws.
     */
    public interface OnFragmentInteractionListener {
        void onChangeFullscreenState(boolean isFullScreen);
    }
}
