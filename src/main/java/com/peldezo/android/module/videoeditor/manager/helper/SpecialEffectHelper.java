/*
 * Translates between special-effect names and the numeric type ids that identify the same effects.
 * convertSpecialEffect accepts either form of an effect's type, copies the shader file paths, and
 * picks the animation type for the SDK object, plus an integer param for the movement effects.
 * convertEffect turns a name into its numeric id. Values that neither method recognises are passed
 * through unchanged.
 */
package com.peldezo.android.module.videoeditor.manager.helper;

import com.peldezo.android.module.videoeditor.meta_data.video.SpecialEffect;
import com.peldezo.lib.media.bean.SDKSpecialEffect;

public class SpecialEffectHelper {
    /**
     * Several names share one animation type and are told apart only by param. For example,
     * "zoomIn" or "1006201" gives smooth_zoom with param 0, while "zoomOut" gives smooth_zoom with
     * param 1. The zoom, invertedHour, jpeg and clockwise cases set no param, so it keeps whatever
     * the new SDKSpecialEffect holds. A null type throws NullPointerException.
     */
    public static SDKSpecialEffect convertSpecialEffect(SpecialEffect effect) {
        SDKSpecialEffect sdkEffect = new SDKSpecialEffect();
        sdkEffect.fragmentFile = effect.getFragmentFile();
        sdkEffect.vertexFile = effect.getVertexFile();
        String effectType = effect.getType();
        //convert类型
        switch (effectType) {
            case "1006202":
            case "zoomOut":
                sdkEffect.animationType = "smooth_zoom";
                sdkEffect.param = 1;
                break;
            case "1006201":
            case "zoomIn":
                sdkEffect.animationType = "smooth_zoom";
                sdkEffect.param = 0;
                break;
            case "1006203":
            case "zoomUp":
                sdkEffect.animationType = "move_zoom";
                sdkEffect.param = 2;
                break;
            case "1006204":
            case "zoomDown":
                sdkEffect.animationType = "move_zoom";
                sdkEffect.param = 3;
                break;
            case "1006205":
            case "zoomLeft":
                sdkEffect.animationType = "move_zoom";
                sdkEffect.param = 0;
                break;
            case "1006206":
            case "zoomRight":
                sdkEffect.animationType = "move_zoom";
                sdkEffect.param = 1;
                break;
            // The quick moves reuse the move_zoom direction values for up, down, left and right
            // (2, 3, 0, 1) and add 4 and 5 for in and out.
            case "1006207":
            case "quickIn":
                sdkEffect.animationType = "margin_move";
                sdkEffect.param = 4;
                break;
            case "1006208":
            case "quickOut":
                sdkEffect.animationType = "margin_move";
                sdkEffect.param = 5;
                break;
            case "1006209":
            case "quickUp":
                sdkEffect.animationType = "margin_move";
                sdkEffect.param = 2;
                break;
            case "1006210":
            case "quickDown":
                sdkEffect.animationType = "margin_move";
                sdkEffect.param = 3;
                break;
            case "1006211":
            case "quickLeft":
                sdkEffect.animationType = "margin_move";
                sdkEffect.param = 0;
                break;
            case "1006212":
            case "quickRight":
                sdkEffect.animationType = "margin_move";
                sdkEffect.param = 1;
                break;
            case "1006213":
            case "zoom":
                sdkEffect.animationType = "zoom";
                break;
            case "1006215":
            case "invertedHour":
                sdkEffect.animationType = "invertedHour";
                break;
            case "1006214":
            case "jpeg":
                sdkEffect.animationType = "jpeg";
                break;
            case "1006216":
            case "clockwise":
                sdkEffect.animationType = "clockwise";
                break;
            // Unknown types, including any numeric id not listed, reach the SDK as their raw
            // value.
            default:
                sdkEffect.animationType = effectType;
        }
        return sdkEffect;
    }

    /**
     * Reverses the name cases above: each name returns the numeric id that convertSpecialEffect
     * treats the same way. So convertSpecialEffect(convertEffect("quickUp")) gives margin_move
     * with param 2, just as "quickUp" does. Numeric ids and unknown names come back unchanged, and
     * null throws NullPointerException.
     */
    public static String convertEffect(String effectType) {
        switch (effectType) {
            case "zoomOut":
                return "1006202";
            case "zoomIn":
                return "1006201";
            case "zoomUp":
                return "1006203";
            case "zoomDown":
                return "1006204";
            case "zoomLeft":
                return "1006205";
            case "zoomRight":
                return "1006206";
            case "quickIn":
                return "1006207";
            case "quickOut":
                return "1006208";
            case "quickUp":
                return "1006209";
            case "quickDown":
                return "1006210";
            case "quickLeft":
                return "1006211";
            case "quickRight":
                return "1006212";
            case "invertedHour":
                return "1006215";
            case "zoom":
                return "1006213";
            case "clockwise":
                return "1006216";
            case "jpeg":
                return "1006214";
            default:
                return effectType;
        }
    }
}
