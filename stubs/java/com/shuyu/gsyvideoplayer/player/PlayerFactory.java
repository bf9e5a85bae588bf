// Stand-in for GSYVideoPlayer (com.shuyu:gsyVideoPlayer), not served by any registry: only the members this project calls.
package com.shuyu.gsyvideoplayer.player;

/**
 * Remembers which player engine the app asked for. This stand-in always plays through
 * android.media.MediaPlayer (see GSYVideoManager), whatever engine is named here.
 */
public class PlayerFactory {

    private static Class<?> sPlayManager;

    public static void setPlayManager(Class<?> playManager) {
        sPlayManager = playManager;
    }
}
