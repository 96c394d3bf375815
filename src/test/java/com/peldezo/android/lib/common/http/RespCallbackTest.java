package com.peldezo.android.lib.common.http;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Response;

/** How the app's callbacks split the server's answers: data, an error code in the body, an HTTP error, no answer. */
public class RespCallbackTest {

    private static class Recorder extends RespCallback<Object> {
        String heard;

        @Override
        public void onSuccess(String requestType, Object data, String desc) {
            heard = "success " + data;
        }

        @Override
        public void onDataError(String requestType, Object data, String desc) {
            heard = "data error " + desc;
        }

        @Override
        public void onError(RetrofitError e) {
            heard = "error " + e.getMessage();
        }
    }

    private static Resp<Object> resp(int code, Object data, String desc) {
        Resp<Object> resp = new Resp<>();
        resp.code = code;
        resp.data = data;
        resp.desc = desc;
        return resp;
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void answersGoToSuccessDataErrorOrError() {
        Recorder callback = new Recorder();
        callback.onResponse(null, (Response) Response.success(resp(0, "catalogue", "ok")));
        assertEquals("success catalogue", callback.heard);

        callback.onResponse(null, (Response) Response.success(resp(404, null, "track not found")));
        assertEquals("data error track not found", callback.heard);

        // a body whose code was never set is not a success
        callback.onResponse(null, (Response) Response.success(new Resp<>()));
        assertEquals("data error null", callback.heard);

        // a body that is not the server's envelope is handed on whole
        callback.onResponse(null, (Response) Response.success("plain"));
        assertEquals("success plain", callback.heard);

        callback.onResponse(null, Response.error(500, ResponseBody.create(MediaType.parse("text/plain"), "boom")));
        assertEquals("error 网络请求失败", callback.heard);

        callback.onFailure(null, new IOException("connection refused"));
        assertEquals("error java.io.IOException: connection refused", callback.heard);
    }
}
