/*
 * Builds the settings screen: onCreateActivity fills the title, cache size, version text and the
 * login-dependent rows, and each clickable row leads to one of the @OnClick handlers. Several
 * handlers send a request through BaseModelImplApp.gethtml and act in its callbacks, parsing the
 * reply with Gson into ChackAppBean or BaseBean and showing the result with
 * MainApplication.showmsg. The cacheSize field is shared between the first display and the
 * clear-cache dialog, which measures it again after cleaning. The update check, the account
 * actions and the Taobao unbinding each pass through an earlier step before their request: a
 * version lookup, a confirmation dialog or OpenActHelper.
 */
package com.brasarix.chaojiwk.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.coorchice.library.SuperTextView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brasarix.chaojiwk.Config;
import com.brasarix.chaojiwk.MainApplication;
import com.brasarix.chaojiwk.OpenActHelper;
import com.brasarix.chaojiwk.R;
import com.brasarix.chaojiwk.base.BaseModelImplApp;
import com.brasarix.chaojiwk.bean.BaseBean;
import com.brasarix.chaojiwk.bean.ChackAppBean;
import com.brasarix.chaojiwk.ui.IconTextView;
import com.brasarix.chaojiwk.util.FileUtils;
import com.brasarix.chaojiwk.util.SharedPreferencesHelper;
import com.brasarix.chaojiwk.util.UpdateAppHttpUtil;
import com.kunfei.basemvplib.BaseActivity;
import com.kunfei.basemvplib.base.BaseModelImpl;
import com.kunfei.basemvplib.impl.IPresenter;
import com.sxh.library.SSuperDialog;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.listener.ExceptionHandler;

/**
 * desc   : 设置页
 */

