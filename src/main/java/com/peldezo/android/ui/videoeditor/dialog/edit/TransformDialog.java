/*
 * A single-control edit panel that scales the picture of one video, identified by index. Seek bar
 * progress is the scale times 1000, and the label shows progress divided by 10, so progress 1000
 * shows "100" and means scale 1.0. setScaleValue binds the panel to a video index and records the
 * starting scale. When asked, it first calls checkLastAction, which can report the previous
 * video's latest scale as a last action. Every callback carries the current index.
 */
package com.peldezo.android.ui.videoeditor.dialog.edit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.peldezo.android.R;
import com.peldezo.android.lib.common.utils.BuildVersionUtils;
import com.peldezo.android.lib.common.utils.CommonUtils;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.rxbinding.RxViewClick;
import com.peldezo.android.widget.PeldezoSeekBar;

import java.util.Locale;

public class TransformDialog extends BaseViewEditDialog {


    public TransformDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    /**
     * oldScale is the scale last passed to setScaleValue, and checkLastAction compares it with the
     * slider; it is -1 until the first call. index starts at 0.
     */
    private float oldScale = -1;
    private int index;

    public TransformDialog(Context context) {
        this(context, null);
    }

    public TransformDialog(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    int onInflateLayoutId() {
        return R.layout.dialog_edit_transform;
    }

    //标记一下是否点击了全铺的按钮
    private boolean clickedFull;

    private PeldezoSeekBar asbScale;

    @Override
    protected void initView() {

        asbScale = findViewById(R.id.asb_scale);
        // Integer division drops a digit for the label, so progress 1234 shows "123".
        asbScale.setContentProvider(progress -> String.format(Locale.US, "%d", progress / 10));
        asbScale.setProgressListener(new PeldezoSeekBar.VSBProgressListener() {
            @Override
            public void onTrackingStart(int progress) {
                //主动去滚动进度条的时候,要把标记为全铺系数的标识位清除
                clickedFull = false;
            }

            @Override
            public void onProgressChanged(int progress, boolean fromUser) {
                Logger.LOGE(TAG, "onProgressChanged,progress=" + progress + ",fromUser=" + fromUser);
                if (onTransformListener != null) {
                    // Sends progress divided by 1000 (1500 becomes 1.5) for the bound index,
                    // always with isLastAction false.
                    onTransformListener.onPictureScaleChange(false, progress / 1000f, index);
                }
            }

            @Override
            public void onTrackingEnd(int progress) {

            }
        });
        RxViewClick.click(findViewById(R.id.ll_fit),(v)->{
            VdsAgent.lambdaOnClick(v);
            clickedFull = false;
            if (onTransformListener != null) {
                onTransformListener.onPictureScaleChange(false, 1, index);
                // The two-argument setProgress is used only when isAndroidN is true; older
                // versions set the progress without the flag.
                if (BuildVersionUtils.isAndroidN()) {
                    asbScale.setProgress(1000, true);
                } else {
                    asbScale.setProgress(1000);
                }
            }
        });
        RxViewClick.click(findViewById(R.id.ll_full),(v)->{
            VdsAgent.lambdaOnClick(v);
            clickedFull = true;
            if (onTransformListener != null) {
                // The listener computes the full-fill scale for this index, and the slider is set
                // to match it. For example, a scale of 1.3333 becomes progress 1333 after
                // truncation.
                float scale = onTransformListener.calScaleValue(index);
                onTransformListener.onPictureScaleChange(false, scale, index);
                if (BuildVersionUtils.isAndroidN()) {
                    asbScale.setProgress((int) (scale * 1000), true);
                } else {
                    asbScale.setProgress((int) (scale * 1000));
                }
            }
        });
        RxViewClick.click(findViewById(R.id.btn_apply),(v)->{
            VdsAgent.lambdaOnClick(v);
            if (onTransformListener != null) {
                // As in the ratio panel, apply reports the slider's current scale. Here the
                // divisor is 1000, together with the bound index.
                onTransformListener.onApply(false, asbScale.getProgress() / 1000f,index);
            }
        });
        RxViewClick.click(findViewById(R.id.btn_all_apply),(v)->{
            VdsAgent.lambdaOnClick(v);
            if (onTransformListener != null) {
                onTransformListener.onApply(true, asbScale.getProgress() / 1000f,index);
            }
        });
    }

    /**
     * checkLastAction runs before index and oldScale are overwritten, so it still sees the
     * previous video's values. show toggles the mask between VISIBLE and GONE, and isUser becomes
     * the second setProgress argument on Android N and later.
     */
    public void setScaleValue(float scale, boolean show, boolean isUser, int index, boolean isCheckLastAction) {
        Logger.LOGE(TAG, "==========setScaleValue============scale=" + scale + ",isCheckLastAction=" + isCheckLastAction);
        if (isCheckLastAction) {
            checkLastAction(index);
        }
        this.index = index;
        this.oldScale = scale;
        View maskView = getMaskView();
        int visibility = show ? View.VISIBLE : View.GONE;
        maskView.setVisibility(visibility);
        VdsAgent.onSetViewVisibility(maskView, visibility);
        if (BuildVersionUtils.isAndroidN()) {
            asbScale.setProgress((int) (scale * 1000), isUser);
        } else {
            asbScale.setProgress((int) (scale * 1000));
        }
    }

    /**
     * Uses the index field, which still holds the previous video at this point. It exits if there
     * is no listener or if the index has not changed.
     */
    private void checkLastAction(int current) {

        if (onTransformListener == null) {
            return;
        }

        Logger.LOGE(TAG, "  checkLastAction newIndex=" + current + "，index=" + index);

        // 索引未变，则说明视频同一个，直接跳过
        if (index == current) {
            return;
        }
        // The scale the slider shows now, which may differ from oldScale after the user drags the
        // slider or taps fit or full.
        float latest = asbScale.getProgress() / 1000f;
        boolean changed = CommonUtils.compareFloat(oldScale, latest);
        //有改变才需要存历史记录
        if (!changed) {
            // Reports the latest scale for the previous index, marked as a last action, only when
            // compareFloat(oldScale, latest) returns false.
            onTransformListener.onPictureScaleChange(true, latest, index);
        }

    }
    public interface OnTransformListener {

        void onPictureScaleChange(boolean isLastAction, float scaleValue, int index);

        /**
         * 计算全铺时的缩放系数
         */
        float calScaleValue(int index);

        /**
         * 回调是否全应用了，index就代表当前视频的索引
         */
        void onApply(boolean isAll, float scaleValue, int index);
    }

    private OnTransformListener onTransformListener;

    public void setOnTransformListener(OnTransformListener onTransformListener) {
        this.onTransformListener = onTransformListener;
    }

}
