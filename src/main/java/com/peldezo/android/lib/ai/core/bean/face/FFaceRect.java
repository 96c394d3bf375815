/*
 * Face box whose left, top, width and height are fractions of frame size, plus a confidence.
 */
package com.peldezo.android.lib.ai.core.bean.face;

public class FFaceRect {

	public float l;
	public float t;
	public float w;
	public float h;
	public float confidence;
}
