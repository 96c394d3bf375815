package com.bilibili.okretro.utils;

import com.bilibili.api.BiliApiException;
import com.bilibili.okretro.BiliApiParseException;
import com.bilibili.okretro.GeneralResponse;

import retrofit2.HttpException;
import retrofit2.Response;

public final class ExBilowUtil {
    private ExBilowUtil() {
    }

    /**
     * The data of a successful general response. HTTP errors throw HttpException, an empty body
     * BiliApiParseException, and a business code other than 0 BiliApiException.
     */
    public static <T> T extractResponseData(Response<GeneralResponse<T>> response) throws BiliApiException, BiliApiParseException {
        if (!response.isSuccessful()) {
            throw new HttpException(response);
        }
        GeneralResponse<T> body = response.body();
        if (body == null) {
            throw new BiliApiParseException("empty response body");
        }
        if (body.code != 0) {
            throw new BiliApiException(body.code, body.message);
        }
        return body.data;
    }
}
