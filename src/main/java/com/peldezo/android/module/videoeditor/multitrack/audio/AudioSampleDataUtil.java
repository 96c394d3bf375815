/*
 * Turns per-file volume samples into drawable form and keeps a resampled copy for each file path.
 * Resampling keeps one sample per AUDIO_SAMPLING_PERIOD pixels of track width. Saving stores the
 * result as a comma-separated string in a static map and writes it asynchronously to the SoundFile
 * table. Lookup tries the map first and then the database. The two string helpers define the
 * storage format that the save and load paths share.
 */
package com.peldezo.android.module.videoeditor.multitrack.audio;

import android.text.TextUtils;

import com.peldezo.android.db.table.music.SoundFile;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.multitrack.logic.TrackCalHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.litepal.LitePal;

public class AudioSampleDataUtil {
    public static final String TAG = AudioSampleDataUtil.class.getSimpleName();

    // 音频音量点是 pixelsPerSamplePoint 个音量值绘制成一个点，用视频时间表示音量的数组下标得倍数代替。
    public static final int AUDIO_SAMPLING_PERIOD = 6;

    /**
     * Keyed by file path and kept for the life of the process, with no removal or locking.
     */
    private static final Map<String, String> SAMPLING_MAP = new HashMap<>();

    private AudioSampleDataUtil() {
    }

    /**
     * 将采样点数据数据转换为用于绘制的数据
     *
     * @param samples          全部采样数据
     * @param startOffset      截取片段的开始偏移和时长，单位为毫秒
     * @param duration         截取片段的开始偏移和时长，单位为毫秒
     * @param fullAudioTimeMil 原始的全长，单位为毫秒
     */
    public static AudioSampledData convertToAudioSampleData(byte[] samples,
                                                            long startOffset, long duration, long fullAudioTimeMil) {
        AudioSampledData audioSampledData = new AudioSampledData(samples);
        // The window is proportional to time, computed in float. Example: 600 samples over 60000
        // ms with offset 10000 and duration 20000 give position 100 and length 200.
        float position = samples.length * startOffset * 1f;
        int length = (int) (samples.length * duration * 1f / fullAudioTimeMil);
        audioSampledData.setPosition((int) (position / fullAudioTimeMil));
        audioSampledData.setLength(length);
        return audioSampledData;
    }

    /**
     * 将采样值根据 AUDIO_SAMPLING_PERIOD 计算重采样列表
     */
    public static byte[] getResampleDataFromWaveFormData(WaveFormData data) {
        // 每 AUDIO_SAMPLING_PERIOD 像素对应一个重采样点
        int resampleSize = TrackCalHelper.timeToPx(data.getDuration()) / AUDIO_SAMPLING_PERIOD;
        if (resampleSize <=0) {
            return new byte[0];
        }
        // The period is an integer, so each kept point is the first sample of its bucket. Example:
        // 1000 samples into 200 points gives period 5 and indices 0, 5, ..., 995. With fewer
        // samples than points the period is 0, and every point repeats sample 0.
        int resamplePeriod = data.getSamples().length / resampleSize;
        Logger.LOGE(TAG, "getResampleDataFromWaveFormData,计算重采样数据resampleSize=" + resampleSize + ",resamplePeriod=" + resamplePeriod + ",samplesSize=" + data.getSamples().length);
        byte[] resampleData = new byte[resampleSize];
        for (int i = 0; i < resampleSize; i++) {
            resampleData[i] = data.getSamples()[i * resamplePeriod];
        }
        Logger.LOGE(TAG, "data.size=" + resampleSize);
        Logger.LOGE(TAG, "data=" + Arrays.toString(resampleData));
        return resampleData;
    }

    public static byte[] getAudioResampleData(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            Logger.LOGE(TAG, "getAudioResampleData failed,the filePath is null");
            return null;
        }

        // 先从内存中获取。
        String resampleString = SAMPLING_MAP.get(filePath);
        if (!TextUtils.isEmpty(resampleString)) {
            Logger.LOGE(TAG, "getAudioResampleData from memory");
            // 内存中获取到，直接返回，不更新数据库数据。
            return convertStringResample(resampleString);
        } else { // 内存中获取不到，从数据库查询。
            // A database hit is not copied into the map, so every lookup for such a path queries
            // the database again.
            SoundFile file = LitePal.where("filePath = ?", filePath).findFirst(SoundFile.class);
            // 未保存或者版本号小于26的表明数据还在计算中或者是没有数据
            if (file != null && file.isSaved() && file.getVersionCode() >= 26) {
                Logger.LOGE(TAG, "getAudioResampleData from db");
                resampleString = file.getResampleData();
                return convertStringResample(resampleString);
            } else {
                return null;
            }
        }
    }

    public static void saveAudioResampleData(String filePath, byte[] resample) {
        if (TextUtils.isEmpty(filePath) || resample == null || resample.length <= 0) {
            Logger.LOGE(TAG, "saveAudioResampleData failed,the filePath or resampling  is null");
            return;
        }
        String resampleString = convertResampleToString(resample);

        // The map is filled before the asynchronous write, so a read right after saving is served
        // from memory even before the row exists.
        SAMPLING_MAP.put(filePath, resampleString);

        SoundFile file = new SoundFile(filePath);
        file.setResampleData(resampleString);
        // This version passes the >= 26 check in getAudioResampleData. The save updates the row
        // matching the path, or inserts one if none matches.
        file.setVersionCode(36);
        file.saveOrUpdateAsync("filePath = ?", filePath)
                .listen(success -> Logger.LOGE(TAG, "saveAudioResampleData result=" + success + ", filePath=" + filePath));
    }

    /**
     * Each byte is written in decimal followed by a comma, so {3, -2} becomes "3,-2,".
     */
    public static String convertResampleToString(byte[] resample) {
        StringBuilder stringBuilder = new StringBuilder();
        for (byte b : resample) {
            stringBuilder.append(b);
            stringBuilder.append(",");
        }
        return stringBuilder.toString();
    }

    /**
     * String.split drops the trailing empty token, so "3,-2," parses back to {3, -2}. An empty
     * string gives null, and a malformed token throws NumberFormatException.
     */
    public static byte[] convertStringResample(String resampleString) {
        if (TextUtils.isEmpty(resampleString)) {
            return null;
        }
        String resampleList[] = resampleString.split(",");
        byte[] resampleByte = new byte[resampleList.length];
        for (int i = 0; i < resampleList.length; i++) {
            resampleByte[i] = Byte.parseByte(resampleList[i]);
        }
        return resampleByte;
    }
}
