/*
 * Turns app-side template and music data into the montage library's beans (FTemplate, FMusicInfo,
 * FMusic) or into JSON strings, and wraps bare ids or TemplateMusic records as IMusicEntity views.
 * For playback music, convert2FMusic picks the MIR rhythm JSON in one of three ways: it builds a
 * fixed 1.5-second grid when the entity has no MIR, it computes an adjusted MIR through
 * MusicRhythmHelper and stores it via MusicDataManager, or it reuses an already adjusted MIR. The
 * track converters copy metadata and parse the genre, instrument, mood and tag JSON arrays into
 * string lists. The only state is the static Gson that most methods share.
 */
package com.peldezo.android.module.videoeditor.meta_data.convert;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peldezo.android.VidaApplication;
import com.peldezo.android.db.table.montage.VideoTemplate;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.manager.MusicDataManager;
import com.peldezo.android.module.videoeditor.music.IMusicEntity;
import com.peldezo.android.module.videoeditor.music.OfficeMusicEntity;
import com.peldezo.android.module.videoeditor.template_data.TMusicBar;
import com.peldezo.android.module.videoeditor.template_data.TMusicSection;
import com.peldezo.android.module.videoeditor.template_data.TMusicTrack;
import com.peldezo.android.module.videoeditor.template_data.TemplateAssetInfo;
import com.peldezo.android.module.videoeditor.template_data.TemplateMIR;
import com.peldezo.android.module.videoeditor.template_data.TemplateMusic;
import com.peldezo.android.ui.videoeditor.helper.MusicRhythmHelper;
import com.peldezo.lib.montage.bean.function.FMusic;
import com.peldezo.lib.montage.bean.function.FMusicInfo;
import com.peldezo.lib.montage.bean.function.FMusicTrack;
import com.peldezo.lib.montage.bean.function.FTemplate;

import java.util.ArrayList;
import java.util.List;

/**
 * 转换数据类
 */
public class MontageDataConvert {

    /**
     * Everything here is static, so instances are not allowed.
     */
    private MontageDataConvert() {
    }


    /**
     * Gson instances are thread-safe, so this one instance serves the MIR grid and every music
     * converter in this class.
     */
    private static Gson gson = new Gson();

    /**
     * 转换为模板剪辑数据
     *
     * @param videoTemplate
     * @return
     */
    public static FTemplate convert2Template(VideoTemplate videoTemplate) {
        // A null template gives null rather than an empty FTemplate, so callers must check the
        // result.
        if (videoTemplate == null) {
            return null;
        }
        FTemplate fTemplate = new FTemplate();

        fTemplate.decorationInfo = videoTemplate.getDecorations();
        fTemplate.id = String.valueOf(videoTemplate.getTemplateId());
        // Without template content, orientation, assetInfo and assetNum keep the defaults of a new
        // FTemplate.
        if (videoTemplate.getTemplateContent() != null) {
            fTemplate.orientation = videoTemplate.getTemplateContent().orientation;
        }
        if (videoTemplate.getTemplateContent() != null) {
            TemplateAssetInfo templateAssetInfo = videoTemplate.getTemplateContent().assetInfo;
            String json = new Gson().toJson(templateAssetInfo);
            // Gson writes a null assetInfo as the literal text "null". That case and empty output
            // are both stored as an empty string.
            fTemplate.assetInfo = TextUtils.isEmpty(json) || "null".equalsIgnoreCase(json) ? "" : json;
            // assetNum is the size of the asset order list. It is left unset when the asset info
            // or its order list is absent.
            if (templateAssetInfo != null && templateAssetInfo.getAssetOrder() != null) {
                fTemplate.assetNum = templateAssetInfo.getAssetOrder().size();
            }
        }
        return fTemplate;
    }

    /**
     * 转换为剪辑对应的波形结构
     *
     * @param iMusicEntity
     * @param volume       0-1.0f  1 表示100音量
     * @return
     */
    public static FMusicInfo convert2FMusic(IMusicEntity iMusicEntity, float volume) {
        if (iMusicEntity == null) {
            return null;
        }

        FMusicInfo fMusicInfo = new FMusicInfo();

        fMusicInfo.startTime = 0f;
        fMusicInfo.id = iMusicEntity.getFilePath();
        fMusicInfo.volume = volume;
        // getDuration is in milliseconds, and the engine gets seconds, so 90500 ms becomes 90.5.
        fMusicInfo.duration = iMusicEntity.getDuration() / 1000f;
        // With no original MIR, a synthetic grid is built from the duration. With an original MIR
        // but no adjusted one, the adjusted MIR is computed and saved. Otherwise the stored
        // adjusted MIR is used as it is.
        if (TextUtils.isEmpty(iMusicEntity.getMirJson())) {
            fMusicInfo.MIRInfo = genMusicMIRInfo(iMusicEntity.getDuration());
        } else {
            if (TextUtils.isEmpty(iMusicEntity.getAdjustedMir())) {
                fMusicInfo.MIRInfo = getAdjustedMir(iMusicEntity.getFilePath(), iMusicEntity.getMirJson());
            } else {
                fMusicInfo.MIRInfo = iMusicEntity.getAdjustedMir();
            }
        }
        return fMusicInfo;
    }

