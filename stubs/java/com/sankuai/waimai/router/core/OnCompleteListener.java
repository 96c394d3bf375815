// Stand-in for WMRouter's completion callback (com.sankuai.waimai.router is not served by Maven Central).
package com.sankuai.waimai.router.core;

public interface OnCompleteListener {
    void onSuccess(UriRequest request);

    void onError(UriRequest request, int resultCode);
}
