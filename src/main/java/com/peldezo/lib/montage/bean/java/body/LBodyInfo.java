/*
 * Joins a body's enclosing rectangle with its set of part locations.
 */
package com.peldezo.lib.montage.bean.java.body;

// 身体所有信息
public class LBodyInfo {

    public LBodyRect bodyRect;
    public LBodyParts bodyParts;
}
