package com.peldezo.lib.montage.bean.java;

/**
 * Object information of a detection record.
 */
public class LObjectInfo {
}
