package com.bilibili.lib.rpc.track;

public final class R {
    private R() {
    }
}
