/*
 * Tags found at one integer time, each one an LBaseTag carrying its own confidence.
 */
package com.peldezo.lib.montage.bean.java;

import java.util.List;

public class LCommonTag {
    public int time;
    public List<LBaseTag> tags;
}