    private static String getAdjustedMir(String filePath,String mirJson){
        // Derives the adjusted MIR from the original using the application context, then records
        // it in MusicDataManager under the file path before returning it.
        String adjustedJson = MusicRhythmHelper.obtainAdjustedMirByOriginalMir(VidaApplication.getContext(), mirJson);
        MusicDataManager.getInstance().updateMusicInfoAdjustedMir(filePath,adjustedJson);
        return adjustedJson;
    }

    /**
     * Grid step in milliseconds for the synthetic MIR. Each bar and section spans at most this
     * long.
     */
    private static final long INTERVAL = 1500L;

    /**
     * 将时长生成固定间隔的mir结构
     *
     * @param totalDuration
     * @return
     */
    public static String genMusicMIRInfo(long totalDuration) {
        // Counts bars, rounding up so a partial last bar is kept. For example, 4000 ms gives
        // ceil(2.67) = 3. A zero duration gives no bars, and beats stays [0].
        int times = (int) Math.ceil(totalDuration * 1.0f / INTERVAL);

        float totalDurationSecond = totalDuration / 1000f;
        TemplateMIR mir = new TemplateMIR();
        List<TMusicBar> bars = new ArrayList<>();
        List<Float> beats = new ArrayList<>();
        // Beats start at 0 and get the end of each bar, so n bars yield n + 1 beats. For 4000 ms
        // that is [0, 1.5, 3.0, 4.0].
        beats.add(0F);
        List<TMusicSection> sections = new ArrayList<>();
        for (int index = 0; index < times; index++) {
            // Bar bounds are in seconds and clamped to the total length. For 4000 ms the bars are
            // [0,1.5], [1.5,3.0] and [3.0,4.0], so only the last one is shorter.
            float start = Math.min(index * INTERVAL * 1.0f / 1000f, totalDurationSecond);
            float end = Math.min((index + 1) * INTERVAL * 1.0f / 1000f, totalDurationSecond);
            TMusicBar tMusicBar = new TMusicBar();
            tMusicBar.energy = 0F;
            tMusicBar.beats = new float[]{start, end};
            bars.add(tMusicBar);
            beats.add(end);

            // Each section copies the span of its bar with zero energy, so sections and bars
            // always have the same count.
            TMusicSection tMusicSection = new TMusicSection();
            tMusicSection.start = start;
            tMusicSection.end = end;
            tMusicSection.energy = 0f;
            sections.add(tMusicSection);
        }

        mir.bars = bars;
        mir.beats = beats;
        mir.sections = sections;

        return gson.toJson(mir);
    }

    /**
     * 将id列表 转换为IMusicEntity
     *
     * @param musicEntityList
     * @return
     */

    public static List<IMusicEntity> convert2MusicEntity(List<String> musicEntityList) {
        // A null or empty list gives null, not an empty list.
        if (musicEntityList == null || musicEntityList.size() == 0) {
            return null;
        }
        List<IMusicEntity> musicEntityList1 = new ArrayList<>();
        for (String entity : musicEntityList) {
            // Each id is wrapped by the String overload with no lookup, so the resulting entities
            // carry only their id.
            musicEntityList1.add(convert2MusicEntity(entity));
        }
        return musicEntityList1;
    }


    /**
     * 将id 转换为IMusicEntity
     *
     * @param musicEntity
     * @return
     */

