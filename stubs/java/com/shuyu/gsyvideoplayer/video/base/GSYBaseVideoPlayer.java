// Stand-in for GSYVideoPlayer (com.shuyu:gsyVideoPlayer), not served by any registry: only the members this project calls.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * A video player view: its source (setUp), its state, the picture surface, the link to the
 * shared GSYVideoManager and the full-screen copy of itself. Controls are added by GSYVideoPlayer.
 */
public abstract class GSYBaseVideoPlayer extends FrameLayout implements GSYMediaPlayerListener {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PLAYING_BUFFERING_START = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    /** View id of the full-screen player added over the activity's content. */
    public static final int FULLSCREEN_ID = View.generateViewId();

    /** One of the CURRENT_STATE_ values. */
    protected int mCurrentState = CURRENT_STATE_NORMAL;
    /** Cache while playing (kept for the API; the MediaPlayer streams). */
    protected boolean mCache;
    protected File mCachePath;
    protected String mTitle;
    protected String mOriginUrl;
    /** What is played. */
    protected String mUrl;
    /** The picture surface of this view, null until the TextureView has one. */
    protected Surface mSurface;
    protected TextView mTitleTextView;
    /** HTTP headers sent with the source. */
    protected Map<String, String> mMapHeadData = new HashMap<>();
    protected boolean mLooping;
    protected float mSpeed = 1f;
    /** The context the view was made with (the activity). */
    protected Context mContext;

    protected ViewGroup mTextureViewContainer;
    protected ImageView mBackButton;
    protected ImageView mFullscreenButton;

    protected boolean mIfCurrentIsFullscreen;
    protected boolean mIsTouchWiget = true;
    protected boolean mNeedShowWifiTip = true;
    protected boolean mRotateViewAuto = true;
    protected boolean mShowFullAnimation = true;
    protected boolean mRotateWithSystem = true;
    protected boolean mHideKey = true;
    protected String mPlayTag = "";
    protected int mPlayPosition = -22;

    /** Paused (e.g. the activity went to the background) before the source was ready. */
    protected boolean mPauseBeforePrepared;

    private TextureView mTextureView;

    /** For a full-screen player: the view it was made from, and the window flags it changed. */
    private GSYBaseVideoPlayer mSourcePlayer;
    private boolean mAddedFullscreenFlag;
    private boolean mHidActionBar;
    private int mSavedSystemUi;

