/*
 * Shows each item of a VideoCollection as a page with a thumbnail, title, details and an inline
 * video player. onBindViewHolder passes the item to ViewHolder, which passes it to its
 * MediaPlayerViewHolder; setItem there resets any player left from the item shown before. A
 * thumbnail tap, or a pending initVideoPlayerForSelectedView request, starts initVideoPlayer. That
 * method fetches the video info, gets a MediaPlayer from SharedMediaPlayer and, once it is
 * prepared, plays into the TextureView while a timer refreshes the seek bar and remaining time.
 * The adapter keeps a weak reference to the holder that last started a player, so
 * detachMediaPlayer can release it.
 */
package kr.pridavik.serotv;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import kr.pridavik.serotv.dummy.DummyItem;
import kr.pridavik.serotv.model.ChannelInfo;
import kr.pridavik.serotv.model.VideoCollection;
import kr.pridavik.serotv.model.VideoInfo;
import kr.pridavik.serotv.util.Async;
import kr.pridavik.serotv.util.Callback;
import kr.pridavik.serotv.util.ViewUtils;
import kr.pridavik.serotv.util.YoutubeDataAPI;

public class PlayerPagerPageAdapter extends RecyclerView.Adapter<PlayerPagerPageAdapter.ViewHolder> {

    /**
     * Duration in milliseconds shared by the ViewCompat scale animation and the
     * LayoutScaleAnimation, so both fullscreen transitions run in step.
     */
    private static final long ANIMATION_DURATION = 400;

    private final VideoCollection mSection;
    private final PlayerPagerFragment.OnFragmentInteractionListener mFragmentInteractionListener;
    private final OnFinishPlaybackListener mOnFinishPlaybackListener;

    /**
     * Set in initVideoPlayer to the holder that most recently began fetching, before the fetch
     * completes. Being weak, it does not keep a recycled holder reachable.
     */
    private WeakReference<MediaPlayerViewHolder> mMediaPlayerViewHolderWeakReference;
    /**
     * Adapter position whose next bind consumes a pending shouldInitVideoPlayer request.
     */
    private int selectedIndex;

    /**
     * One-shot request flag. It stays set until a bind of selectedIndex clears it, so a request
     * waits for that position to be bound.
     */
    private boolean shouldInitVideoPlayer = false;
    private boolean shouldDetachVideoPlayer = false;

    public PlayerPagerPageAdapter(VideoCollection section,
                                  PlayerPagerFragment.OnFragmentInteractionListener fragmentInteractionListener,
                                  OnFinishPlaybackListener finishPlaybackListener) {
        mSection = section;
        mFragmentInteractionListener = fragmentInteractionListener;
        mOnFinishPlaybackListener = finishPlaybackListener;
    }

