/*
 * Turns the generic HTTP callback into one for Baidu replies. A non-null reply whose error_code is
 * 0 goes to onSucceed. A null reply, a non-zero error_code and a data error all go through
 * onError, which re-issues the same call with this callback until a per-instance counter reaches
 * three errors, then calls onFailed.
 */
package com.peldezo.android.lib.ai.baidu;

import com.peldezo.android.lib.ai.baidu.entity.VBaiduBaseResponse;
import com.peldezo.android.lib.ai.baidu.net.BaiduApi;
import com.peldezo.android.lib.common.http.RespCallback;
import com.peldezo.android.lib.common.http.RetrofitError;

public abstract class RespBaiduCallback extends RespCallback {
    final private static int MAX_RETRY_COUNT = 3;
    private int retryCount = 0;

    @Override
    public void onSuccess(String requestType, Object data, String msg) {
        if (data == null) {
            onError(new RetrofitError("response is null"));
            return;
        }
        // The cast assumes every payload delivered here is a VBaiduBaseResponse or a subclass such
        // as VBodyAnalysis.
        VBaiduBaseResponse response = (VBaiduBaseResponse) data;
        if (response.getError_code() == 0) {
            onSucceed(requestType, response, msg);
        } else {
            onError(new RetrofitError(response.getError_msg()));
        }
    }

    @Override
    public void onDataError(String requestType, Object data, String reason) {
        onError(new RetrofitError(reason));
    }

    @Override
    public void onError(RetrofitError error) {
        // Every failure path counts. With the limit of 3, the first and second errors re-issue the
        // call and the third calls onFailed, so at most two repeat calls are made per instance.
        retryCount++;
        if (retryCount >= MAX_RETRY_COUNT) {
            onFailed(error.getMessage());
        } else {
            BaiduApi.doCallAgain(getCall(), this);
        }
    }

    public abstract  void onSucceed(String requestType, Object response, String msg);

    public abstract void onFailed(String reason);
}
