package com.bilibili.okretro;

/** The response could not be read as the expected type. */
public class BiliApiParseException extends Exception {
    public BiliApiParseException(Throwable cause) {
        super(cause);
    }

    public BiliApiParseException(String message) {
        super(message);
    }
}
