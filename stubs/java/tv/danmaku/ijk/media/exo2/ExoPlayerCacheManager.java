// Stand-in for GSYVideoPlayer's ExoPlayer engine (gsyVideoPlayer-exo2), not served by any registry: only the members this project calls.
package tv.danmaku.ijk.media.exo2;

/**
 * Names the ExoPlayer cache in CacheFactory.setCacheManager. The stand-in streams without a
 * cache, so this class is only a name.
 */
public class ExoPlayerCacheManager {
}
