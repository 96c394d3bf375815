/*
 * Item id with its per-time-point entries, matching the highLights and id keys.
 */
package com.peldezo.android.lib.ai.core.bean.highlight;

import java.util.List;

public class FBaiduHighLight {

	public String id;
	public List<FHighLight> highLights;
}
