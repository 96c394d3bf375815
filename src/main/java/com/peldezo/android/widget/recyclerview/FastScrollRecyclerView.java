/*
 * RecyclerView whose fling override never calls the parent and always returns false. Because of
 * this, scrolling stops when the finger lifts instead of carrying on with momentum. Other touch
 * handling goes to RecyclerView unchanged.
 */
package com.peldezo.android.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.peldezo.android.lib.common.utils.Logger;

public class FastScrollRecyclerView extends RecyclerView {

    public FastScrollRecyclerView(Context context) {
        super(context);
    }

    public FastScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FastScrollRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }



    @Override
    public boolean fling(int velocityX, int velocityY) {
        // Horizontal speeds above 1000 are only logged; both branches return false.
        if (Math.abs(velocityX) > 1000) {
            Logger.LOGE("hero", "  禁止fling哟 " + velocityX);
            return false;
        }
        return false;

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }
}
