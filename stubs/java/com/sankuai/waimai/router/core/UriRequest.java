// Stand-in for WMRouter's request (com.sankuai.waimai.router is not served by Maven Central).
// new UriRequest(context, "/path").putField(k, v).onComplete(listener).start() hands it to Router's root handler.
package com.sankuai.waimai.router.core;

import android.content.Context;

import com.sankuai.waimai.router.Router;

import java.util.LinkedHashMap;
import java.util.Map;

public class UriRequest {
    private final Context context;
    private final String path;
    private final Map<String, Object> fields = new LinkedHashMap<>();
    private OnCompleteListener listener;
    private int resultCode;

    public UriRequest(Context context, String path) {
        this.context = context;
        this.path = path;
    }

    public Context getContext() {
        return context;
    }

    public String getPath() {
        return path;
    }

    public Map<String, Object> getFields() {
        return fields;
    }

    public int getResultCode() {
        return resultCode;
    }

    public UriRequest putField(String key, Object value) {
        fields.put(key, value);
        return this;
    }

    public UriRequest onComplete(OnCompleteListener listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        Router.startUri(this);
    }

    /** Called by the handler that took the request (or by the root handler when none did). */
    public void complete(int code) {
        resultCode = code;
        if (listener == null) {
            return;
        }
        if (code == UriResult.CODE_SUCCESS) {
            listener.onSuccess(this);
        } else {
            listener.onError(this, code);
        }
    }
}
