/*
 * A dialog that shows a music analysis message, with a close icon and a skip button that switch
 * between two styles. setAnalysisStyle hides both controls at once, and setTimeoutStyle animates
 * them back in over 250 ms. The close icon dismisses the dialog before calling onClose. Skip only
 * calls onSkip, so closing after a skip is left to the listener. With no listener set, a click
 * does only the built-in part.
 */
package com.peldezo.android.ui.musiclib.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.peldezo.android.R;
import com.peldezo.android.lib.common.utils.DensityUtil;
import com.peldezo.android.module.rxbinding.RxViewClick;
import com.peldezo.android.util.ViewAnimatorUtil;

public class MusicAnalysisDialog extends AppCompatDialog {


    private ImageView ivClose;
    private TextView tvSkip;
    private TextView tvMsg;
    private OnClickListener onClickListener;

    /**
     * Callbacks for the two controls. The listener is optional.
     */
    public interface OnClickListener {
        void onSkip();

        void onClose();
    }

    public MusicAnalysisDialog(Context context) {
        super(context, R.style.Dialog_Common);
        // The back key and outside touches cannot close the dialog, so only the close icon or the
        // caller can dismiss it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_analysis_music, null);
        ivClose = view.findViewById(R.id.iv_close);
        tvSkip = view.findViewById(R.id.btn_skip);
        tvMsg = view.findViewById(R.id.tv_msg);

        ivClose.setOnClickListener(v -> {
            dismiss();
            if (onClickListener != null) {
                onClickListener.onClose();
            }
        });

        // Skip does not dismiss the dialog.
        RxViewClick.click(tvSkip, v -> {
            if (onClickListener != null) {
                onClickListener.onSkip();
            }
        });

        setContentView(view);

        // If the dialog has no window, the sizing is skipped and the layout's own size is used.
        if (getWindow() != null) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // Width is two thirds of the screen width. For example, 1080 px gives 720 px, and the
            // height wraps the content.
            params.width = (int) (DensityUtil.getScreenWidth(getContext()) * 2.0F / 3.0F);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(params);
        }
    }

    public void setAnalysisStyle() {
        // Zero duration hides both controls at once, with no animation.
        ViewAnimatorUtil.hideView(ivClose, 0L, true);
        ViewAnimatorUtil.hideView(tvSkip, 0L, true);
    }

    public void setTimeoutStyle() {
        ViewAnimatorUtil.showView(ivClose, 250L);
        ViewAnimatorUtil.showView(tvSkip, 250L);
    }

    public void setContentMessage(String msg) {
        // Guards the message view in case the layout has no tv_msg.
        if (tvMsg != null) {
            tvMsg.setText(msg);
        }
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