    @Override
    public int getItemCount() {
        // The count follows mSection.items directly, so items added to or removed from that list
        // must be followed by a notify call.
        return mSection.items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_video_pager_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Null when no holder has started a fetch yet, or when the referenced holder has been
     * collected.
     */
    public MediaPlayerViewHolder getActiveMediaPlayerViewHolder() {
        return mMediaPlayerViewHolderWeakReference != null ?
                mMediaPlayerViewHolderWeakReference.get() : null;
    }

    /**
     * Only takes effect on a later bind, where onBindViewHolder compares the bound position with
     * this value.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * Holders are recycled, so every bind rebinds the item (which releases a leftover player)
     * before deciding whether to start playback.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        DummyItem dummyItem = mSection.items.get(position);
        holder.setItem(dummyItem);
        // Example: after setSelectedIndex(3) and initVideoPlayerForSelectedView, binding position
        // 3 clears the flag and starts the player. Binds of other positions leave the flag set.
        if(position == selectedIndex && shouldInitVideoPlayer) {
            shouldInitVideoPlayer = false;
            holder.mMediaPlayerViewHolder.initVideoPlayer();
        }
        // Recomputed on each bind because a recycled holder may move. For 5 items only position 4
        // is last; enterFullscreen flips the sign of its horizontal margin for that page.
        holder.mMediaPlayerViewHolder.isLastItem = position == getItemCount() - 1;
    }

    /**
     * Only records the request. Playback starts when selectedIndex is next bound, so the caller
     * must set the index and then cause that position to be bound again.
     */
    public void initVideoPlayerForSelectedView() {
        shouldInitVideoPlayer = true;
    }

    /**
     * Releases only the holder held by the weak reference; players in other holders are untouched.
     */
    public void detachMediaPlayer() {
        MediaPlayerViewHolder holder = getActiveMediaPlayerViewHolder();
        if(holder != null) {
            holder.detachPlayer();
        }
        shouldDetachVideoPlayer = true;
    }

    /* View holder implementation */

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final View mView;
        public final ImageView mThumbnailView;
        public final TextView mTitleView;
        public final TextView mDescriptionView;
        public final FrameLayout mPlayerContainerView;

        public DummyItem mItem;
        public final MediaPlayerViewHolder mMediaPlayerViewHolder;

        /**
         * The page layout is inflated once per holder. Both this holder and its
         * MediaPlayerViewHolder look up their views inside it.
         */
        public ViewHolder(View view) {
            super(view);
            mView = view;
            mThumbnailView = (ImageView) view.findViewById(R.id.thumb);
            mTitleView = (TextView) view.findViewById(R.id.title);
            mDescriptionView = (TextView) view.findViewById(R.id.description);
            mPlayerContainerView = (FrameLayout) view.findViewById(R.id.player_container);
            // Built after the lookups above. It reads its own views from the same item view and
            // shares this holder's lifetime.
            mMediaPlayerViewHolder = new MediaPlayerViewHolder(this);
            mThumbnailView.setOnClickListener(this);
        }

        public void setItem(DummyItem item) {
            mItem = item;
            mTitleView.setText(item.title);
            mDescriptionView.setText(item.details);
            // The container's tag is replaced with the current item's videoId on every bind.
            mPlayerContainerView.setTag(item.videoId);
            // Done before the thumbnail load so that any player, timer and flags belonging to the
            // previous item are cleared first.
            mMediaPlayerViewHolder.setItem(item);

            Context context = itemView.getContext();
            // Glide loads asynchronously, so the old thumbnail may show until the new image
            // arrives.
            Glide.with(context)
                    .load(item.getThumbUrl())
                    .into(mThumbnailView);
        }

        @Override
        public String toString() {
            // Adds the description text to the default holder string for debugging output.
            return super.toString() + " '" + mDescriptionView.getText() + "'";
        }

        /**
         * A tap on the thumbnail starts playback only while no fetch is running and no player is
         * prepared. initVideoPlayer also refuses to start while a player is already assigned.
         */
        @Override
        public void onClick(View v) {
            if(!mMediaPlayerViewHolder.isFetchingMetadata && !mMediaPlayerViewHolder.isPlayerPrepared) {
                mMediaPlayerViewHolder.initVideoPlayer();
            }
        }
    }

