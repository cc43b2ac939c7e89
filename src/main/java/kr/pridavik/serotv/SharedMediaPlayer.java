/*
 * Keeps one MediaPlayer for the process, created lazily from the application context. Asking again
 * for the same Uri tries to prepare the existing player again with the new listener; a different
 * Uri, or a failed re-prepare, releases the old player, tells the previous listener through
 * onInterruptByAnotherPlayer, and builds a new one. SharedPlayerListener bundles the four
 * MediaPlayer callbacks and turns info codes into rendering and buffering events.
 */
package kr.pridavik.serotv;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;

/**
 * Holds one MediaPlayer for the whole process. It is reused when the same Uri is asked for again
 * and it can be prepared again, and released otherwise, as when a different Uri is requested.
 */
public class SharedMediaPlayer {

    private final Context mContext;
    private MediaPlayer mMediaPlayer;
    private Uri mDataSource;

    /**
     * Always belongs to the current player: it is set together with mMediaPlayer and cleared when
     * creating a player fails.
     */
    private SharedPlayerListener mListener;
    private static SharedMediaPlayer instance;

    public static SharedMediaPlayer getInstance() {
        if (instance == null) {
            instance = new SharedMediaPlayer(SharedApplication.getInstance());
        }
        return instance;
    }

    public static synchronized MediaPlayer get(Uri uri, SharedPlayerListener listener) {
        return getInstance().getOrCreate(uri, listener);
    }

    private SharedMediaPlayer(Context context) {
        this.mContext = context;
    }

    /**
     * Returns the prepared player, or null when setting the data source throws an IOException, in
     * which case the caller's listener has already received onError.
     */
    public synchronized MediaPlayer getOrCreate(Uri uri, SharedPlayerListener listener) {
        if (mMediaPlayer != null) {
            if (mDataSource != null && mDataSource.equals(uri)) {
                // already using player
                try {
                    mMediaPlayer.setOnInfoListener(listener);
                    mMediaPlayer.setOnPreparedListener(listener);
                    mMediaPlayer.setOnErrorListener(listener);
                    mMediaPlayer.setOnCompletionListener(listener);
                    mMediaPlayer.prepareAsync();
                    mListener = listener;
                    return mMediaPlayer;
                } catch (Exception e) {
                    // in case of dead player, or one already prepared or playing: released, so it
                    // neither leaks nor plays on beside the new one
                    mMediaPlayer.release();
                    mMediaPlayer = null;
                }
            } else {
                try {
                    mMediaPlayer.release();
                } catch (Exception e) {
                    // in case of already released
                    mMediaPlayer = null;
                }

            }
            // Tells the listener of the replaced player; the player passed is the released
            // instance, or null if it was cleared while being released.
            mListener.onInterruptByAnotherPlayer(mMediaPlayer, uri);
        }

        // new player
        try {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setDataSource(mContext, uri);
            mMediaPlayer.setOnInfoListener(listener);
            mMediaPlayer.setOnPreparedListener(listener);
            mMediaPlayer.setOnErrorListener(listener);
            mMediaPlayer.setOnCompletionListener(listener);
            mMediaPlayer.prepareAsync();
            // The Uri and listener are stored only after preparation was started, so a failed
            // attempt never leaves them describing a dead player.
            mDataSource = uri;
            mListener = listener;
        } catch (IOException e) {
            e.printStackTrace();
            mMediaPlayer.release();
            mMediaPlayer = null;
            mListener = null;
            // Called synchronously with no player and -1 codes, before null is returned.
            listener.onError(null, -1, -1);
        }

        return mMediaPlayer;
    }

    public static abstract class SharedPlayerListener
            implements MediaPlayer.OnInfoListener,
                    MediaPlayer.OnCompletionListener,
                    MediaPlayer.OnPreparedListener,
                    MediaPlayer.OnErrorListener {

        /**
         * Both the start of video rendering and the end of buffering count as rendering; returning
         * false leaves the info event marked as not handled.
         */
        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            switch (what) {
                case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                    onStartRendering(mp);
                    break;
                case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                    onStartBuffering(mp);
                    break;
            }
            return false;
        }

        public abstract void onStartRendering(MediaPlayer mp);
        public abstract void onStartBuffering(MediaPlayer mp);
        /**
         * Called on the listener whose player is being replaced, with the Uri now asked for.
         */
        public abstract void onInterruptByAnotherPlayer(MediaPlayer mp, Uri dataSource);
    }
}
