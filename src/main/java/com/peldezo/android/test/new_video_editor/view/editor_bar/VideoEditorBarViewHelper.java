/*
 * Creates child panels for editor tool types and relays aspect ratio picks upward. For TYPE_FORMAT
 * it lazily builds one VideoFrameView and registers itself as that view's listener. Each ratio the
 * view reports is passed on to the IVideoEditorChildListener given at construction.
 */
package com.peldezo.android.test.new_video_editor.view.editor_bar;

import android.content.Context;
import android.view.View;

import com.peldezo.android.module.videoeditor.media_out.format.AspectRatio;

public class VideoEditorBarViewHelper implements VideoFrameView.AspectRatioChangedListener {
    private IVideoEditorChildListener mListener;

    private VideoFrameView videoFrameView;

    public VideoEditorBarViewHelper(IVideoEditorChildListener listener) {
        mListener = listener;
    }

    /**
     * Returns null for every type other than TYPE_FORMAT, so callers must handle a null view; t is
     * passed along but not read.
     */
    public <T> View createChildView(Context context, EditorItemType type, T t){
        View childView = null;
        switch (type) {
            case TYPE_FORMAT:
                childView = createVideoFrameView(context, type, t);
                break;
        }
        return childView;
    }

    private View createVideoFrameView(Context context, EditorItemType type, Object t){
        // The view is created once and then reused, so later calls return the same view even when
        // a different context is passed.
        if (videoFrameView == null) {
            videoFrameView = new VideoFrameView(context);
            videoFrameView.setSelectListener(this);
        }
        return videoFrameView;
    }

    @Override
    public void onAspectRatioChange(AspectRatio ratio) {
        // With a null listener, ratio changes are dropped.
        if (mListener != null) {
            mListener.onRatioChange(ratio);
        }
    }
}
