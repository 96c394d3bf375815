/*
 * Builds an SDKSpecialEffect for a collage effect node, copying its shader file paths and choosing
 * the animation type from the effect id. For the four single-axis collages, either the name or a
 * numeric id maps to the same type; for example, "1008232" and "collageX3" both give "collageX3".
 * Grid names map to themselves, and any other id is passed through unchanged.
 */
package com.peldezo.android.module.videoeditor.manager.helper;

import com.peldezo.android.module.videoeditor.meta_data.effect.EffectNode;
import com.peldezo.lib.media.bean.SDKSpecialEffect;

/**
 * 拼接特效
 */
public class CollageEffectHelper {
    public static SDKSpecialEffect convertCollageEffect(EffectNode node) {
        SDKSpecialEffect sdkEffect = new SDKSpecialEffect();
        sdkEffect.fragmentFile = node.getFragmentFile();
        sdkEffect.vertexFile = node.getVertexFile();
        String effectId = node.getEffectId();
        // A null effect id throws NullPointerException, as a switch on a String does.
        switch (effectId) {
            case "collageX2":
            case "1008231":
                sdkEffect.animationType = "collageX2";
                break;
            case "collageX3":
            case "1008232":
                sdkEffect.animationType = "collageX3";
                break;
            case "collageY2":
            case "1008233":
                sdkEffect.animationType = "collageY2";
                break;
            case "collageY3":
            case "1008234":
                sdkEffect.animationType = "collageY3";
                break;
            case "collage2x3":
                sdkEffect.animationType = "collage2x3";
                break;
            case "collage3x2":
                sdkEffect.animationType = "collage3x2";
                break;
            case "collage2x2":
                sdkEffect.animationType = "collage2x2";
                break;
            case "collage3x3":
                sdkEffect.animationType = "collage3x3";
                break;
            default:
                sdkEffect.animationType = effectId;
        }
        return sdkEffect;
    }

}
