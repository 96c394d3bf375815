/*
 * Builds the item lists for the editor's tool bars. Each create method pairs EditorItemType values
 * with a drawable id and a localized label, both taken from one pair of static parallel arrays for
 * that bar. The arrays are read only by index, so position n in the icon array, position n in the
 * label array and the nth add call together define one item. Labels are resolved through the
 * application Resources each time a method runs. Every call returns a new ArrayList, so the caller
 * may change it without affecting later calls.
 */
package com.peldezo.android.test.new_video_editor.view.editor_bar;

import android.content.res.Resources;

import com.peldezo.android.R;
import com.peldezo.android.VidaApplication;
import com.peldezo.android.test.new_video_editor.bean.VideoEditorItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no instance state; all instances share the same static arrays, so a change to an array
 * affects every list built afterwards.
 */
public class VideoEditorBarHelper {
    /**
     * Main bar icons. Index i goes with mainContentRes[i] and the ith add call in createMainItem,
     * so all three must be edited together when a tool is added, removed or reordered.
     */
    private static int[] mainIconRes = new int[]{R.drawable.edit_cut,R.drawable.edit_filter,
            R.drawable.edit_music,R.drawable.edit_sticker,R.drawable.edit_font,R.drawable.edit_adjust,R.drawable.edit_cut};
    private static int[] mainContentRes = new int[]{R.string.edit_text_tool_edit,R.string.edit_video_tool_filter,
            R.string.edit_tool_music,R.string.edit_tool_sticker,R.string.edit_tool_font,R.string.edit_tool_adjustment,
            R.string.edit_tool_ratio};

    /**
     * Subtitle bar pair, read by createSubtitleItems at indexes 0 to 3.
     */
    private static int[] subIconRes = new int[]{R.drawable.edit_cut,R.drawable.edit_add,R.drawable.edit_cut,R.drawable.edit_delete2};
    private static int[] subContentRes = new int[]{R.string.edit_text_tool_edit,R.string.edit_text_tool_copy,R.string.edit_music_tool_split,R.string.delete};

    /**
     * Clip edit bar pair: eight entries, read in order by createEditItems.
     */
    private static int[] editIconRes = new int[]{R.drawable.edit_replace2,R.drawable.edit_audio,R.drawable.edit_filter,R.drawable.edit_adjust,R.drawable.edit_replace2,R.drawable.edit_speed,R.drawable.edit_add,R.drawable.edit_delete2};
    private static int[] editContentRes = new int[]{R.string.edit_video_tool_replace,R.string.edit_video_tool_sound,R.string.edit_video_tool_filter,R.string.edit_tool_adjustment,R.string.edit_video_tool_replace,R.string.edit_video_tool_speed,R.string.edit_sticker_tool_copy,R.string.delete};

    /**
     * Transform bar pair, three entries, read by createChangeItems.
     */
    private static int[] changeIconRes = new int[]{R.drawable.edit_replace,R.drawable.edit_cut,R.drawable.edit_replace};
    private static int[] changeContentRes = new int[]{R.string.edit_video_tool_transform_mirror,R.string.simple_editing_tool_clips,R.string.edit_video_tool_transform_rorate};

    /**
     * Music bar pair, read by createMusicItems at indexes 0 to 5.
     */
    private static int[] musicIconRes = new int[]{R.drawable.edit_audio,R.drawable.edit_muisc_dot,R.drawable.edit_muisc_trim,R.drawable.edit_muisc_fade,R.drawable.edit_cut,R.drawable.edit_delete2};
    private static int[] musicContentRes = new int[]{R.string.edit_music_tool_volume,R.string.edit_tool_adjustment,R.string.edit_music_tool_aligment,R.string.edit_music_tool_fade,R.string.edit_music_tool_split,R.string.delete};

    /**
     * Background music pair, read by createBGMItems at indexes 0 to 3.
     */
    private static int[] bgmIconRes = new int[]{R.drawable.edit_music,R.drawable.edit_muisc_dot,R.drawable.edit_audio,R.drawable.edit_muisc_fade};
    private static int[] bgmContentRes = new int[]{R.string.edit_music_tool_volume,R.string.edit_music_tool_fade,R.string.edit_music_tool_split,R.string.edit_music_tool_beats};

