/*
 * Holds a tag identifier with its confidence. The only constructor takes both values, so there is
 * no no-arg constructor.
 */
package com.peldezo.lib.montage.bean.java;

public class LBaseTag {
    public float confidence;
    public String identifier;

    public LBaseTag(String identifier, float confidence) {
        this.identifier = identifier;
        this.confidence = confidence;
    }
}
