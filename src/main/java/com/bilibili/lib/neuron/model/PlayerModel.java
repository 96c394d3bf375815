/*
 * Immutable input of PlayerEvent. force, eventId, extra and eventFrom go to the base event; every
 * other field is copied one-to-one into AppPlayerInfo. Identifiers and textual values such as
 * avid, cid, progress and speed are Strings, while codes such as type, networkType and status are
 * ints. The extra map is kept by reference.
 */
package com.bilibili.lib.neuron.model;

import java.util.Map;

public final class PlayerModel {
    public final boolean force;
    public final String eventId;
    public final String playFromSpmid;
    public final String seasonId;
    public final int type;
    public final int subType;
    public final String epId;
    public final String progress;
    public final String avid;
    public final String cid;
    public final int networkType;
    public final int danmaku;
    public final int status;
    public final int playMethod;
    public final int playType;
    public final String playerSessionId;
    public final String speed;
    public final String playerClarity;
    public final int isAutoplay;
    public final int videoFormat;
    public final Map<String, String> extra;
    public final int eventFrom;

    /**
     * Arguments are positional only, and many neighbors share a type. Swapping type with subType,
     * or networkType with danmaku or status, still compiles and silently reports wrong values, so
     * callers must keep this exact order.
     */
    public PlayerModel(boolean force, String eventId, String playFromSpmid, String seasonId, int type, int subType,
                       String epId, String progress, String avid, String cid, int networkType, int danmaku,
                       int status, int playMethod, int playType, String playerSessionId, String speed,
                       String playerClarity, int isAutoplay, int videoFormat, Map<String, String> extra,
                       int eventFrom) {
        this.force = force;
        this.eventId = eventId;
        this.playFromSpmid = playFromSpmid;
        this.seasonId = seasonId;
        this.type = type;
        this.subType = subType;
        this.epId = epId;
        this.progress = progress;
        this.avid = avid;
        this.cid = cid;
        this.networkType = networkType;
        this.danmaku = danmaku;
        this.status = status;
        this.playMethod = playMethod;
        this.playType = playType;
        this.playerSessionId = playerSessionId;
        this.speed = speed;
        this.playerClarity = playerClarity;
        this.isAutoplay = isAutoplay;
        this.videoFormat = videoFormat;
        this.extra = extra;
        this.eventFrom = eventFrom;
    }
}
