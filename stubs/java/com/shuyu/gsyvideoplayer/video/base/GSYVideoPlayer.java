// Stand-in for GSYVideoPlayer (com.shuyu:gsyVideoPlayer), not served by any registry: only the members this project calls.
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

/**
 * The player's controls: play / pause button, title and bottom bars, seek bar with times,
 * cover, loading spinner. The bars hide a while after playback starts and come back on a tap;
 * a horizontal swipe over the picture seeks (setIsTouchWiget).
 */
public abstract class GSYVideoPlayer extends GSYBaseVideoPlayer {

    private static final long HIDE_DELAY_MS = 2500;
    private static final long PROGRESS_INTERVAL_MS = 300;

    // Set in init(Context), which runs inside the base constructor: no initialisers here.
    protected View mStartButton;
    protected SeekBar mProgressBar;
    protected TextView mCurrentTimeTextView;
    protected TextView mTotalTimeTextView;
    protected View mTopContainer;
    protected View mBottomContainer;
    protected View mThumbImageViewLayout;
    protected View mLoadingProgressBar;

    private boolean mTouchingProgressBar;
    private boolean mProgressTimerRunning;
    private float mDownX;
    private int mDownPosition;
    private boolean mSwipeSeeking;
    private int mSwipeTarget;

    private final Runnable mProgressRunnable = new Runnable() {
        @Override
        public void run() {
            if (!mProgressTimerRunning) {
                return;
            }
            updateProgress();
            postDelayed(this, PROGRESS_INTERVAL_MS);
        }
    };

