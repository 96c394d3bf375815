/*
 * Sample adapter for NewVideoTrackGroup that asks for 500 video nodes and 500 transitions and
 * builds each view from its position alone. Nodes are 180 by 180 pixel VideoNodeViews whose
 * background cycles through three colours; transitions are wrap-content ImageViews that alternate
 * between two icons.
 */
package com.peldezo.android.test.new_video_editor.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.peldezo.android.R;
import com.peldezo.android.module.videoeditor.multitrack.view.VideoNodeView;

/**
 * video 轨道 View 实现
 *
 */

public class TestVideoTrackAdapter extends NewVideoTrackGroup.Adapter {

    @Override
    public NewVideoTrackGroup.ViewHolder onCreateViewHolder(ViewGroup parent, int position, int type) {

        // Any type other than TYPE_NODE gets a transition view.
        if (type == TYPE_NODE) {
            View childView = createNodeView(parent.getContext(), position);

            return new VideoNodeHolder(childView);
        } else {
            View nodeView = createTranView(parent.getContext(), position);

            return new TranViewHolder(nodeView);
        }
    }

    @Override
    public void bindViewHolder(int position, NewVideoTrackGroup.ViewHolder holder) {

    }

    @Override
    public int getNodeCount() {
        // With 500 nodes of 180 px, NewVideoTrackGroup measures 90000 px wide and creates 1000
        // children in one pass.
        return 500;
    }

    @Override
    public int getTransitionCount() {
        return 500;
    }

    private View createNodeView(Context context, int position) {

        VideoNodeView nodeView = new VideoNodeView(context);

        // ViewGroup.LayoutParams sizes are in pixels, so nodes are 180 px on every screen density.
        nodeView.setLayoutParams(new ViewGroup.LayoutParams(180, 180));

        // Example: position 4 gives 4 % 3 = 1 and the second colour; positions 0, 3 and 6 share
        // the first.
        switch (position % 3) {
            case 0:
                nodeView.setBackgroundColor(Color.parseColor("#b3ffe5"));
                break;
            case 1:
                nodeView.setBackgroundColor(Color.parseColor("#66ffffff"));
                break;
            default:
                nodeView.setBackgroundColor(Color.parseColor("#889DE8FD"));
                break;
        }
        return nodeView;
    }

    private View createTranView(Context context, int position) {

        ImageView imageView = new ImageView(context);

        imageView.setLayoutParams(
            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Odd positions get the select icon and even ones the normal icon.
        if ((position % 2) == 1) {
            imageView.setImageResource(R.mipmap.ic_transition_none_select);
        } else {
            imageView.setImageResource(R.mipmap.ic_transition_none_normal);
        }
        return imageView;
    }

    /**
     * These empty subclasses exist only because NewVideoTrackGroup.ViewHolder is abstract.
     */
    private static class VideoNodeHolder extends NewVideoTrackGroup.ViewHolder {

        public VideoNodeHolder(View itemView) {
            super(itemView);
        }
    }

    private static class TranViewHolder extends NewVideoTrackGroup.ViewHolder {

        public TranViewHolder(View itemView) {
            super(itemView);
        }
    }
}
