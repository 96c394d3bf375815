/*
 * Builds the editing toolbar's menu as a tree of MenuItem entries and defines the integer ids
 * those entries carry. The ids are laid out in hex digits: the top digits pick a group (0x01 clips
 * through 0x0A transform, then 0x10 AI, 0x20 edit, 0x30 audio), the next digit picks a sub-entry
 * and the lowest digit a third-level entry. For example, 0x0312 is group 0x03, branch 1, entry 2.
 * createMenu() holds no state: each call builds and returns a new tree, linking every node by
 * passing it to addChild on its parent.
 */
package com.peldezo.android.widget.docker;

import com.peldezo.android.R;

public class MenuDockerManager {

    /**
     * Id of the root entry that createMenu returns. No other constant here is zero, so a handler
     * can tell the root from every real entry by this id.
     */
    public static final int ROOT_ID = 0;


    /**
     * Clip-group ids keep 0x01 in the high byte and vary only the second hex digit, from 0x0110 up
     * to 0x01a0 (digit a, the tenth). Their numeric order does not follow the order of the lines:
     * SPEED is 0x0130 and FILTER is 0x0140.
     */
    public static final int ROOT_ID_CLIPS = 0x0100; // 素材编辑操作
    public static final int ROOT_ID_CLIPS_ANIMATION = 0x0110; // 动画
    public static final int ROOT_ID_CLIPS_EFFECT = 0x0120; // 特效
    public static final int ROOT_ID_CLIPS_FILTER = 0x0140;// 滤镜
    public static final int ROOT_ID_CLIPS_SPEED = 0x0130; // 变速
    public static final int ROOT_ID_CLIPS_ADJUST = 0x0150; // 调节
    public static final int ROOT_ID_CLIPS_VOLUME = 0x0160; // 音量
    public static final int ROOT_ID_CLIPS_DELETE = 0x0170; // 删除
    public static final int ROOT_ID_CLIPS_REPLACE = 0x0180; // 替换
    public static final int ROOT_ID_CLIPS_COPY = 0x0190; // 复制
    public static final int ROOT_ID_CLIPS_SPLIT = 0x01a0; // 分割

    /**
     * The global effect group, 0x0200, has a single sub-entry, 0x0210, one step down in the second
     * digit.
     */
    public static final int ROOT_ID_EFFECT = 0x0200; // 视频全局特效
    public static final int ROOT_ID_EFFECT_EFFECT = 0x0210;

    public static final int ROOT_ID_FILTER = 0x0300; // 视频全局滤镜
    public static final int ROOT_ID_FILTER_FILTER = 0x0310;// 滤镜
    /**
     * These two use the lowest hex digit, so they are third-level ids. In createMenu they sit
     * under the 0x0310 node, and 0x0321/0x0322 sit under 0x0320 in the same way.
     */
    public static final int ROOT_ID_FILTER_FILTER_FILTER = 0x0311; // 替换滤镜
    public static final int ROOT_ID_FILTER_FILTER_DELETE = 0x0312; //删除
    public static final int ROOT_ID_FILTER_ADJUST = 0x0320; // 调节
    public static final int ROOT_ID_FILTER_ADJUST_ADJUST = 0x0321;
    public static final int ROOT_ID_FILTER_ADJUST_DELETE = 0x0322;

    /**
     * This block has the same layout as the global filter block above. A filter branch 0x0410 and
     * an adjust branch 0x0420 each end in an action id (digit 1) and a delete id (digit 2). Only
     * the top digit, 3 or 4, tells the two trees apart.
     */
    public static final int ROOT_ID_ADJUST = 0x0400; //调节
    public static final int ROOT_ID_ADJUST_FILTER = 0x0410;
    public static final int ROOT_ID_ADJUST_FILTER_FILTER = 0x0411;
    public static final int ROOT_ID_ADJUST_FILTER_DELETE = 0x0412;
    public static final int ROOT_ID_ADJUST_ADJUST = 0x0420;
    public static final int ROOT_ID_ADJUST_ADJUST_ADJUST = 0x0421;
    public static final int ROOT_ID_ADJUST_ADJUST_DELETE = 0x0422;

