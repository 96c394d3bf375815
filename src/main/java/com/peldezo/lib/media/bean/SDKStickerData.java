/*
 * A sticker file path, with its position and size kept as untyped Objects.
 */
package com.peldezo.lib.media.bean;

public class SDKStickerData {
    public String filePath;
    public Object point;
    public Object area;
}
