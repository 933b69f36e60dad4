/*
 * Shows one product's detail page, fetched as JSON using the item id and mall name passed in the
 * intent. onCreateActivity starts the request and a loading dialog. On an "ok" reply the body
 * becomes a GoodsPddSearchBean held in goodsPddSearchBean, and init_banner and init_txt then fill
 * in the gallery, prices, coupon and buy buttons. Any other reply, or a network error, shows a
 * message and finishes the activity. Scrolling swaps between two headers and fades one in, a
 * floating button returns to the top, and buy taps go through OpenActHelper using the item's click
 * fields.
 */
package com.brasarix.chaojiwk.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Paint;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.coorchice.library.SuperTextView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brasarix.chaojiwk.Config;
import com.brasarix.chaojiwk.MainApplication;
import com.brasarix.chaojiwk.OpenActHelper;
import com.brasarix.chaojiwk.R;
import com.brasarix.chaojiwk.base.BaseModelImplApp;
import com.brasarix.chaojiwk.bean.BaseBean;
import com.brasarix.chaojiwk.bean.GoodsPddSearchBean;
import com.brasarix.chaojiwk.ui.IconTextView;
import com.brasarix.chaojiwk.ui.ListeningScrollView;
import com.brasarix.chaojiwk.ui.LollipopFixedWebView;
import com.brasarix.chaojiwk.util.GlideImageLoader;
import com.kunfei.basemvplib.BaseActivity;
import com.kunfei.basemvplib.base.BaseModelImpl;
import com.kunfei.basemvplib.impl.IPresenter;
import com.melnykov.fab.FloatingActionButton;
import com.xiaokun.dialogtiplib.dialog_tip.TipLoadDialog;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PddItemActivity extends BaseActivity {

    /**
     * Intent key for the item id appended to the request URL.
     */
    public static String EXTRA_ITEMID ="EXTRA_ITEMID";
    /**
     * Its value is stored in mallname and used both in the request and when sharing.
     */
    public static String EXTRA_TYPE ="EXTRA_TYPE";//商铺名


    @BindView(R.id.header)
    RelativeLayout header;
    @BindView(R.id.header2)
    RelativeLayout header2;
    @BindView(R.id.loading_rala)
    RelativeLayout loading_rala;

    @BindView(R.id.fab)
    FloatingActionButton fab;

    @BindView(R.id.body_scroll)
    ListeningScrollView body_scroll;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.originalPrice)
    TextView originalPrice;
    @BindView(R.id.discounts)
    TextView discounts;
    @BindView(R.id.monthSales)
    TextView monthSales;

    @BindView(R.id.mallLogo)
    SuperTextView mallLogo;
    @BindView(R.id.shopName)
    TextView shopName;

    @BindView(R.id.yongjin)
    SuperTextView yongjin;
    @BindView(R.id.share_yongjin)
    IconTextView share_yongjin;
    @BindView(R.id.desc)
    TextView desc;
    @BindView(R.id.youhuiquan_line)
    LinearLayout youhuiquan_line;

    @BindView(R.id.youhuijiner)
    TextView youhuijiner;
    @BindView(R.id.youhuiquan_enddata)
    TextView youhuiquan_enddata;

    @BindView(R.id.buyprice)
    IconTextView buyprice;
    @BindView(R.id.gotobuy)
    LinearLayout gotobuy;
    @BindView(R.id.goodsinfo_line)
    LinearLayout goodsinfo_line;



    @BindView(R.id.webline)
    LinearLayout webline;


    //数据缓存
    public  GoodsPddSearchBean goodsPddSearchBean;

    /**
     * Mall name from the intent; set_tv_share passes it along with the goods id.
     */
    public String mallname;

    /**
     * Shown at the start of onCreateActivity and dismissed in both the error callback and the next
     * callback.
     */
    public TipLoadDialog tipLoadDialog;


    /**
     * Both back views close the page.
     */
    @OnClick({R.id.tv_back,R.id.tv_back2})
    public void set_close(){
        finish();
    }

    @OnClick({R.id.tv_share,R.id.tv_close,R.id.ll_share})
    public void set_tv_share(){
        // goodsPddSearchBean is assigned only after a response whose sign is "ok"; until then there is
        // nothing to share.
        if (goodsPddSearchBean == null) return;
        OpenActHelper.getInstance(getContext()).sharegoods(goodsPddSearchBean.getGoods_id()+"",mallname);
    }


    @Override
    protected int setLayoutId() {
        return R.layout.activity_item;
    }

    @Override
    protected Activity setmActivity() {
        return this;
    }

    @Override
    protected IPresenter initInjector() {
        return null;
    }

    @Override
    protected void onCreateActivity() {
        // The product info section is hidden here, and nothing in this class shows it again.
        goodsinfo_line.setVisibility(View.GONE);

        tipLoadDialog = new TipLoadDialog(this);
        tipLoadDialog.setNoShadowTheme().setMsgAndType("加载中",5).show();

        String itemid = getIntent().getStringExtra(EXTRA_ITEMID);
        mallname = getIntent().getStringExtra(EXTRA_TYPE);

        // The mall name is form-encoded, so item id "42" with mall name "a b" appends
        // "42&mallname=a+b" to Config.goods_item.
        String url = Config.goods_item+itemid+"&mallname="+URLEncoder.encode(mallname);

        BaseModelImplApp.getInstance().gethtml(url, new BaseModelImpl.GetHtmlCallBack() {
            @Override
            public void onError(Throwable throwable) {
                MainApplication.showmsg("网络不好，请重试！");
                // finish only schedules closing, so the dialog dismissal on the next line still
                // runs before the window goes away.
                finish();
                tipLoadDialog.dismiss();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(String s) {
                loading_rala.setVisibility(View.GONE);
                Gson gson = new Gson();
                // Parsed first as the generic envelope; only its sign decides success, and the
                // product fields are read from its body below.
                BaseBean baseBean = gson.fromJson(s,new TypeToken<BaseBean>(){}.getType());
                if (baseBean.getSign().equals("ok")){
                    // Serialising the body back to JSON and parsing it again turns whatever Gson
                    // built for it into the typed bean.
                    goodsPddSearchBean = gson.fromJson(gson.toJson(baseBean.getBody()),new TypeToken<GoodsPddSearchBean>(){}.getType());
                    init_banner();
                    init_txt();
                }else{
                    MainApplication.showmsg("商品已经失效！");
                    finish();
                }
                // Dismissed on both branches, after the page is filled or after finish has been
                // requested.
                tipLoadDialog.dismiss();
            }
        });

        // Runs at once, before any response arrives, so the button starts hidden and already has
        // its click handler.
        init_toTopView();
    }



    /**
     * Builds a separate web view for a given URL, loads it with two extra request headers and
     * appends it to webline.
     */
    protected void init_info(String url){
        LollipopFixedWebView webview = (LollipopFixedWebView) LayoutInflater.from(getContext()).inflate(R.layout.layout_webview_goods, null);
        initWebView(webview);
        Map<String, String> extraHeaders = new HashMap<String, String>();
        extraHeaders.put("suid", "");//安全校验
        extraHeaders.put("device-tokens", "");//安全校验
        webview.loadUrl(url,extraHeaders);
        webline.addView(webview);
    }

    /**
     * Replaced by the gallery list in init_banner; the click handler reads this field, so the
     * big-image viewer gets the current list.
     */
    public ArrayList<String> images = new ArrayList<>();
    protected void init_banner(){
        images = goodsPddSearchBean.getGoods_gallery_urls();
        Banner  banner = findViewById(R.id.banner);
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(images);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) banner.getLayoutParams() ;
        // Width and height are both set to the device width, which makes the banner square.
        layoutParams.width = MainApplication.getDevice_width();
        layoutParams.height = layoutParams.width;
        banner.setLayoutParams(layoutParams);
        // Each slide stays for 10000 ms, ten seconds.
        banner.setDelayTime(10000);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                OpenActHelper.getInstance(getContext()).openBigImages(images,position);
            }
        });
        banner.start();
    }



    protected void init_txt(){

            String txt = goodsPddSearchBean.getGoods_name();
            title.setText(txt);

            // A dot after the first character shrinks the fraction. For price "19.90" the dot is
            // at index 2, so ".90" is drawn at 70 percent size. If there is no dot, or the dot is
            // at index 0, the text is shown unchanged.
            if (goodsPddSearchBean.getPrice().indexOf(".")>0){
                SpannableString spannableString = new SpannableString(goodsPddSearchBean.getPrice());
                RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.7f);
                spannableString.setSpan(sizeSpan, goodsPddSearchBean.getPrice().indexOf("."), goodsPddSearchBean.getPrice().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                price.setText(spannableString);
            }else{
                price.setText(goodsPddSearchBean.getPrice());
            }


            txt = " ¥"+goodsPddSearchBean.getOriginal_price()+" ";
            originalPrice.setText(txt);
            originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG );//添加删除线;
            discounts.setText(" ");

            txt = "月销" +goodsPddSearchBean.getSales_tip();
            monthSales.setText(txt);

            mallLogo.setUrlImage(goodsPddSearchBean.getMallLogo());
            shopName.setText("拼多多  |  "+goodsPddSearchBean.getMall_name());

            txt = "预估收益 ¥ "+goodsPddSearchBean.getYongjin();
            yongjin.setText(txt);

            desc.setText(goodsPddSearchBean.getGoods_desc());



        // The coupon strip's height follows a 622:166 ratio to its current width, using integer
        // math; for example, width 1000 gives 166000/622 = 266. The width is 0 until the view has
        // been laid out.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) youhuiquan_line.getLayoutParams();
        lp.width = youhuiquan_line.getWidth();
        lp.height = lp.width*166/622;
        youhuiquan_line.setLayoutParams(lp);
        txt = goodsPddSearchBean.getCoupon_discount()+"元优惠券" ;
        youhuijiner.setText(txt);
        txt = "有效期："+goodsPddSearchBean.getCoupon_end_time();
        youhuiquan_enddata.setText(txt);


            txt = "活动价 ¥ "+goodsPddSearchBean.getPrice();
            buyprice.setText(txt);
            txt = "赚 ¥ "+goodsPddSearchBean.getYongjin();
            share_yongjin.setText(txt);


            // Copies only the click fields into a fresh BaseBean, so OpenActHelper.openAct decides
            // what a buy tap opens.
            final BaseBean baseBean = new BaseBean();
            baseBean.setClick_type(goodsPddSearchBean.getClick_type());
            baseBean.setClick_value(goodsPddSearchBean.getClick_value());
            baseBean.setClick_memo(goodsPddSearchBean.getClick_memo());


            // The coupon strip and the buy bar share one bean and lead to the same action.
            youhuiquan_line.setOnClickListener(view -> click_buy(baseBean));
            gotobuy.setOnClickListener(view -> click_buy(baseBean));


        // The visibility checks mean the headers and the button switch only when y crosses a
        // threshold. Between thresholds, alpha tracks y: y = 250 gives 0.5, and y = 51 gives about
        // 0.1.
        body_scroll.setScrollYViewListener(new ListeningScrollView.ScrollYListener() {
            @Override
            public void onScrollChanged(int y) {
                //滑动不超过50时显示header2；50到500之间header渐渐不透明；超过500时header完全不透明
                if (y<=50){
                    if (header.getVisibility()!=View.GONE) {
                        header2.setVisibility(View.VISIBLE);
                        header.setVisibility(View.GONE);
                        fab.hide(true);
                    }

                } else if (y<=500){
                    if (header.getVisibility()!=View.VISIBLE) {
                        header2.setVisibility(View.GONE);
                        header.setVisibility(View.VISIBLE);
                        fab.show(true);
                    }
                    header.setAlpha((float) y / 500);
                    Log.e("debug",  ""+(float) y / 500 );
                } else {
                    // Alpha is pinned at 1 so that a fast fling past 500 does not leave a partial
                    // value.
                    header.setAlpha(1.0f);
                    if (header.getVisibility()!=View.VISIBLE) {
                        header2.setVisibility(View.GONE);
                        header.setVisibility(View.VISIBLE);
                        fab.show(true);
                    }
                }
            }
        });


    }

    private void click_buy(BaseBean baseBean){
        // setmActivity returns this activity, so the helper starts screens from it.
        OpenActHelper.getInstance(setmActivity()).openAct(baseBean);
    }

    @SuppressLint("AddJavascriptInterface")
    private void initWebView(LollipopFixedWebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS  );
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        settings.setAllowFileAccess(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        // setMediaPlaybackRequiresUserGesture exists only from API 17, which this check guards;
        // with it off, media can play without a tap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            settings.setMediaPlaybackRequiresUserGesture(false);
        }
        webView.setWebViewClient(detailWebViewClient);
    }

    /**
     * Returning true after loading the URL in the same view keeps link navigation inside this web
     * view instead of handing it to another app.
     */
    WebViewClient detailWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
    }
    };

    private void init_toTopView() {
        // The button stays hidden until the scroll listener shows it, once y passes 50.
        fab.hide(true);
        fab.setType(FloatingActionButton.TYPE_MINI);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Jumps to the top at once, without animation.
                body_scroll.setScrollY(0);
                fab.hide(true);
            }
        });
    }


    @OnClick({R.id.home})
    public void clickhome(){
        // Leaves the detail page for the home screen through the shared helper.
        OpenActHelper.getInstance(setmActivity()).gotohome();
    }






    @Override
    protected void initData() {

    }
}
