package lib.peldezo.video.texturerender;

/**
 * Chooses how much of the surface size the renderer draws at, from the screen width: wide screens
 * render at a lower ratio so a frame costs about the same on every device.
 */
public class RenderResolutionStrategy {

    public static float renderZoomStrategy(int screenWidth) {
        if (screenWidth >= 1440) return 0.5f;
        if (screenWidth >= 1080) return 0.75f;
        return 1f;
    }
}
