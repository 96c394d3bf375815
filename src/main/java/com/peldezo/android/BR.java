/*
 * Holds the integer ids for bindable properties: _all is 0 and viewModel is 1.
 */
package com.peldezo.android;

public class BR {
  public static final int viewModel = 1;
  public static final int _all = 0;
}
