/*
 * Takes a link string from an intent extra, checks its scheme and host, and forwards its path and
 * query parameters to the router as a UriRequest. The activity sets no content view and finishes
 * on every exit: a missing intent or link, an unaccepted URI, an empty path, and after the request
 * succeeds or fails.
 */
package com.peldezo.android.module.router;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.sankuai.waimai.router.core.OnCompleteListener;
import com.sankuai.waimai.router.core.UriRequest;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.tracking.neuron.NeuronEnvTestPageUtils;

import java.util.List;
import java.util.Set;

public class RouterProxyActivity extends Activity {

    private static final String TAG = "RouterProxyActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if(intent == null) {
            finish();
            return;
        }

        // Runs before the link checks, so it also sees intents that are rejected below.
        NeuronEnvTestPageUtils.parseConfig(intent);

        String url = intent.getStringExtra(ProxyUriConstant.KEY_EXTRA_LINK);
        if(TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        Uri oriUri = Uri.parse(url);
        Logger.LOGI(TAG, "=======uri=" + oriUri);
        String requestPath = null;
        // A "peldezo" URI with any other host leaves requestPath null and is rejected below.
        if (ProxyUriConstant.SCHEME.equals(oriUri.getScheme())) {
            if(ProxyUriConstant.PELDEZO_HOST.equals(oriUri.getHost())) {
                requestPath = oriUri.getPath();
            }
        } else if (ProxyUriConstant.HOST.equals(oriUri.getHost())) {
            requestPath = oriUri.getPath();
        } else {
            Logger.LOGE(TAG, "不支持的Uri类型");
            finish();
            return;
        }
        // Uri.getPath can be null or empty, for example when a link has a host but no path, and
        // then there is nothing to route.
        if(TextUtils.isEmpty(requestPath)) {
            finish();
            return;
        }
        Logger.LOGI(TAG, "=======path=" + requestPath);
        UriRequest uriRequest = new UriRequest(this, requestPath);
        List<String> pathSegments = oriUri.getPathSegments();
        for(String pathSegment : pathSegments) {
            Logger.LOGI(TAG, "======pathSegment=" + pathSegment);
        }
        // Each query parameter becomes a request field, and getQueryParameter returns only the
        // first value, so ?a=1&a=2 forwards a=1.
        Set<String> parameterNames = oriUri.getQueryParameterNames();
        for(String parameterName : parameterNames) {
            String parameterValue = oriUri.getQueryParameter(parameterName);
            Logger.LOGI(TAG, "======parameterName=" + parameterName + "==parameterValue=" + parameterValue);
            uriRequest.putField(parameterName, parameterValue);
        }
        // start dispatches the request, and both callbacks close this activity whether routing
        // succeeds or fails.
        uriRequest.onComplete(new OnCompleteListener() {
            @Override
            public void onSuccess(UriRequest request) {
                finish();
            }

            @Override
            public void onError(UriRequest request, int resultCode) {
                finish();
            }
        }).start();
    }
}
