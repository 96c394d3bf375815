/*
 * Holds a shot's domain tags over time, plus one separate LDomainTag kept in the
 * highlightDomainTag field.
 */
package com.peldezo.lib.montage.bean.java.detection;

import com.peldezo.lib.montage.bean.java.LDomainTag;

import java.util.List;

// 领域标签检测结果
public class LDomainTagDetection {
    public String shotID;
    public List<LDomainTag> domainTags;
    public LDomainTag highlightDomainTag;
}
