/*
 * Wraps a PlayerModel as a player-category event. The constructor hands force, the category, the
 * fixed id "001538", eventId, extra and eventFrom to NeuronEvent. fill copies the other model
 * fields one-to-one into an AppPlayerInfo, passing each String field through nonNull.
 */
package com.bilibili.lib.neuron.internal.model;

import com.bilibili.lib.neuron.internal.storage.InfoRawProto;
import com.bilibili.lib.neuron.model.PlayerModel;

public class PlayerEvent extends NeuronEvent {
    private final PlayerModel model;

    public PlayerEvent(PlayerModel model) {
        super(model.force, InfoRawProto.EventCategory.PLAYER_VALUE, "001538", model.eventId, model.extra, model.eventFrom);
        this.model = model;
    }

    @Override
    protected void fill(InfoRawProto.AppEvent.Builder builder) {
        // Every numeric model field is copied unchanged. Any new PlayerModel field must be added
        // here and in the proto builder, or it is never reported.
        builder.setAppPlayerInfo(InfoRawProto.AppPlayerInfo.newBuilder()
                .setPlayFromSpmid(nonNull(model.playFromSpmid)).setSeasonId(nonNull(model.seasonId))
                .setType(model.type).setSubType(model.subType).setEpId(nonNull(model.epId))
                .setProgress(nonNull(model.progress)).setAvid(nonNull(model.avid)).setCid(nonNull(model.cid))
                .setNetworkType(model.networkType).setDanmaku(model.danmaku).setStatus(model.status)
                .setPlayMethod(model.playMethod).setPlayType(model.playType)
                .setPlayerSessionId(nonNull(model.playerSessionId)).setSpeed(nonNull(model.speed))
                .setPlayerClarity(nonNull(model.playerClarity)).setIsAutoplay(model.isAutoplay)
                .setVideoFormat(model.videoFormat));
    }
}
