/*
 * Shares a video file to Instagram: reports onNotInstalled when the app is missing, otherwise
 * delegates to InstagramShareUtil and maps any thrown exception to onShareFailed with code -1 and
 * its message.
 */
package com.peldezo.android.module.share.platform.instagram;

import android.content.Context;

import com.peldezo.android.module.share.callback.OnShareResultCallback;
import com.peldezo.android.module.share.platform.ISharer;
import com.peldezo.android.module.share.utils.CheckAppInstalledUtil;

public class InstagramSharer implements ISharer {
    private String path;
    private Context context;

    public InstagramSharer(Context context,String path) {
        this.context = context;
        this.path = path;
    }

    @Override
    public void share(OnShareResultCallback callback) {
        try {
            if (!CheckAppInstalledUtil.isInstagramInstalled(context)){
                //未安装
                callback.onNotInstalled();
                return;
            }
            InstagramShareUtil.share(context,"video/*",path);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onShareFailed(-1,e.getMessage());
        }
    }
}
