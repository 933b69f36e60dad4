package com.brasarix.chaojiwk;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.text.SpannableString;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.alibaba.baichuan.trade.common.utils.AlibcLogger;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.brasarix.chaojiwk.activity.BigImageActivity;
import com.brasarix.chaojiwk.activity.BrowserActivity;
import com.brasarix.chaojiwk.activity.MainActivity;
import com.brasarix.chaojiwk.activity.PddItemActivity;
import com.brasarix.chaojiwk.activity.SearchActivity;
import com.brasarix.chaojiwk.activity.SettingActivity;
import com.brasarix.chaojiwk.activity.ShareAppActivity;
import com.brasarix.chaojiwk.activity.ShareGoodsActivity;
import com.brasarix.chaojiwk.activity.ShowVideoListActivity;
import com.brasarix.chaojiwk.activity.SingleVideoActivity;
import com.brasarix.chaojiwk.activity.TaoBaoItemActivity;
import com.brasarix.chaojiwk.base.BaseModelImplApp;
import com.brasarix.chaojiwk.bean.BaseBean;
import com.brasarix.chaojiwk.bean.MsgBoxBean;
import com.brasarix.chaojiwk.bean.SearchHistoryBean;
import com.brasarix.chaojiwk.bean.UserInfoBean;
import com.brasarix.chaojiwk.bean.VideoBean;
import com.brasarix.chaojiwk.event.MyFragmentInitUserEvent;
import com.brasarix.chaojiwk.event.ShowHistoryEvent;
import com.brasarix.chaojiwk.util.AlbumNotifyHelper;
import com.brasarix.chaojiwk.util.DbHelper;
import com.brasarix.chaojiwk.util.FileUtils;
import com.brasarix.chaojiwk.util.GlideEngine2;
import com.brasarix.chaojiwk.util.MyUtils;
import com.brasarix.chaojiwk.util.NotifyUtils;
import com.brasarix.chaojiwk.util.SharedPreferencesHelper;
import com.brasarix.chaojiwk.util.WeCatUtils;
import com.brasarix.chaojiwk.view.LoginView;
import com.kunfei.basemvplib.base.BaseModelImpl;
import com.kunfei.basemvplib.help.FunCommon;
import com.kunfei.basemvplib.progress.ProgressHelper;
import com.kunfei.basemvplib.progress.ViewCallback;
import com.sxh.library.ProgressDialog;
import com.sxh.library.SSuperDialog;
import com.sxh.library.SingleBtnDialog;
import com.xiaokun.dialogtiplib.dialog_tip.TipLoadDialog;
import com.xyzlf.share.library.bean.ShareEntity;
import com.xyzlf.share.library.util.ShareUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * 功能描述：系统跳转管理类
 */
public class OpenActHelper {

    private boolean newTask;
    public WebView webView = null;
    Context context;
    private AlibcShowParams alibcShowParams;
    private Map<String, String> exParams;
    private TipLoadDialog tipLoadDialog;

    public static OpenActHelper getInstance(Context context) {
        if (instance == null || instance.context != context) {
            instance = new OpenActHelper(context);
        }
        return instance;
    }

    private static OpenActHelper instance;


    public OpenActHelper(Context context) {
        this.context = context;
        tipLoadDialog = new TipLoadDialog(context);
    }

    public OpenActHelper setWebView(WebView v) {
        webView = v;
        return instance;
    }


    public  void openAct(BaseBean baseBean,boolean newTask) {
        this.newTask = newTask;
        openAct(baseBean);
    }

    public void openAct(BaseBean baseBean) {
        switchAct(baseBean);
    }