    /**
     * Music has two second-level ids and no third level.
     */
    public static final int ROOT_ID_MUSIC = 0x0500;//音乐
    public static final int ROOT_ID_MUSIC_ADD = 0x0510;//添加音乐
    public static final int ROOT_ID_MUSIC_EXPORT = 0x0520;//提取

    public static final int ROOT_ID_STICKER = 0x0600; //贴纸
    
    /**
     * Written without the leading zero, but 0x700 is the same value as 0x0700, so the
     * one-group-per-high-byte layout still holds.
     */
    public static final int ROOT_ID_TEXT = 0x700;     //字体

    public static final int ROOT_ID_BACKGROUND = 0x800; // 背景
    public static final int ROOT_ID_BACKGROUND_COLOR = 0x810; // 背景色
    public static final int ROOT_ID_BACKGROUND_STYLE = 0x820; // 背景样式
    public static final int ROOT_ID_BACKGROUND_BLUR = 0x830; // 模糊

    public static final int ROOT_ID_RATIO = 0x900; //画面比例
    /**
     * 0x0A00 is group 10 in the same scheme, the last group below 0x1000.
     */
    public static final int ROOT_ID_TRANSFORM = 0x0A00; // 缩放、反转、旋转

    /**
     * By number, AI_TEMPLATE (0x1010) reads as a child of AI (0x1000). createMenu, however, adds
     * both straight to the root at level 1 as siblings.
     */
    public static final int ROOT_ID_AI = 0x1000; // AI
    public static final int ROOT_ID_AI_TEMPLATE = 0x1010; // AI template

      // edit模式
    public static final int ROOT_ID_EDIT = 0x2000; // edit
    /**
     * Replace, copy and delete are repeated here under 0x2000 with their own ids. A listener keyed
     * on id therefore handles them apart from the clip-group ids 0x0180, 0x0190 and 0x0170.
     */
    public static final int ROOT_ID_EDIT_REPLACE = 0x2010;
    public static final int ROOT_ID_EDIT_COPY = 0x2020;
    public static final int ROOT_ID_EDIT_DELETE = 0x2030;

    /**
     * Audio ids follow the same scheme under 0x3000. Fade (0x3020) is the only one here with
     * children.
     */
    public static final int ROOT_ID_AUDIO = 0x3000; // Audio
    public static final int ROOT_ID_AUDIO_VOLUME = 0x3010;  // volume
    public static final int ROOT_ID_AUDIO_FADE = 0x3020;    // fade
    /**
     * Fade in and fade out are the only ids with a digit at the fourth position down the
     * hierarchy. They match the level-4 entries built for them in createMenu.
     */
    public static final int ROOT_ID_AUDIO_FADE_IN = 0x3021;    // fadeIn
    public static final int ROOT_ID_AUDIO_FADE_OUT = 0x3022;    // fadeOut
    public static final int ROOT_ID_AUDIO_SPLIT = 0x3030;
    public static final int ROOT_ID_AUDIO_BEATS = 0x3040;
    public static final int ROOT_ID_AUDIO_ALIGN = 0x3050;
    public static final int ROOT_ID_AUDIO_DELETE = 0x3060;


