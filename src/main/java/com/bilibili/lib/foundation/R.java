package com.bilibili.lib.foundation;

public final class R {
  private R() {
  }
}
