/* Stand-in for the trade service (not rebuilt): opens the link with the system's viewer. */
package com.alibaba.baichuan.android.trade;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;

import java.util.Map;

public class AlibcTrade {

    /** Only url and cb are used: the page opens outside the app, so no web view, params or extras apply. */
    public static void openByUrl(Activity a, String identity, String url, WebView webView, WebViewClient client,
                                 WebChromeClient chromeClient, AlibcShowParams show, Object taokeParams,
                                 Map<String, String> exParams, AlibcTradeCallback cb) {
        try {
            a.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            cb.onTradeSuccess(new AlibcTradeResult());
        } catch (ActivityNotFoundException e) {
            cb.onFailure(-1, e.getMessage());
        }
    }
}
