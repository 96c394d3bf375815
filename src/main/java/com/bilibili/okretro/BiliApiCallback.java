package com.bilibili.okretro;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/** A Retrofit callback that hands a successful body to onSuccess and every failure to onError. */
public abstract class BiliApiCallback<T> implements Callback<T> {

    public abstract void onSuccess(T result);

    public abstract void onError(Throwable t);

    /** Whether the caller is gone (e.g. its screen closed); then nothing is delivered. */
    public boolean isCancel() {
        return false;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (isCancel()) {
            return;
        }
        if (response.isSuccessful()) {
            onSuccess(response.body());
        } else {
            onFailure(call, new HttpException(response));
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if (isCancel()) {
            return;
        }
        onError(t);
    }
}