    public static IMusicEntity convert2MusicEntity(String musicEntity) {
        // Placeholder entity: apart from getId, every overridden getter returns zero, null or
        // false, except isAvailable, which returns true.
        return new IMusicEntity() {
            @Override
            public int getType() {
                return 0;
            }

            @Override
            public String getId() {
                return musicEntity;
            }

            @Override
            public String getName() {
                return null;
            }

            @Override
            public String getSinger() {
                return null;
            }

            @Override
            public String getCover() {
                return null;
            }

            @Override
            public String getMd5() {
                return null;
            }

            @Override
            public long getDuration() {
                return 0;
            }

            @Override
            public String getFilePath() {
                return null;
            }

            @Override
            public int getCategory() {
                return 0;
            }

            @Override
            public int getFeature() {
                return 0;
            }

            @Override
            public String getLink() {
                return null;
            }

            @Override
            public String getGenres() {
                return null;
            }

            @Override
            public String getInstruments() {
                return null;
            }

            @Override
            public String getMoods() {
                return null;
            }

            @Override
            public String getTags() {
                return null;
            }

            @Override
            public int getTempo() {
                return 0;
            }

            @Override
            public int getTimeSignature() {
                return 0;
            }

            @Override
            public long getAddTime() {
                return 0;
            }

            @Override
            public String getMime() {
                return null;
            }

            @Override
            public long getUpdateTime() {
                return 0;
            }

            @Override
            public boolean isAvailable() {
                return true;
            }

            @Override
            public boolean isFavorite() {
                return false;
            }
        };
    }


    /**
     * 将TemplateMusic 转换为Office 音乐
     *
     * @param templateMusic
     * @return
     */
    public static OfficeMusicEntity convert2OfficeEntity(TemplateMusic templateMusic) {
        if (templateMusic == null) {
            return null;
        }
        OfficeMusicEntity musicEntity = new OfficeMusicEntity();
        // The id must be numeric, or Integer.parseInt throws NumberFormatException. The track must
        // also be set, because its fields are read below.
        musicEntity.setMusicid(Integer.parseInt(templateMusic.id));
        musicEntity.setCategory(templateMusic.musicType);
        musicEntity.setCover(templateMusic.coverName);
        musicEntity.setDuration(templateMusic.track.duration);
        // The recommended flag maps to feature 1, and anything else maps to 0.
        musicEntity.setFeature(templateMusic.isRecommended ? 1 : 0);
        musicEntity.setGenres(templateMusic.track.genres);
        musicEntity.setInstruments(templateMusic.track.instruments);
        musicEntity.setLink(templateMusic.sourceURL);
        musicEntity.setMd5(templateMusic.track.md5);
        musicEntity.setMoods(templateMusic.track.moods);
        musicEntity.setName(templateMusic.name);
        musicEntity.setSinger(templateMusic.singer);
        musicEntity.setTags(templateMusic.track.tags);
        musicEntity.setTempo(templateMusic.track.tempo);
        musicEntity.setTimesignature(templateMusic.track.time_signature);
        // Only the original MIR is carried over, so when convert2FMusic sees this entity it will
        // compute an adjusted MIR if the entity does not already hold one.
        musicEntity.setMirJson(templateMusic.mir);
        return musicEntity;
    }

    public static IMusicEntity convert2MusicEntity(TemplateMusic templateMusic) {
        if (templateMusic == null) {
            return null;
        }
        // The getters read templateMusic on each call rather than copying its fields, so later
        // changes to that object show through this view.
        return new IMusicEntity() {
            @Override
            public int getType() {
                return templateMusic.type;
            }

            @Override
            public String getId() {
                return templateMusic.id;
            }

            @Override
            public String getName() {
                return templateMusic.name;
            }

            @Override
            public String getSinger() {
                return templateMusic.singer;
            }

            @Override
            public String getCover() {
                return templateMusic.coverName;
            }

            @Override
            public String getMd5() {
                return templateMusic.track.md5;
            }

            @Override
            public long getDuration() {
                // Track duration is stored in seconds and is exposed here in milliseconds,
                // truncated. For example, 12.3456 s becomes 12345 ms.
                return (long) (templateMusic.track.duration * 1000f);
            }

            @Override
            public String getFilePath() {
                return templateMusic.getFilePath();
            }

            @Override
            public int getCategory() {
                return templateMusic.musicType;
            }

            @Override
            public int getFeature() {
                return templateMusic.isRecommended ? 1 : 0;
            }

            @Override
            public String getLink() {
                return templateMusic.sourceURL;
            }

            @Override
            public String getGenres() {
                return templateMusic.track.genres;
            }

            @Override
            public String getInstruments() {
                return templateMusic.track.instruments;
            }

            @Override
            public String getMoods() {
                return templateMusic.track.moods;
            }

            @Override
            public String getTags() {
                return templateMusic.track.tags;
            }

            @Override
            public int getTempo() {
                return templateMusic.track.tempo;
            }

            @Override
            public int getTimeSignature() {
                return templateMusic.track.time_signature;
            }

            @Override
            public String getMirJson() {
                return templateMusic.mir;
            }

            @Override
            public long getAddTime() {
                return 0;
            }

            @Override
            public String getMime() {
                // The MIME type is a fixed audio wildcard, because the template gives no format.
                return "audio/*";
            }

            @Override
            public long getUpdateTime() {
                return 0;
            }

            @Override
            public boolean isAvailable() {
                return true;
            }

            @Override
            public boolean isFavorite() {
                return false;
            }
        };
    }