    /**
     * Creates a fresh MenuItem for every entry, sets its id, icon, nameId, level and action, and
     * attaches it with addChild. addChild's return value serves as the parent for the next depth
     * down. level is set by hand on each item and is not worked out from tree depth: a caller
     * reading level gets the assigned number, not the node's distance from the root.
     */
    public static TreeNode<MenuItem> createMenu() {
        MenuItem root_item = new MenuItem();
        root_item.id = ROOT_ID;
        root_item.level = 0;
        // The root item gets only an id and level 0; every other field keeps its MenuItem default.
        TreeNode<MenuItem> root = new TreeNode<>(root_item); // root

        // Clip edit
        MenuItem clip_item = new MenuItem();
        clip_item.id = ROOT_ID_CLIPS;
        clip_item.icon = R.mipmap.editing_toolbar_editor;
        clip_item.nameId = R.string.edit_tool_edit;
        // Level 2 even though this node hangs directly off the root (depth one). The audio and
        // edit nodes further down do the same. Code that needs real depth must walk the tree
        // rather than read level.
        clip_item.level = 2;
        clip_item.action = MenuItem.ActionType.CUSTOM;
        // clip_node is kept so the eight clip actions below (animation through split) can be
        // attached under ROOT_ID_CLIPS rather than under the root.
        TreeNode<MenuItem> clip_node = root.addChild(clip_item);

        MenuItem clip_en_item = new MenuItem();
        clip_en_item.id = ROOT_ID_CLIPS_ANIMATION;
        clip_en_item.icon = R.mipmap.editing_toolbar_motion;
        clip_en_item.nameId = R.string.edit_video_tool_collage;
        clip_en_item.level = 3;
        clip_en_item.action = MenuItem.ActionType.CUSTOM;
        clip_node.addChild(clip_en_item);


        // 特效与变速项已创建但未加入菜单
        MenuItem clip_eff_item = new MenuItem();
        clip_eff_item.id = ROOT_ID_CLIPS_EFFECT;
        clip_eff_item.icon = R.mipmap.editing_toolbar_effects;
        clip_eff_item.nameId = R.string.edit_video_tool_effect;
        clip_eff_item.level = 3;
        clip_eff_item.action = MenuItem.ActionType.CUSTOM;

        MenuItem clip_sp_item = new MenuItem();
        clip_sp_item.id = ROOT_ID_CLIPS_SPEED;
        clip_sp_item.icon = R.mipmap.editing_toolbar_video_speed;
        clip_sp_item.nameId = R.string.edit_video_tool_speed;
        clip_sp_item.level = 3;
        clip_sp_item.action = MenuItem.ActionType.CUSTOM;

        MenuItem clip_filter_item = new MenuItem();
        clip_filter_item.id = ROOT_ID_CLIPS_FILTER;
        clip_filter_item.icon = R.mipmap.editing_toolbar_filter;
        clip_filter_item.nameId = R.string.edit_video_tool_filter;
        clip_filter_item.level = 3;
        clip_filter_item.action = MenuItem.ActionType.CUSTOM;
        // The clip-level filter (0x0140) is a leaf here, unlike the global filter group built
        // later, which has its own sub-branches.
        clip_node.addChild(clip_filter_item);

        MenuItem clip_adj_item = new MenuItem();
        clip_adj_item.id = ROOT_ID_CLIPS_ADJUST;
        clip_adj_item.icon = R.mipmap.editing_toolbar_adjust;
        clip_adj_item.nameId = R.string.edit_tool_adjustment;
        clip_adj_item.level = 3;
        clip_adj_item.action = MenuItem.ActionType.CUSTOM;
        clip_node.addChild(clip_adj_item);

        MenuItem clip_volume_item = new MenuItem();
        clip_volume_item.id = ROOT_ID_CLIPS_VOLUME;
        clip_volume_item.icon = R.mipmap.editing_toolbar_volume;
        clip_volume_item.nameId = R.string.simple_editing_tool_view_volume;
        clip_volume_item.level = 3;
        clip_volume_item.action = MenuItem.ActionType.CUSTOM;
        clip_node.addChild(clip_volume_item);

        MenuItem sp = new MenuItem();
        sp.viewType = MenuItem.ViewType.SEPARATOR;

        MenuItem clip_delete_item = new MenuItem();
        clip_delete_item.id = ROOT_ID_CLIPS_DELETE;
        clip_delete_item.icon = R.mipmap.editing_toolbar_delete;
        clip_delete_item.nameId = R.string.edit_video_tool_delete;
        clip_delete_item.level = 3;
        clip_delete_item.action = MenuItem.ActionType.CUSTOM;
        // Delete, replace, copy and split are the last four children of clip_node; each reuses the
        // general toolbar icon for its action.
        clip_node.addChild(clip_delete_item);

        MenuItem clip_replace_item = new MenuItem();
        clip_replace_item.id = ROOT_ID_CLIPS_REPLACE;
        clip_replace_item.icon = R.mipmap.editing_toolbar_video_replace;
        clip_replace_item.nameId = R.string.edit_video_tool_replace;
        clip_replace_item.level = 3;
        clip_replace_item.action = MenuItem.ActionType.CUSTOM;
        clip_node.addChild(clip_replace_item);

        MenuItem clip_copy_item = new MenuItem();
        clip_copy_item.id = ROOT_ID_CLIPS_COPY;
        clip_copy_item.icon = R.mipmap.editing_toolbar_copy;
        clip_copy_item.nameId = R.string.edit_video_tool_copy;
        clip_copy_item.level = 3;
        clip_copy_item.action = MenuItem.ActionType.CUSTOM;
        clip_node.addChild(clip_copy_item);

        MenuItem clip_cut_item = new MenuItem();
        clip_cut_item.id = ROOT_ID_CLIPS_SPLIT;
        clip_cut_item.icon = R.mipmap.editing_toolbar_split;
        clip_cut_item.nameId = R.string.edit_video_tool_cut;
        clip_cut_item.level = 3;
        clip_cut_item.action = MenuItem.ActionType.CUSTOM;
        clip_node.addChild(clip_cut_item);


        // 全局素材特效
        MenuItem global_eff = new MenuItem();
        global_eff.id = ROOT_ID_EFFECT;
        global_eff.icon = R.mipmap.editing_toolbar_effects;
        global_eff.nameId = R.string.edit_video_tool_effect;
        global_eff.level = 1;
        // NEXT_AND_CUSTOM is set on the global effect, filter, adjust and music groups and on the
        // audio fade entry, all of which get children below. The clip group also has children but
        // uses CUSTOM.
        global_eff.action = MenuItem.ActionType.NEXT_AND_CUSTOM;
        TreeNode<MenuItem> global_eff_node = root.addChild(global_eff);

        MenuItem global_eff_after = new MenuItem();
        global_eff_after.id = ROOT_ID_EFFECT_EFFECT;
        global_eff_after.icon = R.mipmap.editing_toolbar_effects;
        global_eff_after.nameId = R.string.edit_video_tool_effect;
        global_eff_after.level = 2;
        global_eff_after.action = MenuItem.ActionType.CUSTOM;
        // The only child of the effect group. It shares the group's icon and string and differs
        // only in id (0x0210 versus 0x0200) and level.
        global_eff_node.addChild(global_eff_after);

        // 全局滤镜
        MenuItem global_filter = new MenuItem();
        global_filter.id = ROOT_ID_FILTER;
        global_filter.icon = R.mipmap.editing_toolbar_filter;
        global_filter.nameId = R.string.edit_tool_filter;
        global_filter.level = 1;
        global_filter.action = MenuItem.ActionType.NEXT_AND_CUSTOM;
        // The global filter group has two level-2 branches (filter 0x0310 and adjust 0x0320), each
        // with a level-3 action entry and a delete entry.
        TreeNode<MenuItem> global_filter_node = root.addChild(global_filter);

        MenuItem global_filter_after = new MenuItem();
        global_filter_after.id = ROOT_ID_FILTER_FILTER;
        global_filter_after.icon = R.mipmap.editing_toolbar_filter;
        global_filter_after.nameId = R.string.edit_video_tool_filter;
        global_filter_after.level = 2;
        global_filter_after.action = MenuItem.ActionType.CUSTOM;

        // global_filter_time_node holds the 0x0310 node so the next two items land under it rather
        // than under the group node.
        TreeNode<MenuItem> global_filter_time_node = global_filter_node.addChild(global_filter_after);
        
        // global_filter_after is reused as a variable, but each reassignment creates a new
        // MenuItem first, so no MenuItem instance is passed to addChild twice.
        global_filter_after = new MenuItem();
        global_filter_after.id = ROOT_ID_FILTER_FILTER_FILTER;
        global_filter_after.icon = R.mipmap.editing_toolbar_filter;
        global_filter_after.nameId = R.string.edit_video_tool_filter;
        global_filter_after.level = 3;
        global_filter_after.action = MenuItem.ActionType.CUSTOM;
        global_filter_time_node.addChild(global_filter_after);

        global_filter_after = new MenuItem();
        global_filter_after.id = ROOT_ID_FILTER_FILTER_DELETE;
        global_filter_after.icon = R.mipmap.editing_toolbar_delete;
        global_filter_after.nameId = R.string.edit_video_tool_delete;
        global_filter_after.level = 3;
        global_filter_after.action = MenuItem.ActionType.CUSTOM;
        global_filter_time_node.addChild(global_filter_after);

        global_filter_after = new MenuItem();
        global_filter_after.id = ROOT_ID_FILTER_ADJUST;
        global_filter_after.icon = R.mipmap.editing_toolbar_adjust;
        global_filter_after.nameId = R.string.edit_tool_adjustment;
        global_filter_after.level = 2;
        global_filter_after.action = MenuItem.ActionType.CUSTOM;
        // Second branch of the filter group. Its node is kept in global_filter_adj_node so that
        // 0x0321 and 0x0322 attach here.
        TreeNode<MenuItem> global_filter_adj_node = global_filter_node.addChild(global_filter_after);

        global_filter_after = new MenuItem();
        global_filter_after.id = ROOT_ID_FILTER_ADJUST_ADJUST;
        global_filter_after.icon = R.mipmap.editing_toolbar_adjust;
        global_filter_after.nameId = R.string.edit_tool_adjustment;
        global_filter_after.level = 3;
        global_filter_after.action = MenuItem.ActionType.CUSTOM;
        global_filter_adj_node.addChild(global_filter_after);

        global_filter_after = new MenuItem();
        global_filter_after.id = ROOT_ID_FILTER_ADJUST_DELETE;
        global_filter_after.icon = R.mipmap.editing_toolbar_delete;
        global_filter_after.nameId = R.string.edit_video_tool_delete;
        global_filter_after.level = 3;
        global_filter_after.action = MenuItem.ActionType.CUSTOM;
        global_filter_adj_node.addChild(global_filter_after);

        // 全局调节
        MenuItem global_adjust = new MenuItem();
        global_adjust.id = ROOT_ID_ADJUST;
        global_adjust.icon = R.mipmap.editing_toolbar_adjust;
        global_adjust.nameId = R.string.edit_tool_adjustment;
        global_adjust.level = 1;
        global_adjust.action = MenuItem.ActionType.NEXT_AND_CUSTOM;
        // Same shape as the global filter subtree: two level-2 branches, each with an action and a
        // delete leaf. Only the 0x04xx ids differ, and the icons and strings are the same as in
        // the filter subtree.
        TreeNode<MenuItem> global_adjust_node = root.addChild(global_adjust);

        MenuItem global_adjust_filter = new MenuItem();
        global_adjust_filter.id = ROOT_ID_ADJUST_FILTER;
        global_adjust_filter.icon = R.mipmap.editing_toolbar_filter;
        global_adjust_filter.nameId = R.string.edit_video_tool_filter;
        global_adjust_filter.level = 2;
        global_adjust_filter.action = MenuItem.ActionType.CUSTOM;
        // The filter branch of the adjust group. The filter/delete pair 0x0411 and 0x0412 is
        // attached to it.
        TreeNode<MenuItem> global_adjust_filter_node = global_adjust_node.addChild(global_adjust_filter);

        MenuItem filter = new MenuItem();
        filter.id = ROOT_ID_ADJUST_FILTER_FILTER;
        filter.icon = R.mipmap.editing_toolbar_filter;
        filter.nameId = R.string.edit_video_tool_filter;
        filter.level = 3;
        filter.action = MenuItem.ActionType.CUSTOM;
        global_adjust_filter_node.addChild(filter);

        // filter is reassigned to a new MenuItem, so the 0x0411 entry already added keeps its own
        // object and fields.
        filter = new MenuItem();
        filter.id = ROOT_ID_ADJUST_FILTER_DELETE;
        filter.icon = R.mipmap.editing_toolbar_delete;
        filter.nameId = R.string.edit_video_tool_delete;
        filter.level = 3;
        filter.action = MenuItem.ActionType.CUSTOM;
        global_adjust_filter_node.addChild(filter);

        MenuItem adjust = new MenuItem();
        adjust.id = ROOT_ID_ADJUST_ADJUST;
        adjust.icon = R.mipmap.editing_toolbar_adjust;
        adjust.nameId = R.string.edit_tool_adjustment;
        adjust.level = 2;
        adjust.action = MenuItem.ActionType.CUSTOM;
        // The adjust branch of the adjust group, parent of 0x0421 and 0x0422.
        TreeNode<MenuItem> global_adjust_adjust_node = global_adjust_node.addChild(adjust);

        MenuItem adjustment = new MenuItem();
        adjustment.id = ROOT_ID_ADJUST_ADJUST_ADJUST;
        adjustment.icon = R.mipmap.editing_toolbar_adjust;
        adjustment.nameId = R.string.edit_tool_adjustment;
        adjustment.level = 3;
        adjustment.action = MenuItem.ActionType.CUSTOM;
        global_adjust_adjust_node.addChild(adjustment);

        // adjustment is reassigned to a new object here, as with the filter pair above.
        adjustment = new MenuItem();
        adjustment.id = ROOT_ID_ADJUST_ADJUST_DELETE;
        adjustment.icon = R.mipmap.editing_toolbar_delete;
        adjustment.nameId = R.string.edit_video_tool_delete;
        adjustment.level = 3;
        adjustment.action = MenuItem.ActionType.CUSTOM;
        global_adjust_adjust_node.addChild(adjustment);


        // global music
        MenuItem global_music = new MenuItem();
        global_music.id = ROOT_ID_MUSIC;
        global_music.icon = R.mipmap.editing_toolbar_music;
        global_music.nameId = R.string.edit_tool_music;
        global_music.level = 1;
        global_music.action = MenuItem.ActionType.NEXT_AND_CUSTOM;
        // The music group has two level-2 children and no third level, matching the two music ids.
        TreeNode<MenuItem> global_music_node = root.addChild(global_music);

        MenuItem music_add = new MenuItem();
        music_add.id = ROOT_ID_MUSIC_ADD;
        music_add.icon = R.mipmap.editing_toolbar_music_add;
        // The add-music entry uses the same string as its parent group (edit_tool_music) but a
        // different icon.
        music_add.nameId = R.string.edit_tool_music;
        music_add.level = 2;
        music_add.action = MenuItem.ActionType.CUSTOM;
        global_music_node.addChild(music_add);

        MenuItem music_extract = new MenuItem();
        music_extract.id = ROOT_ID_MUSIC_EXPORT;
        music_extract.icon = R.mipmap.editing_toolbar_music_extract;
        music_extract.nameId = R.string.edit_toolbar_music_extract;
        music_extract.level = 2;
        music_extract.action = MenuItem.ActionType.CUSTOM;
        // The extract entry's id constant is named ROOT_ID_MUSIC_EXPORT; its value 0x0520 is the
        // second music sub-id.
        global_music_node.addChild(music_extract);

        // 贴纸、字体、背景项已创建但未加入菜单
        MenuItem sticker_add = new MenuItem();
        // 贴纸
        sticker_add.id = ROOT_ID_STICKER;
        sticker_add.icon = R.mipmap.editing_toolbar_sticker;
        sticker_add.nameId = R.string.edit_tool_sticker;
        sticker_add.level = 1;
        sticker_add.action = MenuItem.ActionType.CUSTOM;

        //字体
        MenuItem text_add = new MenuItem();
        text_add.id = ROOT_ID_TEXT;
        text_add.icon = R.mipmap.editing_toolbar_text;
        text_add.nameId = R.string.edit_tool_font;
        text_add.level = 1;
        text_add.action = MenuItem.ActionType.CUSTOM;




        // 背景
        MenuItem bk_res = new MenuItem();
        bk_res.id = ROOT_ID_BACKGROUND;
        bk_res.icon = R.mipmap.editing_toolbar_background;
        bk_res.nameId = R.string.edit_tool_background;
        bk_res.level = 1;
        bk_res.action = MenuItem.ActionType.NEXT;

        MenuItem bk_color_res = new MenuItem();
        bk_color_res.id = ROOT_ID_BACKGROUND_COLOR;
        bk_color_res.icon = R.mipmap.edit_background_color;
        bk_color_res.nameId = R.string.edit_background_tool_color;
        bk_color_res.level = 2;
        bk_color_res.action = MenuItem.ActionType.CUSTOM;

        MenuItem bk_style_res = new MenuItem();
        bk_style_res.id = ROOT_ID_BACKGROUND_STYLE;
        bk_style_res.icon = R.mipmap.editing_background_style;
        bk_style_res.nameId = R.string.edit_background_tool_image;
        bk_style_res.level = 2;
        bk_style_res.action = MenuItem.ActionType.CUSTOM;

        MenuItem bk_blur_res = new MenuItem();
        bk_blur_res.id = ROOT_ID_BACKGROUND_BLUR;
        bk_blur_res.icon = R.mipmap.edit_background_blur;
        bk_blur_res.nameId = R.string.edit_background_tool_blur;
        bk_blur_res.level = 2;
        bk_blur_res.action = MenuItem.ActionType.CUSTOM;

        MenuItem ratio_res = new MenuItem();
        ratio_res.id = ROOT_ID_RATIO;
        ratio_res.icon = R.mipmap.editing_toolbar_ratio;
        ratio_res.nameId = R.string.edit_tool_ratio;
        ratio_res.level = 1;
        ratio_res.action = MenuItem.ActionType.CUSTOM;
        // Ratio and transform go straight onto the root as level-1 CUSTOM entries with no
        // children.
        root.addChild(ratio_res);

        MenuItem trans_res = new MenuItem();
        trans_res.id = ROOT_ID_TRANSFORM;
        trans_res.icon = R.mipmap.editing_toolbar_zoom;
        trans_res.nameId = R.string.edit_video_tool_transform;
        trans_res.level = 1;
        trans_res.action = MenuItem.ActionType.CUSTOM;
        root.addChild(trans_res);

        MenuItem ai_res = new MenuItem();
        ai_res.id = ROOT_ID_AI;
        ai_res.icon = R.mipmap.ic_edit_ai_auto;
        ai_res.nameId = R.string.montage_ai;
        ai_res.level = 1;
        ai_res.action = MenuItem.ActionType.CUSTOM;
        // The AI entry is a level-1 CUSTOM leaf on the root.
        root.addChild(ai_res);

        MenuItem ai_template_res = new MenuItem();
        ai_template_res.id = ROOT_ID_AI_TEMPLATE;
        ai_template_res.icon = R.mipmap.ic_edit_ai_none;
        ai_template_res.nameId = R.string.montage_ai_template;
        ai_template_res.level = 1;
        ai_template_res.action = MenuItem.ActionType.CUSTOM;
        // Added to the root as a sibling of the AI entry, not under it, despite its 0x1010 id.
        root.addChild(ai_template_res);

        // audio

        MenuItem audio = new MenuItem();
        audio.id = ROOT_ID_AUDIO;
        audio.level = 2;
        // The audio node sets only id, level and viewType BLANK. Icon, nameId and action stay at
        // their MenuItem defaults; its six children carry the visible actions.
        audio.viewType = MenuItem.ViewType.BLANK;
        TreeNode<MenuItem> audioNode =  root.addChild(audio);

        MenuItem sub_audio = new MenuItem();
        sub_audio.id = ROOT_ID_AUDIO_VOLUME;
        sub_audio.icon = R.mipmap.editing_toolbar_volume;
        sub_audio.nameId = R.string.edit_music_tool_volume;
        sub_audio.level = 3;
        sub_audio.action = MenuItem.ActionType.CUSTOM;
        audioNode.addChild(sub_audio);

        sub_audio = new MenuItem();
        sub_audio.id = ROOT_ID_AUDIO_FADE;
        sub_audio.icon = R.mipmap.editing_toolbar_music_fadeinout;
        sub_audio.nameId = R.string.edit_music_tool_fade;
        sub_audio.level = 3;
        // Fade is the one audio entry with its own children: fade in and fade out at level 4.
        sub_audio.action = MenuItem.ActionType.NEXT_AND_CUSTOM;
        TreeNode<MenuItem> audioFadeNode =  audioNode.addChild(sub_audio);

        sub_audio = new MenuItem();
        sub_audio.id = ROOT_ID_AUDIO_FADE_IN;
        sub_audio.icon = R.mipmap.editing_toolbar_music_fade_in;
        // optionalIcon holds a second, selected-state drawable. Only the fade in and fade out
        // entries set it; every other item leaves it at its default.
        sub_audio.optionalIcon = R.mipmap.editing_toolbar_music_fade_in_selected;
        sub_audio.nameId = R.string.edit_music_tool_fade_in;
        sub_audio.level = 4;
        sub_audio.action = MenuItem.ActionType.CUSTOM;
        audioFadeNode.addChild(sub_audio);

        sub_audio = new MenuItem();
        sub_audio.id = ROOT_ID_AUDIO_FADE_OUT;
        sub_audio.icon = R.mipmap.editing_toolbar_music_fade_out;
        sub_audio.optionalIcon = R.mipmap.editing_toolbar_music_fade_out_selected;
        sub_audio.nameId = R.string.edit_music_tool_fade_out;
        sub_audio.level = 4;
        sub_audio.action = MenuItem.ActionType.CUSTOM;
        audioFadeNode.addChild(sub_audio);

        sub_audio = new MenuItem();
        sub_audio.id = ROOT_ID_AUDIO_SPLIT;
        sub_audio.icon = R.mipmap.editing_toolbar_split;
        // Audio split reuses the clip split icon and the edit_video_tool_cut string. Only the id
        // (0x3030 versus 0x01a0) and the parent differ, so handlers must branch on id to know
        // which kind of track is being split.
        sub_audio.nameId = R.string.edit_video_tool_cut;
        sub_audio.level = 3;
        sub_audio.action = MenuItem.ActionType.CUSTOM;
        audioNode.addChild(sub_audio);

        sub_audio = new MenuItem();
        sub_audio.id = ROOT_ID_AUDIO_BEATS;
        sub_audio.icon = R.mipmap.editing_toolbar_music_beats;
        sub_audio.nameId = R.string.edit_music_tool_beats;
        sub_audio.level = 3;
        sub_audio.action = MenuItem.ActionType.CUSTOM;
        // The beats and align entries below have no counterpart in the clip group. Their icons and
        // strings come from the music set.
        audioNode.addChild(sub_audio);

        sub_audio = new MenuItem();
        sub_audio.id = ROOT_ID_AUDIO_ALIGN;
        sub_audio.icon = R.mipmap.editing_toolbar_music_aligned;
        sub_audio.nameId = R.string.edit_music_tool_aligment;
        sub_audio.level = 3;
        sub_audio.action = MenuItem.ActionType.CUSTOM;
        audioNode.addChild(sub_audio);

        sub_audio = new MenuItem();
        sub_audio.id = ROOT_ID_AUDIO_DELETE;
        // The audio delete uses the same icon and string as the other delete entries; its id
        // 0x3060 is what sets it apart.
        sub_audio.icon = R.mipmap.editing_toolbar_delete;
        sub_audio.nameId = R.string.edit_video_tool_delete;
        sub_audio.level = 3;
        sub_audio.action = MenuItem.ActionType.CUSTOM;
        audioNode.addChild(sub_audio);

        //edit

        MenuItem edit = new MenuItem();
        edit.id = ROOT_ID_EDIT;
        edit.level = 2;
        // The edit node follows the audio node's pattern: a BLANK level-2 container with no icon,
        // name or action of its own.
        edit.viewType = MenuItem.ViewType.BLANK;
        TreeNode<MenuItem> editNode = root.addChild(edit);

        //edit item
        MenuItem sub_edit = new MenuItem();
        sub_edit.id = ROOT_ID_EDIT_REPLACE;
        sub_edit.icon = R.mipmap.editing_toolbar_video_replace;
        sub_edit.nameId = R.string.edit_video_tool_replace;
        sub_edit.level = 3;
        sub_edit.action = MenuItem.ActionType.CUSTOM;
        // Replace, copy and delete here share icons and strings with the clip-group entries but
        // carry the 0x20xx ids, and sub_edit is rebuilt before each use.
        editNode.addChild(sub_edit);

        sub_edit = new MenuItem();
        sub_edit.id = ROOT_ID_EDIT_COPY;
        sub_edit.icon = R.mipmap.editing_toolbar_copy;
        sub_edit.nameId = R.string.edit_video_tool_copy;
        sub_edit.level = 3;
        sub_edit.action = MenuItem.ActionType.CUSTOM;
        editNode.addChild(sub_edit);

        sub_edit = new MenuItem();
        sub_edit.id = ROOT_ID_EDIT_DELETE;
        sub_edit.icon = R.mipmap.editing_toolbar_delete;
        sub_edit.nameId = R.string.edit_video_tool_delete;
        sub_edit.level = 3;
        sub_edit.action = MenuItem.ActionType.CUSTOM;
        editNode.addChild(sub_edit);

        // The root has eleven children, attached in this order: clip, effect, filter, adjust,
        // music, ratio, transform, AI, AI template, audio, edit. Each call returns a new, separate
        // tree.
        return root;
    }
}
