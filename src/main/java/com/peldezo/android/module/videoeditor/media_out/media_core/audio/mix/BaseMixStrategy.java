/*
 * Declares how a set of PCM byte arrays and one volume per input are mixed into a single byte
 * array.
 */
package com.peldezo.android.module.videoeditor.media_out.media_core.audio.mix;

public abstract class BaseMixStrategy {


    public abstract byte[] audioMix(byte[][] pcmData, float[] volume);

}
