// Stand-in for WMRouter's root handler (com.sankuai.waimai.router is not served by Maven Central).
// Routes a request by its path to the registered handler; an unknown path completes with 404.
package com.sankuai.waimai.router.core;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

public class RootUriHandler {
    private final Context context;
    private final Map<String, UriHandler> routes = new LinkedHashMap<>();

    public RootUriHandler(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Context getContext() {
        return context;
    }

    public synchronized void register(String path, UriHandler handler) {
        routes.put(path, handler);
    }

    public void startUri(UriRequest request) {
        UriHandler handler;
        synchronized (this) {
            handler = routes.get(request.getPath());
        }
        try {
            if (handler == null || !handler.handle(request)) {
                request.complete(UriResult.CODE_NOT_FOUND);
            }
        } catch (RuntimeException e) {
            request.complete(UriResult.CODE_ERROR);
        }
    }
}
