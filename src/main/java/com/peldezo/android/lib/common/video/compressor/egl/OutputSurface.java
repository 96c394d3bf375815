/*
 * Receives decoded video frames in a GL external texture and redraws each one as a full-screen
 * strip into whichever EGL surface is current. The constructor builds the texture, the program,
 * then the SurfaceTexture around that texture and the Surface around it, so all of it must run
 * with a current GL context. Frames are handed between threads through frameLock:
 * onFrameAvailable, which runs on whatever thread the SurfaceTexture reports on, raises
 * frameAvailable, and awaitNewImage waits for that flag, clears it and latches the frame. For each
 * frame, awaitNewImage must come before drawImage, and release comes last, still with the context
 * current.
 */
package com.peldezo.android.lib.common.video.compressor.egl;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.view.Surface;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * The decoder's output Surface: decoded frames arrive in an external OES texture through a
 * SurfaceTexture; awaitNewImage waits for one and drawImage draws it full-screen into the current
 * EGL surface (the encoder's InputSurface). Must be created on the thread whose EGL context is
 * current.
 */
public class OutputSurface implements SurfaceTexture.OnFrameAvailableListener {
    /**
     * Positions pass straight through; the texture coordinate is multiplied by the SurfaceTexture
     * transform and only its xy is kept.
     */
    private static final String VERTEX_SHADER =
            "uniform mat4 uSTMatrix;\n" +
            "attribute vec4 aPosition;\n" +
            "attribute vec4 aTextureCoord;\n" +
            "varying vec2 vTextureCoord;\n" +
            "void main() {\n" +
            "  gl_Position = aPosition;\n" +
            "  vTextureCoord = (uSTMatrix * aTextureCoord).xy;\n" +
            "}\n";
    /**
     * The extension directive is what makes samplerExternalOES available, which an external OES
     * texture needs in order to be sampled.
     */
    private static final String FRAGMENT_SHADER =
            "#extension GL_OES_EGL_image_external : require\n" +
            "precision mediump float;\n" +
            "varying vec2 vTextureCoord;\n" +
            "uniform samplerExternalOES sTexture;\n" +
            "void main() {\n" +
            "  gl_FragColor = texture2D(sTexture, vTextureCoord);\n" +
            "}\n";
    // x, y, u, v of a full-screen strip
    private static final float[] VERTICES = {-1f, -1f, 0f, 0f, 1f, -1f, 1f, 0f, -1f, 1f, 0f, 1f, 1f, 1f, 1f, 1f};
    /**
     * Same positions as VERTICES with every v flipped between 0 and 1, so drawing with it turns
     * the image upside down.
     */
    private static final float[] VERTICES_INVERTED = {-1f, -1f, 0f, 1f, 1f, -1f, 1f, 1f, -1f, 1f, 0f, 0f, 1f, 1f, 1f, 0f};

    /**
     * Guards frameAvailable, which the frame listener sets and awaitNewImage clears.
     */
    private final Object frameLock = new Object();
    private boolean frameAvailable;
    private SurfaceTexture surfaceTexture;
    private Surface surface;
    /**
     * Refilled from the SurfaceTexture at the start of each drawImage.
     */
    private final float[] stMatrix = new float[16];
    private int program;
    private int textureId;

    public OutputSurface() {
        // The texture must exist before the SurfaceTexture is built around its id; linear
        // filtering and clamp-to-edge wrapping are the settings external textures accept.
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        textureId = textures[0];
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        program = createProgram();
        surfaceTexture = new SurfaceTexture(textureId);
        // The listener is set before the Surface exists, so no frame can arrive unobserved.
        surfaceTexture.setOnFrameAvailableListener(this);
        surface = new Surface(surfaceTexture);
    }

    public Surface getSurface() {
        return surface;
    }

    /** Waits (up to 2.5 s) for the decoder's next frame and latches it into the texture. */
    public void awaitNewImage() {
        synchronized (frameLock) {
            // The deadline is fixed once, so wakeups that find no frame keep eating into the same
            // 2500 ms instead of restarting it.
            long deadline = System.currentTimeMillis() + 2500;
            while (!frameAvailable) {
                long left = deadline - System.currentTimeMillis();
                // The check must come before wait, because Object.wait(0) would block with no time
                // limit.
                if (left <= 0) throw new RuntimeException("frame wait timed out");
                try {
                    frameLock.wait(left);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
            // Cleared under the lock, so a frame that arrives after this point raises the flag
            // again for the next call.
            frameAvailable = false;
        }
        // Runs outside the lock, on the GL thread, and makes the newest decoded frame the
        // texture's contents.
        surfaceTexture.updateTexImage();
    }

    public void drawImage(boolean invert) {
        // Read after updateTexImage, so the matrix belongs to the frame that was just latched.
        surfaceTexture.getTransformMatrix(stMatrix);
        // A direct buffer in native order is required for client-side vertex arrays: 16 floats of
        // 4 bytes each, 64 bytes, allocated on every draw.
        FloatBuffer vertices = ByteBuffer.allocateDirect(VERTICES.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        vertices.put(invert ? VERTICES_INVERTED : VERTICES).position(0);
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glUseProgram(program);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        int aPosition = GLES20.glGetAttribLocation(program, "aPosition");
        int aTextureCoord = GLES20.glGetAttribLocation(program, "aTextureCoord");
        // The stride of 16 bytes is one x, y, u, v record; a FloatBuffer position counts floats,
        // so position 0 points at xy and position 2 (byte 8) at uv.
        vertices.position(0);
        GLES20.glVertexAttribPointer(aPosition, 2, GLES20.GL_FLOAT, false, 16, vertices);
        GLES20.glEnableVertexAttribArray(aPosition);
        vertices.position(2);
        GLES20.glVertexAttribPointer(aTextureCoord, 2, GLES20.GL_FLOAT, false, 16, vertices);
        GLES20.glEnableVertexAttribArray(aTextureCoord);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uSTMatrix"), 1, false, stMatrix, 0);
        // Four vertices in strip order make two triangles that cover the clip space from -1 to 1.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        // Blocks until the GL commands have run, so the frame is fully drawn when drawImage
        // returns.
        GLES20.glFinish();
    }

    @Override
    public void onFrameAvailable(SurfaceTexture st) {
        synchronized (frameLock) {
            frameAvailable = true;
            frameLock.notifyAll();
        }
    }

    /**
     * The GL deletes need the same context current; the nulled fields make a second call skip the
     * Surface, SurfaceTexture and program.
     */
    public void release() {
        if (surface != null) surface.release();
        if (surfaceTexture != null) surfaceTexture.release();
        if (program != 0) GLES20.glDeleteProgram(program);
        GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
        surface = null;
        surfaceTexture = null;
        program = 0;
    }

    private static int createProgram() {
        int vs = loadShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER);
        int fs = loadShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER);
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vs);
        GLES20.glAttachShader(program, fs);
        GLES20.glLinkProgram(program);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        // A failed link throws with the driver's info log.
        if (status[0] != GLES20.GL_TRUE) throw new RuntimeException("program link failed: " + GLES20.glGetProgramInfoLog(program));
        return program;
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        // A status of 0 is GL_FALSE; the shader's info log carries the compiler message.
        if (status[0] == 0) throw new RuntimeException("shader compile failed: " + GLES20.glGetShaderInfoLog(shader));
        return shader;
    }
}
