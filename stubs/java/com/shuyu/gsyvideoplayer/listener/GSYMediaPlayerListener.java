// Stand-in for GSYVideoPlayer (com.shuyu:gsyVideoPlayer), not served by any registry: only the members this project calls.
package com.shuyu.gsyvideoplayer.listener;

/**
 * Receives the events of the shared media player (GSYVideoManager) on the main thread. A player
 * view registers itself as the listener while it plays.
 */
public interface GSYMediaPlayerListener {

    void onPrepared();

    void onAutoCompletion();

    /** Playback was stopped from outside (another player took over, or all videos were released). */
    void onCompletion();

    void onBufferingUpdate(int percent);

    void onSeekComplete();

    void onError(int what, int extra);

    void onInfo(int what, int extra);

    void onVideoSizeChanged();

    void onBackFullscreen();

    void onVideoPause();

    void onVideoResume();

    void onVideoResume(boolean seek);
}
