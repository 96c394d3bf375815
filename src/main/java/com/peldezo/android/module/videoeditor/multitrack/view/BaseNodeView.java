/*
 * A FrameLayout base for track node views that implements INodeView with a no-op state change and
 * a size setter that subclasses inherit.
 */
package com.peldezo.android.module.videoeditor.multitrack.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.peldezo.android.module.videoeditor.multitrack.NodeState;

public abstract class BaseNodeView extends FrameLayout implements INodeView {

    public BaseNodeView(Context context) {
        this(context, null);
    }

    public BaseNodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseNodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Empty by default; subclasses that react to state override it, as AudioNodeView does.
     */
    @Override
    public void changeState(NodeState state) {

    }

    @Override
    public void refreshWH(int width, int height) {
        // A view not yet attached may have no layout params, so WRAP_CONTENT ones are created
        // before width and height are overwritten. setLayoutParams then requests a new layout.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        layoutParams.width = width;
        layoutParams.height = height;

        setLayoutParams(layoutParams);
    }
}
