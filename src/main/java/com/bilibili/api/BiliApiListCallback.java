/*
 * Unpacks list-wrapped Retrofit responses: cancelled calls are dropped, a successful body with
 * code 0 passes its list to onDataSuccess, and a nonzero code or HTTP error goes to onFailure.
 */
package com.bilibili.api;

import com.bilibili.okretro.BiliApiCallback;

import retrofit2.Call;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * 包含列表的API的回调
 */
@Deprecated
public abstract class BiliApiListCallback<T> extends BiliApiCallback<ListResponse<T>> {

    @Override
    public void onSuccess(ListResponse<T> data) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onResponse(Call<ListResponse<T>> call, Response<ListResponse<T>> response) {
        if (isCancel()) {
            return;
        }
        if (response.isSuccessful() && !isCancel()) {
            ListResponse data = response.body();
            // A missing body still counts as success, delivered as null.
            if (data == null) {
                onDataSuccess(null);
                return;
            }
            if (data.code == 0) {
                onDataSuccess((T) data.list);
                return;
            }
            // Nonzero code: the failure carries the server's code and message.
            onFailure(call, new BiliApiException(data.code, data.message));
            return;
        }
        onFailure(call, new HttpException(response));
    }

    public abstract void onDataSuccess(T data);

}
