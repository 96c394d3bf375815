/*
 * Envelope Gson fills from a server reply: a status code, a typed payload and a description.
 */
package com.peldezo.android.lib.common.http;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Resp<T> implements Serializable {
    /**
     * Defaults to -1, so a reply with no code field never counts as success (0).
     */
    public int code = -1;
    @SerializedName("data")
    public T data;
    @SerializedName("desc")
    public String desc;

    @Override
    public String toString() {
        return "Resp{" + "code=" + code + ", data=" + data + ", msg='" + desc + '\'' + '}';
    }


    public interface RTN {
        int RESPONSE_SUCCESS = 0;// 服务器返回的code值成功
    }
}
