/*
 * Builds a goods-sharing screen. It reads a goods id and mall name from the launching intent,
 * requests share content for them, and shows the returned text in an editable field with the share
 * image below. A loading dialog created in onCreateActivity covers the request and is dismissed on
 * success, on a non-ok sign and on network error. The share button puts copyStr on the clipboard
 * and opens a share dialog for the image. A long press on img_line offers to save the image
 * locally.
 */
package com.brasarix.chaojiwk.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brasarix.chaojiwk.Config;
import com.brasarix.chaojiwk.MainApplication;
import com.brasarix.chaojiwk.OpenActHelper;
import com.brasarix.chaojiwk.R;
import com.brasarix.chaojiwk.base.BaseModelImplApp;
import com.brasarix.chaojiwk.bean.BaseBean;
import com.brasarix.chaojiwk.ui.IconTextView;
import com.brasarix.chaojiwk.util.MyUtils;
import com.brasarix.chaojiwk.util.WXHLImageLoader;
import com.kunfei.basemvplib.BaseActivity;
import com.kunfei.basemvplib.base.BaseModelImpl;
import com.kunfei.basemvplib.impl.IPresenter;
import com.sxh.library.SingleBtnDialog;
import com.xiaokun.dialogtiplib.dialog_tip.TipLoadDialog;
import com.xyzlf.share.library.bean.ShareEntity;
import com.xyzlf.share.library.util.ShareUtil;

public class ShareGoodsActivity extends BaseActivity {

    /**
     * Intent extra keys for the goods id and mall name, read in initData.
     */
    public static final String EXTRA_GOODSID = "EXTRA_GOODSID";
    public static final String EXTRA_MAILNAME = "EXTRA_MAILNAME";
    @BindView(R.id.tv_back)
    IconTextView tvBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_refresh)
    TextView tvRefresh;
    @BindView(R.id.tv_share_content)
    EditText tv_share_content;
    @BindView(R.id.iv_share)
    ImageView iv_share;
    /**
     * Created in onCreateActivity; initData shows it, so that method must have run first.
     */
    private TipLoadDialog tipLoadDialog;
    /**
     * Set from the nested body of a successful response; null until then.
     */
    private String imgUrl;
    private String copyStr;
    private String goodsId;
    private String mallname;

    @Override
    protected IPresenter initInjector() {
        return null;
    }

    @Override
    protected Activity setmActivity() {
        return this;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_sharegoods;
    }

    @Override
    protected void onCreateActivity() {
        // setmActivity returns this, so the dialog is attached to this activity.
        tipLoadDialog = new TipLoadDialog(setmActivity());
    }

    @Override
    protected void initData() {
        tipLoadDialog.setMsgAndType("加载中...", 1).show();
        goodsId = getIntent().getStringExtra(EXTRA_GOODSID);
        mallname = getIntent().getStringExtra(EXTRA_MAILNAME);
        // Each parameter is appended with a leading &, and a null extra is concatenated as the
        // text null.
        String url = Config.share_goods + "&goodsId=" + goodsId + "&mallname=" + mallname;

        BaseModelImplApp.getInstance().gethtml(url, new BaseModelImpl.GetHtmlCallBack() {
            @Override
            public void onNext(String html) {
                Gson gson = new Gson();
                BaseBean baseBean = gson.fromJson(html, new TypeToken<BaseBean>() {
                }.getType());
                if (baseBean.getSign().equals("ok")) {
                    // The payload sits in body: it is turned back into JSON and parsed as a second
                    // BaseBean to read its msg and img, while the outer bean supplies only sign.
                    BaseBean bean = gson.fromJson(gson.toJson(baseBean.getBody()), new TypeToken<BaseBean>() {
                    }.getType());
                    copyStr = bean.getMsg();
                    imgUrl = bean.getImg();
                    showData();
                    // Dismissed after showData, so the dialog stays up until the views are filled.
                    tipLoadDialog.dismiss();
                } else {
                    MainApplication.showmsg("返回数据异常！");
                    tipLoadDialog.dismiss();
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                // A failed request shows a network message, unlike a non-ok sign; both paths close
                // the dialog.
                MainApplication.showmsg("网络不好，请重试！");
                tipLoadDialog.dismiss();
            }
        });
    }

    private void showData() {
        tvBack.setVisibility(View.VISIBLE);
        tvTitle.setText("创建分享");
        tvRefresh.setVisibility(View.INVISIBLE);
        // The text is shown in an EditText, but clickShare copies copyStr, so edits made in this
        // field are not what gets copied.
        tv_share_content.setText(copyStr);
        WXHLImageLoader.getInstance().displayImage(imgUrl, iv_share);
    }

    @OnClick(R.id.tv_back)
    public void clickBack(View view) {
        finish();
    }

    @OnClick(R.id.tv_share)
    public void clickShare(View view) {
        // The toast shown does not depend on putKeyWork's result.
        MyUtils.putKeyWork(setmActivity(), copyStr);
        MainApplication.showmsg("文案复制成功!");

        // Title and text are the same label; the image URL and the big-image flag make the share
        // carry the picture.
        ShareEntity shareEntity = new ShareEntity("商品分享","商品分享");
        shareEntity.setImgUrl(imgUrl);
        shareEntity.setShareBigImg(true);
        // Opens the share library's dialog for this entity; the two numeric arguments are passed
        // as given.
        ShareUtil.showShareDialog(setmActivity(), 3,shareEntity, 20112);
    }

    @OnLongClick(R.id.img_line)
    public void on_img_line() {
        SpannableString msp = new SpannableString("是否保存图片到本地？");
        //设置字体颜色
        msp.setSpan(new ForegroundColorSpan(Color.parseColor("#8a8a8a")), 0, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SingleBtnDialog singleBtnDialog = new SingleBtnDialog.Builder(setmActivity())
                .setTitle("提示")
                .setContentALL(msp, null)
                .setSureBtnBg(ContextCompat.getColor(setmActivity(), R.color.theme_orange))
                .setSureBtn("立即保存", Color.WHITE, new SingleBtnDialog.SureBtnClick(true) {
                    @Override
                    public void onClick(View view, String tips) {
                        // Runs when the confirm button is tapped; saves imgUrl and shows the given
                        // success message.
                        OpenActHelper.getInstance(setmActivity()).saveImage(imgUrl, "√ 图片保存成功！");
                    }
                })
                .setDismissListener(new DialogInterface.OnDismissListener() {
                    // Dismissal needs no cleanup.
                    @Override
                    public void onDismiss(DialogInterface dialog) {

                    }
                })
                .build();
        singleBtnDialog.show();
    }
}
