// Stand-in for GSYVideoPlayer (com.shuyu:gsyVideoPlayer), not served by any registry: only the members this project calls.
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * The media player shared by every player view: one android.media.MediaPlayer that plays one
 * source at a time and reports to the view that is its current listener. A temporary instance
 * (tmpInstance) can prepare a second source and later be swapped in with changeManager.
 */
public class GSYVideoManager {

    private static final String TAG = "GSYVideoManager";

    /** Play position meaning "not in a list". */
    private static final int NO_POSITION = -22;

    private static GSYVideoManager sInstance;

    private Context mContext;

    private MediaPlayer mMediaPlayer;

    private Surface mDisplay;

    private WeakReference<GSYMediaPlayerListener> mListener;

    private WeakReference<GSYMediaPlayerListener> mLastListener;

    private String mPlayTag = "";

    private int mPlayPosition = NO_POSITION;

    private boolean mPrepared;

    private float mSpeed = 1f;

    private int mBufferedPercent;

    private int mVideoWidth;

    private int mVideoHeight;

    public static synchronized GSYVideoManager instance() {
        if (sInstance == null) {
            sInstance = new GSYVideoManager();
        }
        return sInstance;
    }

    /** A separate manager that reports to listener, e.g. to prepare another source beside the playing one. */
    public static GSYVideoManager tmpInstance(GSYMediaPlayerListener listener) {
        GSYVideoManager manager = new GSYVideoManager();
        manager.setListener(listener);
        return manager;
    }

    /** Makes manager the shared one (after a temporary manager took over the playback). */
    public static synchronized void changeManager(GSYVideoManager manager) {
        sInstance = manager;
    }

    /** Stops whatever plays: the current player view is told (onCompletion) and the media player released. */
    public static void releaseAllVideos() {
        GSYMediaPlayerListener listener = instance().listener();
        if (listener != null) {
            listener.onCompletion();
        }
        instance().releaseMediaPlayer();
    }

    public static void onPause() {
        GSYMediaPlayerListener listener = instance().listener();
        if (listener != null) {
            listener.onVideoPause();
        }
    }

    public static void onResume(boolean seek) {
        GSYMediaPlayerListener listener = instance().listener();
        if (listener != null) {
            listener.onVideoResume(seek);
        }
    }

    /** Leaves the full-screen player shown over context's activity, if any; true if there was one. */
    public static boolean backFromWindowFull(Context context) {
        GSYBaseVideoPlayer full = findFullPlayer(findActivity(context));
        if (full == null) {
            return false;
        }
        full.onBackFullscreen();
        return true;
    }

    /** Whether a full-screen player is shown over the activity. */
    public static boolean isFullState(Activity activity) {
        return findFullPlayer(activity) != null;
    }