    private void switchAct(BaseBean baseBean) {
        try{
        if (baseBean.getIs_login() != null && baseBean.getIs_login().equals("1") && (MainApplication.getUserUnionId() == null || MainApplication.getUserUnionId().equals(""))) {
            loginapp(null);
            MainApplication.showmsg("请先登录！");
            return;
        }
        if (baseBean.getIs_tbauth() != null && baseBean.getIs_tbauth().equals("1") && (MainApplication.UserInfo == null || MainApplication.UserInfo.getSpecial_id() == null || MainApplication.UserInfo.getSpecial_id().isEmpty())) {
            tbauth(new TbauthCallback() {
                @Override
                public void callback() {

                }
            }, 3);
            return;
        }
        switch (baseBean.getClick_type()) {
            case "item":
                open_item(baseBean.getClick_value(), baseBean.getClick_memo());
                break;
            case "url":
                openBrowserAct(baseBean.getClick_value());
                break;
            case "tburl":
                tbBrowserAct(baseBean.getClick_value());
                break;
            case "open_search":
                open_search(baseBean.getClick_value(), baseBean.getClick_memo());
                break;
            case "sharegoods":
                sharegoods(baseBean.getClick_value(), baseBean.getClick_memo());
                break;
            case "loginapp":
                loginapp(null);
                break;
            case "logoutapp":
                logoutapp(new UserLogoutApp() {
                    @Override
                    public void logout() {
                        MainApplication.showmsg("已成功退出登录");
                    }
                });
                break;
            case "update_userinfo":
                update_userinfo();
                break;
            case "shareApp":
                shareApp();
                break;
            case "appconfig":
                context.startActivity(new Intent(context, SettingActivity.class));
                break;
            case "showmsg":
                MainApplication.showmsg(baseBean.getClick_value());
                break;
            case "msgbox":
                showmsgbox(baseBean.getClick_value());
                break;
            case "msgbox2":
                showmsgbox(baseBean.getClick_value(), false);
                break;
            case "open_other_app":
                open_other_app(baseBean.getClick_value(), baseBean.getClick_memo());
                break;
            case "openimg":
                openimg(baseBean.getClick_value());
                break;
            case "copymsg":
                copymsg(baseBean.getClick_value());
                break;
            case "copy_open_taobao":
                copy_open_taobao(baseBean.getClick_value());
                break;
            case "play_video":
                openVideoPlayer(baseBean.getClick_value());
                break;
            case "share_img":
                share_img(baseBean.getClick_value(), baseBean.getClick_memo());
                break;
            case "saveImage":
                saveImage(baseBean.getClick_value(), baseBean.getClick_memo());
                break;
            case "pauseMsg":
                pauseMsg(baseBean.getClick_value());
                break;
            case "getTbNick":
                getTbNick();
                break;
            case "tbLogout":
                tbLogout();
                break;
            case "uploadImg":
                uploadImg(baseBean.getClick_value());
                break;
            case "checkAppInstalled":
                checkAppInstalled(baseBean.getClick_value(), baseBean.getClick_memo());
                break;
            default:

                break;
        }
        }catch (Exception e){
            Log.e("debug",e.getMessage());
        }
    }

