package com.bilibili.api;

/** The server answered, but with a business error code (code != 0). */
public class BiliApiException extends Exception {
    public final int mCode;

    public BiliApiException(int code, String message) {
        super(message);
        mCode = code;
    }

    public BiliApiException(int code, String message, Throwable cause) {
        super(message, cause);
        mCode = code;
    }
}
