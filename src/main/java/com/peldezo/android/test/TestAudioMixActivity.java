/*
 * Hosts a test screen for audio work. It lays out two seek views, a horizontal list and a seek
 * bar, asks for write-storage permission, and sends button clicks to separate jobs. One job
 * decodes the audio track of a fixed video file into a temp PCM file on the thread pool. When
 * decoding ends, native code resamples that PCM into a second file, using the track format that
 * prepareAudioTrack captured. Another job encodes a fixed PCM file from the temp PCM folder into a
 * new .m4a file in the background, behind a waiting dialog. A third job only logs seek progress
 * and the first visible list position.
 */
package com.peldezo.android.test;

import android.Manifest;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.peldezo.android.R;
import com.peldezo.android.VidaApplication;
import com.peldezo.android.lib.common.file.VidaFileConfigs;
import com.peldezo.android.lib.common.thread.AsyncRunnable;
import com.peldezo.android.lib.common.thread.ThreadPool;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.lib.common.utils.PermissionHelper;
import com.peldezo.android.module.videoeditor.media_out.bean.MediaCodecInfo;
import com.peldezo.android.module.videoeditor.media_out.bean.PcmInfo;
import com.peldezo.android.module.videoeditor.media_out.jni.AudioNativeCore;
import com.peldezo.android.module.videoeditor.media_out.media_core.audio.AudioCodecUtils;
import com.peldezo.android.module.videoeditor.media_out.media_core.audio.runnable.AudioDecodeRunnable;
import com.peldezo.android.test.adapter.AudioColorAdapter;
import com.peldezo.android.ui.base.BaseActivity;
import com.peldezo.android.widget.SeekView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TestAudioMixActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "TestAudioMixActivity";

    /**
     * Bound to this activity. Results reach it only because onRequestPermissionsResult forwards
     * them, which is what lets the callback from requestPermissions run.
     */
    private final PermissionHelper mHelper = new PermissionHelper(this);


    RecyclerView mRecycler;
    SeekView mSeekVideo;
    SeekView mSeekBgm;
    SeekBar mSeekAudio;
    TextView mTime;
    LinearLayoutManager layoutManager;
    AudioColorAdapter adapter;


    @Override
    protected void initView() {
        super.initView();

        // Permission is asked for before the views are wired. The answer arrives later through
        // onRequestPermissionsResult and is only logged, so the rest of initView runs either way.
        requestPermissions();

        mRecycler = findViewById(R.id.recycler_view);
        mSeekVideo = findViewById(R.id.seek_video);
        mSeekBgm = findViewById(R.id.seek_bgm);
        mSeekAudio = findViewById(R.id.seek_bar);
        mRecycler = findViewById(R.id.recycler_view);
        mTime = findViewById(R.id.tv_time);


        // Horizontal and not reversed. The bt_use case reads findFirstVisibleItemPosition from
        // this same manager instance.
        layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        mRecycler.setLayoutManager(layoutManager);

        adapter = new AudioColorAdapter();
        mRecycler.setAdapter(adapter);

        // The range is 0 to 100. Only the touch-release callback does work: it hands the bar to
        // the VdsAgent hook and reads its progress.
        mSeekAudio.setMax(100);
        mSeekAudio.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                VdsAgent.onStopTrackingTouch(this, seekBar);
                seekBar.getProgress();
            }
        });

        findViewById(R.id.bt_reset).setOnClickListener(this);
        findViewById(R.id.bt_pause).setOnClickListener(this);
        findViewById(R.id.bt_resume).setOnClickListener(this);
        findViewById(R.id.bt_use).setOnClickListener(this);
        findViewById(R.id.bt_play).setOnClickListener(this);

        findViewById(R.id.audio_get).setOnClickListener(this);
        findViewById(R.id.audio_codec).setOnClickListener(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        mHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected int onBindLayoutId() {
        return R.layout.ac_test_audio_mix;
    }

    @Override
    public void onClick(View v) {
        // Each click goes to the VdsAgent hook first and is then dispatched by view id. An id with
        // no case does nothing.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.bt_use:
                int totalScrollX = mSeekVideo.getProgress();
                int totalBgmScrollX = mSeekBgm.getProgress();
                // LinearLayoutManager returns -1 here when no item is visible. The three values
                // are only logged.
                int currentPosition = layoutManager.findFirstVisibleItemPosition();
                Logger.LOGE("hero","  当前第一个可见的position "+currentPosition+" -- "+totalScrollX +" : "+totalBgmScrollX);
                break;

            case R.id.audio_get:
                getPcm();
                break;

            case R.id.audio_samapling:
                // filePath is set only by getPcm, so this branch acts only after a decode has been
                // started.
                if(!TextUtils.isEmpty(filePath)){
                    audioSamapling();
                }
                break;

            case R.id.audio_codec:
                audioCodec();
                break;
        }
    }

    /**
     * Uses a PCM file with a fixed name in the temp PCM folder as input. The output .m4a is named
     * by the current time in milliseconds, so each run writes a new file.
     */
    private void audioCodec() {

        String audioCachePath = new VidaFileConfigs().withInternal(VidaApplication.getContext()).getTempPcmDir();
        final String pcmPath =   audioCachePath + File.separator + "1586499658341.pcm";
        final String audioPath =   audioCachePath + File.separator + System.currentTimeMillis() + ".m4a";

        // The dialog is shown on the calling thread and dismissed through runOnUiThread once
        // audioEncode returns, whatever its result.
        showWaitingDialog();
        ThreadPool.instance().submit(new AsyncRunnable() {
            @Override
            public void asyncRun() {

              // The third argument is null. The boolean result is only logged.
              boolean result=  AudioCodecUtils.audioEncode(pcmPath,audioPath,null);
            Logger.LOGW("hero","啊 编码的结果哟  result="+result);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissWaitingDialog();
                    }
                });


            }
        });

    }

    private String filePath;
    /**
     * Builds a one-entry decode list for a fixed video path, with clip times 0 to 99999999,
     * duration 999 and volume 50, then submits AudioDecodeRunnable to the thread pool. An
     * exception thrown while the extractor is being set up is caught and printed, and in that case
     * nothing is submitted.
     */
    private void getPcm() {
        try {
            List<MediaCodecInfo> mediaCodecInfoList = new ArrayList<>();

            MediaExtractor extractor = new MediaExtractor();
            extractor.setDataSource("/storage/emulated/0/DCIM/外婆.mp4");
            MediaCodecInfo mediaCodecInfo = new MediaCodecInfo();
            mediaCodecInfo.extractor = extractor;
            // Selects the audio track on the extractor and stores its format in mediaFormat, which
            // the decode callback reads later.
            mediaCodecInfo.audioTrack = prepareAudioTrack(extractor);
            mediaCodecInfo.path = "/storage/emulated/0/DCIM/外婆.mp4";
            mediaCodecInfo.clipStartTime = 0;
            mediaCodecInfo.clipEndTime = 99999999;
            mediaCodecInfo.duration = 999;
            mediaCodecInfo.volume = 50;
            mediaCodecInfoList.add(mediaCodecInfo);

            String audioCachePath = new VidaFileConfigs().withInternal(getApplicationContext()).getTempPcmDir();
            // filePath is a field because the samapling click checks it; the decode callback reads
            // its own local copy as resampling input. The two names take separate
            // currentTimeMillis readings, so their numbers can differ.
            filePath = audioCachePath + File.separator + "temp_pcm_" + System.currentTimeMillis() + ".pcm";
            final String decodePath = filePath;
            // Resampling reads decodePath and writes here, so its input and output are different
            // files.
            String outPath =   audioCachePath + File.separator + "out_pcm_" + System.currentTimeMillis() + ".pcm";

            AudioDecodeRunnable decodeRunnable = new AudioDecodeRunnable(mediaCodecInfoList, filePath, new AudioDecodeRunnable.DecodeOverListener() {
                @Override
                public void decodeIsOver(List<PcmInfo> mPcmInfoList) {

                    Logger.LOGE("hero", " 解码完成 " + mPcmInfoList);



                    // Runs on whichever thread the decode runnable calls back on. Channel count
                    // and sample rate come from the captured track format. The other arguments are
                    // fixed: 2, then the decoded path, then 2 and 48000, then the output path. For
                    // example, a one-channel 44100 track passes 1 and 44100 as its first two
                    // values.
                    AudioNativeCore.nativeAudioResampling(
                            mediaFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT),
                            mediaFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE),
                            2,
                            decodePath,
                            2,
                            48000,
                            outPath
                    );


                }
            });
            ThreadPool.instance().submit(decodeRunnable);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private MediaFormat mediaFormat;

    /**
     * Scans tracks in order and selects the first one whose MIME type starts with "audio/". For
     * example, a file with video at 0 and audio at 1 returns 1. With no audio track it returns 0
     * without selecting any track and leaves mediaFormat unchanged.
     */
    private int prepareAudioTrack(MediaExtractor extractor) {
        int audioTrackIndex = 0;
        int mediaTrackCount = extractor.getTrackCount();
        for (int index = 0; index < mediaTrackCount; ++index) {
            MediaFormat format = extractor.getTrackFormat(index);
            String mimeType = format.getString(MediaFormat.KEY_MIME);
            Logger.LOGE("audioo", "  准备音频数据 寻找audioIndex  mime=" + mimeType + "，i=" + index+ ",MediaFormat"+format);


            if (mimeType.startsWith("audio/")) {
                extractor.selectTrack(index);
                mediaFormat = format;
                return index;
            }
        }

        return audioTrackIndex;
    }


    private void audioSamapling() {


    }

    //权限
    private void requestPermissions() {
        // Only write access to external storage is requested. The int array holds one value next
        // to that one permission, and the callback only logs each permission's outcome.
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        int[] ITEMS_PERMISSIONS = new int[]{1};
        PermissionHelper.ICallback mICallback = new PermissionHelper.ICallback() {
            @Override
            public void onRequestPermissionResult(String permission, int position, boolean isOpenCameraPermissionSuccess) {
                Logger.LOGW(TAG, "success = " + isOpenCameraPermissionSuccess + " ,permission = " + permission);
            }
        };
        mHelper.startRequestPermission(permissions, ITEMS_PERMISSIONS, mICallback);
    }
}