    /**
     * Not a RecyclerView holder itself. It is paired one-to-one with a ViewHolder, holds that
     * page's playback state, and handles touches, clicks, seek bar and surface callbacks for it.
     */
    public class MediaPlayerViewHolder implements
            View.OnTouchListener, View.OnClickListener,
            SeekBar.OnSeekBarChangeListener, TextureView.SurfaceTextureListener {

        public final View view;
        public final ViewHolder mParentViewHolder;
        public final FrameLayout mPlayerFrameView;
        public final View mPlayerControlLayout;
        public final View mUpperControlLayout;
        public final TextureView mTextureView;
        public final View mProgressView;
        public final SeekBar mSeekbarView;
        public final TextView mFavoriteTextView;
        public final TextView mCommentTextView;
        public final TextView mTimeStampTextView;
        public final ImageButton mPlayButton;
        public final View mChannelInfoLayout;
        public final ImageView mChannelThumbnailImageView;
        public final TextView mChannelAuthorTextView;
        public final GestureDetector mGestureDetector;

        /**
         * Registers itself with the play button, the texture and the seek bar here. The channel
         * layout's click listener is set per item in setItem.
         */
        MediaPlayerViewHolder(ViewHolder viewHolder) {
            view = viewHolder.mView;
            mParentViewHolder = viewHolder;
            mPlayerFrameView = (FrameLayout) view.findViewById(R.id.player_frame);
            mPlayerControlLayout = view.findViewById(R.id.player_control_frame);
            mUpperControlLayout = view.findViewById(R.id.upper_control_frame);
            mTextureView = (TextureView) view.findViewById(R.id.video_view);
            mProgressView = view.findViewById(R.id.progress);
            mSeekbarView = (SeekBar) view.findViewById(R.id.seekbar);
            mFavoriteTextView = (TextView) view.findViewById(R.id.favorite_label);
            mCommentTextView = (TextView) view.findViewById(R.id.comment_label);
            mTimeStampTextView = (TextView) view.findViewById(R.id.timestamp);
            mPlayButton = (ImageButton) view.findViewById(R.id.play_pause_button);
            mChannelInfoLayout = view.findViewById(R.id.channel_layout);
            mChannelThumbnailImageView = (ImageView) view.findViewById(R.id.channel_thumb);
            mChannelAuthorTextView = (TextView) view.findViewById(R.id.channel_author);

            mPlayButton.setOnClickListener(this);
            mTextureView.setOnTouchListener(this);
            mSeekbarView.setOnSeekBarChangeListener(this);

            // Touches on the texture reach this detector through onTouch. A confirmed single tap
            // shows or hides the controls, and a double tap toggles fullscreen.
            mGestureDetector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {

                @Override
                public boolean onDown(MotionEvent e) {
                    // don't return false here or else none of the other
                    // gestures will work
                    return isPlayerPrepared;
                }

                // A confirmed single tap is delivered only after the double-tap timeout passes, so
                // a double tap does not also toggle the controls.
                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    toggleControllerView();
                    return true;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    toggleFullScreen();
                    return true;
                }
            });
        }

        /**
         * Mirrors the progress view state. setLoading compares against it so that a repeated value
         * starts no new fade.
         */
        public boolean isLoading;
        /**
         * Cleared by setItem, detachPlayer and a failed fetch. While it is set, initVideoPlayer and
         * thumbnail taps do nothing.
         */
        public boolean isFetchingMetadata;
        /**
         * Set in onPrepared and cleared by setItem and detachPlayer. It gates the play button,
         * thumbnail taps, surface callbacks and the gesture detector's onDown.
         */
        public boolean isPlayerPrepared;
        /**
         * Tracks whether this page was expanded by enterFullscreen. Both enterFullscreen and
         * restoreScreen also consult ViewUtils before acting.
         */
        public boolean isInFullscreen;
        /**
         * Written by onBindViewHolder for the current position.
         */
        public boolean isLastItem;

        public DummyItem mItem;
        /**
         * Non-null from SharedMediaPlayer.get until detachPlayer releases it. Other code treats
         * non-null as "a player is assigned to this holder".
         */
        public MediaPlayer mMediaPlayer = null;
        /**
         * Daemon timer created in onPrepared that calls updateTimestamp once per second; cancelled
         * by detachPlayer or by a later onPrepared.
         */
        private Timer mTimer;
        /**
         * Wraps the current SurfaceTexture. It is replaced and the old one released whenever a new
         * texture becomes available.
         */
        private Surface mSurface;

        /**
         * Only the enter branch reports here; restoreScreen sends the false notification itself,
         * so both paths notify the listener once.
         */
        public void toggleFullScreen() {

            if(!isInFullscreen) {
                enterFullscreen();
                mFragmentInteractionListener.onChangeFullscreenState(true);

            } else {
                restoreScreen();
            }
        }

        /**
         * Returns early only when the flag and ViewUtils both say fullscreen is active. If they
         * disagree, the expansion runs again.
         */
        public void enterFullscreen() {

            if(isInFullscreen && ViewUtils.isInFullScreenState(view)) {
                return;
            }
            isInFullscreen = true;

            Point screenSize = ViewUtils.getScreenSize();
            // Scale factors that would make the texture fill the screen. Example: a 1080 px wide
            // screen and an 864 px wide texture give 1.25 horizontally. The vertical factor uses
            // the screen height minus the status bar.
            float scaleHorizontal = (float) screenSize.x / mTextureView.getWidth();
            float scaleVertical = (float) (screenSize.y - ViewUtils.getStatusBarHeight()) / mTextureView.getHeight();

            Rect targetViewRect = new Rect();
            mTextureView.getGlobalVisibleRect(targetViewRect);
            // How far the scaled texture's top edge sits below the screen top, less 12 dp.
            // Example: centre y 600, height 400, vertical scale 2 gives 600 − 400 = 200 px before
            // the 12 dp.
            float topOffset = targetViewRect.centerY() -
                    (targetViewRect.height() * scaleVertical / 2f) - ViewUtils.dpToPx(12);

            Rect screenFromRect = new Rect();
            mTextureView.getRootView().getGlobalVisibleRect(screenFromRect);
            Rect screenToRect = new Rect();

            // Extra width and height the root would gain at these scales. Half of each is pushed
            // off every side so the growth stays centred. Example: a root 1080 px wide at 1.25
            // gives 270, so the left edge goes to −135 plus the margin.
            float xOffset = (screenFromRect.width() * (scaleHorizontal - 1));
            float yOffset = (screenFromRect.height() * (scaleVertical - 1));
            // Twice the pager margin shifts the target so the current page, not its neighbour,
            // lines up with the screen. It is negated for the last page.
            int leftMargin = view.getContext().getResources()
                    .getDimensionPixelSize(R.dimen.player_pager_margin) * 2;

            if(isLastItem) {
                leftMargin = -1 * leftMargin;
            }

            screenToRect.left = (int) (-xOffset / 2f) + leftMargin;
            screenToRect.right = (int) (screenSize.x + xOffset / 2f) + leftMargin + ViewUtils.dpToPx(8);
            screenToRect.top = (int) (-yOffset / 2f - topOffset);
            screenToRect.bottom = (int) (screenSize.y + yOffset / 2f - topOffset);

            // The first child of the root layout is both slightly scaled by ViewCompat and moved
            // by the layout animation, which works from the from and to rects computed above.
            View rootView = ViewUtils.getRootLayout(view).getChildAt(0);
            ViewCompat.animate(rootView)
                    .scaleX(1.02f).scaleY(1.01f)
                    .setDuration(ANIMATION_DURATION).start();

            // Field initializers run when this animation object is built, so fromWidth is the
            // item's width before expansion. toWidth is the screen width plus two pager margins
            // plus 8 dp.
            LayoutScaleAnimation animation = new LayoutScaleAnimation(rootView, screenFromRect, screenToRect) {

                int fromWidth = view.getLayoutParams().width;
                int toWidth = screenSize.x
                        + view.getContext().getResources()
                                             .getDimensionPixelSize(R.dimen.player_pager_margin)*2
                        + ViewUtils.dpToPx(8);
                int statusBarHeight = ViewUtils.getStatusBarHeight();

                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    // The item view widens linearly with the interpolated time. The upper
                    // controls' top margin grows from 0 to the status bar height so they end below
                    // it.
                    layoutParams.width = fromWidth + (int) ((toWidth - fromWidth) * interpolatedTime);

                    ViewGroup.MarginLayoutParams upperFrameLayoutParam =
                            (ViewGroup.MarginLayoutParams) mUpperControlLayout.getLayoutParams();
                    upperFrameLayoutParam.topMargin = (int) (statusBarHeight * interpolatedTime);

                    // When the texture is already taller than the screen, only the target's width
                    // and left margin are interpolated and its top and height stay as they are.
                    // Example: fromRect.left 0, toRect.left −100, time 0.5 gives a left margin of
                    // −50. Otherwise the superclass applies the full rect change.
                    if(mTextureView.getHeight() > screenSize.y) {
                        Log.d("applyTransform", "height:" + mTextureView.getHeight());
                        int width = fromRect.width() + (int) ((toRect.width() - fromRect.width()) * interpolatedTime);
                        int left = fromRect.left + (int) ((toRect.left - fromRect.left) * interpolatedTime);

                        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) targetView.getLayoutParams();
                        lp.width = width;
                        lp.leftMargin = left;
                        targetView.requestLayout();

                        if (mTextureView.getWidth() < screenSize.x) {
                            Log.d("applyTransform", "width:" + mTextureView.getWidth());
                        }
                    } else {
                        super.applyTransformation(interpolatedTime, t);
                    }
                }
            };
            animation.setDuration(ANIMATION_DURATION);
            rootView.startAnimation(animation);
        }

        /**
         * Returns early only when the flag and ViewUtils both report normal state, so a mismatch
         * still triggers a restore.
         */
        public void restoreScreen() {

            if(!isInFullscreen && !ViewUtils.isInFullScreenState(view)) {
                return;
            }
            isInFullscreen = false;
            mFragmentInteractionListener.onChangeFullscreenState(false);

            FrameLayout frameLayout = ViewUtils.getRootLayout(view);
            View rootView = frameLayout.getChildAt(0);

            // The start rect is read from the root's current FrameLayout margins and size, which
            // is where the expansion left it. The end rect runs from 0,0 to the screen size.
            Rect screenFromRect = new Rect();
            FrameLayout.LayoutParams layoutParam = (FrameLayout.LayoutParams) rootView.getLayoutParams();
            screenFromRect.top = layoutParam.topMargin;
            screenFromRect.left = layoutParam.leftMargin;
            screenFromRect.right = screenFromRect.left + layoutParam.width;
            screenFromRect.bottom = screenFromRect.top + layoutParam.height;
            Rect screenToRect = new Rect();
            Point screenSize = ViewUtils.getScreenSize();
            screenToRect.right = screenSize.x;
            screenToRect.bottom = screenSize.y;

            LayoutScaleAnimation animation = new LayoutScaleAnimation(rootView, screenFromRect, screenToRect) {

                int fromWidth = view.getLayoutParams().width;
                // Pages return to 80% of the screen width. Example: 1080 px gives 864 px.
                int toWidth = (int) (screenSize.x * 0.8);
                // Captured when the animation is built, so the controls' top margin shrinks
                // linearly from its actual value to 0.
                int fromTopMargin = ((ViewGroup.MarginLayoutParams) mUpperControlLayout.getLayoutParams()).topMargin;

                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    layoutParams.width = fromWidth + (int) ((toWidth - fromWidth) * interpolatedTime);

                    ViewGroup.MarginLayoutParams upperFrameLayoutParam =
                            (ViewGroup.MarginLayoutParams) mUpperControlLayout.getLayoutParams();
                    upperFrameLayoutParam.topMargin = fromTopMargin - (int) (fromTopMargin * interpolatedTime);

                    super.applyTransformation(interpolatedTime, t);
                }
            };

            // Undoes the 1.02 and 1.01 scale applied by enterFullscreen over the same duration.
            ViewCompat.animate(rootView)
                    .scaleX(1f).scaleY(1f)
                    .setDuration(ANIMATION_DURATION).start();
            animation.setDuration(ANIMATION_DURATION);
            rootView.startAnimation(animation);
        }

        public void setItem(DummyItem item) {
            mItem = item;
            // A recycled holder first releases the player and timer of its previous item.
            if(mMediaPlayer != null) {
                detachPlayer();
            }
            // Flags return to their idle values so that a thumbnail tap or a pending init can
            // start the new item.
            isFetchingMetadata = false;
            isInFullscreen = false;
            isPlayerPrepared = false;
            setLoading(false);

            // Channel info cached on the item by an earlier fetch is shown at once. Only the first
            // entry of items is used, so that list must not be empty.
            if(item.channelInfo != null) {
                ChannelInfo.ItemsEntity.SnippetEntity snippetEntity = item.channelInfo.items.get(0).snippet;
                mChannelInfoLayout.setVisibility(View.VISIBLE);
                mChannelInfoLayout.setOnClickListener(this);
                mChannelAuthorTextView.setText(snippetEntity.title);
                Glide.with(mChannelAuthorTextView.getContext())
                        .load(snippetEntity.thumbnails.medium.url)
                        .into(mChannelThumbnailImageView);
            } else {
                // Without channel info the layout is hidden and its click listener removed, so
                // onClick never sees it for this item.
                mChannelInfoLayout.setVisibility(View.GONE);
                mChannelInfoLayout.setOnClickListener(null);
            }
        }

        /**
         * The guard makes repeated calls no-ops while a player is assigned or a fetch is running.
         * The bound item is captured in item, so callbacks can tell whether the holder has since
         * moved to another item.
         */
        public void initVideoPlayer() {
            final Context context = view.getContext();
            if(mMediaPlayer == null && !isFetchingMetadata) {
                Log.d("MediaPlayer", "initVideoPlayer");
                setLoading(true);
                isFetchingMetadata = true;
                final DummyItem item = mItem;
                // Set before the fetch, so detachMediaPlayer can reach this holder while metadata
                // is still loading.
                mMediaPlayerViewHolderWeakReference = new WeakReference<>(this);
                // Logs an Answers custom event named Video, tagged with the section title, for
                // each started fetch.
                Answers.getInstance().logCustom(new CustomEvent("Video")
                                .putCustomAttribute("Section", mSection.title));

                YoutubeDataAPI.fetchYouTubeVideoInfo(context, mItem.videoId, new Callback<VideoInfo>() {
                    /**
                     * A holder that was detached, rebound or already given a player meanwhile
                     * takes no result of this fetch.
                     */
                    private boolean isStale() {
                        return mItem != item || !isFetchingMetadata || mMediaPlayer != null;
                    }

                    @Override
                    public void onSuccess(final VideoInfo result) {
                        // Stored even when the result is stale. This lets updateTimestamp show the
                        // video length for this item later without a player.
                        item.videoInfo = result;
                        if(isStale()) {
                            return;
                        }
                        final Uri mediaUri = Uri.parse(result.streamUrl);
                        // The player is requested by stream URI. The listener below receives its
                        // prepare, buffering, completion, error and interruption events.
                        mMediaPlayer = SharedMediaPlayer.get(mediaUri, new SharedMediaPlayer.SharedPlayerListener() {

                            @Override
                            public void onPrepared(final MediaPlayer mp) {
                                Log.d("MediaPlayer", "onPrepared");
                                isPlayerPrepared = true;
                                mPlayerFrameView.setVisibility(View.VISIBLE);
                                // The surface listener is attached only now, so texture callbacks
                                // always find a prepared player.
                                mTextureView.setSurfaceTextureListener(MediaPlayerViewHolder.this);
                                // The seek bar's maximum is the duration in milliseconds, so
                                // progress, seekTo and updateTimestamp all use the same unit.
                                mSeekbarView.setMax(mp.getDuration());
                                if(mTimer != null) {
                                    mTimer.cancel();
                                }
                                // Any earlier timer is cancelled first, so a second prepare cannot
                                // double the ticks. Ticks start immediately and repeat every 1000
                                // ms.
                                mTimer = new Timer(true);
                                mTimer.scheduleAtFixedRate(new TimerTask() {
                                    @Override
                                    public void run() {
                                        updateTimestamp();
                                    }
                                }, 0, 1000);
                                mp.start();
                                setLoading(false);
                            }

                            @Override
                            public void onStartBuffering(MediaPlayer mp) {
                                Log.d("MediaPlayer", "onStartBuffering");
                                setLoading(true);
                            }

                            @Override
                            public void onStartRendering(MediaPlayer mp) {
                                Log.d("MediaPlayer", "onStartRendering");
                                setLoading(false);
                            }

                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                Log.d("MediaPlayer", "onCompletion");
                                mPlayButton.setImageResource(R.drawable.ic_play_arrow_24dp);
                                if(isInFullscreen) {
                                    restoreScreen();
                                    Async.main(new Runnable() {
                                        @Override
                                        public void run() {
                                            mOnFinishPlaybackListener.onFinishPlayback(mItem);
                                        }
                                    }, 500L);
                                } else {
                                    mOnFinishPlaybackListener.onFinishPlayback(mItem);
                                }
                            }

                            @Override
                            public boolean onError(MediaPlayer mp, int what, int extra) {
                                Log.d("MediaPlayer", "onError" + what + " / " + extra);
                                Toast.makeText(view.getContext(), "Error occured", Toast.LENGTH_SHORT).show();
                                detachPlayer();
                                return true;
                            }

                            @Override
                            public void onInterruptByAnotherPlayer(MediaPlayer mp, Uri uri) {
                                // Detaches when a player for a different URI takes over, or when
                                // this holder still holds the player that was replaced. A holder
                                // that already let its player go stays as it is.
                                if (!mediaUri.equals(uri) || mMediaPlayer != null) {
                                    detachPlayer();
                                }
                            }
                        });

                        // Channel info is fetched only when the video has a channel id. It is
                        // cached on the item even if the holder has moved on, but applied to the
                        // views only while the holder still shows that item.
                        if(result.channelId != null) {
                            YoutubeDataAPI.fetchYouTubeChannelInfo(context, result.channelId, new Callback<ChannelInfo>() {
                                @Override
                                public void onSuccess(ChannelInfo result) {
                                    item.channelInfo = result;
                                    if(mItem != item) {
                                        return;
                                    }
                                    ChannelInfo.ItemsEntity.SnippetEntity snippetEntity = result.items.get(0).snippet;
                                    mChannelInfoLayout.setVisibility(View.VISIBLE);
                                    mChannelInfoLayout.setOnClickListener(MediaPlayerViewHolder.this);
                                    mChannelAuthorTextView.setText(snippetEntity.title);
                                    Glide.with(context)
                                            .load(snippetEntity.thumbnails.medium.url)
                                            .into(mChannelThumbnailImageView);
                                }

                                @Override
                                public void onFailure(Throwable e) {
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // A stale failure is ignored so it cannot clear the loading state of a
                        // newer fetch or player.
                        if(isStale()) {
                            return;
                        }
                        // A later tap or init fetches again.
                        isFetchingMetadata = false;
                        setLoading(false);
                        Log.d("shouldInitVideoPlayer", "fail with " + e);
                    }
                });
            }
        }

        /**
         * The player is nulled after release so that late callbacks and updateTimestamp see no
         * player. updateTimestamp therefore falls back to the item's length or "--:--".
         */
        public void detachPlayer() {
            if(mMediaPlayer != null) {
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
            if(mTimer != null) {
                mTimer.cancel();
            }
            setLoading(false);
            updateTimestamp();
            isPlayerPrepared = false;
            isFetchingMetadata = false;
            mPlayerFrameView.setVisibility(View.GONE);
            mPlayerControlLayout.setVisibility(View.GONE);
            // The pause icon is restored so the next playback starts with the icon that matches a
            // running video.
            mPlayButton.setImageResource(R.drawable.ic_pause_24dp);
            // Removing the listener stops texture callbacks from reaching this holder until the
            // next prepare attaches it again.
            mTextureView.setSurfaceTextureListener(null);
        }

        /**
         * Fades the progress view in or out over 200 ms only when the state changes. On fade-out
         * the view is set to GONE when the animation ends.
         */
        public void setLoading(boolean loading) {
            if(loading != isLoading) {
                if (loading) {
                    mProgressView.setVisibility(View.VISIBLE);
                    mProgressView.setAlpha(0f);
                    ViewCompat.animate(mProgressView)
                            .alpha(1f)
                            .setDuration(200)
                            .start();
                } else {
                    ViewCompat.animate(mProgressView)
                            .alpha(0f)
                            .setDuration(200)
                            .withEndAction(new Runnable() {
                                @Override
                                public void run() {
                                    mProgressView.setVisibility(View.GONE);
                                }
                            }).start();
                }
            }
            isLoading = loading;
        }

        /**
         * Called from the Timer thread as well, so the work is posted to the main thread. The
         * player is checked when the post runs, not when it is queued.
         */
        public void updateTimestamp() {
            Async.main(new Runnable() {
                @Override
                public void run() {
                    if(mMediaPlayer != null) {
                        mSeekbarView.setProgress(mMediaPlayer.getCurrentPosition());
                        // Remaining time in milliseconds. Example: duration 185000 and position
                        // 60000 give 125000, which shows as "02:05".
                        int remaining = mMediaPlayer.getDuration() - mMediaPlayer.getCurrentPosition();
                        mTimeStampTextView.setText(String.format("%02d:%02d",
                                remaining / 1000 / 60, remaining / 1000 % 60));
                    } else {
                        if(mItem.videoInfo != null) {
                            // Without a player the full length in seconds is shown. Example: 185
                            // shows as "03:05".
                            int remaining = mItem.videoInfo.lengthSecond;
                            mSeekbarView.setProgress(0);
                            mTimeStampTextView.setText(String.format("%02d:%02d",
                                    remaining / 60, remaining % 60));
                        } else {
                            mSeekbarView.setProgress(0);
                            mTimeStampTextView.setText("--:--");
                        }
                    }

                }
            });
        }

        /**
         * Requires a non-null player; onClick checks this and isPlayerPrepared before calling.
         */
        public void togglePlayPause() {
            if(mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
                mPlayButton.setImageResource(R.drawable.ic_play_arrow_24dp);
            }
            else {
                mMediaPlayer.start();
                mPlayButton.setImageResource(R.drawable.ic_pause_24dp);
            }
        }

        /**
         * Fades the control layer in or out over 250 ms. On fade-out it becomes GONE only when the
         * animation ends.
         */
        public void toggleControllerView() {
            if (mPlayerControlLayout.getVisibility() != View.VISIBLE) {
                mPlayerControlLayout.setVisibility(View.VISIBLE);
                mPlayerControlLayout.setAlpha(0f);
                ViewCompat.animate(mPlayerControlLayout)
                        .alpha(1f)
                        .setDuration(250)
                        .start();
            } else {
                ViewCompat.animate(mPlayerControlLayout)
                        .alpha(0f)
                        .setDuration(250)
                        .withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                mPlayerControlLayout.setVisibility(View.GONE);
                            }
                        }).start();
            }
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The touch is consumed only when the gesture detector reports that it handled the
            // event.
            return mGestureDetector.onTouchEvent(event);
        }

        @Override
        public void onClick(View v) {
            // The play button works only once a player is prepared. A channel click opens that
            // channel's page for the first channel entry through an ACTION_VIEW intent.
            if (v.equals(mPlayButton) && isPlayerPrepared && mMediaPlayer != null) {
                togglePlayPause();
            } else if(v.equals(mChannelInfoLayout) && mItem.channelInfo != null) {
                String channelId = mItem.channelInfo.items.get(0).id;
                Uri uri = Uri.parse("http://youtube.com/channel/" + channelId);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                v.getContext().startActivity(intent);
            }
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        /**
         * Seeks only when the finger lifts, using the progress in milliseconds, then refreshes the
         * timestamp at once instead of waiting for the next tick.
         */
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if(mMediaPlayer != null) {
                mMediaPlayer.seekTo(seekBar.getProgress());
                updateTimestamp();
            }
        }

        /**
         * The listener is only attached after prepare, so the check guards callbacks that arrive
         * after detachPlayer. A new Surface is created for each new texture, and the one before it
         * released.
         */
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            if(isPlayerPrepared && mMediaPlayer != null) {
                if(mSurface != null) {
                    mSurface.release();
                }
                mSurface = new Surface(surface);
                mMediaPlayer.setSurface(mSurface);
                mMediaPlayer.start();
            }
        }

        /**
         * After a size change a playing video is given the texture's Surface again and plays on; a
         * paused one stays paused.
         */
        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            if(isPlayerPrepared && mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                mMediaPlayer.setSurface(mSurface);
            }
        }

        /**
         * Losing the texture ends playback for this holder. Returning true lets the TextureView
         * release the SurfaceTexture itself.
         */
        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            if(isPlayerPrepared && mMediaPlayer != null) {
                detachPlayer();
            }
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {

        }
    }

    /**
     * Called with the holder's current item when its video completes. In fullscreen the call comes
     * 500 ms later, after restoreScreen.
     */
    public interface OnFinishPlaybackListener {
        void onFinishPlayback(DummyItem dummyItem);
    }
}
