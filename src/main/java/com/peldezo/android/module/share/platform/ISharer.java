/*
 * Common contract each platform sharer implements; outcomes arrive through the callback.
 */
package com.peldezo.android.module.share.platform;

import com.peldezo.android.module.share.callback.OnShareResultCallback;

public interface ISharer {

    void share(OnShareResultCallback callback);

}