    private final Runnable mHideRunnable = () -> {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            changeUiToPlayingClear();
        }
    };

    public GSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public GSYVideoPlayer(Context context) {
        super(context);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        mStartButton = findByName("start");
        mProgressBar = findByName("progress");
        mCurrentTimeTextView = findByName("current");
        mTotalTimeTextView = findByName("total");
        mTopContainer = findByName("layout_top");
        mBottomContainer = findByName("layout_bottom");
        mThumbImageViewLayout = findByName("thumb");
        mLoadingProgressBar = findByName("loading");
        if (mStartButton != null) {
            mStartButton.setOnClickListener(v -> clickStartIcon());
        }
        if (mThumbImageViewLayout != null) {
            mThumbImageViewLayout.setOnClickListener(v -> {
                if (mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_AUTO_COMPLETE || mCurrentState == CURRENT_STATE_ERROR) {
                    clickStartIcon();
                } else {
                    toggleControls();
                }
            });
        }
        if (mTextureViewContainer != null) {
            mTextureViewContainer.setOnTouchListener(this::onSurfaceTouch);
        }
        if (mProgressBar != null) {
            mProgressBar.setMax(100);
            mProgressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    int duration = getDuration();
                    if (fromUser && duration > 0 && mCurrentTimeTextView != null) {
                        mCurrentTimeTextView.setText(stringForTime((int) ((long) progress * duration / 100)));
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    mTouchingProgressBar = true;
                    removeCallbacks(mHideRunnable);
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    mTouchingProgressBar = false;
                    int duration = getDuration();
                    if (duration > 0) {
                        seekTo((long) seekBar.getProgress() * duration / 100);
                    }
                    scheduleHide();
                }
            });
        }
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    /** Play, pause or resume, depending on the state. */
    protected void clickStartIcon() {
        // In this stub a start is asked for at once on any network; the library's controls first
        // show a mobile-data warning when not on Wi-Fi and that tip is switched on.
        switch (mCurrentState) {
            case CURRENT_STATE_NORMAL:
            case CURRENT_STATE_ERROR:
            case CURRENT_STATE_AUTO_COMPLETE:
                startPlayLogic();
                break;
            case CURRENT_STATE_PLAYING:
            case CURRENT_STATE_PLAYING_BUFFERING_START:
                onVideoPause();
                break;
            case CURRENT_STATE_PAUSE:
                onVideoResume(false);
                break;
            default:
                break;
        }
    }

    /** Starts playing the source set with setUp. */
    public void startPlayLogic() {
        prepareVideo();
    }

    // ---- state shown in the controls -----------------------------------------------------------

    @Override
    protected void setStateAndUi(int state) {
        mCurrentState = state;
        removeCallbacks(mHideRunnable);
        switch (state) {
            case CURRENT_STATE_NORMAL:
                cancelProgressTimer();
                resetProgress();
                showControls(true, true, false, true);
                break;
            case CURRENT_STATE_PREPAREING:
                showControls(true, false, true, true);
                break;
            case CURRENT_STATE_PLAYING:
                startProgressTimer();
                showControls(true, true, false, false);
                scheduleHide();
                break;
            case CURRENT_STATE_PLAYING_BUFFERING_START:
                changeUiToPlayingBufferingShow();
                break;
            case CURRENT_STATE_PAUSE:
                startProgressTimer();
                showControls(true, true, false, false);
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                cancelProgressTimer();
                if (mProgressBar != null) {
                    mProgressBar.setProgress(100);
                }
                showControls(true, true, false, true);
                break;
            case CURRENT_STATE_ERROR:
                cancelProgressTimer();
                showControls(true, true, false, true);
                break;
            default:
                break;
        }
        updateStartImage();
    }

    private void showControls(boolean bars, boolean start, boolean loading, boolean thumb) {
        setShown(mTopContainer, bars);
        setShown(mBottomContainer, bars);
        setShown(mStartButton, start);
        setShown(mLoadingProgressBar, loading);
        if (mThumbImageViewLayout != null) {
            mThumbImageViewLayout.setVisibility(thumb ? VISIBLE : GONE);
        }
    }

    private static void setShown(View view, boolean shown) {
        if (view != null) {
            view.setVisibility(shown ? VISIBLE : INVISIBLE);
        }
    }

    protected void updateStartImage() {
        if (mStartButton instanceof ImageView) {
            boolean playing = mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START;
            ((ImageView) mStartButton).setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        }
    }

    /** Playing with every control hidden. */
    protected void changeUiToPlayingClear() {
        hideAllWidget();
        if (mThumbImageViewLayout != null) {
            mThumbImageViewLayout.setVisibility(GONE);
        }
    }

    protected void cancelProgressTimer() {
        mProgressTimerRunning = false;
        removeCallbacks(mProgressRunnable);
    }

    /** Bars, play button and spinner hidden. */
    protected void hideAllWidget() {
        showControlsKeepThumb(false, false, false);
    }

    /** Bars and spinner shown, play button hidden. */
    protected void changeUiToPlayingBufferingShow() {
        showControlsKeepThumb(true, false, true);
    }

    private void showControlsKeepThumb(boolean bars, boolean start, boolean loading) {
        setShown(mTopContainer, bars);
        setShown(mBottomContainer, bars);
        setShown(mStartButton, start);
        setShown(mLoadingProgressBar, loading);
    }

    private void scheduleHide() {
        removeCallbacks(mHideRunnable);
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            postDelayed(mHideRunnable, HIDE_DELAY_MS);
        }
    }

    /** A tap on the picture shows or hides the controls (or starts a stopped player). */
    protected void toggleControls() {
        if (mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_AUTO_COMPLETE || mCurrentState == CURRENT_STATE_ERROR) {
            clickStartIcon();
            return;
        }
        boolean shown = mBottomContainer != null && mBottomContainer.getVisibility() == VISIBLE;
        if (shown && mCurrentState == CURRENT_STATE_PLAYING) {
            changeUiToPlayingClear();
        } else {
            showControlsKeepThumb(true, mCurrentState != CURRENT_STATE_PREPAREING && mCurrentState != CURRENT_STATE_PLAYING_BUFFERING_START,
                    mCurrentState == CURRENT_STATE_PREPAREING || mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START);
            scheduleHide();
        }
    }

    // ---- progress ----------------------------------------------------------------------------

    protected void startProgressTimer() {
        cancelProgressTimer();
        mProgressTimerRunning = true;
        post(mProgressRunnable);
    }

    private void updateProgress() {
        if (mTouchingProgressBar || !isCurrentListener()) {
            return;
        }
        int position = getCurrentPositionWhenPlaying();
        int duration = getDuration();
        if (mProgressBar != null) {
            mProgressBar.setProgress(duration > 0 ? (int) ((long) position * 100 / duration) : 0);
            mProgressBar.setSecondaryProgress(com.shuyu.gsyvideoplayer.GSYVideoManager.instance().getBufferedPercentage());
        }
        if (mCurrentTimeTextView != null) {
            mCurrentTimeTextView.setText(stringForTime(position));
        }
        if (mTotalTimeTextView != null) {
            mTotalTimeTextView.setText(stringForTime(duration));
        }
    }

    private void resetProgress() {
        if (mProgressBar != null) {
            mProgressBar.setProgress(0);
            mProgressBar.setSecondaryProgress(0);
        }
        if (mCurrentTimeTextView != null) {
            mCurrentTimeTextView.setText(stringForTime(0));
        }
    }

    @Override
    public void onBufferingUpdate(int percent) {
        if (mProgressBar != null && percent > 0) {
            mProgressBar.setSecondaryProgress(percent);
        }
    }

    @Override
    protected void onLeaveFullscreen() {
        cancelProgressTimer();
        removeCallbacks(mHideRunnable);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelProgressTimer();
        removeCallbacks(mHideRunnable);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE) {
            startProgressTimer();
        }
    }

    /** "mm:ss", or "h:mm:ss" from one hour. */
    protected static String stringForTime(int timeMs) {
        int totalSeconds = Math.max(timeMs, 0) / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        return hours > 0 ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    // ---- swipe to seek ---------------------------------------------------------------------------

    private boolean onSurfaceTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownPosition = getCurrentPositionWhenPlaying();
                mSwipeSeeking = false;
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getX() - mDownX;
                int duration = getDuration();
                // Only a horizontal swipe does anything here, and it seeks; the library's controls
                // also change volume and brightness with vertical swipes.
                boolean canSeek = mIsTouchWiget && duration > 0
                        && (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE);
                if (!mSwipeSeeking && canSeek && Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    mSwipeSeeking = true;
                    removeCallbacks(mHideRunnable);
                }
                if (mSwipeSeeking && v.getWidth() > 0) {
                    long target = mDownPosition + (long) (dx / v.getWidth() * duration);
                    mSwipeTarget = (int) Math.max(0, Math.min(duration, target));
                    showProgressDialog(mSwipeTarget, duration);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
                if (mSwipeSeeking) {
                    mSwipeSeeking = false;
                    dismissProgressDialog();
                    seekTo(mSwipeTarget);
                    scheduleHide();
                } else {
                    v.performClick();
                    toggleControls();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (mSwipeSeeking) {
                    mSwipeSeeking = false;
                    dismissProgressDialog();
                }
                return true;
            default:
                return false;
        }
    }

    /** Shows where a swipe would seek to; StandardGSYVideoPlayer draws it. */
    protected void showProgressDialog(int targetMs, int durationMs) {
    }

    /**
     * This and showProgressDialog have empty bodies in this stub, so a subclass that does not
     * override them shows nothing while a swipe seeks; in the library they are abstract, so every
     * player has to supply them.
     */
    protected void dismissProgressDialog() {
    }
}
