/*
 * One time point's face boxes, shaped like the detectedFaces entries the face engine writes.
 */
package com.peldezo.android.lib.ai.core.bean.face;

import java.util.List;

public class FFace {

	public int timePoints;
	public List<FFaceRect> rects;
}