public class SettingActivity extends BaseActivity {
    @BindView(R.id.tv_back)
    IconTextView tvBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_cache_size)
    TextView tvCacheSize;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_taobao_auth)
    TextView tvAuth;
    @BindView(R.id.tv_logout)
    View tvLogout;
    @BindView(R.id.tv_notify)
    TextView tvNotify;
    @BindView(R.id.tv_notify_tip)
    TextView tvNotifyTip;
    /**
     * Last measured cache size text. It is set in onCreateActivity and again after a clean, and
     * the clear-cache dialog puts it into its message, so the dialog shows the value from
     * whichever of those two points came last.
     */
    private String cacheSize;
    @BindView(R.id.update_new)
    LinearLayout update_new;
    @BindView(R.id.update_new_btn)
    SuperTextView update_new_btn;
    //新版本安装压缩包地址
    public String mApkFileUrl = "";
    /**
     * new_version and mApkFileUrl are filled only when chech_new_version decides an update is
     * available; they keep their empty-string values otherwise.
     */
    public  String new_version="";
    @BindView(R.id.tv_zhuxiao)
    TextView tv_zhuxiao;

    @Override
    protected Activity setmActivity() {
        return this;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onCreateActivity() {
        // Runs once when the screen is created; the logout and tv_zhuxiao rows are made visible
        // only when MainApplication.LOGIN_STATUS is true, and otherwise keep the visibility the
        // layout gives them. The Taobao auth row's text and colour follow AlibcLogin's login state
        // at this moment and are not refreshed in onResume.
        cacheSize = FileUtils.getCacheSize(this);
        tvBack.setVisibility(View.VISIBLE);
        tvTitle.setText(R.string.setting);
        tvCacheSize.setText(cacheSize);
        // The version name returned by getVersionName fills the placeholder in the
        // R.string.version format.
        tvVersion.setText(String.format(getString(R.string.version), getVersionName()));
        if (MainApplication.LOGIN_STATUS ) {
            tvLogout.setVisibility(View.VISIBLE);
            tv_zhuxiao.setVisibility(View.VISIBLE);
        }
        if (AlibcLogin.getInstance().isLogin()) {
            tvAuth.setText(R.string.have_authorized);
            tvAuth.setTextColor(ContextCompat.getColor(this, R.color.gray_66));
        } else {
            tvAuth.setText(R.string.un_autn_taobao_login);
            tvAuth.setTextColor(ContextCompat.getColor(this, R.color.theme_color));
        }




    }

    @Override
    protected IPresenter initInjector() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick(R.id.tv_back)
    public void clickBack(View view) {
        finish();
    }

    @OnClick(R.id.ll_taobao_auth)
    public void clickAuth(View view) {
    }

    @OnClick(R.id.ll_check_update)
    public void clickUpdate(View view) {
        chech_new_version();
    }

    /**
     * Sends the current version name, appended to Config.update_new_version_url, to the server.
     * The reply decides between handing off to UpdateAppManager and a "latest version" message. If
     * getVersionName returns null, no request is made and nothing is shown.
     */
    public void chech_new_version() {
        if (getVersionName()!=null) {
            BaseModelImplApp.getInstance().gethtml(Config.update_new_version_url+getVersionName(), new BaseModelImpl.GetHtmlCallBack() {
                @Override
                public void onError(Throwable e) {
                    MainApplication.showmsg("网络不好，请重试！");
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onNext(String html) {
                Gson gson = new Gson();
                // The reply body is parsed directly as a ChackAppBean, which supplies the update
                // flag, the new version and the package address.
                ChackAppBean bean = gson.fromJson(html, new TypeToken<ChackAppBean>() {}.getType());
                    SharedPreferencesHelper app=SharedPreferencesHelper.getInstance(SettingActivity.this, "APP");
                   // A version the user chose to skip is read from the "APP" preferences under
                   // no_update_version. The default is an empty string, so when nothing is stored
                   // every reported version counts as different.
                   String no_update_version= (String) app.getSharedPreference("no_update_version","");
                    // An update is offered only when the flag is exactly "Yes" and the reported
                    // version differs from the skipped one. For example, update "Yes", new_version
                    // "2.1" and a stored "2.1" fall through to the latest-version message.
                    if (bean.getUpdate().equals("Yes") && !no_update_version.equals(bean.getNew_version())) {
                        new_version =bean.getNew_version();
                        //请注意，这个mApkFileUrl为最新版本安装压缩包地址
                        mApkFileUrl =bean.getApk_file_url();
                        // UpdateAppManager gets the same URL that was just queried and performs
                        // its own request through UpdateAppHttpUtil, so the update information is
                        // fetched a second time by the library.
                        String Url=Config.update_new_version_url+getVersionName();
                        new UpdateAppManager
                                .Builder()
                                //当前Activity
                                .setActivity(setmActivity())
                                //更新地址
                                .setUpdateUrl(Url)
                                .handleException(new ExceptionHandler() {
                                    @Override
                                    public void onException(Exception e) {
                                        e.printStackTrace();
                                    }
                                })
                                //设置网络请求工具
                                .setHttpManager(new UpdateAppHttpUtil())
                                .build()
                                .update();
                    } else {
                        MainApplication.showmsg("已经是最新版本");
                    }

                }
            });
        }
    }


@OnClick(R.id.update_new_btn)
    public void setupdate_new_btn(View view) {


    String Url=Config.update_new_version_url+getVersionName();
    new UpdateAppManager
            .Builder()
            //当前Activity
            .setActivity(this)
            //更新地址
            .setUpdateUrl(Url)
            .handleException(new ExceptionHandler() {
                @Override
                public void onException(Exception e) {
                    e.printStackTrace();
                }
            })
            //设置网络请求工具
            .setHttpManager(new UpdateAppHttpUtil())
            .build()
            .update();

}

    @OnClick(R.id.ll_problem)
    public void clickProblem(View view) {
        openUrl(8);
    }

    @OnClick(R.id.ll_sev_protocol)
    public void clickProtocol(View view) {
        openUrl(9);
    }

    @OnClick(R.id.ll_promotion_notice)
    public void clickPromotionNotice(View view) {
        openUrl(10);
    }

    @OnClick(R.id.ysbh)
    public void onysbh() {
        openUrl(18);
    }

    private void openUrl(int articleType) {
        // Opens BrowserActivity on Config.ARTICLE_URL with the article number appended as text;
        // for example, 8 appends "8". Any exception while starting the activity is printed, and
        // the click has no other effect.
        try {
            Intent intent = new Intent();
            intent.setClass(this, BrowserActivity.class);
            intent.putExtra("EXTRA_URL", Config.ARTICLE_URL + articleType);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.ll_version)
    public void clickVersion(View view) {
    }

    @OnClick(R.id.ll_clear_cache)
    public void clickClear(View view) {
        // Asks for confirmation first. The cancel button has no listener, and only the confirm
        // button cleans the cache.
        new SSuperDialog.Builder(this, 100)
                .setTitle(getString(R.string.clear_cache))
                .setContent(String.format(getString(R.string.clear_cache_tip), cacheSize))
                .setLeftBtn(getString(R.string.cancel), Color.parseColor("#999999"), null)
                .setRightBtn(getString(R.string.sure), Color.parseColor("#4d9ae1"),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                FileUtils.cleanAllCache(SettingActivity.this);
                                // Measures the cache again instead of assuming zero, so the row
                                // and the next dialog show whatever remains after cleaning.
                                cacheSize = FileUtils.getCacheSize(SettingActivity.this);
                                tvCacheSize.setText(cacheSize);
                                MainApplication.showmsg(getString(R.string.clear_cache_success));
                            }
                        }).build().show();
    }

    @OnClick(R.id.tv_logout)
    public void clickLogout(View view) {

        OpenActHelper.getInstance(this).logoutapp(new OpenActHelper.UserLogoutApp() {

            @Override
            public void logout() {
                MainApplication.showmsg("已成功退出登录");
                tvLogout.setVisibility(View.GONE);
                tv_zhuxiao.setVisibility(View.GONE);
                finish();
            }
        });
  }
    @OnClick(R.id.tv_zhuxiao)
    public void ontv_zhuxiao() {
        MainApplication.AlertDialog(getContext(), "重要提示", "该操作会删除您账户所有资料，您确定要继续操作吗？", new MainApplication.AlertDialog_callback() {
            @Override
            public void click_ok() {
                BaseModelImplApp.getInstance().gethtml(Config.un_reg, new BaseModelImpl.GetHtmlCallBack() {

                    @Override
                    public void onNext(String html) {
                        Gson gson = new Gson();
                        BaseBean bean = gson.fromJson(html, new TypeToken<BaseBean>() {}.getType());
                        // Putting the "ok" literal first makes a null sign compare as false
                        // instead of throwing.
                        if ("ok".equals(bean.getSign())) {
                            OpenActHelper.getInstance(getContext()).logoutapp(new OpenActHelper.UserLogoutApp() {
                                @Override
                                public void logout() {
                                    tvLogout.setVisibility(View.GONE);
                                    tv_zhuxiao.setVisibility(View.GONE);
                                    finish();
                                }
                            });

                            // Shown as soon as logoutapp has been started, without waiting for its
                            // logout callback.
                            MainApplication.showmsg((String) bean.getBody());
                        } else {
                            MainApplication.showmsg((String) bean.getBody());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        MainApplication.showmsg("网络链接失败，注销失败，请稍后重试！");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }
        });
    }
    @OnClick(R.id.ll_tb_logout)
    public void on_ll_tb_logout() {
        MainApplication.AlertDialog(setmActivity(), "提示", "确定要取消淘宝绑定么，若您有推广订单待结算，会受到影响？", new MainApplication.AlertDialog_callback() {
            @Override
            public void click_ok() {
                OpenActHelper.getInstance(setmActivity()).tbLogout(new OpenActHelper.CallBack() {
                    @Override
                    public void ok() {


                        String url= Config.APIHTTP+"a=unBindTB" ;
                        BaseModelImplApp.getInstance().gethtml(url, new BaseModelImpl.GetHtmlCallBack() {
                            @Override
                            public void onError(Throwable e) {

                                MainApplication.showmsg("网络链接失败，解绑失败，请稍后重试！");
                            }

                            @Override
                            public void onComplete() {

                            }

                            @Override
                            public void onNext(String html) {
                                Gson gson = new Gson();
                                BaseBean bean = gson.fromJson(html, new TypeToken<BaseBean>() {}.getType());
                                // The relation and special ids in the cached user info are emptied
                                // only on an "ok" sign. Any other reply shows no message.
                                if ("ok".equals(bean.getSign())) {
                                    MainApplication.showmsg((String) bean.getBody());
                                    MainApplication.UserInfo.setRelation_id("");
                                    MainApplication.UserInfo.setSpecial_id("");
                                }


                            }
                        });

                    }

                    @Override
                    public void error() {

                    }
                });
            }
        });
    }
    @OnClick(R.id.ll_notify)
    public void clickNotify(View view) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
