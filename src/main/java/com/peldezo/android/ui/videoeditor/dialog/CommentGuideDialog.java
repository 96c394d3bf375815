/*
 * Modal prompt offering three choices: not now, feedback and the store. Back presses and outside
 * taps cannot close it, so the buttons are the only way out. Each button only forwards to the
 * listener and never dismisses the dialog itself, so the listener has to call dismiss.
 */
package com.peldezo.android.ui.videoeditor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.peldezo.android.R;
import com.peldezo.android.module.rxbinding.RxViewClick;

public class CommentGuideDialog extends Dialog {

    private CommentGuideListener mListener;

    public CommentGuideDialog(Context context) {
        // A theme id of 0 makes Dialog use its default theme.
        this(context, 0);
    }

    public CommentGuideDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    private void init() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_comment_guide);
        initWindow();
        onInitialize();

    }


    /**
     * Clearing the background drawable removes the default window frame, so only the layout's own
     * background shows, centred on the screen.
     */
    private void initWindow() {
        Window window = getWindow();
        if (null == window) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setBackgroundDrawable(null);
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
    }

    public void setCommentListener(CommentGuideListener mListener) {
        this.mListener = mListener;
    }

    private void onInitialize() {
        RxViewClick.click(findViewById(R.id.tv_not_now), v -> {
            VdsAgent.lambdaOnClick(v);
            notNow();
        });
        RxViewClick.click(findViewById(R.id.btn_go_feedback), v -> {
            VdsAgent.lambdaOnClick(v);
            goToFeedback();
        });
        RxViewClick.click(findViewById(R.id.btn_go_store), v -> {
            VdsAgent.lambdaOnClick(v);
            goToStore();
        });
    }

    /**
     * When no listener is set, the click is ignored and the dialog stays open.
     */
    private void goToFeedback() {
        if (mListener != null) {
            mListener.clickFeedback();
        }
    }

    private void notNow() {
        if (mListener != null) {
            mListener.clickLater();
        }
    }

    private void goToStore() {
        if (mListener != null) {
            mListener.clickStore();
        }
    }

    public interface CommentGuideListener {
        void clickFeedback();

        void clickLater();

        void clickStore();
    }
}
