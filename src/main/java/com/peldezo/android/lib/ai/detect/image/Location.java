/*
 * Mutable box stored as left, top, width and height, which toRect turns into an android Rect whose
 * right and bottom edges are left+width and top+height.
 */
package com.peldezo.android.lib.ai.detect.image;

import android.graphics.Rect;

public class Location {

    public int left;
    public int top;
    public int width;
    public int height;

    public Rect toRect() {
        return new Rect(left, top, left + width, top + height);
    }

    public int getArea() {
        return width * height;
    }

    @Override
    public String toString() {
        return "Location{" +
                "left=" + left +
                ", top=" + top +
                ", width=" + width +
                ", height=" + height +
                '}';
    }

    /**
     * Mutates this box in place and returns it: x values are divided by widthRate and y values by
     * heightRate, then truncated. For example, left 100 with widthRate 0.5 becomes 200. A null
     * transform leaves the box unchanged.
     */
    public Location transform(TransformInfo transform) {
        if(transform != null){
            this.left = (int) (this.left / transform.widthRate);
            this.width = (int) (this.width / transform.widthRate);
            this.top = (int) (this.top / transform.heightRate);
            this.height = (int) (this.height / transform.heightRate);
        }
        return this;
    }
}
