/*
 * Single entry point that hands a share request to the given ISharer, which reports through the
 * callback. A null sharer is ignored, and in that case the callback is never invoked.
 */
package com.peldezo.android.module.share;

import com.peldezo.android.module.share.callback.OnShareResultCallback;
import com.peldezo.android.module.share.platform.ISharer;

public class ShareSdkClient {

    public static void share(ISharer sharer, OnShareResultCallback shareResultCallback) {
        if(sharer != null) {
            sharer.share(shareResultCallback);
        }
    }
}
