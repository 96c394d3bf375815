package com.peldezo.android.widget.toast;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.peldezo.android.R;

public class ToastUtil {

    /**
     * Shows msg centred in a custom toast. The int is the toast's layout (which holds a TextView
     * tv_content) when it names a layout; otherwise it is the duration, with the default layout.
     */
    public static Toast showToast(Context context, String msg, int layoutOrDuration) {
        int layoutId = R.layout.view_custom_toast;
        int duration = Toast.LENGTH_SHORT;
        if (isLayout(context, layoutOrDuration)) layoutId = layoutOrDuration;
        else duration = layoutOrDuration;
        Toast toast = new Toast(context);
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        ((TextView) view.findViewById(R.id.tv_content)).setText(msg);
        toast.setView(view);
        toast.setDuration(duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        return toast;
    }

    private static boolean isLayout(Context context, int id) {
        try {
            return "layout".equals(context.getResources().getResourceTypeName(id));
        } catch (Resources.NotFoundException e) {
            return false;
        }
    }
}
