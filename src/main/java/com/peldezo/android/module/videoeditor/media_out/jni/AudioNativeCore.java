/*
 * Wraps native audio routines for mixing, volume scaling, resampling, codec detection, extraction
 * and format probing behind static Java entry points. The public native-prefixed wrappers check
 * their input first and turn an empty path into -1 or null before any native call, so the native
 * side only receives non-empty paths. Mixing goes through nativeAudioMix, which uses at most the
 * first two buffers and falls back to singleAudio when only one usable buffer remains. Resampling
 * reports success as a boolean taken from a zero error code.
 */
package com.peldezo.android.module.videoeditor.media_out.jni;

import android.text.TextUtils;

import com.peldezo.android.lib.common.utils.CommonUtils;
import com.peldezo.android.lib.common.utils.Logger;

public class AudioNativeCore {

    // 混音
    static native byte[] audioMix(byte[] byteArr1, byte[] byteArr2, byte[] realMixAudio, float v1, float v2);

    // 音量处理
    static native byte[] audioVolume(byte[] realMixAudio, byte[] audioData, float volume);

    // 音频重采样 0-没问题
    static native int audioResampling(
            int dstAudioChannels, int dstAudioSampleRate, int dstAudioFormat, String dstAudioPath,
            int audioChannels, int audioSampleRate, String audioPath);

    // 音频文件编码类型
    static native int audioCodecType(String audioPath);

    // 提取音频文件
    static native int audioExtract(String audioInputPath, String audioOutputPath);

    // 音频格式
    static native int[] audioFormat(String audioInputPath);

    // 真正调用底层混音的
    public static byte[] nativeAudioMix(byte[][] allAudioBytes, float[] volume) {
        // A null or empty array yields null, as does every case below where no usable buffer is
        // left, so callers must treat null as no audio.
        if (allAudioBytes == null) {
            return null;
        }
        if (allAudioBytes.length == 0) {
            return null;
        }
        for (int i = 0; i < allAudioBytes.length; i++) {
            if(allAudioBytes[i]!=null) {
                Logger.LOGI("hero", "length = " + allAudioBytes[i].length + "  开始混音  allAudioBytes = " + allAudioBytes[i].toString());
            }else{
                Logger.LOGI("hero"," length = 0  开始混音  allAudioBytes =null");
            }
        }
        // Entries after index 1 are ignored. The volume array is read in step with the buffers, so
        // it needs one element for a single entry and two otherwise.
        byte[] realMixAudio = allAudioBytes[0];  //这里只处理前1个或者2个音频

        if (allAudioBytes.length == 1 && realMixAudio != null) {
            float value = volume[0];
            Logger.LOGE("hero"," 音频合成 返回第一项数据 volume="+value+",realMixAudio="+realMixAudio.length);
            return singleAudio(realMixAudio, value);
        } else if (allAudioBytes.length == 1) {
            Logger.LOGE("hero"," 音频合成 返回第一项数据 realMixAudio=null");
            return null;
        }
        byte[] audioData2 = allAudioBytes[1];
        //到这里说明一定有两个
        if(realMixAudio==null&&audioData2==null){
            Logger.LOGE("hero"," 音频合成 两项数据都为null");
            return null;
        }else if(realMixAudio==null){
            Logger.LOGE("hero"," 音频合成 第二组数据不为null secondBytes="+audioData2.length);
            return singleAudio(audioData2,volume[1]);
        }
        if(audioData2==null){
            Logger.LOGE("hero"," 音频合成 第一组数据不为null realMixAudio="+realMixAudio.length);
            return singleAudio(realMixAudio,volume[0]);
        }

        // With both buffers present, the first buffer is passed both as the first input and as the
        // third argument, together with each buffer's volume.
        return audioMix(allAudioBytes[0], allAudioBytes[1], realMixAudio, volume[0], volume[1]);
    }

    private static byte[] singleAudio(byte[] realMixAudio, float v1) {//一个音频文件，根据音量返回
        // A volume of exactly 0 returns null rather than a silent buffer. When compareFloat
        // accepts v1 as 1, the input array itself is returned. Any other volume goes to the native
        // scaler with the same array as both arguments.
        if (v1 == 0) {
            return null;
        } else if (CommonUtils.compareFloat(v1, 1)) {
            return realMixAudio;
        }
        return audioVolume(realMixAudio,realMixAudio,v1);
    }

    // nativeAudioResampling 音频重新采样
    public static boolean nativeAudioResampling(
            int dstAudioChannels, int dstAudioSampleRate, int dstAudioFormat, String dstAudioPath,
            int audioChannels, int audioSampleRate, String audioPath) {

        int errorCode = audioResampling(
                dstAudioChannels, dstAudioSampleRate, dstAudioFormat, dstAudioPath,
                audioChannels, audioSampleRate, audioPath);
        // Only a native result of 0 counts as success; every other code becomes false, and the
        // specific code is not passed on.
        return errorCode == 0;
    }

    // nativeAudioCodecType 音频文件编码
    public static int nativeAudioCodecType(String audioPath) {
        if (TextUtils.isEmpty(audioPath)) {
            // Here -1 means the path was empty and the native routine was never called.
            return -1;
        }

        return audioCodecType(audioPath);
    }

    // nativeAudioExtract 音频文件提取
    public static int nativeAudioExtract(String audioInputPath, String audioOutputPath) {
        if (TextUtils.isEmpty(audioInputPath)
                || TextUtils.isEmpty(audioOutputPath)) {
            return -1;
        }

        return audioExtract(audioInputPath, audioOutputPath);
    }

    // nativeAudioFormat 音频格式
    public static int[] nativeAudioFormat(String audioInputPath) {
        if (TextUtils.isEmpty(audioInputPath)) {
            return null;
        }
        return audioFormat(audioInputPath);
    }
}