    private static GSYBaseVideoPlayer findFullPlayer(Activity activity) {
        if (activity == null) {
            return null;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return null;
        }
        View view = content.findViewById(GSYBaseVideoPlayer.FULLSCREEN_ID);
        return view instanceof GSYBaseVideoPlayer ? (GSYBaseVideoPlayer) view : null;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    // ---- one media player -----------------------------------------------------------------

    public void initContext(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Starts preparing url (http(s), content or file URI, or a plain file path). The listener
     * gets onPrepared when it can start, or onError. Cache arguments are accepted for the real
     * API; this player streams without a cache.
     */
    public void prepare(String url, Map<String, String> headers, boolean loop, float speed, boolean cache, File cachePath) {
        releaseMediaPlayer();
        mSpeed = speed;
        mBufferedPercent = 0;
        mVideoWidth = 0;
        mVideoHeight = 0;
        final MediaPlayer player = new MediaPlayer();
        mMediaPlayer = player;
        player.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                .build());
        player.setOnPreparedListener(mp -> {
            if (mp != mMediaPlayer) {
                return;
            }
            mPrepared = true;
            applySpeed();
            GSYMediaPlayerListener listener = listener();
            if (listener != null) {
                listener.onPrepared();
            }
        });
        player.setOnCompletionListener(mp -> {
            GSYMediaPlayerListener listener = listener();
            if (mp == mMediaPlayer && listener != null) {
                listener.onAutoCompletion();
            }
        });
        player.setOnBufferingUpdateListener((mp, percent) -> {
            mBufferedPercent = percent;
            GSYMediaPlayerListener listener = listener();
            if (mp == mMediaPlayer && listener != null) {
                listener.onBufferingUpdate(percent);
            }
        });
        player.setOnSeekCompleteListener(mp -> {
            GSYMediaPlayerListener listener = listener();
            if (mp == mMediaPlayer && listener != null) {
                listener.onSeekComplete();
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            GSYMediaPlayerListener listener = listener();
            if (mp == mMediaPlayer && listener != null) {
                listener.onError(what, extra);
            }
            return true;
        });
        player.setOnInfoListener((mp, what, extra) -> {
            GSYMediaPlayerListener listener = listener();
            if (mp == mMediaPlayer && listener != null) {
                listener.onInfo(what, extra);
            }
            return true;
        });
        player.setOnVideoSizeChangedListener((mp, width, height) -> {
            mVideoWidth = width;
            mVideoHeight = height;
            GSYMediaPlayerListener listener = listener();
            if (mp == mMediaPlayer && listener != null) {
                listener.onVideoSizeChanged();
            }
        });
        try {
            setSource(player, url, headers);
            player.setLooping(loop);
            if (mDisplay != null && mDisplay.isValid()) {
                player.setSurface(mDisplay);
            }
            player.prepareAsync();
        } catch (Exception e) {
            Log.e(TAG, "cannot play " + url, e);
            GSYMediaPlayerListener listener = listener();
            releaseMediaPlayer();
            if (listener != null) {
                listener.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
            }
        }
    }

    private void setSource(MediaPlayer player, String url, Map<String, String> headers) throws Exception {
        if (url == null || url.isEmpty()) {
            throw new IllegalArgumentException("no video url");
        }
        if (url.startsWith("/")) {
            player.setDataSource(url);
            return;
        }
        Uri uri = Uri.parse(url);
        if (mContext == null) {
            player.setDataSource(url);
        } else {
            player.setDataSource(mContext, uri, headers);
        }
    }

    private void applySpeed() {
        if (mMediaPlayer == null || mSpeed <= 0f || mSpeed == 1f) {
            return;
        }
        try {
            PlaybackParams params = mMediaPlayer.getPlaybackParams().setSpeed(mSpeed);
            mMediaPlayer.setPlaybackParams(params);
            // Setting a speed starts playback; the listener decides when to start.
            mMediaPlayer.pause();
        } catch (RuntimeException e) {
            Log.w(TAG, "speed not supported", e);
        }
    }

    public void start() {
        if (mMediaPlayer != null && mPrepared) {
            mMediaPlayer.start();
        }
    }

    public void pause() {
        if (mMediaPlayer != null && mPrepared && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    public void seekTo(long position) {
        if (mMediaPlayer != null && mPrepared) {
            mMediaPlayer.seekTo((int) position);
        }
    }

    public long getCurrentPosition() {
        return mMediaPlayer != null && mPrepared ? mMediaPlayer.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return mMediaPlayer != null && mPrepared ? mMediaPlayer.getDuration() : 0;
    }

    public int getBufferedPercentage() {
        return mBufferedPercent;
    }

    public int getCurrentVideoWidth() {
        return mVideoWidth;
    }

    public int getCurrentVideoHeight() {
        return mVideoHeight;
    }

    /** Where the picture goes (null detaches it; the sound keeps playing). */
    public void setDisplay(Surface surface) {
        mDisplay = surface;
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.setSurface(surface != null && surface.isValid() ? surface : null);
            } catch (IllegalStateException e) {
                Log.w(TAG, "surface not set", e);
            }
        }
    }

    /** Clears the display only if it is still this surface (a newer view may have set its own). */
    public void releaseSurface(Surface surface) {
        if (surface != null && surface == mDisplay) {
            setDisplay(null);
        }
    }

    public void releaseMediaPlayer() {
        MediaPlayer player = mMediaPlayer;
        mMediaPlayer = null;
        mPrepared = false;
        mBufferedPercent = 0;
        if (player != null) {
            try {
                player.reset();
            } catch (IllegalStateException ignored) {
                // already released
            }
            player.release();
        }
    }

    public GSYMediaPlayerListener listener() {
        return mListener == null ? null : mListener.get();
    }

    public void setListener(GSYMediaPlayerListener listener) {
        mListener = listener == null ? null : new WeakReference<>(listener);
    }

    public void setLastListener(GSYMediaPlayerListener lastListener) {
        mLastListener = lastListener == null ? null : new WeakReference<>(lastListener);
    }

    public String getPlayTag() {
        return mPlayTag;
    }

    public void setPlayTag(String playTag) {
        mPlayTag = playTag == null ? "" : playTag;
    }

    public int getPlayPosition() {
        return mPlayPosition;
    }

    public void setPlayPosition(int playPosition) {
        mPlayPosition = playPosition;
    }
}
