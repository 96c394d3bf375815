/*
 * The operations the controller drives on a three-level bar: show or hide the second and third
 * bars, send a chosen type outward, and hand out the shared item helper.
 */
package com.peldezo.android.test.new_video_editor.view.editor_bar;

import com.peldezo.android.test.new_video_editor.bean.VideoEditorItemBean;

import java.util.List;

public interface IVideoEditorBar {

    void hideThirdBar();

    /**
     * When isList is true the items are shown as a list. When it is false a child view is built
     * from type and params, and items is ignored.
     */
    void showThirdBar(boolean isList, List<VideoEditorItemBean> items, EditorItemType type,
                      Object params);

    void hideSecondBar();

    void showSecondBar(boolean isList, List<VideoEditorItemBean> items, EditorItemType type,
                       Object params);

    void dispatchEvent(EditorItemType type);

    VideoEditorBarHelper getBarHelper();
}
