/* Stand-in for the basemvplib base layer (not served): small URL and keyboard helpers. */
package com.kunfei.basemvplib.help;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.inputmethod.InputMethodManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class FunCommon {
    private static final FunCommon instance = new FunCommon();

    public static FunCommon getInstance() {
        return instance;
    }

    /** "scheme://host[:port]/" of the url, the base a Retrofit for it needs. */
    public String GetUrlHome(String url) {
        Uri uri = Uri.parse(url);
        return uri.getScheme() + "://" + uri.getEncodedAuthority() + "/";
    }

    public String GetDomain(String url) {
        return url == null ? null : Uri.parse(url).getHost();
    }

    public void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    public static String URLEncoded(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
