/*
 * An x and y point, both set by the single constructor.
 */
package com.peldezo.lib.media.bean;

public class SDKPointRelative {
    public float x;
    public float y;

    public SDKPointRelative(float x,float y){
        this.x = x ;
        this.y = y ;
    }
}
