/*
 * Defines the integer codes carried in Message.what by the editor handlers, with a readable label
 * for each. The codes fall into three numeric bands: 1xxx for playback state, 2xxx for data edits
 * and 3xxx for surface events. EditorHandler builds messages with these codes and switches on them
 * in childDataEvent. getString turns a code back into a label and returns unknown_event for any
 * int it does not list.
 */
package com.peldezo.android.ui.videoeditor.viewmodel.handler;

public class HandlerEvent {
    //surface 事件
    public static final int EVENT_SURFACE_CREATED = 3001;
    public static final int EVENT_SURFACE_CHANGED = 3002;
    public static final int EVENT_SURFACE_DESTROY = 3003;
    public static final int EVENT_SURFACE_RESET = 3004;

    //播放相关
    public static final int EVENT_STATE_PLAY = 1002;
    public static final int EVENT_STATE_PAUSE = 1003;
    public static final int EVENT_STATE_RELEASE = 1009;
    public static final int EVENT_STATE_REFRESH = 1010;

    public static final int EVENT_STATE_RESUME = 1004;

    /**
     * EditorHandler removes pending messages of these two codes before posting a new one, so only
     * the latest stop or seek waits in the queue.
     */
    public static final int EVENT_STATE_STOP = 1005;
    public static final int EVENT_STATE_SEEK = 1006;

    public static final int EVENT_STATE_WILL_BACKGROUND = 1007;
    public static final int EVENT_STATE_WILL_FOREGROUND = 1008;

    /**
     * Every EVENT_DATA code has a case in EditorHandler.childDataEvent except
     * EVENT_DATA_UPDATE_SCREEN_EFFECT, which would reach its default branch and throw.
     */
    public static final int EVENT_DATA_PREPARE = 2001;
    public static final int EVENT_DATA_DELETE_NODE = 2002;
    public static final int EVENT_DATA_UPDATE_NODE = 2003;
    public static final int EVENT_DATA_UPDATE_SCREEN_EFFECT = 2004;

    /**
     * Volume messages may be coalesced by EditorHandler.updateVolume, which can remove pending
     * messages of this code.
     */
    public static final int EVENT_DATA_UPDATE_VOLUME = 2005;
    /**
     * Declaration order is not numeric order: INSERT_NODE is 2007 and SWAP_NODE is 2006. Only the
     * values identify events.
     */
    public static final int EVENT_DATA_INSERT_NODE = 2007;
    public static final int EVENT_DATA_SWAP_NODE = 2006;

    /**
     * A mute message carries its AudioNode in obj; the handler sends volume 0 or the node's stored
     * volume.
     */
    public static final int EVENT_DATA_UPDATE_MUTE = 2008;

    public static final int EVENT_DATA_INSERT_NODE_AUDIO = 2009;
    public static final int EVENT_DATA_DELETE_NODE_AUDIO = 2010;
    public static final int EVENT_DATA_UPDATE_NODE_AUDIO = 2011;

    public static final int EVENT_DATA_DELETE_TRANSITION = 2012;
    public static final int EVENT_DATA_UPDATE_TRANSITION = 2013;

    public static final int EVENT_DATA_UPDATE_FILTER = 2014;
    public static final int EVENT_DATA_UPDATE_COLOR = 2015;

    public static final int EVENT_DATA_REMOVE_EFFECT = 2016;
    public static final int EVENT_DATA_UPDATE_EFFECT = 2017;

    public static final int EVENT_DATA_REMOVE_MASK = 2018;
    public static final int EVENT_DATA_UPDATE_MASK = 2019;

    public static final int EVENT_DATA_REMOVE_COLLAGE = 2020;
    public static final int EVENT_DATA_UPDATE_COLLAGE = 2021;

    /**
     * Track color uses 2024–2025, after the scale and location codes 2022–2023 declared below, so
     * scan the values, not the order, when picking a new code.
     */
    public static final int EVENT_DATA_UPDATE_TRACK_COLOR = 2024;
    public static final int EVENT_DATA_DELETE_TRACK_COLOR = 2025;

    public static final int EVENT_DATA_UPDATE_SCALE = 2022;
    public static final int EVENT_DATA_UPDATE_LOCATION = 2023;

    public static final int EVENT_DATA_UPDATE_TRACK_FILTER = 2026;
    public static final int EVENT_DATA_DELETE_TRACK_FILTER = 2027;

