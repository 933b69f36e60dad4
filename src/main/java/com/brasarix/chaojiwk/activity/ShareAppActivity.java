/*
 * Fetches invite-sharing content from the server, shows it as a poster with rules, and lets the
 * user copy the invite text or share the poster image. onCreateActivity sizes the poster frame
 * from the screen width. initData requests Config.share_app and, when the response's sign is "ok",
 * stores msg and img in copyStr and imgUrl before showData fills the views. The copy and share
 * handlers read those two fields, so they hold null until a successful response arrives. Refresh
 * repeats the request.
 */
package com.brasarix.chaojiwk.activity;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brasarix.chaojiwk.Config;
import com.brasarix.chaojiwk.MainApplication;
import com.brasarix.chaojiwk.OpenActHelper;
import com.brasarix.chaojiwk.R;
import com.brasarix.chaojiwk.base.BaseModelImplApp;
import com.brasarix.chaojiwk.bean.BaseBean;
import com.brasarix.chaojiwk.util.MyUtils;
import com.brasarix.chaojiwk.util.WXHLImageLoader;
import com.kunfei.basemvplib.BaseActivity;
import com.kunfei.basemvplib.base.BaseModelImpl;
import com.kunfei.basemvplib.impl.IPresenter;

/**
 * 说明：分享app页面
 */
public class ShareAppActivity extends BaseActivity {
    @BindView(R.id.tv_refresh)
    TextView tvRefresh;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_rule)
    TextView tvRule;
    @BindView(R.id.tv_copy)
    TextView tvCopy;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.image_share)
    ImageView imageShare;
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @BindView(R.id.rl_content)
    LinearLayout rlContent;
    /**
     * Poster image URL from the last successful response; read by showData and clickShare.
     */
    private String imgUrl;
    /**
     * Invite text from the last successful response; clickCopy puts it on the clipboard and
     * clickShare passes it to shareImage.
     */
    private String copyStr;

    @Override
    protected IPresenter initInjector() {
        // No presenter; the network call is made directly in initData.
        return null;
    }

    @Override
    protected Activity setmActivity() {
        return this;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_share_app;
    }

    @Override
    protected void onCreateActivity() {
        tvCopy.setText(R.string.copy_share_content);
        tvShare.setText(R.string.share_app_poster);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) flContent.getLayoutParams();
        // Keeps a fixed aspect: 25/36 of the screen width, scaled by 951/625, with integer
        // division truncating at each step. For a 720-pixel-wide screen, 720*25/36 = 500 and
        // 500*951/625 = 760.
        layoutParams.height= (MyUtils.getScreenW(ShareAppActivity.this)*25/36)*951/625;
        flContent.setLayoutParams(layoutParams);
    }

    @Override
    protected void initData() {
        BaseModelImplApp.getInstance().gethtml(Config.share_app, new BaseModelImpl.GetHtmlCallBack() {
            @Override
            public void onNext(String html) {
                // The whole response is parsed as one BaseBean, whose sign decides success.
                BaseBean baseBean = new Gson().fromJson(html, new TypeToken<BaseBean>() {
                }.getType());
                if (baseBean.getSign().equals("ok")){
                    copyStr = baseBean.getMsg();
                    imgUrl = baseBean.getImg();

                    showData();
                }else {
                    MainApplication.showmsg("返回数据异常！");
                }
            }

            @Override
            public void onError(Throwable e) {
                // Failures are only logged; the user sees no message and the views keep their
                // previous content.
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void showData() {
        tvTitle.setText("邀请好友");
        // INVISIBLE keeps the view's space in the title bar. An invisible view receives no taps,
        // so the refresh handler cannot fire after the first successful load.
        tvRefresh.setVisibility(View.INVISIBLE);
        tvRule.setText("1、专属海报已经包含了您的邀请信息。\n" +
                "2、好友通过您的二维码海报下载APP，即成为您的粉丝（终身绑定关系）\n" +
                "3、请不去淘宝、拼多多、京东平台分享。");
        WXHLImageLoader.getInstance().displayImage(imgUrl, imageShare);
    }

    @OnClick(R.id.tv_back)
    public void clickBack(View view) {
        finish();
    }

    @OnClick(R.id.tv_refresh)
    public void clickRefresh(View view) {
        initData();
    }

    @OnClick(R.id.tv_copy)
    public void clickCopy(View view) {
        // putKeyWork's boolean result picks between the success and failure toast.
        boolean putKeyWork = MyUtils.putKeyWork(ShareAppActivity.this, copyStr);
        MainApplication.showmsg(getString(putKeyWork?R.string.copy_success:R.string.copy_error));
    }

    @OnClick(R.id.tv_share)
    public void clickShare(View view) {
        // Passes the poster URL, the invite text, and the confirmation message to show after the
        // image is saved and the text copied.
        OpenActHelper.getInstance(ShareAppActivity.this).shareImage(imgUrl,copyStr,"√ 图片已保存到相册！\n√ 文案复制成功！");
    }
}
