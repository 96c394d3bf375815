/*
 * Converts a stored MusicInfo row into the music entity class that matches its type: local,
 * extracted or official. Each branch copies the fields that entity keeps, plus the shared MIR
 * data, timestamps and favourite flag, and marks the entity available. A null info, or a type that
 * matches none of the three constants, returns null.
 */
package com.peldezo.android.module.videoeditor.manager.helper;

import com.peldezo.android.db.table.music.MusicInfo;
import com.peldezo.android.module.videoeditor.music.BaseMusicEntity;
import com.peldezo.android.module.videoeditor.music.ExtractedMusicEntity;
import com.peldezo.android.module.videoeditor.music.IMusicEntity;
import com.peldezo.android.module.videoeditor.music.LocalMusicEntity;
import com.peldezo.android.module.videoeditor.music.OfficeMusicEntity;

public class MusicDataConvert {

    public static IMusicEntity musicInfo2MusicEntity(MusicInfo info){
        if (info == null){
            return null;
        }
        BaseMusicEntity musicEntity = null;
        // Local and extracted entities keep the duration as stored; only the official branch
        // converts it.
        if (info.getType() == IMusicEntity.TYPE_LOCAL){
            LocalMusicEntity entity = new LocalMusicEntity();
            musicEntity = entity;
            entity.setAlbumId(info.getAlbumId());
            entity.setDuration(info.getDuration());
            entity.setMime(info.getMime());
            entity.setPath(info.getFilePath());
            entity.setDisplayName(info.getName());
            entity.setArtist(info.getSinger());
            entity.setMirJson(info.getMirJson());
            entity.setAdjustedMir(info.getAdjustedMir());
            entity.setAddTime(info.getAddTime());
            entity.setUpdateTime(info.getUpdateTime());
            entity.setFavorite(info.isFavorite());
            // Availability is set to true in every branch without any check made here.
            entity.setAvailable(true);
        }
        else if (info.getType() == IMusicEntity.TYPE_EXTRACT){
            ExtractedMusicEntity entity = new ExtractedMusicEntity();
            musicEntity = entity;
            entity.setDisplayName(info.getName());
            entity.setCover(info.getCover());
            entity.setDuration(info.getDuration());
            entity.setMime(info.getMime());
            entity.setPath(info.getFilePath());
            entity.setMirJson(info.getMirJson());
            entity.setAdjustedMir(info.getAdjustedMir());
            entity.setAddTime(info.getAddTime());
            entity.setUpdateTime(info.getUpdateTime());
            entity.setFavorite(info.isFavorite());
            entity.setAvailable(true);
        }
        else if (info.getType() == IMusicEntity.TYPE_OFFICIAL) {
            // Official entries also get the catalogue fields. The duration is divided as a float,
            // so 215000 becomes 215.0f and 1500 becomes 1.5f rather than 1.
            OfficeMusicEntity entity = new OfficeMusicEntity();
            musicEntity = entity;
            // musicId is stored as text and parsed here; a null or non-numeric value throws
            // NumberFormatException.
            entity.setMusicid(Integer.parseInt(info.getMusicId()));
            entity.setName(info.getName());
            entity.setCategory(info.getCategory());
            entity.setSinger(info.getSinger());
            entity.setCover(info.getCover());
            // The same cover string fills both cover fields.
            entity.setCover_webp(info.getCover());
            entity.setMd5(info.getMd5());
            entity.setFeature(info.getFeature());
            entity.setLink(info.getLink());
            // milliseconds to seconds
            entity.setDuration(info.getDuration() * 1.0f / 1000);
            entity.setGenres(info.getGenres());
            entity.setInstruments(info.getInstruments());
            entity.setMoods(info.getMoods());
            entity.setTags(info.getTags());
            entity.setTempo(info.getTempo());
            entity.setTimesignature(info.getTimeSignature());
            entity.setMirJson(info.getMirJson());
            entity.setAdjustedMir(info.getAdjustedMir());
            entity.setAddTime(info.getAddTime());
            entity.setUpdateTime(info.getUpdateTime());
            entity.setFavorite(info.isFavorite());
            entity.setAvailable(true);
        }

        return musicEntity;
    }
}
