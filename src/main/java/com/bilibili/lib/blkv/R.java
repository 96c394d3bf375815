package com.bilibili.lib.blkv;

public final class R {
  private R() {
  }
}
