package lib.peldezo.video;

import android.content.Context;
import android.net.Uri;

/**
 * ExoPlayerManager2 bound to a PlayerView2, for callers that play content uris and need no file
 * uri lookup.
 */
public class ExoPlayerManager extends ExoPlayerManager2 {

    public ExoPlayerManager(Context context, PlayerView2 playerView) {
        super(context, playerView, null);
    }

    public interface Callback extends ExoPlayerManager2.Callback {
        @Override
        default Uri getFileUri(Context context, String name) {
            return null;
        }
    }
}
