// Stand-in for GSYVideoPlayer (com.shuyu:gsyVideoPlayer), not served by any registry: only the members this project calls.
package com.shuyu.gsyvideoplayer.cache;

/**
 * Remembers which cache engine the app asked for. The MediaPlayer-backed stand-in streams
 * without a cache, so the choice is only kept.
 */
public class CacheFactory {

    private static Class<?> sCacheManager;

    public static void setCacheManager(Class<?> cacheManager) {
        sCacheManager = cacheManager;
    }
}
