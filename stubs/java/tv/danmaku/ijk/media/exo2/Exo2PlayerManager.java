// Stand-in for GSYVideoPlayer's ExoPlayer engine (gsyVideoPlayer-exo2), not served by any registry: only the members this project calls.
package tv.danmaku.ijk.media.exo2;

/**
 * Names the ExoPlayer engine in PlayerFactory.setPlayManager. The stand-in player plays through
 * android.media.MediaPlayer, so this class is only a name.
 */
public class Exo2PlayerManager {
}
