/*
 * Turns a clicked item into an action. It converts the bean's code with EditorItemType.getType,
 * then, by type, fills the second bar with a list from the helper, opens the third bar, shows a
 * non-list child view for the format entry, or passes the type to editorBar.dispatchEvent. The bar
 * and its helper are captured in the constructor, so the bar must create the helper before it
 * creates this controller. The back handlers only hide the matching bar.
 */
package com.peldezo.android.test.new_video_editor.view.editor_bar;

import android.util.Log;

import com.peldezo.android.module.videoeditor.media_out.format.AspectRatio;
import com.peldezo.android.test.new_video_editor.bean.VideoEditorItemBean;

public class VideoEditorBarController {

    private static final String TAG = VideoEditorBarController.class.getSimpleName();

    private IVideoEditorBar editorBar;
    private VideoEditorBarHelper barHelper;

    public VideoEditorBarController(IVideoEditorBar editorBar) {
        this.editorBar = editorBar;
        // Read once. A helper that is still null at this point stays null, and later list openings
        // would then fail.
        this.barHelper = editorBar.getBarHelper();
    }

    public void onItemClick(VideoEditorItemBean bean) {
        // An unknown code becomes TYPE_EDIT here, so a bad bean opens the edit list instead of
        // throwing.
        EditorItemType type = EditorItemType.getType(bean.getType());
        Log.e(TAG, "  onItemClick " + type);
        // Every constant has a case, so the default branch is reached only if a constant is added
        // without routing.
        switch (type) {
            case TYPE_EDIT:
                clickEditItem(type);
                break;
            case TYPE_FILTER:
                clickFilterItem(type);
                break;
            case TYPE_MUSIC:
                clickMusicItem(type);
                break;
            case TYPE_STICKER:
                clickStickerItem(type);
                break;
            case TYPE_SUBTITLE:
                clickSubtitleItem(type);
                break;
            case TYPE_ADJUST:
                clickAdjustItem(type);
                break;
            case TYPE_FORMAT:
                clickFormatItem(type);
                break;
            // The four subtitle actions fall through to a single clickSubtitleItem call, which
            // sends each one out.
            case TYPE_SUBTITLE_EDIT:
                //更改
            case TYPE_SUBTITLE_COPY:
                //复制
            case TYPE_SUBTITLE_SPLIT:
                //分割
            case TYPE_SUBTITLE_DELETE:
                // 删除
                clickSubtitleItem(type);
                break;
            case TYPE_EDIT_REPLACE:
            case TYPE_EDIT_SOUND:
            case TYPE_EDIT_FILTER:
            case TYPE_EDIT_ADJUST:
            case TYPE_EDIT_SPEED:
            case TYPE_EDIT_CHANGE:
            case TYPE_EDIT_SPLIT:
            case TYPE_EDIT_DELETE:
                clickEditItem(type);
                break;
            case TYPE_EDIT_CHANGE_MIRROR:
            case TYPE_EDIT_CHANGE_FLIP:
            case TYPE_EDIT_CHANGE_ROTATE:
                clickEditChangeItem(type);
                break;
            case TYPE_MUSIC_VOLUME:
            case TYPE_MUSIC_POINT:
            case TYPE_MUSIC_ALIGN:
            case TYPE_MUSIC_FADE:
            case TYPE_MUSIC_SPLIT:
            case TYPE_MUSIC_DELETE:
                clickMusicItem(type);
                break;
            case TYPE_BGM_SONG:
            case TYPE_BGM_EFFECT:
            case TYPE_BGM_RECORD:
            case TYPE_BGM_VIDEO:
                clickBGMItem(type);
                break;
            case TYPE_STICKER_COPY:
            case TYPE_STICKER_SPLIT:
            case TYPE_STICKER_DELETE:
                clickStickerItem(type);
                break;
            default:
                throw new UnsupportedOperationException("un support item type");
        }
    }

    private void clickBGMItem(EditorItemType type) {
        // Refills the second bar with the BGM list and hides the main bar.
        editorBar.showSecondBar(true, barHelper.createBGMItems(), type, null);
    }

    private void clickFormatItem(EditorItemType type) {
        // Shows a non-list second bar. The ratio is passed as params for the view helper to build
        // the child from.
        editorBar.showSecondBar(false, null, type, AspectRatio.RATIO_16_9);
    }

    private void clickAdjustItem(EditorItemType type) {
        // Adjust opens no bar and goes straight to the outside listener.
        dispatchOutEvent(type);
    }

