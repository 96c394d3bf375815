/*
 * Type with no fields or methods, used as a VideoNodeTest field.
 */
package com.peldezo.android.test.media_sdk.bean;

public class LendInfoT {
}
