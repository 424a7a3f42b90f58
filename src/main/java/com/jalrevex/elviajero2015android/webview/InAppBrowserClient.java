package com.jalrevex.elviajero2015android.webview;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class InAppBrowserClient extends WebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // WebView loads the URLs it can itself, which keeps redirects and back history right.
        // Other schemes, such as mailto: and tel:, go to the app that handles them.
        if (URLUtil.isValidUrl(url)) {
            return false;
        }
        try {
            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // No app handles the link; the page stays as it is.
        }
        return true;
    }
}
