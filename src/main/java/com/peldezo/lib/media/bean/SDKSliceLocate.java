/*
 * Locates a frame span inside a numbered slice. toString prints all three fields in one bracketed
 * string for logging.
 */
package com.peldezo.lib.media.bean;

public class SDKSliceLocate {
    public int sliceIndex;    //片段编号
    public int beginFrame;    //相对于sliceIndex开始位置的开始
    public int endFrame;      //相对于sliceIndex开始位置的结束

    @Override
    public String toString() {
        return "[ SDKSliceLocate sliceIndex= "+sliceIndex+",beginFrame=" + beginFrame + ",endFrame=" + endFrame + "  ]"  ;
    }
}
