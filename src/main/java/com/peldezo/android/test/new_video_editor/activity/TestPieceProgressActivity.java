/*
 * Test screen that drives a segmented progress view from ten generated video nodes, either to a
 * typed frame number or through timed playback. The node list is built first, then converted by
 * the view's own converter and handed to the view; the same step sets the frame limit. A handler
 * advances currentFrame by one on each tick and moves the view there, stopping once currentFrame
 * passes maxFrame. onDestroy empties the handler queue.
 */
package com.peldezo.android.test.new_video_editor.activity;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.peldezo.android.R;
import com.peldezo.android.module.videoeditor.meta_data.video.VideoNode;
import com.peldezo.android.test.new_video_editor.bean.VideoPieceBean;
import com.peldezo.android.test.new_video_editor.view.PieceProgressView;
import com.peldezo.android.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class TestPieceProgressActivity extends BaseActivity implements View.OnClickListener {
    PieceProgressView progressView;
    private List<VideoNode> testData = new ArrayList<>();
    /**
     * Starts at 300, but prepareViewData replaces it with the converted total count times 30, so a
     * count of 10 gives 300; the timed run stops once currentFrame exceeds it.
     */
    private int maxFrame = 300;

    TextInputEditText inputEditText;
    private int currentFrame = 0;
    /**
     * The handler is bound to the looper of the thread that creates the activity, which is the
     * main thread, so its ticks can update the view directly; message code 1 is the only one it
     * handles.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // The increment comes before the bound check, so the timed run shows frames 1
                    // through maxFrame and never frame 0.
                    currentFrame++;
                    if (currentFrame > maxFrame) {
                        // Returning without rescheduling ends the tick chain; a later auto-seek
                        // click starts a new one.
                        return;
                    }
                    progressView.setFramePosition(currentFrame);
                    // 1000 / 30 is integer division and gives 33 ms, which is roughly 30 ticks per
                    // second, so 300 frames take about 9.9 s.
                    handler.sendEmptyMessageDelayed(1, 1000 / 30);
                    break;
            }
        }
    };

    @Override
    public void initView() {
        progressView = (PieceProgressView) findViewById(R.id.view_piece_progress);
        findViewById(R.id.btn_seek).setOnClickListener(this);
        findViewById(R.id.btn_auto_seek).setOnClickListener(this);
        inputEditText = (TextInputEditText) findViewById(R.id.et_input);
        // The node list must be filled before prepareViewData converts it.
        initTestData();
        prepareViewData();
    }

    private void prepareViewData() {
        VideoPieceBean data = progressView.getDataConvert().convert(testData);
        maxFrame = data.getTotalCount() * 30;
        progressView.setData(data);
    }

    private void initTestData() {
        for (int i = 0; i < 10; i++) {
            VideoNode testBean = new VideoNode();
            testBean.setStartTime(0);
            // The value is 11 * i + 1, giving 1, 12, 23 … 100 across the ten nodes; with the
            // start at 0 it becomes each node's end and so its duration.
            long duration = i * 10 + i + 1;
            testBean.setEndTime(duration);
            testData.add(testBean);
        }
    }


    @Override
    public int onBindLayoutId() {
        return R.layout.ac_test_piece_progress;
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.btn_seek:
                Editable text = inputEditText.getEditableText();
                String input = text.toString().trim();
                // Blank or whitespace-only input is ignored.
                if (TextUtils.isEmpty(input)) {
                    return;
                }
                // Text that is not a whole int makes parseInt throw NumberFormatException, and the
                // click then does nothing.
                int seek;
                try {
                    seek = Integer.parseInt(input);
                } catch (NumberFormatException e) {
                    return;
                }
                // The typed frame goes straight to the view and leaves currentFrame, and so the
                // timed run, unchanged.
                progressView.setFramePosition(seek);
                break;
            case R.id.btn_auto_seek:
                // Resetting to 0 makes every auto-seek click restart playback from the beginning.
                currentFrame = 0;
                autoRunProgress();
                break;
        }
    }

    private void autoRunProgress() {
       // Dropping any pending tick first keeps repeated clicks from running two chains at once,
       // which would advance frames twice per interval.
       handler.removeMessages(1);
       handler.sendEmptyMessageDelayed(1, 1000 / 30);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing every queued message ends the chain, so no tick reaches the view after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
