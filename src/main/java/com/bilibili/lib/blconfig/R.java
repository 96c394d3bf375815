package com.bilibili.lib.blconfig;

public final class R {
  private R() {
  }
}
