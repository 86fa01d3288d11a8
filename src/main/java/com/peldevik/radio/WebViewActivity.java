/*
 * Shows one web page whose address and title arrive as the link and title extras of the launching
 * intent. onCreate sets up the window and content, reads the app name, then calls openWebPage.
 * That method gives the WebView JavaScript, DOM storage and cache-first loading and attaches the
 * chrome and view clients. The back key walks back through the page history before it closes the
 * activity.
 */
package com.peldevik.radio;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.www.peldevik.R;

public class WebViewActivity extends RadioActivity {
    String appName;
    private WebView webView;

    public void openWebPage(String link, String webPageTitle) {
        this.webView = (WebView) findViewById(R.id.webView1);
        WebSettings webSettings = this.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // The app cache is capped at 8 MiB (8388608 bytes).
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setAppCacheMaxSize(8388608);
        this.webView.setWebChromeClient(new WebPageChromeClient(this, this, webPageTitle));
        this.webView.setWebViewClient(new WebPageViewClient(this, this));
        this.webView.loadUrl(link);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window progress bar has to be requested before setContentView.
        getWindow().requestFeature(Window.FEATURE_PROGRESS);
        setContentView(R.layout.activity_webview);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        // This must be set before openWebPage, since the chrome client puts it in the title.
        this.appName = getResources().getString(R.string.app_name);
        openWebPage(getIntent().getStringExtra("link"), getIntent().getStringExtra("title"));
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    // The back key is consumed in both branches; other keys go to the superclass.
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
