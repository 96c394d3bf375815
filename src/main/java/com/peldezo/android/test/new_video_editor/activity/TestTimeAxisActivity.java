/*
 * Test screen for the video time axis view. initView sets up the axis with a duration of 60 * 1000
 * = 60000 and passes each zoom state reported by the touch view straight to the axis's zoom. The
 * add and cut buttons call the same zoom method with fixed steps of 20 and -10.
 */
package com.peldezo.android.test.new_video_editor.activity;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.peldezo.android.R;
import com.peldezo.android.module.videoeditor.multitrack.VideoTimeAxisView;
import com.peldezo.android.test.new_video_editor.view.CustomTouchView;
import com.peldezo.android.ui.base.BaseActivity;

public class TestTimeAxisActivity extends BaseActivity implements View.OnClickListener {
    private VideoTimeAxisView axisView;

    @Override
    public void initView() {
        findViewById(R.id.btn_add).setOnClickListener(this);
        findViewById(R.id.btn_cut).setOnClickListener(this);
        axisView = (VideoTimeAxisView) findViewById(R.id.view_time_axis);
        long videoDuration = 60 * 1000;
        axisView.initVideoTimeAxis(videoDuration);
        CustomTouchView touchView = (CustomTouchView) findViewById(R.id.view_touch_view);
        touchView.addZoomListener(new CustomTouchView.ZoomListener() {
            @Override
            public void onZoom(int zoomState) {
            	 axisView.zoom(zoomState);
            }
        });

    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.btn_add:
                axisView.zoom(20);
                break;
            case R.id.btn_cut:
                axisView.zoom(-10);
                break;
        }
    }

    @Override
    public int onBindLayoutId() {
        return R.layout.ac_test_time_axis;
    }
}
