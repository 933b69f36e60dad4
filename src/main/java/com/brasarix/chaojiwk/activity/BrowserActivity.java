/*
 * Hosts a web page in a WebView, loading the intent's URL with extra identity headers and
 * restoring per-domain cookies saved from earlier visits. onCreateActivity reads the intent,
 * prepares the loading overlay, the title and a hidden URL test bar, configures the WebView and
 * starts the load. A weakly held Handler drives a simulated progress bar on 50 ms ticks, while the
 * chrome client feeds the real progress in through newProgress; the bar is hidden once both reach
 * 100. Cookies for the current page's domain are written to the "cookie" preferences on stop and
 * destroy, and setCookies reads them back before each load. Back navigation walks WebView history
 * before closing the screen.
 */
package com.brasarix.chaojiwk.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.brasarix.chaojiwk.MainApplication;
import com.brasarix.chaojiwk.OpenActHelper;
import com.brasarix.chaojiwk.R;
import com.brasarix.chaojiwk.ui.ClearEditText;
import com.brasarix.chaojiwk.ui.IconTextView;
import com.brasarix.chaojiwk.ui.LollipopFixedWebView;
import com.brasarix.chaojiwk.util.JLongWebViewClient;
import com.brasarix.chaojiwk.util.JSInterface;
import com.kunfei.basemvplib.BaseActivity;
import com.kunfei.basemvplib.help.FunCommon;
import com.kunfei.basemvplib.impl.IPresenter;
import com.sxh.library.SingleBtnDialog;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.homhomlib.design.SlidingLayout;

