/*
 * Holds the fields common to every Baidu reply. RespBaiduCallback treats an error_code of 0 as
 * success and passes error_msg on otherwise.
 */
package com.peldezo.android.lib.ai.baidu.entity;

public class VBaiduBaseResponse {
    long log_id;
    long error_code;
    String error_msg;

    public long getLog_id() {
        return log_id;
    }

    public String getError_msg() {
        return error_msg;
    }

    public long getError_code() {
        return error_code;
    }
}
