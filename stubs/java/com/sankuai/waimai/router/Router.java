// Stand-in for WMRouter's entry point (com.sankuai.waimai.router is not served by Maven Central).
package com.sankuai.waimai.router;

import com.sankuai.waimai.router.core.RootUriHandler;
import com.sankuai.waimai.router.core.UriRequest;
import com.sankuai.waimai.router.core.UriResult;

public final class Router {
    private static RootUriHandler rootHandler;

    private Router() {
    }

    public static synchronized void init(RootUriHandler handler) {
        rootHandler = handler;
    }

    public static synchronized RootUriHandler getRootHandler() {
        return rootHandler;
    }

    public static void startUri(UriRequest request) {
        RootUriHandler root = getRootHandler();
        // Before init, the request's listener gets onError with CODE_ERROR.
        if (root == null) {
            request.complete(UriResult.CODE_ERROR);
            return;
        }
        root.startUri(request);
    }
}
