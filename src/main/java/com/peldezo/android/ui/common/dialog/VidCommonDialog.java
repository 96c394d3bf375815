/*
 * Abstract base dialog that opens as a full-width sheet at the bottom of the screen, with no
 * dimming and a custom window animation. Each constructor keeps the Activity if the context is
 * one, then inflates getLayoutId() and calls onInitialize(). Both hooks run inside the superclass
 * constructor. Java runs subclass field initializers only after that, so subclass fields are not
 * set yet when the hooks are called.
 */
package com.peldezo.android.ui.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.peldezo.android.R;

public abstract class VidCommonDialog extends Dialog {


    private View rootView;
    private Activity activity;


    public VidCommonDialog(Context context) {
        super(context);
        // Stored only when the context is an Activity; for any other context, getActivity()
        // returns null.
        if (context instanceof Activity){
            activity = (Activity) context;
        }
        init(context);
    }

    public VidCommonDialog(Context context, int themeResId) {
        super(context, themeResId);
        if (context instanceof Activity){
            activity = (Activity) context;
        }
        init(context);
    }

    private void init(Context context) {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setContentView(getLayoutId());
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // dimAmount 0 leaves the content behind the dialog undimmed. The null background
            // leaves the layout to draw its own.
            layoutParams.dimAmount = 0f;
            window.setBackgroundDrawable(null);
            window.setGravity(Gravity.BOTTOM);
            window.setAttributes(layoutParams);
            window.setWindowAnimations(R.style.DialogWindowAnim);
        }
        onInitialize();
    }


    public Activity getActivity() {
        return activity;
    }

    /**
     * 可在此处获取Activitiy引用，并进行dialog内容初始化
     */
    protected abstract void onInitialize();

    public abstract int getLayoutId();
}
