/*
 * A width and height pair, set together by the only constructor.
 */
package com.peldezo.lib.media.bean;

public class SDKAreaRelative {
    public float width;
    public float height;

    public SDKAreaRelative(float width,float height){
        this.width = width ;
        this.height = height ;
    }
}
