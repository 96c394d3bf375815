package com.peldezo.android.ui.webview;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.peldezo.android.R;

/**
 * Shows the web page whose URL comes in the "tag" extra; links open inside the same view, and
 * back goes back through the page history before closing the screen.
 */
public class WebViewActivity extends AppCompatActivity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        findViewById(R.id.iv_webview_back).setOnClickListener(v -> onBackPressed());
        webView = findViewById(R.id.wv_content);
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("tag");
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }
}
