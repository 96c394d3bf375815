// Stand-in for WMRouter's handler type (com.sankuai.waimai.router is not served by Maven Central).
// A handler either handles a request and reports the result code, or returns false to pass it on.
package com.sankuai.waimai.router.core;

public interface UriHandler {
    /** Returns false when the request is not for this handler; otherwise returns true and completes it. */
    boolean handle(UriRequest request);
}
