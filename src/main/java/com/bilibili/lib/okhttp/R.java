package com.bilibili.lib.okhttp;

public final class R {
    private R() {
    }
}