    private void checkAppInstalled(String packagename,String clickFunc)
    {
        if(packagename==null||packagename.isEmpty())
        {
            clickFunc = clickFunc.replaceAll("%1", "0");
            webView.loadUrl("javascript:" + clickFunc+";");
            return;
        }

        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packagename, PackageManager.GET_CONFIGURATIONS);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if(packageInfo==null)
        {
            clickFunc = clickFunc.replaceAll("%1", "0");
            webView.loadUrl("javascript:" + clickFunc+";");
        }else{
            clickFunc = clickFunc.replaceAll("%1", "1");
            webView.loadUrl("javascript:" + clickFunc+";");
        }
    }

    public String strjs2;

    /**
     * 上传图片
     *
     * @param value
     */
    private void uploadImg(String value) {
        strjs2 = value;
        EasyPhotos.createAlbum((Activity) context, true, GlideEngine2.getInstance())
                .setFileProviderAuthority("com.brasarix.chaojiwk.fileprovider")
                .start(new SelectCallback() {
                    @Override
                    public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                        tipLoadDialog.setMsgAndType("文件上传中...", 1).show();

                        Bitmap bitmap = MyUtils.openImageToBitmap(photos.get(0).path);
                        bitmap = MyUtils.compressImageFromBitmap(bitmap, 500, 500);
                        bitmap = MyUtils.compressImage(bitmap, 50, 500);
                        String basestring = MyUtils.bitmapToBase64(bitmap);

                        basestring = Uri.encode(basestring);
                        Map<String, String> myMap = new HashMap<>();
                        myMap.put("files1", basestring);
                        BaseModelImplApp.getInstance().posthtml(Config.upload_img, myMap, new BaseModelImpl.PostHtmlCallBack() {
                            @Override
                            public void onNext(String json) {
                                Gson gson = new Gson();
                                BaseBean baseBean = gson.fromJson(json, new TypeToken<BaseBean>() {
                                }.getType());
                                if (baseBean.getSign().equals("ok")) {
                                    String uptxturl = (String) baseBean.getBody();
                                    strjs2 = strjs2.replaceAll("%1", uptxturl);
                                    webView.loadUrl("javascript:" + strjs2);
                                } else {
                                    webView.loadUrl("javascript:alert('图片上传失败！');");
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                tipLoadDialog.dismiss();
                                webView.loadUrl("javascript:alert('图片上传失败！');");
                            }

                            @Override
                            public void onComplete() {
                                tipLoadDialog.dismiss();
                            }
                        });
                    }
                });
    }

    public interface CallBack {

        void error();

        void ok();
    }

    public void tbLogout(final CallBack callBack) {
        AlibcLogin.getInstance().logout(new AlibcLoginCallback() {
            @Override
            public void onSuccess(int i, String s, String s1) {
                callBack.ok();
                MainApplication.showmsg("退出登录淘宝成功！");
            }

            @Override
            public void onFailure(int i, String s) {
                callBack.error();
                MainApplication.showmsg("退出登录淘宝失败！");
            }
        });
    }

    public void tbLogout() {
        AlibcLogin.getInstance().logout(new AlibcLoginCallback() {
            @Override
            public void onSuccess(int i, String s, String s1) {

                MainApplication.showmsg("退出登录淘宝成功！");
            }

            @Override
            public void onFailure(int i, String s) {
                MainApplication.showmsg("退出登录淘宝失败！");
            }
        });
    }

    /**
     * 授权获得淘宝昵称
     */
    private void getTbNick() {
        AlibcLogin alibcLogin = AlibcLogin.getInstance();
        alibcLogin.showLogin(new AlibcLoginCallback() {
            @Override
            public void onSuccess(int i, String s, String userNick) {
                //获取淘宝用户信息
                Log.i("TAG", "获取淘宝用户信息: " + alibcLogin.getSession());
                MainApplication.putTBAccessToken(alibcLogin.getSession().topAccessToken);
                BaseModelImplApp.getInstance().gethtml(Config.APIHTTP + "a=updateUserTBNick&tbnickname=" + Uri.encode(userNick), new BaseModelImpl.GetHtmlCallBack() {
                    @Override
                    public void onNext(String json) {
                        Log.e("debug", json);
                        Gson gson = new Gson();
                        BaseBean baseBean = gson.fromJson(json, new TypeToken<BaseBean>() {
                        }.getType());
                        if (baseBean.getSign().equals("ok")) {
                            MainApplication.showmsg("授权成功！");
                        } else {
                            MainApplication.showmsg("淘宝授权失败！");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        MainApplication.showmsg("网络不好，请重试！");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }

            @Override
            public void onFailure(int i, String s) {
                Toast.makeText(context, "登录失败 ", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 动态获取关键字
     *
     * @param value
     */
    private void pauseMsg(String value) {
        String keyword = JSONObject.quote(MyUtils.getKeyWork(context));
        keyword = keyword.substring(1, keyword.length() - 1).replace("'", "\\u0027").replace("%", "\\u0025");
        String backmethod = value.replaceAll("%1", Matcher.quoteReplacement(keyword));
        webView.loadUrl("javascript:" + backmethod);
    }

    /**
     * 打开视频播放页面
     *
     * @param value
     */
    private void openVideoPlayer(String value) {
        Intent intent = new Intent(context, SingleVideoActivity.class);
        intent.putExtra("EXTRA_VIDEO_URL", value);
        context.startActivity(intent);
    }

    /**
     * 打开商品页面
     *
     * @param itemid
     * @param mallname
     */
    public void open_item(final String itemid, final String mallname) {
        try
        {
            if(!MainApplication.LOGIN_STATUS)
            {
                loginapp(null);
                MainApplication.showmsg("请先登录！");
                return;
            }

            if (mallname.equals("淘宝")) {
                tbauth(new TbauthCallback() {
                    @Override
                    public void callback() {
                        Intent intent = new Intent(context, TaoBaoItemActivity.class);
                        intent.putExtra(TaoBaoItemActivity.EXTRA_ITEMID, itemid);
                        intent.putExtra(TaoBaoItemActivity.EXTRA_TYPE, mallname);
                        if (newTask) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        context.startActivity(intent);
                    }
                }, 3);
            }
            else if (mallname.equals("拼多多"))
            {
                Intent intent = new Intent(context, PddItemActivity.class);
                intent.putExtra(PddItemActivity.EXTRA_ITEMID, itemid);
                intent.putExtra(PddItemActivity.EXTRA_TYPE, mallname);
                if (newTask) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        }catch (Exception e)
        {
            Log.e("debug",e.getMessage());
        }
    }

    /**
     * 分享视频
     *
     * @param videoUrl
     * @param shareTxt
     */
    public void shareVideo(String videoUrl, String shareTxt) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NotifyUtils.requestPermissions((Activity) context, new NotifyUtils.RequestResult() {
                @Override
                public void requestResult(boolean granted) {
                    if (granted) {
                        shareVideo_data(videoUrl, shareTxt);
                    } else {
                        MainApplication.showmsg("此功能需要文件存储权限，请打开！");
                    }
                }
            }, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            shareVideo_data(videoUrl, shareTxt);
        }
    }


    public void shareVideo_data(String videoUrl, String shareTxt) {

        tbauth(() -> {
            ProgressDialog progressDialog = new ProgressDialog.Builder(context)
                    .setContent("正在保存视频")
                    .setMainColor(Color.parseColor("#03A9F4"))
                    .build();
            progressDialog.show();
            MyUtils.putKeyWork(context, shareTxt);
            String fileName = videoUrl.substring(videoUrl.lastIndexOf("/", videoUrl.length()));
            String Path = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath() + "/" + fileName;
            BaseModelImplApp.getInstance().download(videoUrl, new ViewCallback() {
                @Override
                public void downloadSuccess() {
                    ProgressHelper.setProgressHandler(null);
                    AlbumNotifyHelper.insertVideoToMediaStore(context, Path, 0, 5000);
                    progressDialog.dismiss();
                    SpannableString ssBuilder = new SpannableString("√ 商品视频已保存到相册！\n√ 商品文案复制成功！");
                    new SingleBtnDialog.Builder(context)
                            .setTitleAndColor("提示", Color.parseColor("#808080"))
                            .setContent(new SpannableString(ssBuilder))
                            .setSureBtnBg(Color.parseColor("#f3762c"))
                            .setSureBtn("立即去微信上分享", Color.WHITE, new SingleBtnDialog.SureBtnClick(true) {
                                @Override
                                public void onClick(View v, String content) {
                                    WeCatUtils.openWX(context);
                                }
                            })
                            .build().show();

                }

                @Override
                public void downloadProcess(int progress) {
                    Timber.e("progress -- " + progress);
                    progressDialog.downloadProcess(progress);
                }

                @Override
                public void downloadFailed(String errMsg) {
                    progressDialog.dismiss();
                    Timber.e(errMsg);
                    MainApplication.showmsg("视频保存错误，请更换网络试试！");
                }

                @Override
                public String filePathName() {
                    return Path;
                }
            });
        }, 1);

    }

    /**
     * 保存视频到相册
     *
     * @param videoUrl
     */
    public void downloadVideo(String videoUrl) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NotifyUtils.requestPermissions((Activity) context, new NotifyUtils.RequestResult() {
                @Override
                public void requestResult(boolean granted) {
                    if (granted) {
                        downloadVideo_data(videoUrl);
                    } else {
                        MainApplication.showmsg("此功能需要文件存储权限，请打开！");
                    }
                }
            }, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            downloadVideo_data(videoUrl);
        }
    }

    public void downloadVideo_data(String videoUrl) {
        ProgressDialog progressDialog = new ProgressDialog.Builder(context)
                .setContent("正在保存视频")
                .setMainColor(Color.parseColor("#03A9F4"))
                .build();
        progressDialog.show();

        String fileName = videoUrl.substring(videoUrl.lastIndexOf("/", videoUrl.length()));
        String filePathName = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath() + "/" + fileName;
        BaseModelImplApp.getInstance().download(videoUrl, new ViewCallback() {
            @Override
            public void downloadSuccess() {
                ProgressHelper.setProgressHandler(null);
                AlbumNotifyHelper.insertVideoToMediaStore(context, filePathName, 0, 5000);
                progressDialog.dismiss();
                MainApplication.showmsg("√ 视频已保存到相册！");
            }

            @Override
            public void downloadProcess(int progress) {
                Timber.e("progress -- " + progress);
                progressDialog.downloadProcess(progress);
            }

            @Override
            public void downloadFailed(String errMsg) {
                progressDialog.dismiss();
                Timber.e(errMsg);
                MainApplication.showmsg("视频保存错误，请更换网络试试！");
            }

            @Override
            public String filePathName() {
                return filePathName;
            }
        });
    }

    public void shareFaQuan(String imgUrl, String shareTxt) {
        this.shareImage(imgUrl, shareTxt, "√ 商品图片已保存到相册！\n√ 商品文案复制成功！");
    }

    /**
     * 分享图片并复制文案
     *
     * @param imgUrl
     * @param shareTxt
     * @param tip
     */
    public void shareImage(String imgUrl, String shareTxt, String tip) {
        shareImage_data(imgUrl, shareTxt, tip);
    }

    public void shareImage_data(String imgUrl, String shareTxt, String tip) {
        ShareEntity shareEntity = new ShareEntity("商品分享", "商品分享");
        shareEntity.setImgUrl(imgUrl);
        shareEntity.setShareBigImg(true);
        ShareUtil.showShareDialog((Activity) context, 3, shareEntity, 20112);
        getInstance(context).copymsg(shareTxt);
        MainApplication.showmsg("文案复制成功，直接粘贴即可！");
    }

    public void shareImage(Bitmap bitmap, String fileName, String shareTxt, String tip) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NotifyUtils.requestPermissions((Activity) context, new NotifyUtils.RequestResult() {
                @Override
                public void requestResult(boolean granted) {
                    if (granted) {
                        shareImage_data(bitmap, fileName, shareTxt, tip);
                    } else {
                        MainApplication.showmsg("此功能需要文件存储权限，请打开！");
                    }
                }
            }, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            shareImage_data(bitmap, fileName, shareTxt, tip);
        }
    }

    public void shareImage_data(Bitmap bitmap, String fileName, String shareTxt, String tip) {
        tipLoadDialog.setNoShadowTheme().setMsgAndType("正在保存图片", 5).show();
        MyUtils.putKeyWork(context, shareTxt);
        Observable.create((ObservableEmitter<Boolean> e) -> {
            String Path = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath();
            e.onNext(FileUtils.SaveImage(context, bitmap, Path, fileName));
            e.onComplete();
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean value) {
                        tipLoadDialog.dismiss();
                        if (value) {
                            SpannableString ssBuilder = new SpannableString(tip);
                            new SingleBtnDialog.Builder(context)
                                    .setTitleAndColor("提示", Color.parseColor("#808080"))
                                    .setContent(new SpannableString(ssBuilder))
                                    .setSureBtnBg(Color.parseColor("#f3762c"))
                                    .setSureBtn("立即去微信上分享", Color.WHITE, new SingleBtnDialog.SureBtnClick(true) {
                                        @Override
                                        public void onClick(View v, String content) {
                                            WeCatUtils.openWX(context);
                                        }
                                    })
                                    .build().show();
                        } else {
                            MainApplication.showmsg("图片保存错误，请更换网络试试！");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        tipLoadDialog.dismiss();
                        Timber.e(e);
                        MainApplication.showmsg("图片保存错误，请更换网络试试！");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 网络图片保存
     *
     * @param url
     */
    public void saveImage(String url, String backtxt) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NotifyUtils.requestPermissions((Activity) context, new NotifyUtils.RequestResult() {
                @Override
                public void requestResult(boolean granted) {
                    if (granted) {
                        saveImage_data(url, backtxt);
                    } else {
                        MainApplication.showmsg("此功能需要文件存储权限，请打开！");
                    }
                }
            }, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            saveImage_data(url, backtxt);
        }
    }

    public void saveImage_data(String url, String backtxt) {
        tipLoadDialog.setNoShadowTheme().setMsgAndType("正在保存图片", 5).show();

        Observable.create((ObservableEmitter<Boolean> e) -> {
            Bitmap bitmap = FileUtils.url2Bitmap(url);
            String fileName = url.substring(url.lastIndexOf("/", url.length()));
            String Path = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath();
            e.onNext(FileUtils.SaveImage(context, bitmap, Path, fileName));
            e.onComplete();
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean value) {
                        tipLoadDialog.dismiss();
                        if (value) {
                            MainApplication.showmsg(backtxt);
                        } else {
                            MainApplication.showmsg("图片保存错误，请更换网络试试！");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        tipLoadDialog.dismiss();
                        Timber.e(e);
                        MainApplication.showmsg("图片保存错误，请更换网络试试！");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 打开分享视频页
     *
     * @param listvideos
     * @param pos
     * @param needPost
     */
    public void openVideo(List<VideoBean> listvideos, int pos, boolean needPost) {
        Intent intent = new Intent(context, ShowVideoListActivity.class);
        intent.putExtra("EXTRA_VIDEO_LIST", (Serializable) listvideos);
        intent.putExtra("EXTRA_POS", pos);
        intent.putExtra("EXTRA_NEED_POST", needPost);
        context.startActivity(intent);
    }

    /**
     * 打开邀请好友页
     */
    public void shareApp() {
        Intent intent = new Intent(context, ShareAppActivity.class);
        context.startActivity(intent);
    }

    public SpannableString spannableString;

    public interface UserLoginCallback {
        void callback();
    }

    public interface TbauthCallback {
        void callback();
    }


    /**
     * 用户登录检查
     *
     * @param callback
     */
    public void userlogin(UserLoginCallback callback) {
        if (!MainApplication.LOGIN_STATUS) {
            loginapp(null);
            MainApplication.showmsg("请先登录！");
            return;
        }
        callback.callback();
    }

    /**
     * 用户授权检查
     * 分享类的授权参数1
     * item类的授权参数3
     *
     * @param tbauthType
     */
    public void tbauth(TbauthCallback callback, int tbauthType) {
        if (!MainApplication.LOGIN_STATUS) {
            loginapp(null);
            MainApplication.showmsg("请先登录！");
            return;
        }
        if ((tbauthType == 1 && (MainApplication.UserInfo.getRelation_id() == null || MainApplication.UserInfo.getRelation_id().isEmpty())) ||
                (tbauthType == 3 && (MainApplication.UserInfo.getSpecial_id() == null || MainApplication.UserInfo.getSpecial_id().isEmpty()))
        ) {
            spannableString = new SpannableString("需要进行【淘宝商品分享】授权，以便统计您的分享业绩！");
            if (tbauthType == 3)
                spannableString = new SpannableString("需要进行【订单业绩统计】授权，以便统计您的下单业绩！");
            getInstance(context).update_userinfo(new UserInfoInterface() {
                @Override
                public void userinfo(UserInfoBean bean) {
                    if (bean == null) {
                        loginapp(null);
                        MainApplication.showmsg("请先登录！");
                        return;
                    }
                    if ((tbauthType == 1 && (MainApplication.UserInfo.getRelation_id() == null || MainApplication.UserInfo.getRelation_id().isEmpty())) ||
                            (tbauthType == 3 && (MainApplication.UserInfo.getSpecial_id() == null || MainApplication.UserInfo.getSpecial_id().isEmpty()))
                    ) {

                        new SingleBtnDialog.Builder(context)
                                .setTitleAndColor("授权提醒", Color.parseColor("#666666"))
                                .setContentALL(spannableString, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                })
                                .setDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {

                                    }
                                })
                                .setSureBtnBg(Color.parseColor("#f3762c"))
                                .setSureBtn("立即去授权", Color.WHITE, new SingleBtnDialog.SureBtnClick(true) {
                                    @Override
                                    public void onClick(View v, String content) {
                                        AlibcLogin alibcLogin = AlibcLogin.getInstance();
                                        alibcLogin.showLogin(new AlibcLoginCallback() {
                                            @Override
                                            public void onSuccess(int i, String s, String userNick) {
                                                MainApplication.putTBAccessToken(alibcLogin.getSession().topAccessToken);
                                                BaseModelImplApp.getInstance().gethtml(Config.get_tbauth_url + tbauthType + "&tbnickname=" + Uri.encode(userNick) + "&unionid=" + FunCommon.URLEncoded(MainApplication.UserInfo.getUnionid()), new BaseModelImpl.GetHtmlCallBack() {
                                                    @Override
                                                    public void onNext(String json) {
                                                        Gson gson = new Gson();
                                                        BaseBean baseBean = new BaseBean();
                                                        baseBean = gson.fromJson(json, new TypeToken<BaseBean>() {
                                                        }.getType());
                                                        if (baseBean.getSign().equals("ok")) {
                                                            tbBrowserAct((String) baseBean.getBody());
                                                        } else {
                                                            MainApplication.showmsg("系统错误，请联系客服！");
                                                        }
                                                    }

                                                    @Override
                                                    public void onError(Throwable e) {
                                                        MainApplication.showmsg("网络不好，请重试！");
                                                    }

                                                    @Override
                                                    public void onComplete() {

                                                    }
                                                });
                                            }

                                            @Override
                                            public void onFailure(int i, String s) {
                                                MainApplication.showmsg("淘宝授权失败！");
                                            }
                                        });
                                    }
                                })
                                .build().show();
                    } else {

                        callback.callback();
                    }
                }
            });
        } else {
            callback.callback();
        }
    }

    /**
     * 关键字搜索
     *
     * @param keyword
     */
    public void open_search(String keyword) {
        String mallname = (String) SharedPreferencesHelper.getInstance(context, "APP").getSharedPreference("defaule_mallname", "淘宝");
        open_search(keyword, mallname);
    }

    /**
     * 关键字搜索
     *
     * @param keyword
     * @param mallname
     */
    public void open_search(final String keyword, String mallname) {
        try {
            if (!keyword.isEmpty()) {
                SearchHistoryBean searchHistoryBean = new SearchHistoryBean();
                searchHistoryBean.setKeyword(keyword);
                searchHistoryBean.setDatetime(System.currentTimeMillis());
                DbHelper.getDaoSession().getSearchHistoryBeanDao().insertOrReplace(searchHistoryBean);
                new Handler().postDelayed(new Runnable(){
                    public void run() {
                        EventBus.getDefault().post(new ShowHistoryEvent());
                    }
                }, 1000);
            }
            Intent intent = new Intent(context, SearchActivity.class);
            intent.putExtra(SearchActivity.EXTRA_KEYWOLD, keyword);
            intent.putExtra(SearchActivity.EXTRA_MALLNAME, mallname);
            if (newTask) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {

        }
    }

    /**
     * 打开网页
     *
     * @param url
     */
    public void openBrowserAct(String url) {
        try {
            Intent intent = new Intent();
            intent.setClass(context, BrowserActivity.class);
            intent.putExtra("EXTRA_URL", url);
            if (newTask) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {

        }
    }

    /**
     * 打开大图
     */
    public void openimg(String url) {
        List<String> listimgs = new ArrayList<>();
        listimgs.add(url);
        openBigImages(listimgs, 0);
    }

    /**
     * 打开大图
     */
    public void openBigImages(List<String> listImgs, int i) {

        try {
            Gson gson = new Gson();
            Intent intent = new Intent();
            intent.setClass(context, BigImageActivity.class);
            intent.putExtra(BigImageActivity.LISTIMGS, gson.toJson(listImgs));
            intent.putExtra(BigImageActivity.LISTI, i);
            if (newTask) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(R.anim.pic_in, R.anim.no_anim);
        } catch (Exception e) {

        }
    }

    public void tbBrowserAct(final String url) {
        if (isAppInstalled("com.taobao.taobao")) {
            alibcShowParams = new AlibcShowParams(OpenType.Auto);
            alibcShowParams.setOpenType(OpenType.Auto);
            alibcShowParams.setClientType("taobao");
            alibcShowParams.setBackUrl(Config.RETURN_URL);
            alibcShowParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpH5);
            exParams = new HashMap<>();
            exParams.put("isv_code", "appisvcode");
            exParams.put("alibaba", "阿里巴巴");
            WebViewClient webViewClient = new WebViewClient();
            WebChromeClient webChromeClient = new WebChromeClient();

            AlibcTrade.openByUrl((Activity) context, "", url, null, webViewClient, webChromeClient, alibcShowParams, null, exParams, new AlibcTradeCallback() {
                @Override
                public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
                    AlibcLogger.i("TAG", "request success");
                    // 跳转成功
                }

                @Override
                public void onFailure(int code, String msg) {
                    // 跳转失败
                    AlibcLogger.e("TAG", "code=" + code + ", msg=" + msg);
                    if (code == -1) {
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            openBrowserAct(url);
        }
    }

    /**
     * 用户登录
     */
    public void loginapp(View view) {
        if (view == null)
            view = ((Activity) context).getWindow().getDecorView();
        LoginView loginView = new LoginView();
        loginView.showView((Activity) context, view);
    }

    /**
     * 更新用户信息
     */
    public interface UserInfoInterface {
        void userinfo(UserInfoBean userinfo);
    }

    public void update_userinfo() {
        update_userinfo(new UserInfoInterface() {
            @Override
            public void userinfo(UserInfoBean userinfo) {
            }
        });
    }

    public void update_userinfo(UserInfoInterface userInfoInterface) {

        if (MainApplication.getUserUnionId() == null || MainApplication.getUserUnionId().isEmpty()) {
            MainApplication.LOGIN_STATUS = false;
            MainApplication.setUserUnionId("");
            MainApplication.UserInfo = null;
            EventBus.getDefault().post(new MyFragmentInitUserEvent());
            userInfoInterface.userinfo(null);


            return;
        }
        String url = Config.userinfo + "&unionid=" + MainApplication.getUserUnionId();
        BaseModelImplApp.getInstance().gethtml(url, new BaseModelImpl.GetHtmlCallBack() {
            @Override
            public void onNext(String json) {
                Gson gson = new Gson();
                BaseBean baseBean = new BaseBean();
                baseBean = gson.fromJson(json, new TypeToken<BaseBean>() {
                }.getType());
                if (baseBean.getSign().equals("ok")) {
                    UserInfoBean userInfoBean = gson.fromJson(gson.toJson(baseBean.getBody()), new TypeToken<UserInfoBean>() {
                    }.getType());
                    MainApplication.setUserUnionId(userInfoBean.getUnionid());
                    MainApplication.UserInfo = userInfoBean;

                    MainApplication.LOGIN_STATUS = true;
                    EventBus.getDefault().post(new MyFragmentInitUserEvent());
                    userInfoInterface.userinfo(userInfoBean);
                } else {
                    MainApplication.LOGIN_STATUS = false;
                    MainApplication.setUserUnionId("");
                    MainApplication.UserInfo = null;
                    EventBus.getDefault().post(new MyFragmentInitUserEvent());
                    userInfoInterface.userinfo(null);
                }
            }

            @Override
            public void onError(Throwable e) {
                MainApplication.showmsg("网络不好！");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public interface UserLogoutApp {
        void logout();
    }

    /**
     * 用户退出
     */
    public void logoutapp(UserLogoutApp userLogoutApp) {
        new SSuperDialog.Builder(context, 100)
                .setTitleAndColor("提示", ContextCompat.getColor(context, R.color.gray_33)) //设置标题和字体颜色
                .setContent("您确定要退出登录吗？")
                .setLeftBtn("关闭", ContextCompat.getColor(context, R.color.gray_8a), null)
                .setRightBtn("确定", ContextCompat.getColor(context, R.color.red), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MainApplication.LOGIN_STATUS = false;
                        MainApplication.setUserUnionId("");
                        MainApplication.UserInfo = null;
                        EventBus.getDefault().post(new MyFragmentInitUserEvent());
                        userLogoutApp.logout();
                    }
                })
                .build().show();

    }

    /**
     * 跳转首页
     */
    public void gotohome() {
        Intent intent = new Intent(context, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * 显示消息框
     *
     * @param json
     */
    public void showmsgbox(String json) {
        showmsgbox(json, true);
    }

    public void showmsgbox(String json, boolean canceledOnTouchOutside) {
        Gson gson = new Gson();
        MsgBoxBean msgBoxBean = gson.fromJson(json, new TypeToken<MsgBoxBean>() {
        }.getType());
        SpannableString ssBuilder = new SpannableString(msgBoxBean.getMsg_text());
        new SingleBtnDialog.Builder(context, canceledOnTouchOutside)
                .setTitleAndColor(msgBoxBean.getMsg_title(), Color.parseColor("#666666"))
                .setDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                    }
                })
                .setContentALL(ssBuilder, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .setSureBtnBg(Color.parseColor("#f3762c"))
                .setSureBtn(msgBoxBean.getMsg_btn_text(), Color.WHITE, new SingleBtnDialog.SureBtnClick(true) {
                    @Override
                    public void onClick(View v, String content) {
                        BaseBean baseBean = new BaseBean();
                        baseBean = gson.fromJson(gson.toJson(msgBoxBean.getMsg_btn_click()), new TypeToken<BaseBean>() {
                        }.getType());
                        getInstance(context).openAct(baseBean);
                        if ("1".equals(baseBean.getMsg_click_close())) {
                            if (context instanceof Activity) {
                                ((Activity) context).finish();
                            }
                        }
                    }
                })
                .build().show();
    }


    /**
     * 打开其他APP
     *
     * @param packagesinfo 包名#action#data
     * @param errtxt       错误提示，如果是http开头直接打开
     */
    public void open_other_app(String packagesinfo, String errtxt) {
        String[] packages = packagesinfo.split("#", -1);
        if (isAppInstalled(packages[0])) {
            Intent intent = new Intent();
            intent.setAction(packages[1]);
            if (!packages[2].isEmpty())
                intent.setData(Uri.parse(packages[2]));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            if (errtxt.indexOf("http") == 0) {
                BaseBean baseBean = new BaseBean();
                baseBean.setClick_type("url");
                baseBean.setClick_value(errtxt);
                openAct(baseBean);
            } else if (!errtxt.isEmpty())
                MainApplication.showmsg(errtxt);
        }
    }

    public boolean isAppInstalled(String packageName) {
        PackageManager pm = context.getPackageManager();
        boolean installed = false;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_CONFIGURATIONS);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    /**
     * 分享商品
     *
     * @param goodsid
     * @param mallname
     */
    public void sharegoods(String goodsid, String mallname) {
        tbauth(new TbauthCallback() {
            @Override
            public void callback() {
                try {
                    Intent picIntent = new Intent();
                    picIntent.setClass(context, ShareGoodsActivity.class);
                    picIntent.putExtra("EXTRA_GOODSID", goodsid);
                    picIntent.putExtra("EXTRA_MAILNAME", mallname);
                    if (newTask) {
                        picIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(picIntent);
                } catch (Exception e) {

                }


            }
        }, 1);

    }

    /**
     * 复制文字
     *
     * @param msg
     */
    public void copymsg(final String msg) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(msg);
        SharedPreferencesHelper.getInstance(context).put("KEY_SEARCH_TKL", msg);

    }

    /**
     * 复制文字并打开淘宝
     *
     * @param msg
     */
    public void copy_open_taobao(final String msg) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(msg);
        BaseBean baseBean = new BaseBean();
        baseBean.setClick_type("open_other_app");
        baseBean.setClick_value("com.taobao.taobao#android.intent.action.VIEW#taobao://m.taobao.com/");
        baseBean.setClick_memo("请先安装淘宝APP");
        openAct(baseBean);
    }

    /**
     * 分享图片
     *
     * @param pic_url
     * @param title
     */
    public void share_img(final String pic_url, final String title) {
        if (!title.isEmpty()) {
            getInstance(context).copymsg(title);
            MainApplication.showmsg("分享内容复制成功！");
        }

        ShareEntity shareEntity = new ShareEntity("商品分享", "商品分享");
        shareEntity.setImgUrl(pic_url);
        shareEntity.setShareBigImg(true);
        ShareUtil.showShareDialog((Activity) context, 3, shareEntity, 20112);
    }
}
