/*
 * Shows page load progress in the host activity's title and window progress bar.
 */
package com.peldevik.radio;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebPageChromeClient extends WebChromeClient {
    final WebViewActivity webActivity;
    private final String siteTitle;
    private final Activity hostActivity;

    WebPageChromeClient(WebViewActivity webActivity, Activity hostActivity, String siteTitle) {
        this.webActivity = webActivity;
        this.hostActivity = hostActivity;
        this.siteTitle = siteTitle;
    }

    public void onProgressChanged(WebView web, int progress) {
        this.hostActivity.setTitle(this.webActivity.appName + " - Loading...");
        // The window progress bar runs from 0 to 10000, so WebView's 0 to 100 is scaled by 100: 45
        // becomes 4500.
        this.hostActivity.setProgress(progress * 100);
        // Every update first shows Loading..., so the site title comes back only once progress
        // reaches 100.
        if (progress == 100) {
            this.hostActivity.setTitle(this.webActivity.appName + " - " + this.siteTitle);
        }
    }
}
