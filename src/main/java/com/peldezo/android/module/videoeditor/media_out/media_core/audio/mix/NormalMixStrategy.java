/*
 * Mixes by passing the PCM arrays and volumes as given to AudioNativeCore.nativeAudioMix and
 * returning the array it produces.
 */
package com.peldezo.android.module.videoeditor.media_out.media_core.audio.mix;

import com.peldezo.android.module.videoeditor.media_out.jni.AudioNativeCore;

public class NormalMixStrategy extends BaseMixStrategy{

    @Override
    public byte[] audioMix(byte[][] pcmData, float[] volume) {
       return AudioNativeCore.nativeAudioMix(pcmData,volume);
    }
}
