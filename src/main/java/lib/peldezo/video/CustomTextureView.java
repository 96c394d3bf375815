package lib.peldezo.video;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import androidx.annotation.NonNull;

import lib.peldezo.video.texturerender.TextureRender;

/**
 * TextureView that hands its Surface to a TextureRender. The OnTextureListener is told once when
 * the surface exists, so that its caller starts drawing into it (or at the first frame drawn, when
 * it is set later). While in "gen" state (an export draws into the surface) size changes are not
 * passed on.
 */
public class CustomTextureView extends TextureView implements TextureView.SurfaceTextureListener {

    public interface OnTextureListener {
        void onTextureUpdate();
    }

    private TextureRender render;
    private OnTextureListener onTextureListener;
    private Surface surface;
    private int surfaceWidth, surfaceHeight;
    private boolean genState;
    private boolean firstFrameReported;
    private SurfaceTexture ownTexture;

    public CustomTextureView(Context context) {
        this(context, null);
    }

    public CustomTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void setRender(TextureRender render) {
        this.render = render;
        if (render != null && surface != null) {
            render.surfaceCreate(surface);
            render.surfaceChanged(surfaceWidth, surfaceHeight, surfaceWidth, surfaceHeight);
        }
    }

    public void setOnTextureListener(OnTextureListener listener) {
        this.onTextureListener = listener;
    }

    public void setGenState(boolean genState) {
        this.genState = genState;
    }

    public Surface getSurface() {
        return surface;
    }

    /**
     * Writes the surface width and height into wh[0] and wh[1]; before the surface exists the
     * view's own size is used.
     */
    public void getSurfaceWH(int[] wh) {
        wh[0] = surfaceWidth > 0 ? surfaceWidth : getWidth();
        wh[1] = surfaceHeight > 0 ? surfaceHeight : getHeight();
    }

    /**
     * A window without hardware acceleration never gets a texture layer, so the view makes its own
     * SurfaceTexture once it has a size, and the render still gets a surface to draw into.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (surface == null && w > 0 && h > 0 && !isHardwareAccelerated()) {
            SurfaceTexture texture = new SurfaceTexture(0);
            texture.setDefaultBufferSize(w, h);
            ownTexture = texture;
            onSurfaceTextureAvailable(texture, w, h);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (surface == null && !isHardwareAccelerated()) onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (ownTexture != null) {
            onSurfaceTextureDestroyed(ownTexture);
            ownTexture.release();
            ownTexture = null;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surfaceTexture, int width, int height) {
        surface = new Surface(surfaceTexture);
        surfaceWidth = width;
        surfaceHeight = height;
        firstFrameReported = false;
        if (render != null) {
            render.surfaceCreate(surface);
            render.surfaceChanged(width, height, width, height);
        }
        if (onTextureListener != null) {
            firstFrameReported = true;
            onTextureListener.onTextureUpdate();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surfaceTexture, int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
        if (render != null && !genState) render.surfaceChanged(width, height, width, height);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surfaceTexture) {
        if (render != null) render.surfaceDestroyed();
        if (surface != null) surface.release();
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surfaceTexture) {
        if (!firstFrameReported && onTextureListener != null) {
            firstFrameReported = true;
            onTextureListener.onTextureUpdate();
        }
    }
}
