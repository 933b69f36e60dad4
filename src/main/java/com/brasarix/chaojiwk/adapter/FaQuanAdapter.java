/*
 * Shows promotional posts in item_faquan rows on top of BaseRecycleAdapter. Each ViewHolder's
 * setData takes a FaQuanBean or a VideoBean. It fills the texts and images and remembers the item
 * id, the download URL and the message to copy for the button handlers. The isVideo flag, fixed at
 * construction, decides whether tapping the image opens a large image or a video player, and what
 * share does. clickShare waits for the tbauth callback before sharing. clickCopy fetches a share
 * text for the item id, parses it as BaseBean, and on sign "ok" either shares the video with the
 * text inserted or fills the tvTkl template and offers to open WeChat.
 */
package com.brasarix.chaojiwk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brasarix.chaojiwk.Config;
import com.brasarix.chaojiwk.MainApplication;
import com.brasarix.chaojiwk.OpenActHelper;
import com.brasarix.chaojiwk.R;
import com.brasarix.chaojiwk.base.BaseModelImplApp;
import com.brasarix.chaojiwk.bean.BaseBean;
import com.brasarix.chaojiwk.bean.FaQuanBean;
import com.brasarix.chaojiwk.bean.VideoBean;
import com.brasarix.chaojiwk.ui.IconTextView;
import com.brasarix.chaojiwk.util.MyUtils;
import com.brasarix.chaojiwk.util.WXHLImageLoader;
import com.brasarix.chaojiwk.util.WeCatUtils;
import com.kunfei.basemvplib.base.BaseModelImpl;
import com.kunfei.basemvplib.base.BaseRecViewHolder;
import com.kunfei.basemvplib.base.BaseRecycleAdapter;
import com.sxh.library.SingleBtnDialog;

import java.util.ArrayList;
import java.util.List;

public class FaQuanAdapter extends BaseRecycleAdapter {
    /**
     * Used for inflating rows, for OpenActHelper and for dialogs. The holders reach it through the
     * outer instance.
     */
    Context mContext;
    /**
     * Left false by the one-argument constructor, which gives image mode.
     */
    private boolean isVideo;

    public FaQuanAdapter(Context ctx) {
        super(ctx);
        mContext = ctx;
    }

    public FaQuanAdapter(Context ctx, boolean isVideo) {
        super(ctx);
        mContext = ctx;
        this.isVideo = isVideo;
    }

