/*
 * Phone-number login dialog. The Builder collects the activity, an optional dismiss listener and a
 * success callback, and the private constructor inflates the layout, binds the views with
 * ButterKnife and wraps them in a full-screen Dialog. The get-code button requests a verification
 * code for the typed number and starts a 60-second resend countdown. The login button sends the
 * number and code, stores the returned id, refreshes the user info, and only after that reports
 * success and dismisses. Server replies are parsed with Gson into BaseBean, where a sign of "ok"
 * means success, and each reply path dismisses the TipLoadDialog progress indicator.
 */
package com.brasarix.chaojiwk.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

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
import com.brasarix.chaojiwk.bean.UserInfoBean;
import com.brasarix.chaojiwk.ui.IconTextView;
import com.brasarix.chaojiwk.ui.widget.AlignCenterImageSpan;
import com.brasarix.chaojiwk.util.MyUtils;
import com.kunfei.basemvplib.base.BaseModelImpl;
import com.kunfei.basemvplib.help.FunCommon;
import com.xiaokun.dialogtiplib.dialog_tip.TipLoadDialog;

import timber.log.Timber;

public class LoginDialog {
    /**
     * Activity taken from the builder. It owns the dialog and is the context for colors, strings,
     * the keyboard helpers and the browser helper.
     */
    private Activity context;
    private Dialog dialog;

    /**
     * ButterKnife fills these views from the inflated layout in createDialog. They stay
     * non-private so its generated binder can assign them.
     */
    @BindView(R.id.rl_content)
    View rlContent;

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;

