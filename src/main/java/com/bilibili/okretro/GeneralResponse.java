/*
 * Adds the typed payload, data, to BaseResponse's code, message and ttl.
 */
package com.bilibili.okretro;

/** {"code":0,"message":"0","data":{...}}. */
public class GeneralResponse<T> extends BaseResponse {
    public T data;
}
