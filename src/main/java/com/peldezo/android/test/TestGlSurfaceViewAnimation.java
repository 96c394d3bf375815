/*
 * Tests animating the size and position of a player view whose GL surface uses OpenGL ES 3 and
 * only clears to a fixed colour each frame. The start button alternates between a grow animation
 * and a shrink animation, each 200 ms long. Both are driven by ObjectAnimator on this activity's
 * progress property, and mAnimStarted records which one ran last. Each animation update rewrites
 * the view's FrameLayout size and margins from the animated fraction.
 */
package com.peldezo.android.test;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.opengl.GLSurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.peldezo.android.R;
import com.peldezo.android.ui.base.BaseActivity;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import lib.peldezo.video.MediaSdkPlayerView;

public class TestGlSurfaceViewAnimation extends BaseActivity implements View.OnClickListener {

    MediaSdkPlayerView mVideoView;


    @Override
    public void initView() {
        mVideoView = findViewById(R.id.sdkView);

        initSdk();

        findViewById(R.id.btn_start).setOnClickListener(this);
    }

    @Override
    public int onBindLayoutId() {
        return R.layout.ac_test_glsurface_anim;
    }

    private void initSdk() {
        // GLSurfaceView requires the client version to be set before setRenderer. The renderer is
        // set only once, here.
        mVideoView.getVideoView().setEGLContextClientVersion(3);
        mVideoView.getVideoView().setRenderer(new Render0());
        mVideoView.getPauseView().setImageResource(R.drawable.ic_video_pause);
    }

    private float percent;

    /**
     * This setter and getProgress let ObjectAnimator animate the "progress" property by
     * reflection. The value is only stored; the layout changes happen in the update listeners.
     */
    public void setProgress(float x) {
        percent = x;
    }

    public float getProgress() {
        return percent;
    }


    /**
     * False means the next click grows the view. The flag flips when an animation starts, not when
     * it ends.
     */
    private boolean mAnimStarted;

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.btn_start:
                if (!mAnimStarted) {
                    mAnimStarted = true;
                    ObjectAnimator oa = ObjectAnimator.ofFloat(this, "progress", 0f, 1f);
                    oa.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            Float f = (Float) animation.getAnimatedValue();
                            // The cast requires the view's parent to be a FrameLayout; any other
                            // parent throws ClassCastException.
                            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mVideoView.getLayoutParams();
                            // Grows from 100x300 at f=0 to 1000x1000 at f=1, with the start margin
                            // going from 0 to 300 and the top margin from 1000 to 500. For
                            // example, at f=0.5 the size is 550x650, the start margin 150 and the
                            // top margin 750.
                            lp.width = (int) (100 + 900 * f);
                            lp.height = (int) (300 + 700 * f);
                            lp.setMarginStart((int) (300 * f));
                            lp.topMargin = 1000 - (int) (500 * f);
                            mVideoView.setLayoutParams(lp);
                        }
                    });
                    oa.setDuration(200);
                    oa.start();
                } else {
                    mAnimStarted = false;
                    ObjectAnimator oa = ObjectAnimator.ofFloat(this, "progress", 0f, 1f);
                    oa.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            Float f = (Float) animation.getAnimatedValue();
                            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mVideoView.getLayoutParams();
                            // Reverses the grow animation. At f=0 the view is 1000x1000 with start
                            // margin 300 and top margin 500, where the grow ends. At f=1 it is
                            // 100x300 with start margin 0 and top margin 1000, where the grow
                            // starts.
                            lp.width = (int) (1000 - 900 * f);
                            lp.height = (int) (1000 - 700 * f);
                            lp.setMarginStart((int) (300 * (1 - f)));
                            lp.topMargin = (int) (500 * f + 500);
                            mVideoView.setLayoutParams(lp);
                        }
                    });
                    oa.setDuration(200);
                    oa.start();
                }
        }
    }

    /**
     * The surface callbacks are empty. Each frame only clears the colour buffer to RGBA 0.5, 0.5,
     * 1.0, 1.0.
     */
    private static class Render0 implements GLSurfaceView.Renderer {

        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {

        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {

        }

        @Override
        public void onDrawFrame(GL10 gl) {
            gl.glClearColor(0.5f, 0.5f, 1.0f, 1.f);
            gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        }
    }
}
