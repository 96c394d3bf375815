package com.bilibili.droid.toastutil;

import android.content.Context;
import android.view.View;

/** A toast that can be shown without the system toast queue. */
public interface IToast {
    void show() throws Exception;

    void cancel();

    void setDuration(int duration);

    void setGravity(int gravity, int xOffset, int yOffset);

    void setMargin(float horizontalMargin, float verticalMargin);

    void setNextView(View view);

    View getNextView();

    void setDefaultNextView(Context context, CharSequence msg);
}
