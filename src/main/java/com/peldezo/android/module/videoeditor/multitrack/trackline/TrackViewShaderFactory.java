/*
 * Builds the linear-gradient shaders that paint a track line view, one for its fill and one for
 * its stroke, and picks the two colors from the track type. Both static methods read the four
 * edges of the given RectF, and CLAMP tiling keeps the end colors past the rectangle's corners.
 * Each call returns a new shader, and nothing is cached or shared between calls.
 */
package com.peldezo.android.module.videoeditor.multitrack.trackline;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.RectF;
import android.graphics.Shader;

import com.peldezo.android.module.videoeditor.multitrack.TrackType;

// 工厂类，用来创建不同Type的TrackLineView的Fill和Stroke的Shader，不同的shader填充、描边颜色不同
// 渐变从传入RectF的左上角开始，到右下角结束
public class TrackViewShaderFactory {

    //fill画笔
    public static Shader createFillShader(TrackType trackType, RectF rectF) {
        Shader shader = null;

        // rectF must be non-null. Its edges are baked into the gradient, so a shader built for one
        // rectangle keeps those coordinates even if the view's bounds change.
        float x = rectF.left;
        float y = rectF.top;
        float x1 = rectF.right;
        float y1 = rectF.bottom;

        // A null type gets the same one-color gradient as an unlisted type, because switching on a
        // null enum would throw NullPointerException.
        if (trackType == null) {
            shader = new LinearGradient(x, y, x1, y1, Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF"), Shader.TileMode.CLAMP);
        } else {
            switch (trackType) {
                case FILTER: //过滤-绿色
                    shader = new LinearGradient(x, y, x1, y1, Color.parseColor("#43914C"), Color.parseColor("#015166"), Shader.TileMode.CLAMP);
                    break;
                case TEXT: //文本-橙色
                    shader = new LinearGradient(x, y, x1, y1, Color.parseColor("#C18E3E"), Color.parseColor("#96311F"), Shader.TileMode.CLAMP);
                    break;
                case COLOR: //颜色-蓝色
                    shader = new LinearGradient(x, y, x1, y1, Color.parseColor("#166C87"), Color.parseColor("#0C3A8C"), Shader.TileMode.CLAMP);
                    break;
                case STICKER: //贴纸-粉色
                    shader = new LinearGradient(x, y, x1, y1, Color.parseColor("#682B54"), Color.parseColor("#A5626D"), Shader.TileMode.CLAMP);
                    break;
                case EFFECT: //效果-紫色
                    shader = new LinearGradient(x, y, x1, y1, Color.parseColor("#8C4185"), Color.parseColor("#0A6C97"), Shader.TileMode.CLAMP);
                    break;
                // AUDIO has no fill case, so it and any other unlisted type land here. Both ends
                // of the gradient are the same color, which gives a flat fill.
                default:
                    shader = new LinearGradient(x, y, x1, y1, Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF"), Shader.TileMode.CLAMP);
                    break;
            }
        }
        return shader;
    }

    // stroke画笔
    public static Shader createStrokeShader(TrackType trackType, RectF rectF) {
        // Follows the same pattern as createFillShader but uses the stroke color pairs; unlike the
        // fill, AUDIO has its own case here.
        Shader shader = null;

        float x = rectF.left;
        float y = rectF.top;
        float x1 = rectF.right;
        float y1 = rectF.bottom;

        if (trackType == null) {
            shader = new LinearGradient(x, y, x1, y1, Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF"), Shader.TileMode.CLAMP);
        } else {
            switch (trackType) {
                case FILTER: //过滤-绿色
                    shader = new LinearGradient(x, y, x1, y1, Color.parseColor("#70EF7E"), Color.parseColor("#03B9E9"), Shader.TileMode.CLAMP);
                    break;
                case TEXT: //文本-橙色
                    shader = new LinearGradient(x, y, x1, y1, Color.parseColor("#FF6A4E"), Color.parseColor("#FFB749"), Shader.TileMode.CLAMP);
                    break;
                case COLOR: //颜色-蓝色
                    shader = new LinearGradient(x, y, x1, y1, Color.parseColor("#28C0F1"), Color.parseColor("#1061E9"), Shader.TileMode.CLAMP);
                    break;
                case STICKER: //贴纸-粉色
                    shader = new LinearGradient(x, y, x1, y1, Color.parseColor("#E78899"), Color.parseColor("#DB5AAE"), Shader.TileMode.CLAMP);
                    break;
                case EFFECT: //效果-紫色
                    shader = new LinearGradient(x, y, x1, y1, Color.parseColor("#E06EDB"), Color.parseColor("#12A3E7"), Shader.TileMode.CLAMP);
                    break;
                // Both ends use one color, so the AUDIO stroke is flat rather than a gradient.
                case AUDIO: //音频
                    shader = new LinearGradient(x, y, x1, y1, Color.parseColor("#5EFFE8"), Color.parseColor("#5EFFE8"), Shader.TileMode.CLAMP);
                    break;
                default:
                    shader = new LinearGradient(x, y, x1, y1, Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF"), Shader.TileMode.CLAMP);
                    break;
            }
        }
        return shader;
    }
}