    public GSYBaseVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag != null && fullFlag;
        init(context);
    }

    public GSYBaseVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /** Resource id of the player's layout. */
    public abstract int getLayoutId();

    /** Shows the given state in the controls. */
    protected abstract void setStateAndUi(int state);

    /** Inflates getLayoutId() into this view and finds the standard views. */
    protected void init(Context context) {
        mContext = context;
        View.inflate(context, getLayoutId(), this);
        mTextureViewContainer = findByName("surface_container");
        mBackButton = findByName("back");
        mTitleTextView = findByName("title");
        mFullscreenButton = findByName("fullscreen");
        if (mIfCurrentIsFullscreen) {
            setBackgroundColor(0xFF000000);
            OnClickListener leave = v -> clearFullscreenLayout();
            if (mBackButton != null) {
                mBackButton.setOnClickListener(leave);
            }
            if (mFullscreenButton != null) {
                mFullscreenButton.setOnClickListener(leave);
            }
        }
    }

    /** A view of the layout found by its id name (the layout lives in the app's resources). */
    @SuppressWarnings("unchecked")
    protected <T extends View> T findByName(String idName) {
        int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
        return id == 0 ? null : (T) findViewById(id);
    }

    /** Resource id of a layout by name, from the app's resources. */
    protected int layoutByName(String layoutName) {
        return getResources().getIdentifier(layoutName, "layout", getContext().getPackageName());
    }

    // ---- source ---------------------------------------------------------------------------

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        return setUp(url, cacheWithPlay, null, title);
    }

    /**
     * Sets what to play. If this view already plays the same source (e.g. coming back from
     * full screen) the playback goes on; if it plays another one, that one is stopped.
     */
    public boolean setUp(String url, boolean cacheWithPlay, File cachePath, String title) {
        mTitle = title;
        if (mTitleTextView != null) {
            mTitleTextView.setText(title);
        }
        boolean active = mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE
                || mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START || mCurrentState == CURRENT_STATE_PREPAREING;
        if (active && isCurrentListener() && url != null && url.equals(mUrl)) {
            return false;
        }
        if (isCurrentListener()) {
            GSYVideoManager.instance().releaseMediaPlayer();
            GSYVideoManager.instance().setListener(null);
            removeTextureView();
        }
        mCache = cacheWithPlay;
        mCachePath = cachePath;
        mOriginUrl = url;
        mUrl = url;
        mPauseBeforePrepared = false;
        setStateAndUi(CURRENT_STATE_NORMAL);
        return true;
    }

    /** Starts loading and playing the source. */
    protected void prepareVideo() {
        GSYVideoManager manager = GSYVideoManager.instance();
        GSYMediaPlayerListener previous = manager.listener();
        if (previous != null && previous != this) {
            previous.onCompletion();
        }
        manager.setListener(this);
        manager.setPlayTag(mPlayTag);
        manager.setPlayPosition(mPlayPosition);
        manager.initContext(getContext());
        addTextureView();
        mPauseBeforePrepared = false;
        setStateAndUi(CURRENT_STATE_PREPAREING);
        manager.prepare(mUrl, mMapHeadData, mLooping, mSpeed, mCache, mCachePath);
        setKeepScreenOn(true);
    }

    protected boolean isCurrentListener() {
        return GSYVideoManager.instance().listener() == this;
    }

    /** Position in ms while a source is loaded in this view, else 0. */
    public int getCurrentPositionWhenPlaying() {
        if (isCurrentListener() && (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE
                || mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START)) {
            return (int) GSYVideoManager.instance().getCurrentPosition();
        }
        return 0;
    }

    protected int getDuration() {
        return isCurrentListener() ? (int) GSYVideoManager.instance().getDuration() : 0;
    }

    protected void seekTo(long position) {
        if (isCurrentListener()) {
            GSYVideoManager.instance().seekTo(position);
        }
    }

    // ---- events of the shared player --------------------------------------------------------

    @Override
    public void onPrepared() {
        if (mCurrentState != CURRENT_STATE_PREPAREING) {
            return;
        }
        if (mPauseBeforePrepared) {
            setStateAndUi(CURRENT_STATE_PAUSE);
            return;
        }
        GSYVideoManager.instance().start();
        setStateAndUi(CURRENT_STATE_PLAYING);
    }

    @Override
    public void onAutoCompletion() {
        setKeepScreenOn(false);
        setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
        if (isCurrentListener()) {
            GSYVideoManager.instance().releaseMediaPlayer();
        }
        removeTextureView();
        if (mIfCurrentIsFullscreen) {
            clearFullscreenLayout();
        }
    }

    @Override
    public void onCompletion() {
        setKeepScreenOn(false);
        setStateAndUi(CURRENT_STATE_NORMAL);
        removeTextureView();
    }

    @Override
    public void onBufferingUpdate(int percent) {
    }

    @Override
    public void onSeekComplete() {
    }

    @Override
    public void onError(int what, int extra) {
        setKeepScreenOn(false);
        if (isCurrentListener()) {
            GSYVideoManager.instance().releaseMediaPlayer();
        }
        setStateAndUi(CURRENT_STATE_ERROR);
    }

    private int mStateBeforeBuffering = CURRENT_STATE_PLAYING;

    @Override
    public void onInfo(int what, int extra) {
        if (what == android.media.MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE) {
                mStateBeforeBuffering = mCurrentState;
                setStateAndUi(CURRENT_STATE_PLAYING_BUFFERING_START);
            }
        } else if (what == android.media.MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            if (mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
                setStateAndUi(mStateBeforeBuffering);
            }
        }
    }

    @Override
    public void onVideoSizeChanged() {
        if (mTextureView != null) {
            mTextureView.requestLayout();
        }
    }

    /** For the full-screen player: leave full screen. */
    @Override
    public void onBackFullscreen() {
        if (mIfCurrentIsFullscreen) {
            clearFullscreenLayout();
        }
    }

    @Override
    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PREPAREING) {
            mPauseBeforePrepared = true;
        } else if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
            GSYVideoManager.instance().pause();
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    @Override
    public void onVideoResume() {
        onVideoResume(true);
    }

    @Override
    public void onVideoResume(boolean seek) {
        mPauseBeforePrepared = false;
        if (mCurrentState == CURRENT_STATE_PAUSE && isCurrentListener()) {
            GSYVideoManager.instance().start();
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
    }

    // ---- picture -----------------------------------------------------------------------------

    /** Puts a fresh TextureView into surface_container; its surface goes to the shared player. */
    protected void addTextureView() {
        if (mTextureViewContainer == null) {
            return;
        }
        removeTextureView();
        TextureView textureView = new FitTextureView(getContext());
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                mSurface = new Surface(surfaceTexture);
                if (isCurrentListener()) {
                    GSYVideoManager.instance().setDisplay(mSurface);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                releaseSurface();
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
            }
        });
        mTextureView = textureView;
        mTextureViewContainer.addView(textureView, 0, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    protected void removeTextureView() {
        if (mTextureView != null && mTextureViewContainer != null) {
            mTextureViewContainer.removeView(mTextureView);
        }
        mTextureView = null;
        releaseSurface();
    }

    private void releaseSurface() {
        if (mSurface != null) {
            GSYVideoManager.instance().releaseSurface(mSurface);
            mSurface.release();
            mSurface = null;
        }
    }

    /** A TextureView that keeps the video's aspect ratio inside the space it is given. */
    private static class FitTextureView extends TextureView {

        FitTextureView(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int videoWidth = GSYVideoManager.instance().getCurrentVideoWidth();
            int videoHeight = GSYVideoManager.instance().getCurrentVideoHeight();
            int width = getDefaultSize(0, widthMeasureSpec);
            int height = getDefaultSize(0, heightMeasureSpec);
            if (videoWidth > 0 && videoHeight > 0 && width > 0 && height > 0) {
                if ((long) videoWidth * height > (long) width * videoHeight) {
                    height = (int) ((long) width * videoHeight / videoWidth);
                } else {
                    width = (int) ((long) height * videoWidth / videoHeight);
                }
            }
            setMeasuredDimension(width, height);
        }
    }

    // ---- full screen ---------------------------------------------------------------------------

    /**
     * Shows a full-window copy of this player (same class, made with the (Context, Boolean)
     * constructor) over the activity's content; a playing source moves on to it.
     */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        Activity activity = findActivity(context);
        if (activity == null) {
            return null;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        View old = content.findViewById(FULLSCREEN_ID);
        if (old != null) {
            content.removeView(old);
        }
        GSYBaseVideoPlayer full;
        try {
            full = getClass().getConstructor(Context.class, Boolean.class).newInstance(activity, Boolean.TRUE);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(getClass().getName() + " needs a (Context, Boolean) constructor", e);
        }
        full.setId(FULLSCREEN_ID);
        full.mSourcePlayer = this;
        full.mCache = mCache;
        full.mCachePath = mCachePath;
        full.mTitle = mTitle;
        full.mOriginUrl = mOriginUrl;
        full.mUrl = mUrl;
        full.mMapHeadData = mMapHeadData;
        full.mLooping = mLooping;
        full.mSpeed = mSpeed;
        full.mIsTouchWiget = mIsTouchWiget;
        full.mNeedShowWifiTip = mNeedShowWifiTip;
        full.mRotateViewAuto = mRotateViewAuto;
        full.mShowFullAnimation = mShowFullAnimation;
        full.mRotateWithSystem = mRotateWithSystem;
        full.mHideKey = mHideKey;
        full.mPlayTag = mPlayTag;
        full.mPlayPosition = mPlayPosition;
        copySettingsTo(full);
        if (full.mTitleTextView != null) {
            full.mTitleTextView.setText(mTitle);
        }
        full.enterFullWindow(activity, actionBar, statusBar);
        content.addView(full, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (mShowFullAnimation) {
            full.setAlpha(0f);
            full.animate().alpha(1f).setDuration(300);
        }
        if (isCurrentListener()) {
            GSYVideoManager.instance().setListener(full);
            GSYVideoManager.instance().setLastListener(this);
            removeTextureView();
            full.addTextureView();
        }
        full.setStateAndUi(mCurrentState);
        return full;
    }

    /** Lets subclasses copy their own settings to the full-screen copy. */
    protected void copySettingsTo(GSYBaseVideoPlayer full) {
    }

    private void enterFullWindow(Activity activity, boolean actionBar, boolean statusBar) {
        if (statusBar && (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mAddedFullscreenFlag = true;
        }
        if (actionBar && activity instanceof AppCompatActivity) {
            ActionBar bar = ((AppCompatActivity) activity).getSupportActionBar();
            if (bar != null && bar.isShowing()) {
                bar.hide();
                mHidActionBar = true;
            }
        }
        if (mHideKey) {
            View decor = activity.getWindow().getDecorView();
            mSavedSystemUi = decor.getSystemUiVisibility();
            decor.setSystemUiVisibility(mSavedSystemUi | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /** Full-screen player: removes itself and hands the playback back to the view it came from. */
    protected void clearFullscreenLayout() {
        if (!mIfCurrentIsFullscreen) {
            return;
        }
        Activity activity = findActivity(getContext());
        ViewGroup parent = (ViewGroup) getParent();
        boolean playingHere = isCurrentListener();
        removeTextureView();
        onLeaveFullscreen();
        if (activity != null) {
            if (mAddedFullscreenFlag) {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            if (mHidActionBar && activity instanceof AppCompatActivity) {
                ActionBar bar = ((AppCompatActivity) activity).getSupportActionBar();
                if (bar != null) {
                    bar.show();
                }
            }
            if (mHideKey) {
                activity.getWindow().getDecorView().setSystemUiVisibility(mSavedSystemUi);
            }
        }
        GSYBaseVideoPlayer normal = mSourcePlayer;
        mSourcePlayer = null;
        if (normal != null) {
            if (playingHere) {
                GSYVideoManager.instance().setListener(normal);
                GSYVideoManager.instance().setLastListener(null);
                normal.addTextureView();
            }
            normal.resolveNormalVideoShow(this, parent, this instanceof GSYVideoPlayer ? (GSYVideoPlayer) this : null);
        } else if (parent != null) {
            parent.removeView(this);
        }
    }

    /** Stops this (full-screen) view's own timers before it goes away. */
    protected void onLeaveFullscreen() {
    }

    /**
     * Back from full screen, oldF (the full-screen player) is removed from vp and this view
     * shows the state it reached.
     */
    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        if (oldF != null && vp != null && oldF.getParent() == vp) {
            vp.removeView(oldF);
        }
        if (gsyVideoPlayer != null) {
            setStateAndUi(gsyVideoPlayer.mCurrentState);
        }
    }

    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
    }

    // ---- settings and getters -------------------------------------------------------------

    /** Whether horizontal swipes on the picture seek. */
    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    /** Whether to ask before streaming over a mobile network. */
    public void setNeedShowWifiTip(boolean needShowWifiTip) {
        mNeedShowWifiTip = needShowWifiTip;
    }

    public void setRotateViewAuto(boolean rotateViewAuto) {
        mRotateViewAuto = rotateViewAuto;
    }

    /** Whether the full-screen player fades in. */
    public void setShowFullAnimation(boolean showFullAnimation) {
        mShowFullAnimation = showFullAnimation;
    }

    /** Whether OrientationUtils follows the device only when system auto-rotate is on. */
    public void setRotateWithSystem(boolean rotateWithSystem) {
        mRotateWithSystem = rotateWithSystem;
    }

    public boolean isRotateWithSystem() {
        return mRotateWithSystem;
    }

    /** Whether the full-screen player hides the navigation keys. */
    public void setHideKey(boolean hideKey) {
        mHideKey = hideKey;
    }

    /** Tag of the list this player is in, handed to GSYVideoManager when it starts. */
    public void setPlayTag(String playTag) {
        mPlayTag = playTag;
    }

    /** Row of the list this player is in, handed to GSYVideoManager when it starts. */
    public void setPlayPosition(int playPosition) {
        mPlayPosition = playPosition;
    }

    /** The activity this view is shown in (or the context it was made with). */
    public Context getActivityContext() {
        Activity activity = findActivity(getContext());
        return activity != null ? activity : mContext;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    protected static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
