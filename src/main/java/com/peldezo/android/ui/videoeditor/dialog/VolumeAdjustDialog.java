/*
 * A dialog view with two volume bars, one for music and one for voice-over, plus a confirm button.
 * Progress changes on either bar go to OnVolumeAdjustListener.onVolumeAdjust with type 0 for music
 * or 1 for voice-over, and the button calls onDone. setVolume needs initView to have bound both
 * bars first.
 */
package com.peldezo.android.ui.videoeditor.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.peldezo.android.R;
import com.peldezo.android.widget.videoeditor.VolumeAdjustProgressBar;

/**
 * 音量/配音调整配置弹窗
 */
public class VolumeAdjustDialog extends BaseViewDialog implements View.OnClickListener {

    VolumeAdjustProgressBar mMusicVolume;
    VolumeAdjustProgressBar mSoundVolume;

    private OnVolumeAdjustListener onVolumeAdjustListener;

    public VolumeAdjustDialog(Context context) {
        this(context, null);
    }

    public VolumeAdjustDialog(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VolumeAdjustDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets the values both bars display; the first argument goes to the music bar, the second to
     * the voice-over bar.
     */
    public void setVolume(int musicVolume, int soundVolume) {
        mMusicVolume.setVolume(musicVolume);
        mSoundVolume.setVolume(soundVolume);
    }

    @Override
    protected void initView() {
        ImageButton btnConfirm = findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(this);
        mMusicVolume = findViewById(R.id.vpb_music);
        mSoundVolume = findViewById(R.id.vpb_sound);

        mMusicVolume.setIcon(R.mipmap.ic_plan_music);
        mSoundVolume.setIcon(R.mipmap.ic_plan_sound);

        // The lambdas read onVolumeAdjustListener at each change, so a listener set after initView
        // still receives events; with none set, changes are dropped.
        mMusicVolume.setProgressListener(progress -> {
            if (onVolumeAdjustListener != null) {
                //音乐类型
                onVolumeAdjustListener.onVolumeAdjust(0, progress);
            }
        });
        mSoundVolume.setProgressListener(progress -> {
            if (onVolumeAdjustListener != null) {
                //配音类型
                onVolumeAdjustListener.onVolumeAdjust(1, progress);
            }
        });
    }

    @Override
    int onInflateLayoutId() {
        return R.layout.dialog_volume_adjust;
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.btn_confirm) {
            if (onVolumeAdjustListener != null) {
                onVolumeAdjustListener.onDone();
            }
        }
    }

    public void setOnVolumeAdjustListener(OnVolumeAdjustListener listener) {
        onVolumeAdjustListener = listener;

    }

    /**
     * type is 0 for the music bar and 1 for the voice-over bar, as sent from initView; volume is
     * that bar's progress value unchanged.
     */
    public interface OnVolumeAdjustListener {
        //在音量调整的监听事件
        void onVolumeAdjust(int type, int volume);

        //调整完成
        void onDone();
    }
}
