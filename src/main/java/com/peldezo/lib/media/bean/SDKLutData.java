/*
 * Holds one LUT file path, which toString echoes for logging.
 */
package com.peldezo.lib.media.bean;

public class SDKLutData {
    public String lutFile;

    @Override
    public String toString() {
        return "[ SDKLutData luaFile=" + lutFile+ " ]" ;
    }
}
