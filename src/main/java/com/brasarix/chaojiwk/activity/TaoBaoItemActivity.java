/*
 * Shows one product's detail page. onCreateActivity reads the item id and mall name from the
 * launching intent and requests the item through BaseModelImplApp.gethtml. When the reply's sign
 * is "ok" and the mall name is "淘宝", it parses the body into goodsTaoBaoSearchBean and fills the
 * screen through init_banner, init_txt and init_info, in that order. Those three read the shared
 * goodsTaoBaoSearchBean, mallname and images fields, so they run only after the bean is set.
 * init_txt also wires the buy and coupon taps to click_buy and installs the scroll listener that
 * swaps the two headers and shows or hides the back-to-top button prepared by init_toTopView.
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
import com.brasarix.chaojiwk.bean.GoodsTaoBaoSearchBean;
import com.brasarix.chaojiwk.ui.IconTextView;
import com.brasarix.chaojiwk.ui.ListeningScrollView;
import com.brasarix.chaojiwk.ui.LollipopFixedWebView;
import com.brasarix.chaojiwk.util.GlideImageLoader;
import com.kunfei.basemvplib.BaseActivity;
import com.kunfei.basemvplib.base.BaseModelImpl;
import com.kunfei.basemvplib.help.FunCommon;
import com.kunfei.basemvplib.impl.IPresenter;
import com.melnykov.fab.FloatingActionButton;
import com.xiaokun.dialogtiplib.dialog_tip.TipLoadDialog;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TaoBaoItemActivity extends BaseActivity {
    /**
     * These are the intent extra keys. EXTRA_ITEMID carries the item id sent to the server, and
     * EXTRA_TYPE carries the mall name that decides whether any branch fills the page.
     */
    public static String EXTRA_ITEMID ="EXTRA_ITEMID";
    public static String EXTRA_TYPE ="EXTRA_TYPE";
    @BindView(R.id.loading_rala)
    RelativeLayout loading_rala;

    @BindView(R.id.webline)
    LinearLayout webline;
    @BindView(R.id.gotobuy)
    LinearLayout gotobuy;
    @OnClick({R.id.tv_back, R.id.tv_back2})
    public void set_close(){
        finish();
    }

    @OnClick({R.id.ll_share, R.id.tv_share,R.id.tv_close})
    public void set_tv_share(){
        // The bean stays null until onNext parses a successful "淘宝" reply, so a share tap before
        // that does nothing.
        if (goodsTaoBaoSearchBean == null) return;
        // Shares using the item's num_iid turned into text, plus the mall name taken from the
        // intent.
        OpenActHelper.getInstance(getContext()).sharegoods(""+goodsTaoBaoSearchBean.getNum_iid(),mallname);
    }
    @BindView(R.id.youhuiquan_line)
    LinearLayout youhuiquan_line;

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.monthSales)
    TextView monthSales;
    @BindView(R.id.shopName)
    TextView shopName;
    @BindView(R.id.mallLogo)
    SuperTextView mallLogo;
    @BindView(R.id.yongjin)
    SuperTextView yongjin;
    @BindView(R.id.originalPrice)
    TextView originalPrice;
    @BindView(R.id.discounts)
    TextView discounts;
    @BindView(R.id.desc)
    TextView desc;

    @BindView(R.id.youhuijiner)
    TextView youhuijiner;
    @BindView(R.id.youhuiquan_enddata)
    TextView youhuiquan_enddata;

    @BindView(R.id.buyprice)
    IconTextView buyprice;
    @BindView(R.id.share_yongjin)
    IconTextView share_yongjin;



    @Override
    protected Activity setmActivity() {
        return this;
    }

    @Override
    protected IPresenter initInjector() {
        return null;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_item;
    }

    /**
     * The parsed item, shared by init_banner, init_txt, init_info and the share handler. It stays
     * null unless the reply's sign is "ok" and mallname is "淘宝".
     */
    public GoodsTaoBaoSearchBean goodsTaoBaoSearchBean;
    public String mallname;

    @Override
    protected void onCreateActivity() {
        // The loading dialog appears before the request starts and is dismissed at the end of
        // onNext, after the response has been handled, or in onError.
        tipLoadDialog = new TipLoadDialog(this);
        tipLoadDialog.setNoShadowTheme().setMsgAndType("加载中", 5).show();

        String itemid=getIntent().getStringExtra(EXTRA_ITEMID);
        mallname=getIntent().getStringExtra(EXTRA_TYPE);

        // The encoded item id is appended directly to Config.goods_item, followed by the encoded
        // mall name as the mallname query parameter.
        String uristr= Config.goods_item+ FunCommon.URLEncoded(itemid)+"&mallname="+FunCommon.URLEncoded(mallname);
        BaseModelImplApp.getInstance().gethtml(uristr, new BaseModelImpl.GetHtmlCallBack() {
            @Override
            public void onError(Throwable error) {
                // On a request failure the user sees a retry message and the page closes.
                MainApplication.showmsg("网络不好，请重试！");
                finish();
                tipLoadDialog.dismiss();
            }

            @Override
            public void onComplete() {

            }
            @Override
            public void onNext(String o) {
                // The loading overlay is hidden as soon as any reply arrives, whether or not the
                // reply is valid.
                loading_rala.setVisibility(View.GONE);
                Gson gson= new Gson();
                // The reply is first read as the generic BaseBean envelope. A sign of "ok" marks
                // success, and any other sign is treated as an expired item.
                BaseBean appResponse=gson.fromJson(o, new TypeToken<BaseBean>(){}.getType());

                if(appResponse.getSign().equals("ok")){
                    // If the sign is "ok" but mallname is not "淘宝", nothing is filled in and the
                    // page stays open with the overlay already hidden.
                    if(mallname.equals("淘宝")){
                        // getBody() holds untyped parsed JSON. It is written back to a JSON string
                        // and read again as GoodsTaoBaoSearchBean to get the typed fields.
                        goodsTaoBaoSearchBean=gson.fromJson(gson.toJson(appResponse.getBody()), new TypeToken<GoodsTaoBaoSearchBean>(){}.getType());
                        init_banner();
                        init_txt();
                        // The detail section loads the mobile Tmall description page for the
                        // item's num_iid.
                        init_info("https://mdetail.tmall.com/templates/pages/desc?id="+goodsTaoBaoSearchBean.getNum_iid());

                    }

                }else{
                    MainApplication.showmsg("商品已经失效！");
                    finish();
                }
                tipLoadDialog.dismiss();
            }
        });
        // This runs immediately rather than in the callback, so the back-to-top button is hidden
        // and wired before any reply arrives.
        init_toTopView();
    }
    @BindView(R.id.body_scroll)
    ListeningScrollView body_scroll;
    @BindView(R.id.fab)
    FloatingActionButton fab;
    @BindView(R.id.header2)
    RelativeLayout header2;
    @BindView(R.id.header)
    RelativeLayout header;
    public TipLoadDialog tipLoadDialog;
    /**
     * Inflates a fresh WebView from layout_webview_goods and configures it. It then loads url with
     * two extra request headers whose values are empty strings and appends the view to webline.
     * Each call adds another WebView.
     */
    protected void init_info(String url){
        LollipopFixedWebView webView= (LollipopFixedWebView) LayoutInflater.from(getContext()).inflate(R.layout.layout_webview_goods,null);
        initWebView(webView);
        Map<String, String> extraHeaders = new HashMap<String, String>();
        extraHeaders.put("suid", "");
        extraHeaders.put("device-tokens", "");
        webView.loadUrl(url,extraHeaders);
        webline.addView(webView);
    }

    /**
     * Fills the square image carousel. It uses the list stored under key "string" in small_images
     * when that map exists, and otherwise falls back to the single main picture. Tapping an image
     * opens the whole list at that position in the big-image viewer.
     */
    protected void init_banner(){
        if(mallname.equals("淘宝")){
            if(null!=goodsTaoBaoSearchBean.getSmall_images()){
                // The map value is cast to ArrayList<String> and replaces the field's initial
                // empty list.
                images=(ArrayList<String>)goodsTaoBaoSearchBean.getSmall_images().get("string");
            }else{
                images.add(goodsTaoBaoSearchBean.getPict_url());
            }
            Banner banner= findViewById(R.id.banner);

            //设置图片加载器
            banner.setImageLoader(new GlideImageLoader());
            //设置图片集合
            banner.setImages(images);



            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) banner.getLayoutParams(); //取banner当前的布局参数
            // The width is set to the device width and the height is set equal to it. For example,
            // a device 1080 px wide gets a 1080×1080 banner.
            linearParams.width = MainApplication.getDevice_width();

            linearParams.height = linearParams.width ;// 高度设为与宽度相同
            banner.setLayoutParams(linearParams); //使设置好的布局参数应用到banner

            //设置轮播时间
            banner.setDelayTime( 10000 );
            //设置点击事件
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    OpenActHelper.getInstance(getContext()).openBigImages(images,position);
                }
            });
            //开始调用
            banner. start();
        }
    }

    /**
     * Holds the image URLs that the banner shows and passes to the big-image viewer; init_banner
     * fills it.
     */
    public ArrayList<String> images=new ArrayList<>();
    /**
     * Writes the item's text fields into the bound views, sizes and fills the coupon strip, picks
     * the purchase link and installs the header scroll behaviour. Only the item part depends on
     * mallname; the scroll listener is installed on every call.
     */
    protected void init_txt(){
        if(mallname.equals("淘宝")) {
            String title_tmp = goodsTaoBaoSearchBean.getTitle();
            title.setText(title_tmp);

            // Shrinks the decimal part of the price. For "19.90" the dot is at index 2, so ".90"
            // (indices 2 to 5) is drawn at 70% size. A price with no dot (index -1), or one that
            // starts with a dot (index 0), is shown unchanged.
            if(goodsTaoBaoSearchBean.getPrice().indexOf(".")>0){
                SpannableString spannableString=new SpannableString(goodsTaoBaoSearchBean.getPrice());
                spannableString.setSpan(new RelativeSizeSpan(0.7f), goodsTaoBaoSearchBean.getPrice().indexOf("."),goodsTaoBaoSearchBean.getPrice().length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//0.7表示默认字体大小的70%
                price.setText(spannableString);
            }else{
                price.setText(goodsTaoBaoSearchBean.getPrice());
            }


            // zk_final_price is shown padded with spaces and struck through in the originalPrice
            // view.
            originalPrice.setText(" ¥"+goodsTaoBaoSearchBean.getZk_final_price()+" ");
            originalPrice.getPaint().setFlags( Paint.STRIKE_THRU_TEXT_FLAG); //设置中间横线
            discounts.setText(" ");
            monthSales.setText("月销"+goodsTaoBaoSearchBean.getMonthSales());
            mallLogo.setUrlImage(goodsTaoBaoSearchBean.getMallLogo());
            goodsTaoBaoSearchBean.getUser_type();
            shopName.setText(goodsTaoBaoSearchBean.getShop_title()+"  |  "+ goodsTaoBaoSearchBean.getUser_type());

            yongjin.setText("预估收益 ¥ "+ goodsTaoBaoSearchBean.getYongjin());

            // isEmpty() is called directly on the description, so it is expected to be non-null
            // here. An empty description falls back to the title.
            if(!goodsTaoBaoSearchBean.getItem_description().isEmpty()){
                desc.setText(goodsTaoBaoSearchBean.getItem_description());
            }else{
                desc.setText(goodsTaoBaoSearchBean.getTitle());
            }

            //youhuiquan_line
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) youhuiquan_line.getLayoutParams(); //取优惠券控件当前的布局参数
            // The height follows a 622:166 ratio of the width returned by getWidth() at this
            // moment. A width of 622 gives 166, and 1080 gives 1080*166/622 = 288 after integer
            // division.
            linearParams.width = youhuiquan_line.getWidth();

            linearParams.height = linearParams.width *166/622;// 按622:166的比例设置高度
            youhuiquan_line.setLayoutParams(linearParams); //使设置好的布局参数应用到优惠券控件

            youhuijiner.setText(goodsTaoBaoSearchBean.getCoupon_amount()+"元优惠券");
            youhuiquan_enddata.setText("有效期："+goodsTaoBaoSearchBean.getCoupon_end_time());
            // If the coupon amount is null or empty, the whole coupon strip is hidden, which also
            // removes its tap target.
            if(goodsTaoBaoSearchBean.getCoupon_amount()==null||goodsTaoBaoSearchBean.getCoupon_amount().isEmpty()){
                youhuiquan_line.setVisibility(View.GONE);
            }


            buyprice.setText("活动价 ¥ "+goodsTaoBaoSearchBean.getPrice());
            share_yongjin.setText("赚 ¥ "+goodsTaoBaoSearchBean.getYongjin());

            String click_urlstr;
            // The coupon share link is preferred when it is non-null and non-empty; otherwise the
            // plain item url is used. Both tap targets send it through click_buy inside a BaseBean
            // with click type "tburl".
            if(null!=goodsTaoBaoSearchBean.getCoupon_share_url()&&!goodsTaoBaoSearchBean.getCoupon_share_url().isEmpty()){
                click_urlstr=goodsTaoBaoSearchBean.getCoupon_share_url();
            }else{
                click_urlstr=goodsTaoBaoSearchBean.getUrl();
            }
            BaseBean clickObj=new BaseBean();
            clickObj.setClick_type("tburl");
            clickObj.setClick_value(click_urlstr);

            youhuiquan_line.setOnClickListener(v->{
                click_buy(clickObj);
            });
            gotobuy.setOnClickListener(v->{
                click_buy(clickObj);
            });

        }
        // The header and back-to-top button follow the scroll position. Up to 50 px shows header2
        // and hides header and the fab. From 51 to 500 shows header with alpha scrollY/500, so 250
        // gives 0.5. Beyond 500 the header is fully opaque. The visibility checks make each swap
        // happen once per threshold crossing, not on every scroll event.
        body_scroll.setScrollYViewListener(new ListeningScrollView.ScrollYListener() {
            @Override
            public void onScrollChanged(int scrollY) {
                if(scrollY<=50){
                    if(header.getVisibility()!=View.GONE){
                        header2.setVisibility(View.VISIBLE);
                        header.setVisibility(View.GONE);
                        fab.hide(true);
                    }
                }else if(scrollY<=500){
                    if(header.getVisibility()!=View.VISIBLE){
                        header2.setVisibility(View.GONE);
                        header.setVisibility(View.VISIBLE);
                        fab.show(true);
                    }
                    float alpha= scrollY/500f;
                    header.setAlpha(alpha);
                    Log.e("debug",""+alpha);
                }else{
                    header.setAlpha(1f);
                    if(header.getVisibility()!=View.VISIBLE){
                        header2.setVisibility(View.GONE);
                        header.setVisibility(View.VISIBLE);
                        fab.show(true);
                    }
                }
            }

        });
    }

    /**
     * Passes the click description built in init_txt to OpenActHelper.openAct, with this activity
     * as the context.
     */
    private void click_buy(BaseBean clickObj){
        OpenActHelper.getInstance(setmActivity()).openAct(clickObj);
    }

    @OnClick({R.id.home})
    public void clickhome(){
        OpenActHelper.getInstance(setmActivity()).gotohome();
    }

    /**
     * The same client instance is attached to every WebView that initWebView sets up.
     */
    WebViewClient detailWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads every navigated link in the same WebView and returns true, so navigation stays
            // inside this view.
            view.loadUrl(url);
            return true;
        }
        @Override
        public void onPageFinished(WebView view, String url) {
        }

    };





    /**
     * Enables JavaScript (including opening windows automatically), DOM storage, wide viewport
     * with overview mode, file access and automatic image loading. It sets UTF-8 as the default
     * text encoding and attaches detailWebViewClient.
     */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void initWebView(LollipopFixedWebView mWebView){
        WebSettings ws = mWebView.getSettings();
        //启用支持javascript
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setJavaScriptEnabled(true);
        ws.setDomStorageEnabled(true);//开启本地DOM存储
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);//把图片调整到适合webview的大小

        ws.setUseWideViewPort(true);//设置此属性，可任意比例缩放。大视图模式
        ws.setLoadWithOverviewMode(true);//和setUseWideViewPort(true)一起解决网页自适应问题
        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY); // 滚动条显示在WebView边缘并覆盖内容

        ws.setAllowFileAccess(true); //允许访问文件
        ws.setLoadsImagesAutomatically(true); //支持自动加载图片
        ws.setDefaultTextEncodingName("utf-8");//设置编码格式
        //允许媒体无需用户手势自动播放
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            ws.setMediaPlaybackRequiresUserGesture(false);
        }
        mWebView.setWebViewClient(detailWebViewClient);
    }


    @Override
    protected void initData() {

    }

    /**
     * The fab starts hidden and mini-sized. Tapping it jumps the scroll view to the top and hides
     * it again, and the scroll listener from init_txt brings it back once scrolling passes 50 px.
     */
    private void init_toTopView() {
        fab.hide(true);
        fab.setType(FloatingActionButton.TYPE_MINI);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                body_scroll.setScrollY(0);
                fab.hide(true);
            }
        });
    }
}
