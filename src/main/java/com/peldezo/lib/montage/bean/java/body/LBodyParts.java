/*
 * Fourteen named keypoints of one body, each an LBodyPartLocation holding x and y. Any keypoint
 * that is never assigned stays null, so a reader must check each one before reading its
 * coordinates.
 */
package com.peldezo.lib.montage.bean.java.body;

public class LBodyParts {

    public LBodyPartLocation nose;
    public LBodyPartLocation leftShoulder;
    public LBodyPartLocation rightShoulder;
    public LBodyPartLocation leftElbow;
    public LBodyPartLocation rightElbow;
    public LBodyPartLocation leftWrist;
    public LBodyPartLocation rightWrist;
    public LBodyPartLocation leftHip;
    public LBodyPartLocation rightHip;
    public LBodyPartLocation leftKnee;
    public LBodyPartLocation rightKnee;
    public LBodyPartLocation leftAnkle;
    public LBodyPartLocation rightAnkle;
    public LBodyPartLocation neck;
}