    @Override
    public BaseRecViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_faquan, viewGroup, false);
        return new ViewHolder(v);
    }

    public class ViewHolder extends BaseRecViewHolder {

        @BindView(R.id.title)
        TextView title;

        @BindView(R.id.msg)
        TextView msg;

        @BindView(R.id.btn_share)
        IconTextView btnShare;

        @BindView(R.id.logo)
        ImageView logo;

        @BindView(R.id.img)
        ImageView img;

        @BindView(R.id.img_play)
        ImageView img_play;

        @BindView(R.id.createtime)
        TextView createtime;

        @BindView(R.id.tv_tkl)
        TextView tvTkl;

        /**
         * Returned by getItemView for the base adapter.
         */
        public View itemView;

        /**
         * These three fields are written by setData and read later by clickShare and clickCopy.
         * For a bean of any other type they keep the values from the previous bind.
         */
        private String itemId;
        private String downloadUrl;
        private String copyMsg;

        public ViewHolder(View view) {
            super(view);
            itemView = view;
            ButterKnife.bind(this, view);
        }

        @Override
        public View getItemView() {
            return itemView;
        }

        @Override
        public <T> void setData(T o) {
            // Defaults apply when o is neither bean type: the texts and images stay blank and the
            // share label shows "0.0".
            String titleText = "", msgText = "", imgUrl = "", logoUrl = "", createTimeText = "", yongjin = "";
            if (o instanceof FaQuanBean) {
                FaQuanBean bean = ((FaQuanBean) o);
                itemId = bean.getItemid();
                titleText = bean.getTitle();
                msgText = bean.getMsg();
                imgUrl = bean.getImg();
                logoUrl = bean.getLogo();
                createTimeText = bean.getCreate_time();
                yongjin = bean.getYongjin();
                // For a post, the "download" target is the image itself. For a video it is the mp4
                // URL, while the mp4img thumbnail fills the image view.
                downloadUrl = imgUrl;
                copyMsg = msgText;
            } else if (o instanceof VideoBean) {
                VideoBean bean = ((VideoBean) o);
                itemId = bean.getItemid();
                titleText = bean.getTitle();
                msgText = bean.getMsg();
                imgUrl = bean.getMp4img();
                logoUrl = bean.getLogo();
                createTimeText = bean.getCreate_time();
                yongjin = bean.getYongjin();
                downloadUrl = bean.getMp4();
                copyMsg = msgText;

            } else {
                yongjin = "0.0";
            }

            title.setText(titleText);
            msg.setText(msgText);
            // setText puts the icon glyph first, then append adds the amount. For example, yongjin
            // "1.5" gives the icon followed by "  赚1.5元".
            btnShare.setText(R.string.icon_sharegoods);
            btnShare.append("  赚" + yongjin + "元");
            WXHLImageLoader.getInstance().displayImage(imgUrl, img);
            WXHLImageLoader.getInstance().displayImage(logoUrl, logo);
            createtime.setText(createTimeText);

            // A one-element list, so openBigImages opens it at index 0.
            List<String> uriList = new ArrayList<>();
            uriList.add(imgUrl);
            img.setOnClickListener(view -> {
                if (!isVideo) {
                    OpenActHelper.getInstance(mContext).openBigImages(uriList, 0);
                } else {
                    // indexOf relies on equals to find the bound bean in the adapter's data. If it
                    // is not found, -1 is passed as the start position.
                    OpenActHelper.getInstance(mContext).openVideo(getDatas(), getDatas().indexOf(o), true);
                }
            });
            // The play overlay is set on every bind, so recycled rows never keep the other mode's
            // state.
            img_play.setVisibility(isVideo ? View.VISIBLE : View.GONE);
        }

        @OnClick(R.id.btn_share)
        public void clickShare() {
            // Sharing happens only when tbauth invokes the callback. The 1 is passed through
            // unchanged.
            OpenActHelper.getInstance(mContext).tbauth(
                    new OpenActHelper.TbauthCallback() {
                        @Override
                        public void callback() {
                            if (!isVideo) {
                                OpenActHelper.getInstance(mContext).sharegoods(itemId, "淘宝");
                            } else {
                                // In video mode, share reuses the copy flow, which ends by sharing
                                // the video.
                                clickCopy();
                            }
                        }
                    }, 1);
        }

        @OnClick(R.id.btn_copy)
        public void clickCopy() {
            // The item id is appended as a query parameter. A null itemId produces the literal
            // text "itemid=null".
            String url = Config.tb_itemid_to_sharemsg + "&itemid=" + itemId;
            BaseModelImplApp.getInstance().gethtml(url, new BaseModelImpl.GetHtmlCallBack() {
                @Override
                public void onNext(String html) {
                    Gson gson = new Gson();
                    BaseBean baseBean =
                            gson.fromJson(html, new TypeToken<BaseBean>() {
                            }.getType());
                    // Only sign "ok" counts as success. Any other sign shows the body text as the
                    // error message.
                    if (baseBean.getSign().equals("ok")) {
                        if (isVideo) {
                            String body = (String) baseBean.getBody();
                            // Overwrites the field. For example, "A #淘口令# B" with body "X" becomes
                            // "A X B". A second click before the next setData finds no placeholder
                            // left, so it shares the same text again.
                            copyMsg = copyMsg.replace("#淘口令#", body);
                            OpenActHelper.getInstance(mContext).shareVideo(downloadUrl, copyMsg);
                        } else {
                            // Post mode inserts the body into the tvTkl template instead of into
                            // copyMsg.
                            showTklCopySuccess((String) baseBean.getBody());
                        }
                    } else {
                        MainApplication.showmsg((String) baseBean.getBody());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Any request failure shows one fixed message, whatever the cause.
                    MainApplication.showmsg("网络异常");
                }

                @Override
                public void onComplete() {

                }

            });
        }

        private void showTklCopySuccess(String shareMsg) {
            // The template is the current text of tvTkl. Its "￥淘口令￥" placeholder is different from
            // the "#淘口令#" one used for videos. For example, "看￥淘口令￥" with "X" becomes "看X".
            String template = tvTkl.getText().toString();
            String tklText = template.replace("￥淘口令￥", shareMsg);
            // The filled text goes to MyUtils.putKeyWork before the success dialog appears.
            MyUtils.putKeyWork(mContext, tklText);
            // The dialog's single button calls WeCatUtils.openWX.
            new SingleBtnDialog.Builder(mContext)
                    .setTitle("提示")
                    .setContent(new SpannableString("√ 淘口令评论复制成功！"))
                    .setSureBtnBg(Color.parseColor("#f3762c"))
                    .setSureBtn("立即去微信上分享", -1, new SingleBtnDialog.SureBtnClick(true) {
                        @Override
                        public void onClick(View v, String title) {
                            WeCatUtils.openWX(mContext);
                        }
                    })
                    .build().show();
        }
    }
}
