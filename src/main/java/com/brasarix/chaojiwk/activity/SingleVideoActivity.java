/*
 * Plays one video from a URL given in the intent, reusing a single-player layout. The share button
 * becomes a "save video" button with a download icon, and the buy and more buttons are hidden.
 * Saving asks for confirmation in a dialog, whose wording and colour depend on whether Wi-Fi is
 * connected, and then hands the URL to a download helper. As in the list screen, a wake lock is
 * held between onResume and onPause, and the player is paused and resumed with the activity.
 */
package com.brasarix.chaojiwk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.PowerManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.brasarix.chaojiwk.MainApplication;
import com.brasarix.chaojiwk.OpenActHelper;
import com.brasarix.chaojiwk.R;
import com.brasarix.chaojiwk.ui.IconTextView;
import com.brasarix.chaojiwk.ui.video.MyVideoPlayer;
import com.brasarix.chaojiwk.util.MyUtils;
import com.kunfei.basemvplib.BaseActivity;
import com.kunfei.basemvplib.impl.IPresenter;
import com.sxh.library.SingleBtnDialog;

import timber.log.Timber;

public class SingleVideoActivity extends BaseActivity {
    public static final String EXTRA_VIDEO_URL = "EXTRA_VIDEO_URL";

    @BindView(R.id.video_player)
    MyVideoPlayer videoPlayer;

    @BindView(R.id.iv_back)
    IconTextView ivBack;
    @BindView(R.id.tv_page_title)
    TextView tvPageTitle;
    @BindView(R.id.iv_more)
    IconTextView ivMore;
    @BindView(R.id.tv_share)
    TextView tvShare;

    private PowerManager.WakeLock mWakeLock;

    @Override
    protected void onCreateActivity() {
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (pm != null) {
            mWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "WakeLock");
        } //传入的是一个标识，可以随意书写

        videoUrl = getIntent().getStringExtra(SingleVideoActivity.EXTRA_VIDEO_URL);
        findViewById(R.id.tv_buy).setVisibility(View.INVISIBLE);
        tvShare.setText("保存视频");
        Drawable img = ContextCompat.getDrawable(this,R.mipmap.ic_download_light);
        // setCompoundDrawables uses the drawable's own bounds, so they must be set first or the
        // icon is not drawn.
        img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
        tvShare.setCompoundDrawables(img, null, null, null);
        ivMore.setVisibility(View.INVISIBLE);
        videoPlayer.setVideoUrl(videoUrl);
        // Warns once about mobile data use while the flag stays set, which is for the life of this
        // activity instance.
        if (!MyUtils.isWifiConnected(this)) {
            if (!showWifiToast) {
                MainApplication.showmsg("当前使用移动网络，请注意流量消耗");
                showWifiToast = true;
            }
        }
        // Starts playback as soon as the view is set up, whatever the network type.
        videoPlayer.startPlayLogic();
    }

    @Override
    protected void initData() {

    }


    @OnClick(R.id.iv_back)
    public void clickBack(View view) {
        finish();
    }

    private String videoUrl;
    private boolean showWifiToast = false;
    private boolean showDownloadToast = false;

    @OnClick(R.id.tv_share)
    public void clickShare(View view) {
        SpannableString msp;
        String msp_str;
        // On mobile data the prompt asks whether to keep saving and is shown in orange; on Wi-Fi
        // it is a plain save question in grey.
        if (!MyUtils.isWifiConnected(this)) {
            msp_str = "您目前正在使用移动数据网络，是否继续保存视频？";
            msp = new SpannableString(msp_str);
            String color = "#e16531";
            msp.setSpan(new ForegroundColorSpan(Color.parseColor(color)), 0, msp_str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            msp_str = "是否保存视频到本地？";
            msp = new SpannableString(msp_str);
            String color = "#8a8a8a";
            msp.setSpan(new ForegroundColorSpan(Color.parseColor(color)), 0, msp_str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        SingleBtnDialog dialog = new SingleBtnDialog.Builder(this)
                .setTitle("提示")
                .setContentALL(msp, null)
                .setSureBtnBg(Color.parseColor("#f3762c"))
                .setSureBtn("立即保存", 0xffffffff, new SingleBtnDialog.SureBtnClick(true) {
                    @Override
                    public void onClick(View view, String inputText) {
                        // The download runs only when the user presses the save button, not when
                        // the dialog is dismissed another way.
                        OpenActHelper.getInstance(SingleVideoActivity.this).downloadVideo(videoUrl);
                    }
                })

                .setDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                    }
                }).build();
        dialog.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mWakeLock != null) {
            mWakeLock.release();
        }
        Timber.e("------onPause--------");
        // Pausing the player with the activity stops playback while it is in the background.
        videoPlayer.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //如果自己维护，就要自己对wakelock进行维护
        if (mWakeLock != null) {
            mWakeLock.acquire();
        }
        Timber.e("------onResume--------");
        // Resumes the player when the activity returns.
        videoPlayer.onResume(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected int setLayoutId() {
        // Uses the single-player item layout, which holds the back, title, more, buy and share
        // views used above.
        return R.layout.item_video_player;
    }

    @Override
    protected Activity setmActivity() {
        return this;
    }

    @Override
    protected IPresenter initInjector() {
        return null;
    }


}
