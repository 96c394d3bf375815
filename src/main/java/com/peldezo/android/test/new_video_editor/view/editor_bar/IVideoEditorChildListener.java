/*
 * A callback through which a child view reports a newly chosen aspect ratio.
 */
package com.peldezo.android.test.new_video_editor.view.editor_bar;

import com.peldezo.android.module.videoeditor.media_out.format.AspectRatio;

public interface IVideoEditorChildListener {

    void onRatioChange(AspectRatio ratio);
}
