package com.bilibili.lib.droid.utils;

public final class R {
  private R() {
  }

  public static final class drawable {
    public static final int shape_toast_bg = 0x7f080196;

    private drawable() {
    }
  }
}
