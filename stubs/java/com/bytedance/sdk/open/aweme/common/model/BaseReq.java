// Stand-in for the TikTok open SDK's request base (com.bytedance.ies.ugc.aweme opensdk is not served by Maven Central).
package com.bytedance.sdk.open.aweme.common.model;

public abstract class BaseReq {
    public abstract int getType();
}
