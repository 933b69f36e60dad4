/*
 * For http and https links, the WebView loads the page itself by returning false, unless the host
 * is listed, in which case the load is cancelled. Any other scheme is handed to the system as a
 * VIEW intent and is never loaded in the page.
 */
package com.brasarix.chaojiwk.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brasarix.chaojiwk.MainApplication;

/**
 * Loads http(s) pages in the WebView unless their host is on MainApplication.domain_blacklist;
 * other schemes go to the system.
 */
public class JLongWebViewClient extends WebViewClient {
    private final Activity activity;

    public JLongWebViewClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
            return isBlacklisted(uri.getHost());
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
        }
        return true;
    }

    /** A listed domain covers its subdomains too. */
    public static boolean isBlacklisted(String host) {
        for (String domain : MainApplication.domain_blacklist) {
            // Example: with example.com listed, a.example.com matches but badexample.com does not,
            // because of the leading dot.
            if (host != null && (host.equals(domain) || host.endsWith("." + domain))) {
                return true;
            }
        }
        return false;
    }
}
