/*
 * Declares an empty public type with no fields or methods.
 */
package com.peldezo.lib.media.bean;

public class SDKTextData {
}
