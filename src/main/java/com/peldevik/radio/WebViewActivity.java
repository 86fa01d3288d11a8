package com.peldevik.radio;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.www.peldevik.R;

public class WebViewActivity extends RadioActivity {
    String appName;
    private WebView webView;

    /**
     * Must run after onCreate, since webView1 lives in activity_webview.
     */
    public void openWebPage(String link, String webPageTitle) {
        this.webView = (WebView) findViewById(R.id.webView1);
        WebSettings webSettings = this.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // 1 is LOAD_CACHE_ELSE_NETWORK; the app cache is capped at 8 MiB (8388608 bytes).
        webSettings.setCacheMode(1);
        webSettings.setAppCacheMaxSize(8388608);
        this.webView.setWebChromeClient(new WebPageChromeClient(this, this, webPageTitle));
        this.webView.setWebViewClient(new WebPageViewClient(this, this));
        this.webView.loadUrl(link);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Feature 2 is the window progress bar; it has to be requested before setContentView.
        getWindow().requestFeature(2);
        setContentView(R.layout.activity_webview);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        this.appName = getResources().getString(R.string.app_name);
        openWebPage(getIntent().getStringExtra("link"), getIntent().getStringExtra("title"));
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only key-down events are handled. Back is always consumed, either stepping back in
        // history or closing the activity.
        if (event.getAction() == 0) {
            switch (keyCode) {
                case 4: // back key
                    if (this.webView.canGoBack()) {
                        this.webView.goBack();
                    } else {
                        finish();
                    }
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
