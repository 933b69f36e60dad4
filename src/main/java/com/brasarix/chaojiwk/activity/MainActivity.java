/*
 * Hosts the main screen, where a FragmentSwitchTool swaps four fragments in a content frame as
 * bottom-bar tabs are clicked, and each click greys every tab label before highlighting the chosen
 * one. On creation it registers with EventBus, selects the first tab, refreshes the stored user
 * when a union id exists, loads a domain blacklist into MainApplication, and shows an agreement
 * dialog until it has been accepted once. EventBus messages start and stop banner autoplay for the
 * first tab and open screens from pushed JSON. Leaving with the back key takes a second press
 * within two seconds.
 */
package com.brasarix.chaojiwk.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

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
import com.brasarix.chaojiwk.bean.UserInfoBean;
import com.brasarix.chaojiwk.event.MainBannerAutoPlayEvent;
import com.brasarix.chaojiwk.event.MyFragmentInitUserEvent;
import com.brasarix.chaojiwk.event.ShowMsgBoxEvent;
import com.brasarix.chaojiwk.fragment.FaQuanFragment;
import com.brasarix.chaojiwk.fragment.MainFragment;
import com.brasarix.chaojiwk.fragment.MyFragment;
import com.brasarix.chaojiwk.fragment.VideoFragment;
import com.brasarix.chaojiwk.ui.IconTextView;
import com.brasarix.chaojiwk.util.FragmentSwitchTool;
import com.brasarix.chaojiwk.util.MyActivityManager;
import com.brasarix.chaojiwk.util.SharedPreferencesHelper;
import com.brasarix.chaojiwk.util.StatusBarUtil;
import com.kunfei.basemvplib.BaseActivity;
import com.kunfei.basemvplib.base.BaseModelImpl;
import com.kunfei.basemvplib.impl.IPresenter;
import com.sxh.library.CustomViewDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {

    @BindView(R.id.contentFrame)
    FrameLayout contentFrame;

    @BindView(R.id.main_icon)
    IconTextView main_icon;
    @BindView(R.id.main_txt)
    TextView main_txt;
    @BindView(R.id.video_icon)
    IconTextView video_icon;
    @BindView(R.id.video_txt)
    TextView video_txt;
    @BindView(R.id.faquan_icon)
    IconTextView faquan_icon;
    @BindView(R.id.faquan_txt)
    TextView faquan_txt;
    @BindView(R.id.my_icon)
    IconTextView my_icon;
    @BindView(R.id.my_txt)
    TextView my_txt;

    /**
     * Positions follow the order given to setFragments: 0 main, 1 video, 2 faquan, 3 my; the tab
     * handlers and onStart depend on these indexes.
     */
    public FragmentSwitchTool fragmentSwitchTool;
    /**
     * Set to true in onCreateActivity; exit() reads it after calling finish().
     */
    public boolean isRunning;

    @Override
    protected IPresenter initInjector() {
        return null;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_main;
    }


    @Override
    protected void initData() {

    }

    /**
     * Also stores this instance in the static mActivity, so every call here refreshes that shared
     * reference.
     */
    @Override
    protected Activity setmActivity() {
        mActivity = this;
        return this;
    }

    /**
     * Written by setmActivity, so it holds the MainActivity that called it most recently.
     */
    public static Activity mActivity;

    @Override
    protected void onCreateActivity() {
        isRunning = true;
        // Registration lets onShowMsgBoxEvent receive events; onDestroy undoes it.
        EventBus.getDefault().register(this);
        StatusBarUtil.setStatusBarColor(this, R.color.text_red_color);
        StatusBarUtil.statusBarDarkMode(this, 1);

        // The tool must exist before show_main runs, because show_main calls changeTag(0) on it.
        fragmentSwitchTool = new FragmentSwitchTool(getSupportFragmentManager(), R.id.contentFrame);
        fragmentSwitchTool.setFragments(MainFragment.class, VideoFragment.class, FaQuanFragment.class, MyFragment.class);

        show_main();
        init_userinfo();
        init_domain_blacklist();

        // The dialog opens only while the KEY_PROTOCOL_AGREE preference is not yet true.
        showProtocol();
    }

    /**
     * init_iconcolor posts autoplay false first, and the true posted at the end overrides it, so
     * the banner plays only while this tab is selected.
     */
    @OnClick(R.id.main)
    protected void show_main() {
        init_iconcolor();
        main_icon.setTextColor(getResources().getColor(R.color.text_red_color));
        main_txt.setTextColor(getResources().getColor(R.color.text_red_color));
        fragmentSwitchTool.changeTag(0);

        EventBus.getDefault().post(new MainBannerAutoPlayEvent(true));
    }

    @OnClick(R.id.video)
    protected void show_video() {
        init_iconcolor();
        video_icon.setTextColor(getResources().getColor(R.color.text_red_color));
        video_txt.setTextColor(getResources().getColor(R.color.text_red_color));
        fragmentSwitchTool.changeTag(1);
    }

    @OnClick(R.id.faquan)
    protected void onfaquan() {
        init_iconcolor();
        faquan_icon.setTextColor(getResources().getColor(R.color.text_red_color));
        faquan_txt.setTextColor(getResources().getColor(R.color.text_red_color));
        fragmentSwitchTool.changeTag(2);
    }

    /**
     * Besides switching tabs, this refreshes the user info and posts MyFragmentInitUserEvent once
     * the callback delivers the result.
     */
    @OnClick(R.id.my)
    protected void onmy() {
        init_iconcolor();
        my_icon.setTextColor(getResources().getColor(R.color.text_red_color));
        my_txt.setTextColor(getResources().getColor(R.color.text_red_color));
        fragmentSwitchTool.changeTag(3);

        OpenActHelper.getInstance(setmActivity()).update_userinfo(new OpenActHelper.UserInfoInterface() {
            @Override
            public void userinfo(UserInfoBean bean) {
                EventBus.getDefault().post(new MyFragmentInitUserEvent());
            }
        });
    }

    /**
     * Every tab handler calls this first, so only the tab chosen afterwards is red; it also stops
     * banner autoplay and resets the status bar color.
     */
    protected void init_iconcolor() {
        main_icon.setTextColor(getResources().getColor(R.color.gray_99));
        main_txt.setTextColor(getResources().getColor(R.color.gray_99));
        video_icon.setTextColor(getResources().getColor(R.color.gray_99));
        video_txt.setTextColor(getResources().getColor(R.color.gray_99));
        faquan_icon.setTextColor(getResources().getColor(R.color.gray_99));
        faquan_txt.setTextColor(getResources().getColor(R.color.gray_99));
        my_icon.setTextColor(getResources().getColor(R.color.gray_99));
        my_txt.setTextColor(getResources().getColor(R.color.gray_99));

        EventBus.getDefault().post(new MainBannerAutoPlayEvent(false));
        StatusBarUtil.setStatusBarColor(this, R.color.text_red_color);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Autoplay resumes only when position 0 is showing, so coming back to another tab leaves
        // the banner stopped.
        if (fragmentSwitchTool.getCurrentPos() == 0)
            EventBus.getDefault().post(new MainBannerAutoPlayEvent(true));
    }

    @Override
    public void onStop() {
        // Posted before super.onStop() so the banner stops whenever the activity leaves the
        // screen.
        EventBus.getDefault().post(new MainBannerAutoPlayEvent(false));
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in onCreateActivity, so no events reach a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMsgBoxEvent(ShowMsgBoxEvent event) {
        // The event text is JSON parsed into a BaseBean, and the screen is opened from whatever
        // activity MyActivityManager reports as current, which need not be this one.
        // ThreadMode.MAIN delivers the event on the UI thread.
        BaseBean baseBean = new Gson().fromJson(event.getMsg(), new TypeToken<BaseBean>() {
        }.getType());
        OpenActHelper.getInstance(MyActivityManager.getInstance().getCurrentActivity()).openAct(baseBean, false);
    }

    /**
     * Time of the last counted back press in milliseconds; starting at 0 makes the first press
     * always show the prompt.
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super.onKeyDown is skipped for the back key, so the default back handling never runs and
        // exit() alone decides what happens.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void exit() {
        // Example: a press at 10000 ms gives 10000 − 0 > 2000, so the prompt shows and exitTime
        // becomes 10000. A press at 11500 gives 1500, so the activity finishes. A press at 13000
        // instead gives 3000 and restarts the timer. A gap of exactly 2000 counts as a second
        // press.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            MainApplication.showmsg("再按一次退出APP");
            exitTime = System.currentTimeMillis();
        } else {
            finish();
            // When isRunning is true only finish() happens; killProcess is reached only when it is
            // false.
            if (isRunning) {
                return;
            }
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    private void init_domain_blacklist() {
        // Fetches the blacklist text, and only a reply whose sign is "ok" replaces
        // MainApplication.domain_blacklist.
        BaseModelImplApp.getInstance().gethtml(Config.domain_blacklist_url, new BaseModelImpl.GetHtmlCallBack() {
            @Override
            public void onNext(String html) {
                BaseBean baseBean = new Gson().fromJson(html, new TypeToken<BaseBean>() {
                }.getType());
                if (baseBean.getSign().equals("ok")) {
                    // Carriage returns are removed before splitting on "\n", so both CRLF and LF
                    // bodies give clean entries: "x\r\ny" becomes ["x", "y"].
                    baseBean.setBody(((String) baseBean.getBody()).replaceAll("\r", ""));
                    MainApplication.domain_blacklist = ((String) baseBean.getBody()).split("\n");
                }
            }

            // Errors are ignored, and since the blacklist is assigned only in onNext, a failed
            // fetch leaves it as it was.
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Kept in a field so the agree and reject listeners can dismiss the same dialog.
     */
    private CustomViewDialog dialog;

    protected void init_userinfo() {
        // Runs only for a non-null, non-empty union id; the callback here does nothing with the
        // result.
        if (MainApplication.getUserUnionId() != null && !MainApplication.getUserUnionId().isEmpty()) {
            OpenActHelper.getInstance(getContext()).update_userinfo(new OpenActHelper.UserInfoInterface() {
                @Override
                public void userinfo(UserInfoBean bean) {
                }
            });
        }
    }

    /**
     * Set only by the agree button; the dismiss listener reads it to tell agreement from any other
     * way of closing the dialog.
     */
    boolean click = false;

    private void showProtocol() {
        // The preference defaults to false, so the dialog shows on first launch and on every
        // launch after that until the agree button stores true.
        if (!(Boolean) SharedPreferencesHelper.getInstance(this).getSharedPreference(
                "KEY_PROTOCOL_AGREE", false)) {

            String text = "欢迎使用超级外快APP！为了更好的帮助您使用APP。请在使用我们的产品前认真阅读《用户协议》和《隐私协议》的全部内容。如果您同意并接受全部服务条款，请点击“同意”开始使用我们的产品和服务。";
            SpannableString spannableString = new SpannableString(text);

            String userAgreement = "《用户协议》";
            String privacyPolicy = "《隐私协议》";

            // Colors the link text with theme_color and no underline; a tap opens the user
            // agreement article in the in-app browser.
            ClickableSpan userAgreementSpan = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(getResources().getColor(
                            R.color.theme_color));
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(@NonNull View widget) {
                    OpenActHelper.getInstance(MainActivity.this).openBrowserAct(Config.DOMAIN + "/WeChat/article.php?aid=9");
                }
            };

            ClickableSpan privacyPolicySpan = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(getResources().getColor(
                            R.color.theme_color));
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(@NonNull View widget) {
                    OpenActHelper.getInstance(MainActivity.this).openBrowserAct(Config.DOMAIN + "/WeChat/article.php?aid=18");
                }
            };

            // Span ranges come from indexOf, so each bracketed title must stay in the text.
            // Example: a title starting at index 30 with its 6 characters covers [30, 36).
            int start1 = text.indexOf(userAgreement);
            int end1 = start1 + userAgreement.length();
            spannableString.setSpan(userAgreementSpan, start1, end1,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            int start2 = text.indexOf(privacyPolicy);
            int end2 = start2 + privacyPolicy.length();
            spannableString.setSpan(privacyPolicySpan, start2, end2,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            View dialog_view = LayoutInflater.from(this).inflate(R.layout.view_protocol, null);
            TextView textView = dialog_view.findViewById(R.id.textView);
            // LinkMovementMethod is needed for taps on the ClickableSpans to reach their onClick.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(spannableString);

            dialog = new CustomViewDialog.Builder(this)
                    .setCustomView(dialog_view)
                    .setTitleAndColor("用户协议及隐私保护声明", Color.parseColor("#333333"))
                    .setDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // Closing the dialog without agreeing leaves the app
                            if (!click)
                                finish();
                        }
                    })
                    .setSureBtnBg(Color.parseColor("#f3762c"))
                    .setSureBtn("同意", Color.WHITE, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // click must be true before dismiss(), so the dismiss listener sees
                            // the agreement and does not finish the activity.
                            click = true;
                            SharedPreferencesHelper.getInstance(MainActivity.this).put(
                                    "KEY_PROTOCOL_AGREE", true);
                            dialog.dismiss();
                        }
                    })
                    .setSureBtnBg2(Color.parseColor("#999999"))
                    .setSureBtn2("拒绝", Color.parseColor("#ffffff"),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // With click still false, the dismiss listener also calls
                                    // finish(), so rejecting always closes the activity.
                                    dialog.dismiss();
                                    finish();
                                }
                            })
                    .build();
            dialog.show();
        }
    }

}
