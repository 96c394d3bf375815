/*
 * Declares an empty public class with no fields or methods.
 */
package com.peldezo.android;

public class DataBindingInfo {
}
