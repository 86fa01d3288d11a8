package com.peldevik.radio;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

class WebPageViewClient extends WebViewClient {
    final WebViewActivity webActivity;
    private final Activity hostActivity;

    WebPageViewClient(WebViewActivity webActivity, Activity hostActivity) {
        this.webActivity = webActivity;
        this.hostActivity = hostActivity;
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Toast.makeText(this.hostActivity, description, Toast.LENGTH_SHORT).show();
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the WebView load any other URL itself, a null URL included.
        if (url == null || !url.startsWith("market://")) {
            return false;
        }
        try {
            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // No app opens such links: the WebView tries the link and reports its error.
            return false;
        }
        // Returning true tells the WebView the link was handled, so it does not load it.
        return true;
    }
}
