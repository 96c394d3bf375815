/*
 * Holds one animation: two shader file paths, a type string and an untyped data payload. toString
 * prints all four fields, and null fields show as "null".
 */
package com.peldezo.lib.media.bean;

public class SDKAnimation {
    public String vertexFile;
    public String fragmentFile;
    public String animationType;      //move_zoom smooth_zoom margin_move
    public Object data;    // SDKMovementData

    @Override
    public String toString() {
        return "[ SDKAnimation animationType=" + animationType + ",data=" + data + ",vertexFile=" + vertexFile+",fragmentFile=" + fragmentFile + "]";
    }
}
