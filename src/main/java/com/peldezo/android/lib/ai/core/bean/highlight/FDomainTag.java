/*
 * Named, scored region of a frame given by left, top, width and height.
 */
package com.peldezo.android.lib.ai.core.bean.highlight;

public class FDomainTag {

	public float l;
	public float t;
	public float w;
	public float h;
	public String name;
	public float confidence;
}