    /**
     * 列表
     *
     * @param musicList
     * @return
     */
    public static String convert2FMusics(List<IMusicEntity> musicList) {
        // The list must be non-null. An empty list is logged and gives an empty string instead of
        // "[]".
        if (musicList.size() == 0) {
            Logger.LOGE("hero", "  生成音乐信息失败 ");
            return "";
        }
        List<FMusic> fMusicList = new ArrayList<>();
        for (IMusicEntity musicEntity : musicList) {
            // A null entry becomes a null element, which Gson writes as null inside the JSON
            // array.
            fMusicList.add(convert2MusicTrack(musicEntity));

        }
        // The result is a JSON array of FMusic objects. The IMusicEntity overload below returns a
        // bean rather than a string.
        return gson.toJson(fMusicList);
    }


    /**
     * 将TemplateMusic 转换为FMusic
     *
     * @param templateMusic
     * @return
     */
    public static String convert2MusicTrack(TemplateMusic templateMusic) {
        // Unlike the IMusicEntity overload, this one returns the serialized JSON of the FMusic, or
        // null for null input.
        if (templateMusic == null) {
            return null;
        }
        FMusic fMusic = new FMusic();
        fMusic.id = templateMusic.id;
        fMusic.name = templateMusic.name;
        FMusicTrack fMusicTrack = new FMusicTrack();
        TMusicTrack tMusicTrack = templateMusic.track;
        // Duration is copied as the track stores it, in seconds, with no unit conversion.
        fMusicTrack.duration = tMusicTrack.duration;
        fMusicTrack.md5 = tMusicTrack.md5;
        fMusicTrack.music_name = templateMusic.name;
        fMusicTrack.tempo = tMusicTrack.tempo;
        fMusicTrack.time_signature = tMusicTrack.time_signature;

        // The four metadata fields are JSON array text. Gson parses each into a List<String>,
        // gives null for null text and throws JsonSyntaxException on malformed text.
        fMusicTrack.genres = gson.fromJson(tMusicTrack.genres, new TypeToken<List<String>>() {
        }.getType());
        fMusicTrack.instruments = gson.fromJson(tMusicTrack.instruments, new TypeToken<List<String>>() {
        }.getType());
        fMusicTrack.moods = gson.fromJson(tMusicTrack.moods, new TypeToken<List<String>>() {
        }.getType());
        fMusicTrack.tags = gson.fromJson(tMusicTrack.tags, new TypeToken<List<String>>() {
        }.getType());
        fMusic.track = fMusicTrack;
        return gson.toJson(fMusic);
    }


    /**
     * 将IMusicEntity 转换为FMusic
     *
     * @param iMusicEntity
     * @return
     */
    public static FMusic convert2MusicTrack(IMusicEntity iMusicEntity) {
        if (iMusicEntity == null) {
            return null;
        }
        FMusic fMusic = new FMusic();
        fMusic.id = iMusicEntity.getId();
        fMusic.name = iMusicEntity.getName();
        FMusicTrack fMusicTrack = new FMusicTrack();
        // getDuration is in milliseconds here, while the TemplateMusic overload passes
        // track.duration in seconds, so it is converted to seconds.
        fMusicTrack.duration = iMusicEntity.getDuration() / 1000f;
        fMusicTrack.md5 = iMusicEntity.getMd5();
        fMusicTrack.music_name = iMusicEntity.getName();
        fMusicTrack.tempo = iMusicEntity.getTempo();
        fMusicTrack.time_signature = iMusicEntity.getTimeSignature();

        // Uses the same JSON-array parsing as the TemplateMusic overload, so malformed entity
        // metadata throws here too.
        fMusicTrack.genres = gson.fromJson(iMusicEntity.getGenres(), new TypeToken<List<String>>() {
        }.getType());
        fMusicTrack.instruments = gson.fromJson(iMusicEntity.getInstruments(), new TypeToken<List<String>>() {
        }.getType());
        fMusicTrack.moods = gson.fromJson(iMusicEntity.getMoods(), new TypeToken<List<String>>() {
        }.getType());
        fMusicTrack.tags = gson.fromJson(iMusicEntity.getTags(), new TypeToken<List<String>>() {
        }.getType());
        fMusic.track = fMusicTrack;
        return fMusic;
    }

    /**
     * 将FMusic 转换为json
     *
     * @param fMusic
     * @return
     */
    public static String convert2MusicTrack(FMusic fMusic) {
        // Serializes with the shared Gson. A null FMusic gives the text "null".
        return gson.toJson(fMusic);
    }

}
