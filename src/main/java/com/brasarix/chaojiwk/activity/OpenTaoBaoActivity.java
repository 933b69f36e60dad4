/*
 * Starts a login through the Alibc login SDK as soon as it is created, then opens either the cart
 * or the order list and closes itself. The EXTRA_TYPE string picks the page: "1" opens the cart
 * and "2" opens orders. Each page opens in the shopping app through a custom-scheme VIEW intent
 * when that app's package is installed. Otherwise it opens as a web page through OpenActHelper's
 * browser screen. The SDK's login result arrives through onActivityResult, which passes it to
 * CallbackContext.
 */
package com.brasarix.chaojiwk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.ali.auth.third.ui.context.CallbackContext;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.brasarix.chaojiwk.MainApplication;
import com.brasarix.chaojiwk.OpenActHelper;
import com.brasarix.chaojiwk.R;
import com.kunfei.basemvplib.BaseActivity;
import com.kunfei.basemvplib.impl.IPresenter;

import java.util.HashMap;
import java.util.Map;

/**
 * 用于淘宝登录
 */
public	class OpenTaoBaoActivity extends BaseActivity{

	/**
	 * Intent key for the page selector read in onCreateActivity.
	 */
	public static final String EXTRA_TYPE ="EXTRA_TYPE";


	private AlibcShowParams alibcShowParams;
	private Map<String, String> exParams;


	public void login(final String type){
		AlibcLogin alibcLogin = AlibcLogin.getInstance();
		alibcLogin.showLogin(new AlibcLoginCallback() {
			@Override
			public void onSuccess(int loginResult, String openId, String userNick) {
				//获取淘宝用户信息
				Log.i("TAG", "获取淘宝用户信息: "+AlibcLogin.getInstance().getSession());
				// The session's access token is stored in the application before any page opens,
				// so later requests can use it.
				MainApplication.putTBAccessToken(AlibcLogin.getInstance().getSession().topAccessToken);

				Toast.makeText(setmActivity(), "登录成功 ", Toast.LENGTH_LONG).show();
				// Any type other than "1" or "2" opens no page and leaves this activity running.
				switch (type) {
					case "1":
						showMyCartsPage();
						break;
					case "2":
						showOrder();
						break;
				}
			}

			@Override
			public void onFailure(int code, String msg) {
				Toast.makeText(setmActivity(), "登录失败 ", Toast.LENGTH_LONG).show();
				// On failure no page opens and the activity closes.
				finish();
			}
		});
	}





	/**
	 * Returns true only when the package manager knows the package; the NameNotFoundException
	 * thrown for an unknown package becomes false.
	 */
	private boolean isAppInstalled(Context context,String packagename){
		PackageInfo packageInfo;
		try{
			packageInfo = context.getPackageManager().getPackageInfo(packagename,PackageManager.GET_ACTIVITIES);
		}catch(PackageManager.NameNotFoundException e){
			packageInfo = null ;
		}
		if(packageInfo == null){
			return false;
		}else{
			return true;
		}
	}


	public void showMyCartsPage() {
		// If the app is not installed, the same page path opens over https in the in-app browser,
		// and this activity still finishes.
		if (!isAppInstalled(OpenTaoBaoActivity.this,"com.taobao.taobao")){
			OpenActHelper.getInstance(getContext()).openBrowserAct("https://main.m.taobao.com/cart/index.html?cartFrom=taobao_client");
			finish();
			return;
		}

		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		Uri content_url = Uri.parse("taobao://main.m.taobao.com/cart/index.html?cartFrom=taobao_client");
		intent.setData(content_url);
		startActivity(intent);
		// Finishing right after starting the intent keeps this waiting screen off the back stack.
		finish();

	}

	public void showOrder() {

		if (!isAppInstalled(OpenTaoBaoActivity.this,"com.taobao.taobao")){
			OpenActHelper.getInstance(getContext()).openBrowserAct("https://main.m.taobao.com/olist/index.html?tabCode=all");
			finish();
			return;
		}

		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		Uri content_url = Uri.parse("taobao://main.m.taobao.com/olist/index.html?tabCode=all");
		intent.setData(content_url);
		startActivity(intent);
		finish();

	}



	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, getIntent());
		/**
		 * 必须要调用，如果不调用回调不会执行
		 */
		CallbackContext.onActivityResult(requestCode,resultCode,data);
	}

	@Override
	protected void onCreateActivity() {
		// Login starts before the show parameters are built; its callbacks run later, after the
		// SDK's own screen returns a result.
		login(getIntent().getStringExtra(EXTRA_TYPE));

		alibcShowParams = new AlibcShowParams(OpenType.Native);

		exParams = new HashMap<>();
		exParams.put("isv_code", "appisvcode");
		exParams.put("alibaba", "阿里巴巴");

	}



	@Override
	protected void initData() {

	}

	@Override
	protected int setLayoutId() {
		// Only a waiting layout is shown while login runs.
		return R.layout.activity_waiting;
	}

	@Override
	protected IPresenter initInjector() {
		return null;
	}

	@Override
	protected Activity setmActivity() {
		return this;
	}
}
