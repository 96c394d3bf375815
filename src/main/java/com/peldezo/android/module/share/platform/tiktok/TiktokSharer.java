/*
 * Shares a single video to TikTok through its open SDK and reports the outcome asynchronously.
 * share checks installation, stores the callback, registers a LocalBroadcastManager receiver for
 * the action tiktok_share_result and then sends a Share.Request holding the video path and one
 * hashtag. The result comes back as a local broadcast whose error code the receiver maps to
 * success, cancel or failure before unregistering itself. If anything throws after registration,
 * share unregisters the receiver and reports onShareFailed with code -1.
 */
package com.peldezo.android.module.share.platform.tiktok;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bytedance.sdk.open.aweme.base.MediaContent;
import com.bytedance.sdk.open.aweme.base.VideoObject;
import com.bytedance.sdk.open.aweme.share.Share;
import com.bytedance.sdk.open.tiktok.TikTokOpenApiFactory;
import com.bytedance.sdk.open.tiktok.api.TiktokOpenApi;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.peldezo.android.module.share.callback.OnShareResultCallback;
import com.peldezo.android.module.share.platform.ISharer;
import com.peldezo.android.module.share.utils.CheckAppInstalledUtil;

import java.util.ArrayList;

public class TiktokSharer implements ISharer {
    private String path;
    private Context context;
    /**
     * Read by the receiver when the result arrives, so a later share call on the same instance
     * redirects results to its own callback.
     */
    private OnShareResultCallback callback;
    private BroadcastReceiver pendingReceiver;

    public TiktokSharer(Context context, String path) {
        this.context = context;
        this.path = path;
    }

    @Override
    public void share(OnShareResultCallback callback) {
        // Tracks whether the receiver was registered so the catch block only unregisters a
        // receiver that exists.
        boolean registered = false;
        try {
            if (!CheckAppInstalledUtil.isTiktokInstalled(context)) {
                callback.onNotInstalled();
                return;
            }
            this.callback = callback;
            // Registered before the SDK request is sent so the receiver is in place whenever the
            // result broadcast arrives.
            registerResultReceiver(context);
            registered = true;
            TiktokOpenApi tiktokOpenApi = TikTokOpenApiFactory.create(context);
            Share.Request request = new Share.Request();
            // set full pathname and extension
            ArrayList<String> localMedias = new ArrayList<>();
            localMedias.add(path);

            VideoObject videoObject = new VideoObject();
            videoObject.mVideoPaths = localMedias;

            MediaContent mediaContent = new MediaContent();
            mediaContent.mMediaObject = videoObject;
            request.mMediaContent = mediaContent;

            ArrayList<String> hashTagList = new ArrayList<>();
            hashTagList.add("Peldezo");
            request.mHashTagList = hashTagList;
            tiktokOpenApi.share(request);
        } catch (Exception e) {
            e.printStackTrace();
            if (registered) {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(pendingReceiver);
            }
            callback.onShareFailed(-1, e.getMessage());
        }
    }

    private void registerResultReceiver(Context context) {
        final LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        localBroadcastManager.registerReceiver(pendingReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                VdsAgent.onBroadcastReceiver(this, context, intent);
                if (intent != null) {
                    // A missing code extra defaults to 0 and is treated as success.
                    int code = intent.getIntExtra("tiktok_share_err_code", 0);
                    String message = intent.getStringExtra("tiktok_share_err_msg");
                    // For example, code 0 calls onShareSuccess, -2 calls onShareCancel, and any
                    // other value such as -3 falls through to onShareFailed(-3, message).
                    switch (code) {
                        case 0:
                            //成功
                            if (callback != null) {
                                callback.onShareSuccess();
                            }
                            unRegisterResultReceiver();
                            return;
                        case -2:
                            //user cancel
                            if (callback != null) {
                                callback.onShareCancel();
                            }
                            unRegisterResultReceiver();
                            return;
                        default:
                            break;
                    }
                    if (callback != null) {
                        callback.onShareFailed(code, message);
                    }
                }
                // Reached for failures and for a null intent; a null intent unregisters without
                // calling back.
                unRegisterResultReceiver();
            }

            private void unRegisterResultReceiver() {
                localBroadcastManager.unregisterReceiver(this);
            }
        }, new IntentFilter("tiktok_share_result"));
    }
}
