/*
 * One vocabulary term with its name, category, shot type, float score and integer level.
 */
package com.peldezo.lib.montage.bean.java;

public class LVocabulary {
    public String name;
    public String category;
    public String shotType;
    public float score;
    public int level;
}
