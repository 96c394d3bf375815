/*
 * Builds a toast whose content is view_custom_toast, with the message in tv_content. The text
 * comes from a string resource or a CharSequence. show displays the toast and then reports it
 * through VdsAgent.
 */
package com.peldezo.android.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.peldezo.android.R;

public class VidaToast {
    private final Toast mToast;

    /**
     * Inflating with a null parent leaves the layout root's params unapplied. duration goes
     * straight to Toast.setDuration, so it takes Toast.LENGTH_SHORT or LENGTH_LONG.
     */
    private VidaToast(Context context, int resId, int duration) {
        View toastView = LayoutInflater.from(context).inflate(R.layout.view_custom_toast, null);
        TextView tvContent =  toastView.findViewById(R.id.tv_content);
        tvContent.setText(resId);
        mToast = new Toast(context);
        mToast.setDuration(duration);
        mToast.setView(toastView);
    }

    private VidaToast(Context context, CharSequence text, int duration) {
        View toastView = LayoutInflater.from(context).inflate(R.layout.view_custom_toast, null);
        TextView tvContent =  toastView.findViewById(R.id.tv_content);
        tvContent.setText(text);
        mToast = new Toast(context);
        mToast.setDuration(duration);
        mToast.setView(toastView);
    }

    public static VidaToast makeText(Context context, CharSequence text, int duration) {
        return new VidaToast(context, text, duration);
    }

    public static VidaToast makeText(Context context, @StringRes int resId, int duration) {
        return new VidaToast(context, resId, duration);
    }

    public void show() {
        if(mToast!=null){
            mToast.show();
            // Receives the same Toast instance that was just shown.
            VdsAgent.showToast(mToast);
        }
    }



}
