// Stand-in for the TikTok open SDK's factory (com.bytedance.ies.ugc.aweme opensdk is not served by Maven Central).
// TikTok is an outside app/service: share() hands the request over by recording it (see getSharedRequests)
// and starting the installed TikTok app with it (an intent for its package carrying the video paths and
// hashtags; the activity the SDK starts inside TikTok is not named here), and returns true; the answer
// comes back as an Intent to the app's entry activity, which handleIntent turns into onResp (extras
// written by Share.Response.toBundle) or onErrorIntent.
package com.bytedance.sdk.open.tiktok;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.bytedance.sdk.open.aweme.base.VideoObject;
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.share.Share;
import com.bytedance.sdk.open.tiktok.api.TiktokOpenApi;

import java.util.ArrayList;
import java.util.List;

public class TikTokOpenApiFactory {
    private static TikTokOpenConfig config;
    private static final List<Share.Request> SHARED = new ArrayList<>();

    public static synchronized boolean init(TikTokOpenConfig openConfig) {
        if (openConfig == null || openConfig.clientKey == null || openConfig.clientKey.isEmpty()) {
            return false;
        }
        config = openConfig;
        return true;
    }

    /** Null until init was given a client key. */
    public static synchronized TiktokOpenApi create(Context context) {
        if (config == null) {
            return null;
        }
        return new TiktokOpenApi() {
            @Override
            public boolean share(Share.Request request) {
                if (request == null || request.mMediaContent == null || request.mMediaContent.mMediaObject == null) {
                    return false;
                }
                synchronized (TikTokOpenApiFactory.class) {
                    SHARED.add(request);
                }
                for (String app : new String[]{"com.zhiliaoapp.musically", "com.ss.android.ugc.trill"}) {
                    if (!installed(context, app)) continue;
                    context.startActivity(new Intent().setPackage(app)
                            .putStringArrayListExtra("tiktok.share.video_paths", ((VideoObject) request.mMediaContent.mMediaObject).mVideoPaths)
                            .putStringArrayListExtra("tiktok.share.hashtags", request.mHashTagList));
                    break;
                }
                Log.i("TikTokOpenApi", "share request handed over (client " + config.clientKey + ")");
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IApiEventHandler handler) {
                if (handler == null) {
                    return false;
                }
                if (intent == null || !Share.Response.isResponse(intent.getExtras())) {
                    handler.onErrorIntent(intent);
                    return false;
                }
                handler.onResp(new Share.Response(intent.getExtras()));
                return true;
            }
        };
    }

    private static boolean installed(Context context, String app) {
        try {
            context.getPackageManager().getPackageInfo(app, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The share requests handed over so far, oldest first. */
    public static synchronized List<Share.Request> getSharedRequests() {
        return new ArrayList<>(SHARED);
    }
}