    private void clickSubtitleItem(EditorItemType type) {
        // Only the top-level subtitle entry opens a list, and each subtitle action is sent out.
        if (type == EditorItemType.TYPE_SUBTITLE) {
            editorBar.showSecondBar(true, barHelper.createSubtitleItems(), type, null);
        } else if (type == EditorItemType.TYPE_SUBTITLE_EDIT) {
            //更改
            dispatchOutEvent(type);
        } else if (type == EditorItemType.TYPE_SUBTITLE_COPY) {
            //复制
            dispatchOutEvent(type);
        } else if (type == EditorItemType.TYPE_SUBTITLE_SPLIT) {
            //分割
            dispatchOutEvent(type);
        } else if (type == EditorItemType.TYPE_SUBTITLE_DELETE) {
            // 删除
            dispatchOutEvent(type);
        } else {
            // Reached only if a type other than the five subtitle types is passed, which
            // onItemClick never does.
            throw new UnsupportedOperationException("un supported item type " + type);
        }
    }

    private void clickStickerItem(EditorItemType type) {
        // The sticker entry itself opens no list. It is sent out just like its actions.
        if (type == EditorItemType.TYPE_STICKER) {
            dispatchOutEvent(type);
        } else if (type == EditorItemType.TYPE_STICKER_COPY) {
            dispatchOutEvent(type);
        } else if (type == EditorItemType.TYPE_STICKER_SPLIT) {
            dispatchOutEvent(type);
        } else if (type == EditorItemType.TYPE_STICKER_DELETE) {
            dispatchOutEvent(type);
        } else {
            throw new UnsupportedOperationException("un supported item type " + type);
        }
    }

    private void clickEditChangeItem(EditorItemType type) {
        // The transform actions come from the third bar, so sending them out leaves both bars as
        // they are.
        if (type == EditorItemType.TYPE_EDIT_CHANGE_MIRROR) {
            dispatchOutEvent(type);
        } else if (type == EditorItemType.TYPE_EDIT_CHANGE_FLIP) {
            dispatchOutEvent(type);
        } else if (type == EditorItemType.TYPE_EDIT_CHANGE_ROTATE) {
            dispatchOutEvent(type);
        } else {
            throw new UnsupportedOperationException("un supported item type " + type);
        }
    }

    private void clickMusicItem(EditorItemType type) {
        // The six actions fall through to a single dispatch, while the music entry opens its list
        // in the second bar.
        switch (type) {
            case TYPE_MUSIC_VOLUME:
                // 音量
            case TYPE_MUSIC_POINT:
                // 节点编辑
            case TYPE_MUSIC_ALIGN:
                // 对齐
            case TYPE_MUSIC_FADE:
                // 淡入淡出
            case TYPE_MUSIC_SPLIT:
                // 分割
            case TYPE_MUSIC_DELETE:
                //删除
                dispatchOutEvent(type);
                break;
            case TYPE_MUSIC:
                editorBar.showSecondBar(true, barHelper.createMusicItems(), type, null);
                break;
            default:
                throw new UnsupportedOperationException("un supported item type " + type);
        }
    }

    /**
     * The filter entry opens no bar and goes straight to the outside listener.
     */
    private void clickFilterItem(EditorItemType type) {
        // 滤镜
        dispatchOutEvent(type);
    }

    /**
     * Leaves the second bar's adapter data in place, and the next list opening replaces it.
     */
    public void onSecondBackClick() {
        // back
        editorBar.hideSecondBar();
    }

    /**
     * Goes back to the second bar and leaves its content as it was.
     */
    public void onThirdBackClick() {
        //back
        editorBar.hideThirdBar();
    }

    private void clickEditItem(EditorItemType type) {
        // 编辑打开二级栏，变换打开三级栏，其余直接分发
        switch (type) {
            case TYPE_EDIT:
                editorBar.showSecondBar(true, barHelper.createEditItems(), type, null);
                break;

            // The third bar covers the edit list, and its back button returns to that list through
            // hideThirdBar.
            case TYPE_EDIT_CHANGE:
                editorBar.showThirdBar(true, barHelper.createChangeItems(), type, null);
                break;
            case TYPE_EDIT_REPLACE:
            case TYPE_EDIT_SOUND:
            case TYPE_EDIT_FILTER:
            case TYPE_EDIT_ADJUST:
            case TYPE_EDIT_SPEED:
            case TYPE_EDIT_SPLIT:
            case TYPE_EDIT_DELETE:
                dispatchOutEvent(type);
                break;
            default:
                throw new UnsupportedOperationException("un supported item type " + type);
        }

    }

    /**
     * The only outward path. If the bar has no listener set, the event is dropped.
     */
    private void dispatchOutEvent(EditorItemType type) {
        editorBar.dispatchEvent(type);
    }
}
