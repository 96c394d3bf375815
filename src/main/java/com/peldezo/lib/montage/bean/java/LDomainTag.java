/*
 * Rectangle tags found at one integer time.
 */
package com.peldezo.lib.montage.bean.java;

import java.util.List;

public class LDomainTag {
    public int time;
    public List<LRectTag> rectTags;
}
