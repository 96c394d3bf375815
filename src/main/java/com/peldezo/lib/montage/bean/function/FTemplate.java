/*
 * Template descriptor: an id, asset and decoration info as strings, an integer asset count and
 * orientation text.
 */
package com.peldezo.lib.montage.bean.function;

public class FTemplate {
    public String id;
    public String assetInfo;
    public String decorationInfo;
    public int assetNum;
    public String orientation;
}