    public static final int EVENT_DATA_FADE_IN_AUDIO = 2028;
    public static final int EVENT_DATA_FADE_OUT_AUDIO = 2029;

    /**
     * The newest code carries a List of AudioNode in obj rather than a single node.
     */
    public static final int EVENT_DATA_INSERT_AUDIOS = 2030;



    /**
     * Every constant appears as a case label, so two constants sharing a value would stop this
     * class from compiling. Labels do not always mirror constant names: UPDATE_FILTER and
     * UPDATE_COLOR log as data_change_..., and the track color and filter codes log as
     * data_track_..., so search logs by these strings.
     */
    public static String getString(int event) {
        switch (event) {
            case EVENT_SURFACE_CREATED:
                return "surface_created";
            case EVENT_SURFACE_CHANGED:
                return "surface_changed";
            case EVENT_SURFACE_DESTROY:
                return "surface_destroy";
            case EVENT_SURFACE_RESET:
                return "surface_reset";
            case EVENT_STATE_PLAY:
                return "state_play";
            case EVENT_STATE_PAUSE:
                return "state_pause";
            case EVENT_STATE_RESUME:
                return "state_resume";
            case EVENT_STATE_STOP:
                return "state_stop";
            case EVENT_STATE_REFRESH:
                return "state_refresh";
            case EVENT_STATE_SEEK:
                return "state_seek";
            case EVENT_STATE_WILL_BACKGROUND:
                return "state_will_background";
            case EVENT_STATE_WILL_FOREGROUND:
                return "state_will_foreground";
            case EVENT_STATE_RELEASE:
                return "state_release";
            case EVENT_DATA_PREPARE:
                return "date_prepare";
            case EVENT_DATA_DELETE_NODE:
                return "data_delete_node";
            case EVENT_DATA_UPDATE_NODE:
                return "data_update_node";
            case EVENT_DATA_UPDATE_SCREEN_EFFECT:
                return "data_update_screen_effect";
            case EVENT_DATA_UPDATE_VOLUME:
                return "data_update_volume";
            case EVENT_DATA_UPDATE_MUTE:
                return "data_update_mute";
            case EVENT_DATA_INSERT_NODE:
                return "data_insert_node";
            case EVENT_DATA_SWAP_NODE:
                return "data_swap_node";
            case EVENT_DATA_INSERT_NODE_AUDIO:
                return "data_insert_node_audio";
            case EVENT_DATA_DELETE_NODE_AUDIO:
                return "data_delete_node_audio";
            case EVENT_DATA_UPDATE_NODE_AUDIO:
                return "data_update_node_audio";
            case EVENT_DATA_DELETE_TRANSITION:
                return "data_delete_transition";
            case EVENT_DATA_UPDATE_TRANSITION:
                return "data_update_transition";
            case EVENT_DATA_UPDATE_FILTER:
                return "data_change_filter";
            case EVENT_DATA_UPDATE_COLOR:
                return "data_change_color";
            case EVENT_DATA_REMOVE_EFFECT:
                return "data_remove_effect";
            case EVENT_DATA_UPDATE_EFFECT:
                return "data_update_effect";
            case EVENT_DATA_REMOVE_MASK:
                return "data_remove_mask";
            case EVENT_DATA_UPDATE_MASK:
                return "data_update_mask";
            case EVENT_DATA_REMOVE_COLLAGE:
                return "data_remove_collage";
            case EVENT_DATA_UPDATE_COLLAGE:
                return "data_update_collage";
            case EVENT_DATA_UPDATE_SCALE:
                return "data_update_scale";
            case EVENT_DATA_UPDATE_LOCATION:
                return "data_update_location";
            case EVENT_DATA_UPDATE_TRACK_COLOR:
                return "data_track_update_color";
            case EVENT_DATA_DELETE_TRACK_COLOR:
                return "data_track_delete_color";
            case EVENT_DATA_UPDATE_TRACK_FILTER:
                return "data_track_update_filter";
            case EVENT_DATA_DELETE_TRACK_FILTER:
                return "data_track_delete_filter";
            case EVENT_DATA_FADE_IN_AUDIO:
                return "data_audio_fade_in";
            case EVENT_DATA_FADE_OUT_AUDIO:
                return "data_audio_fade_out";
            case EVENT_DATA_INSERT_AUDIOS:
                return "data_audio_insert_all";
            default:
                return "unknown_event";
        }
    }
}
