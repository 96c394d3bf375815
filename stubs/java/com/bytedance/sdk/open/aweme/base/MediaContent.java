// Stand-in for the TikTok open SDK's media content (com.bytedance.ies.ugc.aweme opensdk is not served by Maven Central).
package com.bytedance.sdk.open.aweme.base;

public class MediaContent {
    public IMediaObject mMediaObject;
}
