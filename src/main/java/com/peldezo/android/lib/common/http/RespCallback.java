/*
 * Retrofit callback that sorts each outcome into three hooks: onSuccess, onDataError for a Resp
 * whose code is not 0, and onError for transport failures or a non-2xx HTTP status. It keeps the
 * last call it handled so getCall can hand out a copy for a retry.
 */
package com.peldezo.android.lib.common.http;

import com.peldezo.android.lib.common.utils.Logger;

import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.internal.EverythingIsNonNull;

public abstract class RespCallback<T> implements Callback<T> {
    public String requestType;
    public Call call;

    public abstract void onSuccess(String requestType, T data, String desc);

    public abstract void onDataError(String requestType, Object data, String desc);

    public abstract void onError(RetrofitError e);

    public Call getCall() {
        // Clone gives a new, unexecuted call with the same request; call stays null until
        // onResponse or onFailure has run.
        return call.clone();
    }

    public Type getType() {
        return RespHandler.getRespType(this);
    }

    @EverythingIsNonNull
    @Override
    public void onFailure(Call call, Throwable t) {
        Logger.LOGE("http", "----call---" + t.getMessage() + "---" + t.toString());
        this.call = call;
        onError(new RetrofitError(t));
    }

    @EverythingIsNonNull
    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        this.call = call;
        if (response.isSuccessful()) {
            T body = response.body();
            if (body instanceof Resp) {
                Resp resp = (Resp) body;
                if (resp.code == Resp.RTN.RESPONSE_SUCCESS) {
                    onResponse(resp);
                } else {
                    onDataError(requestType, resp.data, resp.desc);
                }
            } else {
                // A body that is not a Resp, including a null body, goes straight to onSuccess
                // with no description.
                onSuccess(requestType, body, null);
            }
        } else {
            onError(new RetrofitError("网络请求失败"));
        }
    }

    private void onResponse(Resp<T> resp) {
        onSuccess(requestType, resp.data, resp.desc);
    }
}
