package com.brasarix.chaojiwk.util;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.brasarix.chaojiwk.OpenActHelper;
import com.brasarix.chaojiwk.activity.BrowserActivity;
import com.brasarix.chaojiwk.bean.BaseBean;
import com.google.gson.Gson;

/**
 * The page's "android" object: android.openAct(json) runs a click bean through OpenActHelper on
 * the UI thread, with this WebView to receive the "javascript:" answers.
 */
public class JSInterface {
    private final BrowserActivity activity;
    private final WebView webView;

    public JSInterface(BrowserActivity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    @JavascriptInterface
    public void openAct(String json) {
        BaseBean baseBean = new Gson().fromJson(json, BaseBean.class);
        activity.runOnUiThread(() -> OpenActHelper.getInstance(activity).setWebView(webView).openAct(baseBean));
    }
}