    /**
     * Sticker bar pair, read by createStickerItems at indexes 0 to 2.
     */
    private static int[] stickerIconRes = new int[]{R.drawable.edit_cut,R.drawable.edit_cut,R.drawable.edit_delete2};
    private static int[] stickerContentRes = new int[]{R.string.edit_text_tool_copy,R.string.edit_music_tool_split,R.string.delete};

    /**
     * Returns seven items in the order of the add calls. Every index is hard-coded, so shortening
     * either array below seven entries makes this throw ArrayIndexOutOfBoundsException. getString
     * throws Resources.NotFoundException for an id with no string.
     */
    public List<VideoEditorItemBean> createMainItem(){
        Resources resources = VidaApplication.getAppResources();
        List<VideoEditorItemBean> list = new ArrayList<>();
        list.add(new VideoEditorItemBean(EditorItemType.TYPE_EDIT.getValue(), mainIconRes[0], resources.getString(mainContentRes[0])));
        list.add(new VideoEditorItemBean(EditorItemType.TYPE_FILTER.getValue(), mainIconRes[1], resources.getString(mainContentRes[1])));
        list.add(new VideoEditorItemBean(EditorItemType.TYPE_MUSIC.getValue(), mainIconRes[2], resources.getString(mainContentRes[2])));
        list.add(new VideoEditorItemBean(EditorItemType.TYPE_STICKER.getValue(), mainIconRes[3], resources.getString(mainContentRes[3])));
        list.add(new VideoEditorItemBean(EditorItemType.TYPE_SUBTITLE.getValue(), mainIconRes[4], resources.getString(mainContentRes[4])));
        list.add(new VideoEditorItemBean(EditorItemType.TYPE_ADJUST.getValue(), mainIconRes[5], resources.getString(mainContentRes[5])));
        list.add(new VideoEditorItemBean(EditorItemType.TYPE_FORMAT.getValue(), mainIconRes[6], resources.getString(mainContentRes[6])));
        return list;
    }

    /**
     * Builds eight clip editing items. Item i carries the type from the ith add call. For example,
     * index 6 pairs TYPE_EDIT_SPLIT with editIconRes[6] and editContentRes[6].
     */
    public List<VideoEditorItemBean> createEditItems(){
        Resources resources = VidaApplication.getAppResources();
        List<VideoEditorItemBean> list = new ArrayList<>();
        list.add(new VideoEditorItemBean(EditorItemType.TYPE_EDIT_REPLACE.getValue(), editIconRes[0], resources.getString(editContentRes[0])));
        list.add(new VideoEditorItemBean(EditorItemType.TYPE_EDIT_SOUND.getValue(), editIconRes[1], resources.getString(editContentRes[1])));
        list.add(new VideoEditorItemBean(EditorItemType.TYPE_EDIT_FILTER.getValue(), editIconRes[2], resources.getString(editContentRes[2])));
        list.add(new VideoEditorItemBean(EditorItemType.TYPE_EDIT_ADJUST.getValue(), editIconRes[3], resources.getString(editContentRes[3])));
        list.add(new VideoEditorItemBean(EditorItemType.TYPE_EDIT_CHANGE.getValue(), editIconRes[4], resources.getString(editContentRes[4])));
        list.add(new VideoEditorItemBean(EditorItemType.TYPE_EDIT_SPEED.getValue(), editIconRes[5], resources.getString(editContentRes[5])));
        list.add(new VideoEditorItemBean(EditorItemType.TYPE_EDIT_SPLIT.getValue(), editIconRes[6], resources.getString(editContentRes[6])));
        list.add(new VideoEditorItemBean(EditorItemType.TYPE_EDIT_DELETE.getValue(), editIconRes[7], resources.getString(editContentRes[7])));
        return list;
    }

    /**
     * Builds six music items. Each label comes from musicContentRes at the same index as its icon,
     * so swapping entries in only one of the two arrays changes which text appears beside which
     * icon.
     */
    public List<VideoEditorItemBean> createMusicItems(){
        Resources resources = VidaApplication.getAppResources();
        List<VideoEditorItemBean> list = new ArrayList<>();
        list.add(new VideoEditorItemBean(EditorItemType.TYPE_MUSIC_VOLUME.getValue(), musicIconRes[0], resources.getString(musicContentRes[0])));
        list.add(new VideoEditorItemBean(EditorItemType.TYPE_MUSIC_POINT.getValue(), musicIconRes[1], resources.getString(musicContentRes[1])));
        list.add(new VideoEditorItemBean(EditorItemType.TYPE_MUSIC_ALIGN.getValue(), musicIconRes[2], resources.getString(musicContentRes[2])));
        list.add(new VideoEditorItemBean(EditorItemType.TYPE_MUSIC_FADE.getValue(), musicIconRes[3], resources.getString(musicContentRes[3])));
        list.add(new VideoEditorItemBean(EditorItemType.TYPE_MUSIC_SPLIT.getValue(), musicIconRes[4], resources.getString(musicContentRes[4])));
        list.add(new VideoEditorItemBean(EditorItemType.TYPE_MUSIC_DELETE.getValue(), musicIconRes[5], resources.getString(musicContentRes[5])));
        return list;
    }

