/*
 * Shows one highlight mark: a mask and a state icon inflated into this frame layout, drawn from
 * the attached HighLightInfo's State. Tapping the icon moves a MARKED item to REMOVE, and moves a
 * REMOVE item to NONE while asking the Callback to drop it; each tap then re-runs setHighLightInfo
 * to redraw. setHighLightInfo reports the current state to the Callback before updating the views,
 * so the Callback must be set first to be told about it.
 */
package com.peldezo.android.widget.frames;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.peldezo.android.R;

public class HighLightItemView extends FrameLayout {
    private HighLightInfo highLightInfo;

    private View mask;
    private ImageView ivState;

    public HighLightItemView(@NonNull Context context) {
        this(context, null);
    }

    public HighLightItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HighLightItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public HighLightItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.item_highlight_mark, this);
        mask = rootView.findViewById(R.id.v_mask);
        ivState = rootView.findViewById(R.id.iv_state);
        // The info's State must be non-null here, since switching on a null enum throws
        // NullPointerException. A NONE item is left unchanged but still redrawn.
        ivState.setOnClickListener(v-> {
            VdsAgent.lambdaOnClick(v);
            if (highLightInfo == null) {
                return;
            }
            switch (highLightInfo.getState()) {
                case REMOVE:
                    highLightInfo.setState(State.NONE);
                    if (callback != null) {
                        // The state is already NONE when the callback runs, so the receiver gets a
                        // cleared item.
                        callback.removeHighLight(highLightInfo);
                    }
                    break;
                case MARKED:
                    highLightInfo.setState(State.REMOVE);
                    break;
            }
            setHighLightInfo(highLightInfo);
        });
    }

    /**
     * Requires a non-null info with a non-null state. The info is kept by reference, so the click
     * handler changes the caller's object in place.
     */
    public void setHighLightInfo(HighLightInfo highLightInfo) {
        this.highLightInfo = highLightInfo;
        if (callback != null) {
            callback.onItemStateChanged(highLightInfo.getState());
        }
        switch (highLightInfo.getState()) {
            case REMOVE:
                ivState.setVisibility(VISIBLE);
                mask.setVisibility(VISIBLE);
                VdsAgent.onSetViewVisibility(mask, VISIBLE);
                ivState.setImageResource(R.drawable.photo_highlight_remove);
                // The icon grows from nothing to full size around its own center over 500 ms,
                // marking the switch into the remove state.
                ScaleAnimation scaleAnimation = new ScaleAnimation(
                        0, 1, 0, 1,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation.setDuration(500);
                ivState.startAnimation(scaleAnimation);
                break;
            case MARKED:
                ivState.setVisibility(VISIBLE);
                mask.setVisibility(VISIBLE);
                VdsAgent.onSetViewVisibility(mask, VISIBLE);
                ivState.setImageResource(R.drawable.photo_highlight_marked);
                break;
            // NONE hides both the icon and the mask.
            default:
                ivState.setVisibility(View.GONE);
                mask.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mask, View.GONE);
                break;
        }
        requestLayout();
    }

    public HighLightInfo getHighLightInfo() {
        return highLightInfo;
    }

    private Callback callback;
    public void setCallback(Callback callback) {
        this.callback = callback;
    }



    public interface Callback {
        void removeHighLight(HighLightInfo highLightInfo);
        void onItemStateChanged(State state);
    }
}