public class BrowserActivity extends BaseActivity {
    /**
     * Intent extra keys: a boolean that turns on the full-screen loading overlay and keeps page
     * titles out of the header, the initial title text, and the URL to open.
     */
    public static final String EXTRA_FULL_SCREEN = "EXTRA_FULL_SCREEN";
    public static final String EXTRA_TITLE = "EXTRA_TITLE";
    public static final String EXTRA_URL = "EXTRA_URL";
    @BindView(R.id.tv_back)
    IconTextView ivBack;
    @BindView(R.id.tv_load)
    TextView tvLoad;
    @BindView(R.id.pb_web_view)
    ProgressBar pbWebView;
    @BindView(R.id.view_load)
    View viewLoad;
    @BindView(R.id.iv_loading)
    ImageView ivLoading;
    @BindView(R.id.tv_loading)
    TextView tvLoading;
    public String TAG = "DEBUG";
    @BindView(R.id.webView)
    LollipopFixedWebView webView;
    private WebSettings webSettings;
    private String titleColor;
    @BindView(R.id.include_title)
    View layoutTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_close)
    IconTextView tv_close;

    @BindView(R.id.et_url)
    ClearEditText etUrl;
    @BindView(R.id.rl_test_url)
    RelativeLayout rlTestUrl;

    @BindView(R.id.tv_close_test)
    TextView tvCloseTest;

    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    private boolean fullScreen;
    /**
     * Created in onCreateActivity before the first load, because startHandler posts to it.
     */
    private ProgressHandler handler;
    private String mUrl;
    private String mTitle;
    private boolean visibleTitleColor;
    int titleRed;
    int titleBlue;
    int titleGreen;
    /**
     * progress is the simulated bar value, raised by 10 on each tick; newProgress is the latest
     * real value from onProgressChanged; both run from 0 to 100.
     */
    int progress;
    int newProgress;
    private AnimationDrawable loadingAnim;
    List<Uri> mSelected;

    public LollipopFixedWebView getWebView() {
        return webView;
    }

    public IconTextView getTv_close() {
        return tv_close;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_browser;
    }

    @Override
    protected void onCreateActivity() {
        // Asks for both location permissions with request code 100 when either one is missing,
        // since pages may use geolocation; loading goes ahead without waiting for the answer.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(getApplicationContext(), "没有权限,请手动开启定位权限", Toast.LENGTH_SHORT).show();
            // 申请定位权限
            ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION}, 100);

        }
        // Every later step reads intent extras, so without an intent the screen closes at once.
        if (getIntent() == null) {
            finish();
            return;
        }
        handler = new ProgressHandler(this);
        mTitle = getIntent().getStringExtra(EXTRA_TITLE);
        // The order matters: initStutas grabs the loading animation, initData sets mUrl, and
        // initWebView installs the clients, all before loadURL starts the first request.
        initStutas();
        initData();
        initView();
        initWebView();
        loadURL(mUrl);
        ((TextView) ((SlidingLayout) findViewById(R.id.slidingLayout)).getBackgroundView()).setText("");
    }

    @Override
    protected Activity setmActivity() {
        return this;
    }


    @Override
    public void initData() {
        mUrl = getIntent().getStringExtra(EXTRA_URL);
    }

    private void initStutas() {
        fullScreen = getIntent().getBooleanExtra(EXTRA_FULL_SCREEN, false);
        // The loading image's background must be an AnimationDrawable, or this cast fails.
        loadingAnim = (AnimationDrawable) ivLoading.getBackground();
        if (fullScreen) {
            viewLoad.setVisibility(View.VISIBLE);
            // Started from a posted Runnable rather than directly, so it runs after the current
            // setup pass has finished.
            ivLoading.post(new Runnable() {
                @Override
                public void run() {
                    loadingAnim.start();
                }
            });
        }
    }

    private void initView() {
        // With no title extra, the header shows a placeholder until onReceivedTitle replaces it,
        // and the overlay caption stays hidden.
        if (!TextUtils.isEmpty(mTitle)) {
            tvTitle.setText(mTitle);
            tvLoading.setText(mTitle);
            tvLoading.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setText("正在打开...");
            tvLoading.setVisibility(View.INVISIBLE);
        }
        // Matches the 0 to 100 range used by both the simulated and the real progress values.
        pbWebView.setMax(100);
        initTestV();
    }

    //静态 helper 类 避免内存泄漏
    private static class ProgressHandler extends Handler {
        /**
         * Holds the activity weakly so that queued ticks do not keep a finished screen in memory.
         */
        WeakReference<BrowserActivity> mActivity;

        ProgressHandler(BrowserActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                if (mActivity == null) {
                    return;
                }
                mActivity.get().handleMessage(msg);
            } catch (Exception e) {
                // 页面已回收时忽略
            }
        }
    }

    private void startHandler() {
        // Resets the simulated value and drops any earlier tick chain, so two loads never run
        // overlapping 50 ms loops.
        progress = 0;
        handler.removeMessages(3);
        handler.sendEmptyMessage(3);
    }

    @SuppressLint("AddJavascriptInterface")
    private void initWebView() {

        webSettings = webView.getSettings();
        // JavaScript, DOM storage, databases and geolocation are enabled for pages, while file
        // URLs get no cross-origin or file-to-file access.
        webSettings.setGeolocationEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setDomStorageEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Third-party cookie control exists only from Lollipop on; older versions skip it.
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        webView.requestFocus();
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);

        webSettings.setAllowFileAccess(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Lets page media start playing without a tap.
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }
        webView.setWebViewClient(new JLongWebViewClient(setmActivity()));
        webView.setWebChromeClient(new JLongWebChromeClient());
        // Page scripts reach JSInterface under the global name "android".
        webView.addJavascriptInterface(new JSInterface(this, webView), "android");
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                WebView webView = (WebView) v;
                WebView.HitTestResult result = webView.getHitTestResult();
                int type = result.getType();
                // Returning false leaves the long press to the WebView's default handling; every
                // path below also returns false.
                if (type == WebView.HitTestResult.UNKNOWN_TYPE)
                    return false;

                // 这里可以拦截很多类型，我们只处理图片类型就可以了
                switch (type) {
                    case WebView.HitTestResult.PHONE_TYPE: // 处理拨打电话
                        break;
                    case WebView.HitTestResult.EMAIL_TYPE: // 处理发送邮件
                        break;
                    case WebView.HitTestResult.GEO_TYPE: // 地图类型
                        break;
                    case WebView.HitTestResult.SRC_ANCHOR_TYPE: // 超链接
                        break;
                    // Both image hit types carry the image URL in getExtra, and that URL is passed
                    // to the save helper only if the user confirms.
                    case WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE:
                    case WebView.HitTestResult.IMAGE_TYPE:
                        // 获取图片的路径
                        String imgurl = result.getExtra();
                        SpannableString cotent = new SpannableString("是否保存图片到本地？");
                        // Greys the first nine characters, which is everything except the trailing
                        // question mark.
                        cotent.setSpan(new ForegroundColorSpan(Color.parseColor("#8a8a8a")), 0, 9,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        new SingleBtnDialog.Builder(BrowserActivity.this).setTitle("提示").setContentALL(cotent, null).setSureBtnBg(Color.parseColor("#f3762c")).setSureBtn("立即保存", Color.WHITE, new SingleBtnDialog.SureBtnClick(true) {
                            @Override
                            public void onClick(View v, String userInput) {
                                OpenActHelper.getInstance(BrowserActivity.this).saveImage(imgurl, "√ 图片保存成功！");
                            }
                        }).setDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                            }
                        }).build().show();
                    default:
                        break;
                }
                return false;
            }
        });
    }

    @OnClick(R.id.tv_close)
    public void close(View view) {
        finishWithAnim();
    }

    @OnClick(R.id.tv_refresh)
    public void settv_refresh() {
        webView.reload();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
        // JavaScript is switched off in onPause and back on here, so page scripts stop running
        // while the screen is in the background.
        webSettings.setJavaScriptEnabled(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
        webSettings.setJavaScriptEnabled(false);
    }

    @Override
    protected void onStop() {
        // Saves the cookie string for the current page's domain under "cookies_" plus that domain,
        // the key that setCookies reads before the next load; commit writes synchronously.
        String cookie = CookieManager.getInstance().getCookie(FunCommon.getInstance().GetDomain(this.webView.getUrl()));
        SharedPreferences preferences = getSharedPreferences("cookie", MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString("cookies_" + FunCommon.getInstance().GetDomain(this.webView.getUrl()), cookie);
        edit.commit();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Repeats the onStop cookie save for the page shown at destruction, then stops the
        // progress ticks and detaches the WebView before destroying it.
        String cookie = CookieManager.getInstance().getCookie(FunCommon.getInstance().GetDomain(this.webView.getUrl()));
        SharedPreferences preferences = getSharedPreferences("cookie", MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString("cookies_" + FunCommon.getInstance().GetDomain(this.webView.getUrl()), cookie);
        edit.commit();
        handler.removeMessages(3);
        rlRoot.removeView(webView);
        webView.destroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.tv_back)
    public void finishActivity() {
        if (webView.canGoBack()) {
            // Going back prefers cached copies; onProgressChanged switches the cache mode back to
            // LOAD_DEFAULT once the page reaches 100.
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            webView.goBack();// 返回前一个页面
        } else {
            finishWithAnim();
        }
    }

    private void finishWithAnim() {
        finish();
    }

    /**
     * Three message codes drive the bar: 3 is the repeating tick, 1 advances the simulated value
     * and 0 finishes loading.
     */
    private void handleMessage(Message msg) {
        if (pbWebView == null) {
            return;
        }
        int what = msg.what;
        if (what != 0) {
            if (what != 1) {
                if (what == 3) {
                    // Each tick picks finish or advance and re-posts itself 50 ms later. For
                    // example, while the page loads, progress goes 10, 20 and so on and stops at
                    // 80 after eight ticks; once newProgress hits 100 it climbs to 90 and then
                    // 100, and the next tick sends 0.
                    if (progress >= 100 && newProgress >= 100) {
                        handler.sendEmptyMessage(0);
                    } else {
                        handler.sendEmptyMessage(1);
                    }
                    handler.sendEmptyMessageDelayed(3, 50);
                }
            } else {
                if (pbWebView.getVisibility() == View.GONE) {
                    pbWebView.setVisibility(View.VISIBLE);
                }
                this.progress += 10;
                // The cap holds the bar at 80 until the WebView reports a complete page, so the
                // bar never looks finished too early.
                if (this.newProgress < 100 && this.progress >= 80) {
                    this.progress = 80;
                }
                pbWebView.setProgress(this.progress);
            }
        } else {
            // Shows the real final value before hiding the bar.
            pbWebView.setProgress(this.newProgress);
            pbWebView.setVisibility(View.GONE);
            if (viewLoad.getVisibility() == View.VISIBLE) {
                // Fades the loading overlay out over 200 ms; it is only visible when fullScreen
                // was set.
                AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                alphaAnimation.setDuration(200L);
                viewLoad.startAnimation(alphaAnimation);
                viewLoad.setVisibility(View.GONE);
            }
            if (loadingAnim != null) {
                ivLoading.post(new Runnable() {
                    @Override
                    public void run() {
                        loadingAnim.stop();
                    }
                });
            }
            // Cancels the tick that the last 3 message re-posted after queuing 0, which ends the
            // loop.
            handler.removeMessages(3);
        }
    }

    final void loadURL(String url) {
        // Hosts that JLongWebViewClient reports as blacklisted are never loaded, and the progress
        // loop is not started for them.
        if (JLongWebViewClient.isBlacklisted(Uri.parse(url).getHost())) return;
        startHandler();
        // Cookies saved for mUrl's domain are restored before the request goes out.
        setCookies(mUrl);
        Map<String, String> extraHeaders = new HashMap<String, String>();

        // Every load sends the user's union id and the app version as request headers.
        extraHeaders.put("unionid", MainApplication.getUserUnionId());
        extraHeaders.put("version",getVersionName());
        webView.loadUrl(url, extraHeaders);
    }

    /**
     * Reads the stored cookie string for the domain that FunCommon derives from the URL and sets
     * each name=value pair back into CookieManager; nothing happens when none was saved.
     */
    public void setCookies(String domain) {


        Map<String, String> params = new HashMap<>();
        SharedPreferences sharedPreferences = getSharedPreferences("cookie", MODE_PRIVATE);
        String cookies = sharedPreferences.getString("cookies_" + FunCommon.getInstance().GetDomain(domain), "");
        if (!TextUtils.isEmpty(cookies)) {
            // For example, "a=1; b=2" splits into "a=1" and " b=2"; each piece is cut at its first
            // '=', so values that contain '=' stay whole, and pieces with no '=' are skipped.
            String[] split = cookies.split(";");
            for (int i = 0; i < split.length; i++) {
                int index = split[i].indexOf("=");
                if (index < 0) continue;
                String key = split[i].substring(0, index);
                String value = split[i].substring(index + 1);
                String content = key + "=" + value;
                Log.i("cookie", key);
                CookieManager.getInstance().setCookie(FunCommon.getInstance().GetDomain(domain), content);
            }
        }
    }

    public void loginUser(String userName, boolean isLogin) {

    }

    private void initTestV() {
        // Long-pressing the title opens a hidden bar for typing in and loading any URL.
        tvTitle.setOnLongClickListener(new LongClickShowUrlListener(this));
        tvLoad.setOnClickListener(new LoadUrlClickListener(this));
        etUrl.setOnKeyListener(new UrlEnterKeyListener(this));
        tvCloseTest.setOnClickListener(new HideUrlClickListener(this));
    }

    @Override
    protected IPresenter initInjector() {
        return null;
    }

    protected Activity initBindTarget() {
        return this;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key behaves like the back button: it walks history first, then closes the
        // screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private class JLongWebChromeClient extends WebChromeClient {
        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
        }


        @Override
        public void onGeolocationPermissionsShowPrompt(String origin,
                                                       GeolocationPermissions.Callback callback) {
            // The answer is not retained, because the third argument is false, so the same origin
            // is asked again next time.
            new AlertDialog.Builder(setmActivity()).setTitle("提示").setMessage(origin + " 请求获取您的位置").setPositiveButton("允许", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    callback.invoke(origin, true, false);
                }
            }).setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    callback.invoke(origin, false, false);
                }
            }).setCancelable(false).show();
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
            // Titles that start with "http" are skipped so a bare URL never replaces the header;
            // in full-screen mode the header is left alone.
            if (!fullScreen) if (title != null && !title.isEmpty() && !title.startsWith("http"))
                tvTitle.setText(title);
        }

        @Override
        public void onProgressChanged(WebView webView, int progress) {
            super.onProgressChanged(webView, progress);
            // Feeds the real progress into the value that handleMessage compares; at 100, the
            // cache mode set for back navigation is restored.
            newProgress = progress;
            if (progress >= 100) webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 final JsResult result) {
            // Returning true means the app shows the dialog itself; the dialog can only be closed
            // with its button, which confirms the page's alert.
            new AlertDialog.Builder(setmActivity()).setTitle("提示").setMessage(message).setPositiveButton("确定", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                    result.confirm();
                }
            }).setCancelable(false).show();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message,
                                   final JsResult result) {
            // Cancel sits on the neutral button; it and OK settle the page's confirm call as false
            // or true, and the dialog cannot be dismissed any other way.
            AlertDialog.Builder dlg = new AlertDialog.Builder(setmActivity());
            dlg.setTitle("提示");
            dlg.setMessage(message);
            dlg.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    result.confirm();
                }
            });
            dlg.setNeutralButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    result.cancel();
                }
            });
            dlg.setCancelable(false);
            dlg.create();
            dlg.show();
            return true;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message,
                                  String defaultValue, final JsPromptResult result) {
            final EditText editText = new EditText(setmActivity());
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
            editText.setText(defaultValue);
            // The typed text goes back to the page on OK; cancel returns no value.
            new AlertDialog.Builder(setmActivity()).setTitle("").setView(editText).setMessage(message).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    result.confirm(editText.getText().toString());
                }
            }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    result.cancel();
                }
            }).create().show();
            return true;
        }
    }
}
