// Stand-in for GSYVideoPlayer's ExoPlayer engine (gsyVideoPlayer-exo2), not served by any registry: only the members this project calls.
package tv.danmaku.ijk.media.exo2;

/**
 * Source settings of the ExoPlayer engine. Only the "skip the SSL certificate chain check" flag
 * is called; MediaPlayer always checks certificates, so the flag is kept for reading only.
 */
public class ExoSourceManager {

    private static boolean sSkipSSLChain;

    public static void setSkipSSLChain(boolean skipSSLChain) {
        sSkipSSLChain = skipSSLChain;
    }
}
