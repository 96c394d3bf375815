/*
 * Receives callbacks from the TikTok share SDK. The API created in onCreate parses the launching
 * intent, and any later intent delivered to this running activity, then calls onResp. The
 * response's error code and message are relayed to in-process listeners as a local broadcast with
 * ACTION_TIKTOK_SHARE_RESULT, after which the activity finishes itself.
 */
package com.peldezo.android.tiktokapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;
import com.bytedance.sdk.open.aweme.share.Share;
import com.bytedance.sdk.open.tiktok.TikTokOpenApiFactory;
import com.bytedance.sdk.open.tiktok.api.TiktokOpenApi;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.peldezo.android.lib.common.utils.Logger;

public class TikTokEntryActivity extends Activity implements IApiEventHandler {

    /**
     * Receivers register for this action on LocalBroadcastManager and read the two error extras
     * below.
     */
    public static final String ACTION_TIKTOK_SHARE_RESULT = "tiktok_share_result";

    public static final String EXTRA_SHARE_ERROR_CODE = "tiktok_share_err_code";
    public static final String EXTRA_SHARE_ERROR_MSG = "tiktok_share_err_msg";
    private TiktokOpenApi ttOpenApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ttOpenApi = TikTokOpenApiFactory.create(this);
        ttOpenApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this,intent);
        super.onNewIntent(intent);
        // Replaces the stored intent so getIntent() returns this latest one rather than the
        // original launch intent.
        setIntent(intent);
        ttOpenApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // 4: share response
        if (baseResp.getType() == 4) {
            Share.Response response = (Share.Response) baseResp;
            Logger.LOGE(TikTokEntryActivity.class.getSimpleName()," code："+response.errorCode+",suberrorcode: "+response.subErrorCode+"msg："+response.errorMsg);
        }
        // Sent for every response type, not only share responses, using the base errorCode and
        // errorMsg.
        sendCallbackBroadcast(baseResp.errorCode, baseResp.errorMsg);
        finish();
    }

    private void sendCallbackBroadcast(int errCode, String errMsg) {
        Intent broadcast = new Intent();
        broadcast.setAction(ACTION_TIKTOK_SHARE_RESULT);
        broadcast.putExtra(EXTRA_SHARE_ERROR_CODE, errCode);
        broadcast.putExtra(EXTRA_SHARE_ERROR_MSG, errMsg);
        LocalBroadcastManager.getInstance(this).sendBroadcast(broadcast);
    }

    @Override
    public void onErrorIntent(Intent intent) {

    }
}