    /**
     * Builds four background music items in the same way from bgmIconRes and bgmContentRes.
     */
    public List<VideoEditorItemBean> createBGMItems(){
        Resources resources = VidaApplication.getAppResources();
        List<VideoEditorItemBean> list = new ArrayList<>();
        list.add(new VideoEditorItemBean(EditorItemType.TYPE_BGM_SONG.getValue(), bgmIconRes[0], resources.getString(bgmContentRes[0])));
        list.add(new VideoEditorItemBean(EditorItemType.TYPE_BGM_EFFECT.getValue(), bgmIconRes[1], resources.getString(bgmContentRes[1])));
        list.add(new VideoEditorItemBean(EditorItemType.TYPE_BGM_RECORD.getValue(), bgmIconRes[2], resources.getString(bgmContentRes[2])));
        list.add(new VideoEditorItemBean(EditorItemType.TYPE_BGM_VIDEO.getValue(), bgmIconRes[3], resources.getString(bgmContentRes[3])));
        return list;
    }

    /**
     * Builds four subtitle items; subIconRes and subContentRes must both keep at least four
     * entries.
     */
    public List<VideoEditorItemBean> createSubtitleItems(){
        Resources resources = VidaApplication.getAppResources();
        List<VideoEditorItemBean> list = new ArrayList<>();
        list.add(new VideoEditorItemBean(EditorItemType.TYPE_SUBTITLE_EDIT.getValue(), subIconRes[0], resources.getString(subContentRes[0])));
        list.add(new VideoEditorItemBean(EditorItemType.TYPE_SUBTITLE_COPY.getValue(), subIconRes[1], resources.getString(subContentRes[1])));
        list.add(new VideoEditorItemBean(EditorItemType.TYPE_SUBTITLE_SPLIT.getValue(), subIconRes[2], resources.getString(subContentRes[2])));
        list.add(new VideoEditorItemBean(EditorItemType.TYPE_SUBTITLE_DELETE.getValue(), subIconRes[3], resources.getString(subContentRes[3])));
        return list;
    }

    /**
     * Builds three sticker items in the same way from stickerIconRes and stickerContentRes.
     */
    public List<VideoEditorItemBean> createStickerItems() {
        Resources resources = VidaApplication.getAppResources();
        List<VideoEditorItemBean> list = new ArrayList<>();
        list.add(new VideoEditorItemBean(EditorItemType.TYPE_STICKER_COPY.getValue(), stickerIconRes[0], resources.getString(stickerContentRes[0])));
        list.add(new VideoEditorItemBean(EditorItemType.TYPE_STICKER_SPLIT.getValue(), stickerIconRes[1], resources.getString(stickerContentRes[1])));
        list.add(new VideoEditorItemBean(EditorItemType.TYPE_STICKER_DELETE.getValue(), stickerIconRes[2], resources.getString(stickerContentRes[2])));
        return list;
    }

    /**
     * Builds three transform items, in the order mirror, flip, rotate given by the type constants.
     */
    public List<VideoEditorItemBean> createChangeItems(){
        Resources resources = VidaApplication.getAppResources();
        List<VideoEditorItemBean> list = new ArrayList<>();
        list.add(new VideoEditorItemBean(EditorItemType.TYPE_EDIT_CHANGE_MIRROR.getValue(), changeIconRes[0], resources.getString(changeContentRes[0])));
        list.add(new VideoEditorItemBean(EditorItemType.TYPE_EDIT_CHANGE_FLIP.getValue(), changeIconRes[1], resources.getString(changeContentRes[1])));
        list.add(new VideoEditorItemBean(EditorItemType.TYPE_EDIT_CHANGE_ROTATE.getValue(), changeIconRes[2], resources.getString(changeContentRes[2])));
        return list;
    }

}
