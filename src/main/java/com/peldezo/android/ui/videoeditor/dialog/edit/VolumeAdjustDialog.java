/*
 * A volume slider dialog for one clip, identified by an index, that reports to an
 * OnVolumeAdjustListener. setVolume loads a clip's starting volume and index. Dragging the
 * BubbleSeekBar reports a start, then on release a rounded value with a false first argument. A
 * final report with a true first argument is sent only when the rounded slider value differs from
 * the stored starting volume, either when the dialog is dismissed or when setVolume moves to
 * another index.
 */
package com.peldezo.android.ui.videoeditor.dialog.edit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.peldezo.android.R;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.rxbinding.RxViewClick;
import com.peldezo.android.widget.BubbleSeekBar;

/**
 * @description 音量调节弹窗
 */
public class VolumeAdjustDialog extends BaseViewEditDialog {

    private OnVolumeAdjustListener onVolumeAdjustListener;
    /**
     * Volume the current clip had when setVolume loaded it; each reported "now" value is sent
     * alongside it as "old".
     */
    private int oldVolume;
    /**
     * Clip index the slider belongs to; it starts at 0, and a -1 here or in the incoming index
     * makes checkLastAction do nothing.
     */
    private int index;
    private BubbleSeekBar seekBar;

    public VolumeAdjustDialog(Context context) {
        super(context);
    }

    public VolumeAdjustDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VolumeAdjustDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
        seekBar = findViewById(R.id.bsb_volume);
        seekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChangeStart(BubbleSeekBar bar, float progress, boolean fromUser) {
                if (onVolumeAdjustListener != null) {
                    onVolumeAdjustListener.onVolumeAdjustStart();
                }
                Logger.LOGE(TAG, "\u8c03\u8282\u97f3\u9891\u97f3\u91cf onChangedStart  ");
            }

            @Override
            public void onProgressChange(BubbleSeekBar bar, float progress, boolean fromUser) {
                Logger.LOGE(TAG, "\u8c03\u8282\u97f3\u9891\u97f3\u91cf onProgressChanged  " + progress);
            }

            @Override
            public void onProgressChangeEnd(BubbleSeekBar bar, float progress, boolean fromUser) {
                Logger.LOGE(TAG, "\u8c03\u8282\u97f3\u9891\u97f3\u91cf onChangedEnd  " + progress);
                if (onVolumeAdjustListener != null) {
                    // Slider progress is a float, so it is rounded before reporting; for example,
                    // 49.6 becomes 50.
                    onVolumeAdjustListener.onVolumeAdjust(false, index, Math.round(progress), oldVolume);
                }
            }
        });
        RxViewClick.click(findViewById(R.id.btn_confirm), view -> {
            VdsAgent.lambdaOnClick(view);
            onVolumeAdjustListener.onDone();
        });
        // 弹窗消失时，若音量有变化则提交
        setOnDialogViewListener(new BaseViewEditDialog.OnDialogViewListener() {
            @Override
            public void onDismissed() {
                if (seekBar == null) return;
                if (onVolumeAdjustListener == null) return;
                int progress = Math.round(seekBar.getProgress());
                Logger.LOGE(TAG, "\u5f39\u7a97\u76d1\u542c \u6d88\u5931\u4e86\u54df progress=" + progress + ",oldVolume=" + oldVolume);
                // Rounded values are compared, so a drag that ends back at the starting volume
                // (for example 50 and 50) sends no final report.
                if (oldVolume != progress) {
                    onVolumeAdjustListener.onVolumeAdjust(true, index, progress, oldVolume);
                }
            }

            @Override
            public void onShowed() {

            }
        });
    }

    public void setVolume(int volume, boolean justChangedRect, int index) {
        // Must run before oldVolume and index are overwritten below, because it reads the previous
        // clip's index and starting volume together with the slider's still-unchanged progress.
        checkLastAction(index);
        View maskView = getMaskView();
        // A true justChangedRect hides the mask view; false shows it.
        int visibility = justChangedRect ? View.GONE : View.VISIBLE;
        maskView.setVisibility(visibility);
        VdsAgent.onSetViewVisibility(maskView, visibility);
        this.oldVolume = volume;
        this.index = index;
        // The progress is applied through post, so it lands on a later pass of the UI thread
        // rather than within this call.
        seekBar.post(() -> seekBar.setProgress(volume));
    }

    // 切换到其他片段前，先提交上一个片段未提交的音量修改
    private void checkLastAction(int index) {
        // Example: clip 3 loaded with oldVolume 40 and the slider now at 65; a call with index 5
        // sends (true, 3, 65, 40) before switching, while a call with index 3 again sends nothing.
        if (index != -1 && this.index != -1) {
            if (this.index != index) {
                int progress = Math.round(seekBar.getProgress());
                if (oldVolume != progress) {
                    onVolumeAdjustListener.onVolumeAdjust(true, this.index, progress, oldVolume);
                }
            }
        }
    }

    public void setOnVolumeAdjustListener(OnVolumeAdjustListener onVolumeAdjustListener) {
        this.onVolumeAdjustListener = onVolumeAdjustListener;
    }

    @Override
    int onInflateLayoutId() {
        return R.layout.dialog_edit_volume_adjust;
    }

    public interface OnVolumeAdjustListener {
        void onVolumeAdjustStart();

        void onVolumeAdjust(boolean justChangedRect, int index, int now, int old);

        void onDone();
    }

}
