package com.jalrevex.elviajero2015android.webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class InAppBrowserClient extends WebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Every link, whatever its scheme, is reloaded in this same WebView. Returning true skips
        // WebView's own handling.
        view.loadUrl(url);
        return true;
    }
}
