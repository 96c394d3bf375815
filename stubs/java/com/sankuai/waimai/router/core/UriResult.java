// Stand-in for WMRouter's result codes (com.sankuai.waimai.router is not served by Maven Central).
package com.sankuai.waimai.router.core;

public final class UriResult {
    public static final int CODE_SUCCESS = 200;
    public static final int CODE_BAD_REQUEST = 400;
    public static final int CODE_NOT_FOUND = 404;
    public static final int CODE_ERROR = 500;

    private UriResult() {
    }
}
