/*
 * One time point paired with the tagged regions found at that moment.
 */
package com.peldezo.android.lib.ai.core.bean.highlight;

import java.util.List;

public class FHighLight {

	public int timePoint;
	public List<FDomainTag> domainTags;
}
