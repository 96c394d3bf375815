package com.bilibili.api;

import java.util.List;

/** Response whose payload is a list: {"code":0,"message":"...","list":[...]}. */
public class ListResponse<T> {
    public int code;
    public String message;
    public List<T> list;
}
