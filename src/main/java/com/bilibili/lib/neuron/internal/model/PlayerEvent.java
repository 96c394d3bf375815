package com.bilibili.lib.neuron.internal.model;

import com.bilibili.lib.neuron.internal.storage.InfoRawProto;
import com.bilibili.lib.neuron.model.PlayerModel;

public class PlayerEvent extends NeuronEvent {
    private final PlayerModel m;

    public PlayerEvent(PlayerModel model) {
        super(model.force, 9, "001538", model.eventId, model.extra, model.eventFrom);
        this.m = model;
    }

    @Override
    protected void fill(InfoRawProto.AppEvent.Builder builder) {
        builder.setAppPlayerInfo(InfoRawProto.AppPlayerInfo.newBuilder()
                .setPlayFromSpmid(nonNull(m.playFromSpmid)).setSeasonId(nonNull(m.seasonId))
                .setType(m.type).setSubType(m.subType).setEpId(nonNull(m.epId))
                .setProgress(nonNull(m.progress)).setAvid(nonNull(m.avid)).setCid(nonNull(m.cid))
                .setNetworkType(m.networkType).setDanmaku(m.danmaku).setStatus(m.status)
                .setPlayMethod(m.playMethod).setPlayType(m.playType)
                .setPlayerSessionId(nonNull(m.playerSessionId)).setSpeed(nonNull(m.speed))
                .setPlayerClarity(nonNull(m.playerClarity)).setIsAutoplay(m.isAutoplay)
                .setVideoFormat(m.videoFormat));
    }
}
