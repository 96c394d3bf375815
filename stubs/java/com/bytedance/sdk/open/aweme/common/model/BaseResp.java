// Stand-in for the TikTok open SDK's response base (com.bytedance.ies.ugc.aweme opensdk is not served by Maven Central).
package com.bytedance.sdk.open.aweme.common.model;

public abstract class BaseResp {
    public int errorCode;
    public String errorMsg;

    public abstract int getType();
}
