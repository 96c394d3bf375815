/*
 * Wraps an OkHttpClient so that each request gets a fresh RequestTag carrying an RPC tag marked
 * with the OkHttp tunnel before the client creates the call.
 */
package com.bilibili.okretro.call;

import com.bilibili.lib.okhttp.track.tag.RpcTag;
import com.bilibili.lib.okhttp.track.tag.RpcTagKt;
import com.bilibili.lib.rpc.track.model.RpcExtra;
import com.bilibili.lib.rpc.track.model.Tunnel;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestTag;

/**
 * A factory that makes calls whose requests carry an OkHttp RPC tag.
 */

public class BiliCallFactory implements Call.Factory {

    private OkHttpClient mClient;

    public BiliCallFactory(OkHttpClient client) {
        mClient = client;
    }

    @Override
    public Call newCall(Request request) {
        // A new tag is obtained for every request, so no two calls share one.
        RequestTag requestTag = RequestTag.obtain();
        RpcExtra extra = new RpcExtra(Tunnel.OKHTTP);
        RpcTag tag = new RpcTag(extra);
        RpcTagKt.attachRpcTag(requestTag, tag);

        // Building a copy leaves the caller's request object as it was.
        Request newRequest = request.newBuilder()
                .tag(requestTag)
                .build();

        return mClient.newCall(newRequest);
    }
}
