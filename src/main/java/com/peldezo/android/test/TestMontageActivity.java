/*
 * Test screen that builds montage pre-tasks from fixed local videos and shows the task manager's
 * progress. initView wires many buttons to onClick, which acts on only three of them. The add
 * button builds a MediaBean from files[curTaskId % 3] and runs a MontagePreTask on the shared
 * MontageTaskManager. The delete button builds a task for files[0] and passes it to deleteTask.
 * The lock button locks the manager and registers this activity, so onTaskCallback shows progress
 * in tvProgress. createMediaBean reads the video track's format to fill in the duration in
 * milliseconds and the size.
 */
package com.peldezo.android.test;

import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.peldezo.android.R;
import com.peldezo.android.lib.common.q.MediaFormatUtils;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.lib.common.utils.Md5Utils;
import com.peldezo.android.ui.base.BaseActivity;
import com.peldezo.lib.montage.bean.MediaBean;
import com.peldezo.lib.montage.task.MontagePreTask;
import com.peldezo.lib.montage.task.MontageTaskManager;

import java.io.IOException;

public class TestMontageActivity extends BaseActivity implements MontageTaskManager.TaskCallback, View.OnClickListener {
    /**
     * Three fixed video paths; createMediaBean(int) picks one by index modulo 3.
     */
    private String[] files = new String[]{"/storage/emulated/0/tencent/MicroMsg/WeiXin/wx_camera_1574557272410.mp4", "/storage/emulated/0/tencent/MicroMsg/WeiXin/wx_camera_1564831046209.mp4", "/storage/emulated/0/tencent/MicroMsg/WeiXin/wx_camera_1568460917649.mp4"};
    private String filePath = "/storage/emulated/0/DCIM/WeixinWork/video1581647822636.mp4";
    TextView tvProgress;
    private int curTaskId = 0;

    /**
     * Called by the manager when a task finishes; nothing is updated here.
     */
    @Override
    public void onTaskFinish() {

    }

    @Override
    protected void initView() {
        tvProgress = findViewById(R.id.tv_progress);
        super.initView();
        // Logs the MD5 that Md5Utils returns for a fixed path, once per initView.
        String md5 = Md5Utils.getMD5("/storage/emulated/0/tencent/MicroMsg/WeiXin/aa.mp3");
        Logger.LOGE("hero", " 文件路径的md5计算  " + md5);
        findViewById(R.id.btn_lua_2_java).setOnClickListener(this);
        findViewById(R.id.btn_lua_2_java_2).setOnClickListener(this);


        findViewById(R.id.btn_add_task).setOnClickListener(this);
        findViewById(R.id.btn_lua_single_video).setOnClickListener(this);
        findViewById(R.id.btn_delete_task).setOnClickListener(this);
        findViewById(R.id.btn_lock_task).setOnClickListener(this);


        findViewById(R.id.btn_lua_cut_video).setOnClickListener(this);
        findViewById(R.id.btn_lua_highlight).setOnClickListener(this);
        findViewById(R.id.btn_lua_update_shot).setOnClickListener(this);
        findViewById(R.id.btn_lua_gen_video).setOnClickListener(this);
        findViewById(R.id.btn_lua_update_video).setOnClickListener(this);
        findViewById(R.id.btn_lua_update).setOnClickListener(this);
        findViewById(R.id.btn_lua_update_video_shot).setOnClickListener(this);
        findViewById(R.id.btn_lua_gen).setOnClickListener(this);
        findViewById(R.id.btn_lua_order).setOnClickListener(this);


    }

    @Override
    protected int onBindLayoutId() {
        return R.layout.ac_test_montage;
    }

    @Override
    public void onClick(View v) {
        // Each click goes to the GrowingIO agent before the switch runs.
        VdsAgent.onClick(this, v);
        // Only the add, delete and lock ids are handled; every other button wired in initView
        // falls through with no action.
        switch (v.getId()) {
            case R.id.btn_add_task:
                // A file that cannot be read yields null, and the click then shows a toast and
                // adds nothing.
                final MediaBean mediaBean = createMediaBean(curTaskId);
                if (mediaBean == null) {
                    Toast.makeText(this, "create media bean fail，the media bean is null", Toast.LENGTH_SHORT).show();
                    break;
                }
                MontagePreTask task = new MontagePreTask(TestMontageActivity.this, mediaBean, null);
                MontageTaskManager.getInstance().runTask(task);
                break;
            case R.id.btn_delete_task:
                // The delete button always targets files[0] and passes true to deleteTask; an
                // unreadable file only shows the toast.
                MediaBean mediaBean1 = createMediaBean(0);
                if (mediaBean1 == null) {
                    Toast.makeText(this, "create media bean fail，the media bean is null", Toast.LENGTH_SHORT).show();
                    break;
                }
                MontagePreTask task1 = new MontagePreTask(TestMontageActivity.this, mediaBean1, null);

                MontageTaskManager.getInstance().deleteTask(task1, true);
                break;
            case R.id.btn_lock_task:
                // The manager is locked first, and then this activity becomes its callback, so
                // progress reaches tvProgress only after lock has been pressed.
                MontageTaskManager.getInstance().lockTask();
                MontageTaskManager.getInstance().setTaskCallback(this);
                break;
        }

    }

    private MediaBean createMediaBean(int index) {
        // Picks a file with the remainder of index divided by 3: index 4 gives files[1]. A
        // negative index gives a negative remainder, which is out of bounds for the array.
        return createMediaBean(files[index % 3]);
    }

    private MediaBean createMediaBean(String file) {
        MediaExtractor extractor = new MediaExtractor();
        MediaFormat mediaFormat = null;
        try {
            // Asks MediaFormatUtils for the video track format of the file; a null format makes
            // the method return null.
            mediaFormat = MediaFormatUtils.getMediaFormat(this, extractor, MediaFormatUtils.TYPE_VIDEO, Uri.parse(file));
            if (mediaFormat != null) {
                long duration = mediaFormat.getLong(MediaFormat.KEY_DURATION);
                // MediaFormat durations are in microseconds, so this gives milliseconds:
                // 15,000,000 becomes 15000.
                duration = duration / 1000;
                int width = mediaFormat.getInteger(MediaFormat.KEY_WIDTH);
                int height = mediaFormat.getInteger(MediaFormat.KEY_HEIGHT);

                MediaBean mediaBean = new MediaBean();
                mediaBean.setDuration(duration);
                mediaBean.setFileUri(Uri.parse(file));
                mediaBean.setSourceFileUri(Uri.parse(file));
                // The mime is set to the plain word "video", not a full type such as video/mp4.
                mediaBean.setMime("video");

                mediaBean.setWidth(width);
                mediaBean.setHeight(height);

                Logger.LOGE("hero", "  添加进去的媒体源数据  " + mediaBean);

                return mediaBean;
            }

        } catch (IOException e) {
            // A read failure is only printed, and the method then returns null.
            e.printStackTrace();
        } finally {
            // The extractor is released on every path, including the successful return of the
            // bean.
            extractor.release();
        }
        return null;
    }


    @Override
    public void onTaskCallback(int total, int current) {
        // Shows total first and then current, separated by "/".
        tvProgress.setText("进度：" + total + "/" + current);
    }

}