    @BindView(R.id.tv_back)
    IconTextView tvBack;
    /**
     * Bound to the refresh id. initView makes it INVISIBLE, so it keeps its space in the header.
     */
    @BindView(R.id.tv_refresh)
    IconTextView tvMore;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_get_code)
    TextView tvGetCode;

    @BindView(R.id.tv_protocol)
    TextView tvProtocol;

    @BindView(R.id.tv_login)
    TextView tvLogin;

    private TipLoadDialog tipLoadDialog;

    /**
     * Draws the agreement phrase in the theme color with no underline. A tap opens an article page
     * under Config.DOMAIN in the in-app browser.
     */
    private ClickableSpan agreementSpan = new ClickableSpan() {
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(context.getResources().getColor(R.color.theme_color));
            ds.setUnderlineText(false);

        }

        @Override
        public void onClick(@NonNull View widget) {
            OpenActHelper.getInstance(context).openBrowserAct(Config.DOMAIN + "/WeChat/article.php?aid=9");
        }
    };

    /**
     * Styled the same way as agreementSpan, but a tap opens a different article id.
     */
    private ClickableSpan privacySpan = new ClickableSpan() {
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(context.getResources().getColor(R.color.theme_color));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(@NonNull View widget) {
            OpenActHelper.getInstance(context).openBrowserAct(Config.DOMAIN + "/WeChat/article.php?aid=18");
        }
    };

    /**
     * Counts down 60 seconds in one-second ticks. At 45300 ms left, for example, 45300 / 1000 =
     * 45, so the button reads the resend text followed by "(45)".
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tvGetCode.setClickable(false);
            // The text is reset before the count is appended, so counts from earlier ticks do not
            // pile up.
            tvGetCode.setText(R.string.resend_code);
            tvGetCode.append("(" + String.valueOf(millisUntilFinished / 1000) + ")");
            tvGetCode.setTextColor(ContextCompat.getColor(context, R.color.gray_aa));
        }

        @Override
        public void onFinish() {
            tvGetCode.setText(R.string.resend_code);
            tvGetCode.setClickable(true);
            tvGetCode.setTextColor(ContextCompat.getColor(context, R.color.text_blue));

        }
    };
    private Builder builder;

    /**
     * Private, so dialogs come only from Builder. createDialog runs here, so the views are bound
     * and the dialog is built before show is ever called.
     */
    private LoginDialog(Builder builder) {
        this.builder = builder;
        context = builder.context;
        createDialog();
    }

    @SuppressLint("SetTextI18n")
    private void createDialog() {
        tipLoadDialog = new TipLoadDialog(context);
        LayoutInflater inflate = LayoutInflater.from(context);
        View contentView = inflate.inflate(R.layout.view_login_phone, null);
        // Binding has to come before initView, which writes to the bound views.
        ButterKnife.bind(this, contentView);
        initView();
        dialog = new Dialog(context,R.style.activity_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The back key still cancels the dialog, but a touch outside it does not.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.setContentView(contentView);
        if (dialog.getWindow() != null)
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The listener from the builder, which may be null if none was set.
        dialog.setOnDismissListener(builder.dismissListener);
        dialog.setOwnerActivity(context);
    }

    private void initView() {
        tvTitle.setText("手机登录");
        tvMore.setVisibility(View.INVISIBLE);

        Bitmap selectBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_check_selected);
        AlignCenterImageSpan checkSpan = new AlignCenterImageSpan(context, selectBitmap);
        SpannableString ss = new SpannableString("* 我已阅读并同意超级外快的服务协议和隐私政策");
        // The span positions are found with indexOf, and each span covers exactly four characters.
        // Both phrases must therefore stay in the sentence unchanged.
        ss.setSpan(agreementSpan, "* 我已阅读并同意超级外快的服务协议和隐私政策".indexOf("服务协议"),"* 我已阅读并同意超级外快的服务协议和隐私政策".indexOf("服务协议")+4,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(privacySpan, "* 我已阅读并同意超级外快的服务协议和隐私政策".indexOf("隐私政策"),"* 我已阅读并同意超级外快的服务协议和隐私政策".indexOf("隐私政策")+4,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Draws the check image over the leading "*" at index 0 to 1.
        ss.setSpan(checkSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvProtocol.setText(ss);
        // LinkMovementMethod is needed for the ClickableSpans to receive taps. The transparent
        // highlight stops a colored background from flashing when one is tapped.
        tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        tvProtocol.setHighlightColor(Color.TRANSPARENT);
    }

    @OnClick(R.id.tv_back)
    public void back(View view) {
        // Hides the keyboard before dismissing, so it does not stay open over the activity.
        FunCommon.getInstance().hideKeyboard(context);
        close();
    }

    private void close() {
        dialog.dismiss();
    }

    @OnClick(R.id.tv_get_code)
    public void getCode(View view){
        // Only emptiness is checked. The number is sent exactly as typed.
        if(TextUtils.isEmpty(etPhone.getText().toString())){
            MainApplication.showmsg(context.getResources().getString(R.string.please_input_telephone));
        }else{
            // The countdown starts before the server replies. A non-ok reply or a failed request
            // cancels it again in getCodeFailed.
            tipLoadDialog.setNoShadowTheme().setMsgAndType("正在获取验证码", 5).show();
            countDownTimer.start();
            // Moves the focus and the soft keyboard to the code field.
            MyUtils.showSoftInputFromWindow(dialog,etCode);
            // The t parameter carries the current time in milliseconds, so each request URL is
            // different.
            BaseModelImplApp.getInstance().gethtml(Config.get_phone_code+"&t="+System.currentTimeMillis()+"&tel="+etPhone.getText().toString(), new BaseModelImpl.GetHtmlCallBack() {
                @Override
                public void onNext(String response) {
                    Gson gson = new Gson();
                    BaseBean baseBean = new BaseBean();
                    baseBean = gson.fromJson(response,new TypeToken<BaseBean>() {}.getType());
                    // Any sign other than "ok" passes the server's msg to getCodeFailed.
                    if (baseBean.getSign().equals("ok")) {
                        getCodeSuccess();
                    } else {
                        getCodeFailed(baseBean.getMsg());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // A network error cancels the countdown through getCodeFailed, the same as a
                    // server refusal.
                    getCodeFailed("网络不好，请重试！");
                }

                @Override
                public void onComplete() {
                }
            });
        }
    }

    @OnClick(R.id.tv_login)
    public void login(View view){
        // Checks the phone field and then the code field, stopping at the first empty one with its
        // own message.
        if(TextUtils.isEmpty(etPhone.getText().toString())){
            MainApplication.showmsg(context.getResources().getString(R.string.please_input_telephone));
            return;
        }
        if(TextUtils.isEmpty(etCode.getText().toString())){
            MainApplication.showmsg(context.getResources().getString(R.string.please_input_telephone_code));
            return;
        }
        MyUtils.hideKeyboard(dialog);
        tipLoadDialog.setNoShadowTheme().setMsgAndType("正在登录",5).show();
        String url = Config.login_phone+"&t="+System.currentTimeMillis()+"&code="+etCode.getText().toString()+"&tel="+etPhone.getText().toString();
        BaseModelImplApp.getInstance().gethtml(url, new BaseModelImpl.GetHtmlCallBack() {
            @Override
            public void onNext(String response) {
                Timber.e(response);
                Gson gson = new Gson();
                BaseBean baseBean = new BaseBean();
                baseBean = gson.fromJson(response,new TypeToken<BaseBean>() {}.getType());
                if (baseBean.getSign().equals("ok")) {
                    // The reply body is cast to String and stored as the union id before
                    // update_userinfo runs.
                    MainApplication.setUserUnionId((String) baseBean.getBody());
                    OpenActHelper.getInstance(context).update_userinfo(new OpenActHelper.UserInfoInterface() {
                        @Override
                        public void userinfo(UserInfoBean userInfoBean) {
                            // Success is reported only when user info comes back non-null. If it
                            // is null, the dialog stays open and shows an error.
                            if(userInfoBean!=null){
                                loginSuccess();
                            }else{
                                tipLoadDialog.dismiss();
                                MainApplication.showmsg("用户信息获取失败！");
                            }

                        }
                    });
                } else {
                    loginFailed(baseBean.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                loginFailed("网络不好，请重试！");
            }

            @Override
            public void onComplete() {
            }
        });
    }


    private void show() throws Exception {
        // Does nothing if the dialog is already showing. After showing, it puts the focus and
        // keyboard on the phone field.
        if (dialog != null && !dialog.isShowing()) {
            if (builder != null) {
                dialog.show();
                MyUtils.showSoftInputFromWindow(dialog,etPhone);
            }
        }
    }

    /**
     * The countdown keeps running, so a new code cannot be requested until the minute ends.
     */
    public void getCodeSuccess() {
        tipLoadDialog.dismiss();
        MainApplication.showmsg(context.getResources().getString(R.string.send_code_success_tip));
    }

    public void getCodeFailed(String msg) {
        MainApplication.showmsg(msg);
        tipLoadDialog.dismiss();
        // Stops the countdown and restores a clickable blue button right away, so the user can ask
        // for a code again.
        countDownTimer.cancel();
        tvGetCode.setText("重新获取");
        tvGetCode.setClickable(true);
        tvGetCode.setTextColor(ContextCompat.getColor(context, R.color.text_blue));
    }

    public void loginSuccess() {
        tipLoadDialog.dismiss();
        // The callback runs while the dialog is still showing. The dismiss listener fires only
        // after the dismiss call below.
        if(builder.statusCallback!=null){
            builder.statusCallback.onLoginSuccess();
        }
        dialog.dismiss();
    }

    /**
     * Only the progress indicator is dismissed. The login dialog and the countdown stay as they
     * are, so the user can retry.
     */
    public void loginFailed(String msg) {
        Timber.e("--onFailure--" + msg);
        tipLoadDialog.dismiss();
        MainApplication.showmsg(msg);
    }


    public static class Builder {

        private Activity context;
        private DialogInterface.OnDismissListener dismissListener;
        private LoginStatusCallback statusCallback;

        public Builder(Activity context) {
            this.context = context;
        }

        public Builder setDismissListener(DialogInterface.OnDismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        public Builder setStatusCallback(LoginStatusCallback statusCallback) {
            this.statusCallback = statusCallback;
            return this;
        }


        /**
         * Builds the dialog without showing it.
         */
        public LoginDialog build() {
            return new LoginDialog(this);
        }

        /**
         * Builds and shows the dialog. Any exception from show is logged, and the dialog is
         * returned anyway.
         */
        public LoginDialog show() {
            LoginDialog dialog = build();
            try {
                dialog.show();
            } catch (Exception e) {
                Timber.e(e);
            }
            return dialog;
        }
    }

    /**
     * Reports success only. Failures reach the user through toast messages and never reach the
     * caller.
     */
    public interface LoginStatusCallback{
        void onLoginSuccess();
    }
}
