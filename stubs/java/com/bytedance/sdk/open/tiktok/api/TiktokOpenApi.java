// Stand-in for the TikTok open SDK's API (com.bytedance.ies.ugc.aweme opensdk is not served by Maven Central).
package com.bytedance.sdk.open.tiktok.api;

import android.content.Intent;

import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.share.Share;

public interface TiktokOpenApi {
    boolean share(Share.Request request);

    boolean handleIntent(Intent intent, IApiEventHandler handler);
}
