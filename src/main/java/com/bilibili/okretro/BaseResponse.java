package com.bilibili.okretro;

/** The common part of every response: the business code (0 = success) and its message. */
public class BaseResponse {
    public int code;
    public String message;
    public int ttl;

    public boolean isSuccess() {
        return code == 0;
    }
}
