package com.peldezo.android.api.bean;

import com.peldezo.android.module.videoeditor.music.OfficeMusicEntity;

import java.util.List;

/**
 * data of api/musiclist: the official tracks, parsed straight into OfficeMusicEntity.
 */
public class MusicListResponse {

    private List<OfficeMusicEntity> musics;

    public List<OfficeMusicEntity> getMusics() {
        return musics;
    }
}
