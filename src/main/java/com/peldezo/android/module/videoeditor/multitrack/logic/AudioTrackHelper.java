/*
 * Supplies waveform data for an audio path from three sources in turn: a static in-memory map, the
 * LitePal SoundFile table, and finally a fresh decode by SoundFileFactory. saveSoundFile is the
 * only writer of the map and also writes the table. Frame gains are stored in the table as one
 * comma-joined string.
 */
package com.peldezo.android.module.videoeditor.multitrack.logic;

import android.text.TextUtils;

import com.peldezo.android.db.table.music.SoundFile;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.widget.waveform.soundfile.CommonSoundFile;
import com.peldezo.android.widget.waveform.soundfile.ISoundFile;
import com.peldezo.android.widget.waveform.soundfile.SoundFileFactory;

import java.util.HashMap;
import java.util.Map;

import org.litepal.LitePal;

/**
 * 音频轨道辅助类 主要获取音频的SoundFile
 * 支持本地化
 */
public class AudioTrackHelper {

    private static final String TAG = AudioTrackHelper.class.getSimpleName();
    /**
     * Keyed by file path. Entries are never removed, so every saved ISoundFile stays for the life
     * of the process.
     */
    private static final Map<String, ISoundFile> SOUND_FILES_MAP = new HashMap<>();

    public static ISoundFile getSoundFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            Logger.LOGE(TAG, "getSoundFile failed,the filePath is null");
            return null;
        }
        ISoundFile soundFile = SOUND_FILES_MAP.get(filePath);// 先从内存中读
        if (soundFile != null) {
            Logger.LOGE(TAG, "getSoundFile from memory");
            return soundFile;
        }
        try {
            SoundFile soundFileDB = LitePal.where("filePath = ?", filePath).findFirst(SoundFile.class);// 再从数据库中读
            if (soundFileDB != null && soundFileDB.isSaved()) {
                soundFile = new CommonSoundFile();
                ((CommonSoundFile) soundFile).setmChannels(soundFileDB.getChannels());
                String gainsString = soundFileDB.getFrameGains();
                // saveSoundFile writes a trailing comma, e.g. "3,5,", and String.split drops
                // trailing empty strings, so this gives ["3","5"]. An empty stored string splits
                // to [""], and parsing it throws, so the method returns null.
                String[] gainsStringArray = gainsString.split(",");// 分割数据
                int[] gains = new int[gainsStringArray.length];
                for (int i = 0; i < gainsStringArray.length; i++) {
                    gains[i] = Integer.parseInt(gainsStringArray[i]);
                }
                ((CommonSoundFile) soundFile).setmFrameGains(gains);
                ((CommonSoundFile) soundFile).setmNumFrames(soundFileDB.getNumFrames());
                ((CommonSoundFile) soundFile).setSamplesPerFrame(soundFileDB.getSamplesPerFrame());
                ((CommonSoundFile) soundFile).setmSampleRate(soundFileDB.getSampleRate());
                Logger.LOGE(TAG, "getSoundFile from db");
            } else {
                Logger.LOGE(TAG, "getSoundFile by createCommonSoundFile");
                // A decoded result is returned as is. Neither it nor a database result is put into
                // the map here.
                soundFile = SoundFileFactory.createCommonSoundFile(filePath, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            soundFile = null;
        }
        return soundFile;
    }

    public static void saveSoundFile(String filePath, ISoundFile soundFile) {
        if (TextUtils.isEmpty(filePath) || soundFile == null) {
            Logger.LOGE(TAG, "saveSoundFile failed,the filePath or soundFile " +
                    " is null");
            return;
        }
        // The map is updated synchronously while the table write below runs asynchronously, so a
        // read right after this call is served from memory.
        SOUND_FILES_MAP.put(filePath, soundFile);
        SoundFile soundFileDB = new SoundFile(filePath);
        // 保存数据库
        soundFileDB.setSamplesPerFrame(soundFile.getSamplesPerFrame());
        soundFileDB.setSampleRate(soundFile.getSampleRate());
        soundFileDB.setNumFrames(soundFile.getNumFrames());
        StringBuilder gainsBuilder = new StringBuilder();
        for (int gain : soundFile.getFrameGains()) {
            // Each gain is followed by a comma, e.g. {3,5} becomes "3,5,"; the split in
            // getSoundFile absorbs the last one.
            gainsBuilder.append(gain).append(",");
        }
        soundFileDB.setFrameGains(gainsBuilder.toString());
        soundFileDB.setChannels(soundFile.getChannels());
        // Updates the row with a matching filePath, or inserts one. The callback only logs the
        // result.
        soundFileDB.saveOrUpdateAsync("filePath = ?", filePath)
                .listen(result -> Logger.LOGE(TAG, "saveSoundFile result=" +
                        result + ", filePath=" + filePath));
    }
}
