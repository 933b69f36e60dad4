/*
 * Renders the account page. The profile part comes from the cached MainApplication.UserInfo, and
 * two rows of feature entries come from the server at Config.myfunall with type=2 and type=3.
 * created() draws all three parts and sets pull-to-refresh to request a user-info update and
 * re-fetch both rows. Each time the fragment starts, it registers with EventBus and posts
 * MyFragmentInitUserEvent to itself, so the profile is redrawn then and whenever that event is
 * posted while it is started. Entry and header taps check MainApplication.LOGIN_STATUS and send
 * logged-out users to login through OpenActHelper.
 */
package com.brasarix.chaojiwk.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.brasarix.chaojiwk.bean.UserInfoBean;
import com.brasarix.chaojiwk.event.MyFragmentInitUserEvent;
import com.brasarix.chaojiwk.ui.IconTextView;
import com.brasarix.chaojiwk.ui.ScrollChildSwipeRefreshLayout;
import com.kunfei.basemvplib.BaseFragment;
import com.kunfei.basemvplib.base.BaseModelImpl;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFragment extends BaseFragment {
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    public void toast(String msg) {

    }

    @Override
    public void toast(int id) {

    }

    @BindView(R.id.refresh_layout)
    ScrollChildSwipeRefreshLayout refreshLayout;//下拉刷新控件ID
    @BindView(R.id.userheaderimg)
    com.coorchice.library.SuperTextView userheaderimg;
    @BindView(R.id.username)
    TextView username;
    @BindView(R.id.tv_new_msg)
    IconTextView tv_new_msg;

    @BindView(R.id.myfunalllist)
    LinearLayout myfunalllist;
    @BindView(R.id.myfunalllist2)
    LinearLayout myfunalllist2;
    @Override
    protected int initlayoutid() {
        return R.layout.fragment_my; //设置Fragment的资源文件
    }

    @Override
    protected void created() {
        // Pull-to-refresh asks for a user-info update and rebuilds both rows. Only the type=3
        // response or its failure stops the spinner.
        refreshLayout.setColorSchemeColors(Color.parseColor("#ea4149"));
        refreshLayout.setOnRefreshListener(() ->{
            OpenActHelper.getInstance(mActivity).update_userinfo();
            init_funall();
            onmyfunalllist2();
        });
        // The first draw uses whatever user info is already cached; the rows start their requests
        // right after.
        init_userinfo();
        init_funall();
        onmyfunalllist2();
    }

    /**
     * MAIN mode runs this on the main thread, which it needs because init_userinfo changes views;
     * when posted from the main thread, as in onStart, it runs at once inside post.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMyFragmentInitUser(MyFragmentInitUserEvent event) {
        init_userinfo();
    }
    @Override
    public void onResume() {
        super.onResume();


    }

    private void init_userinfo(){
        // A null UserInfo is allowed and draws the logged-out placeholder.
        showInfo(MainApplication.UserInfo);
    }
    private void init_funall(){
        // Cleared before the request so a refresh replaces the row instead of appending a second
        // copy of each entry.
        myfunalllist.removeAllViews();
        BaseModelImplApp.getInstance().gethtml(Config.myfunall + "&type=2", new BaseModelImpl.GetHtmlCallBack() {
            @Override
            public void onNext(String response) {
                Gson gson = new Gson();
                BaseBean baseBean = gson.fromJson(response, new TypeToken<BaseBean>(){}.getType());
                // Any sign other than ok adds nothing, leaving the row empty after the clear
                // above.
                if(baseBean.getSign().equals("ok")){
                    //初始化数据
                    List<BaseBean> items = gson.fromJson(gson.toJson(baseBean.getBody()), new TypeToken<List<BaseBean>>(){}.getType());
                    for(BaseBean item:items){
                        // Inflated without a parent, so the layout params are set by hand before
                        // the view is added.
                        View rootview = LayoutInflater.from(getContext()).inflate(R.layout.item_myfunall, null, false);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        // Weight 1 on every entry shares the row's spare space equally, e.g. four
                        // entries each take a quarter of it.
                        layoutParams.weight=1;
                        rootview.setLayoutParams(layoutParams);
                        com.coorchice.library.SuperTextView img = rootview.findViewById(R.id.img);
                        TextView title = rootview.findViewById(R.id.title);
                        img.setUrlImage(item.getImg(),false);
                        title.setText(item.getTitle());
                        // is_login of 1 marks an entry that needs a logged-in user: logged-out
                        // users go to login with the tapped view, and others open the entry; any
                        // other value opens it directly.
                        rootview.setOnClickListener((View v) -> {
                            //判断是否需要登录
                            if(item.getIs_login().equals("1")){
                                if(!MainApplication.LOGIN_STATUS){
                                    OpenActHelper.getInstance(mActivity).loginapp(rootview);
                                }else{
                                    OpenActHelper.getInstance(getContext()).openAct(item);
                                }
                            }else{
                                OpenActHelper.getInstance(getContext()).openAct(item);
                            }
                        });
                        // Entries are added in the order the server listed them.
                        myfunalllist.addView(rootview);
                    }

                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void onmyfunalllist2(){
        myfunalllist2.removeAllViews();
        BaseModelImplApp.getInstance().gethtml(Config.myfunall + "&type=3", new BaseModelImpl.GetHtmlCallBack() {
            @Override
            public void onNext(String response) {
                // Placed ahead of parsing, so a reply whose sign is not ok still ends the refresh.
                refreshLayout.setRefreshing(false);//结束刷新
                Gson gson = new Gson();
                BaseBean baseBean = gson.fromJson(response, new TypeToken<BaseBean>(){}.getType());
                if(baseBean.getSign().equals("ok")){
                    //初始化数据
                    List<BaseBean> items = gson.fromJson(gson.toJson(baseBean.getBody()), new TypeToken<List<BaseBean>>(){}.getType());
                    for(BaseBean item:items){
                        // Same build as the type=2 row, but with the item_myfunall2 layout and
                        // added into myfunalllist2.
                        View rootview = LayoutInflater.from(getContext()).inflate(R.layout.item_myfunall2, null, false);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.weight=1;
                        rootview.setLayoutParams(layoutParams);
                        com.coorchice.library.SuperTextView img = rootview.findViewById(R.id.img);
                        TextView title = rootview.findViewById(R.id.title);
                        img.setUrlImage(item.getImg(),false);
                        title.setText(item.getTitle());
                        rootview.setOnClickListener((View v) -> {
                            //判断是否需要登录
                            if(item.getIs_login().equals("1")){
                                if(!MainApplication.LOGIN_STATUS){
                                    OpenActHelper.getInstance(mActivity).loginapp(rootview);
                                }else{
                                    OpenActHelper.getInstance(getContext()).openAct(item);
                                }
                            }else{
                                OpenActHelper.getInstance(getContext()).openAct(item);
                            }
                        });
                        myfunalllist2.addView(rootview);
                    }

                }
            }

            @Override
            public void onError(Throwable e) {
                refreshLayout.setRefreshing(false);
                // This row's failure is the only place on the page that tells the user the network
                // failed.
                MainApplication.showmsg("网络不好，请重试！");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void showInfo(UserInfoBean infoBean) {
        // With info present, the header, the activity's withdraw, balance and level views and the
        // message badge are filled; with null, the avatar falls back to the touxiang image and the
        // badge is hidden.
        if (infoBean != null) {
            userheaderimg.setUrlImage(infoBean.getUsedproduct());
            username.setText(infoBean.getName());
            ((TextView) mActivity.findViewById(R.id.tv_user_withdraw)).setText(infoBean.getWithdraw());
            ((TextView) mActivity.findViewById(R.id.tv_user_balance)).setText(infoBean.getWait_money());
            // The listener is replaced on every call and captures this infoBean, so the balance
            // tap opens the URL from the most recent info.
            mActivity.findViewById(R.id.tv_user_balance).setOnClickListener(v ->
                    OpenActHelper.getInstance(getContext()).openBrowserAct(infoBean.getWait_money_url()));
            ((IconTextView) mActivity.findViewById(R.id.levelname)).setText(infoBean.getLevelname());
            // new_msg is a numeric string; e.g. 3 shows the badge and 0 hides it.
            if (Integer.parseInt(infoBean.getNew_msg()) > 0) {
                tv_new_msg.setVisibility(View.VISIBLE);
            } else {
                tv_new_msg.setVisibility(View.GONE);
            }
        } else {
            userheaderimg.setUrlImage("");
            userheaderimg.setDrawable(R.mipmap.touxiang);
            userheaderimg.setShowState(true);
            tv_new_msg.setVisibility(View.GONE);
        }
        // Runs for both branches, because visibility follows LOGIN_STATUS rather than whether info
        // was present.
        initInfoV();
    }

    /**
     * Two opposite sets: logged in shows userincome_line, djs and layout_name and hides
     * ll_not_login and tv_un_login, and logged out does the reverse. These views are found through
     * the activity, so the fragment's view must already be attached.
     */
    private void initInfoV() {
        mActivity.findViewById(R.id.ll_not_login).setVisibility(MainApplication.LOGIN_STATUS ? View.GONE : View.VISIBLE);
        mActivity.findViewById(R.id.userincome_line).setVisibility(MainApplication.LOGIN_STATUS ? View.VISIBLE : View.GONE);
        mActivity.findViewById(R.id.djs).setVisibility(MainApplication.LOGIN_STATUS ? View.VISIBLE : View.GONE);
        mActivity.findViewById(R.id.layout_name).setVisibility(MainApplication.LOGIN_STATUS ? View.VISIBLE : View.GONE);
        mActivity.findViewById(R.id.tv_un_login).setVisibility(MainApplication.LOGIN_STATUS ? View.GONE : View.VISIBLE);

    }

    @OnClick({R.id.my_info_line})
    public void clickInfoLayout(View view) {
        // Logged in opens the profile page URL from UserInfo; otherwise the tapped view is handed
        // to login.
        if (MainApplication.LOGIN_STATUS) {
            OpenActHelper.getInstance(getContext()).openBrowserAct(MainApplication.UserInfo.getUserinfo_url());
        } else {
            OpenActHelper.getInstance(mActivity).loginapp(view);
        }
    }

    @OnClick({R.id.userincome_line})
    public void setbtn_tixian() {
        // A url-type BaseBean lets the withdraw page open through the same openAct dispatch the
        // server entries use.
        BaseBean item = new BaseBean();
        item.setClick_type("url");
        item.setClick_value(MainApplication.UserInfo.getTixian_url());
        OpenActHelper.getInstance(getActivity()).openAct(item);
    }

    @OnClick({R.id.djs})
    public void setdjs() {
        // Opens the same page as the balance tap in showInfo, with the URL read here from
        // MainApplication.UserInfo.
        OpenActHelper.getInstance(getActivity()).openBrowserAct(MainApplication.UserInfo.getWait_money_url());
    }


    @Override
    public void onStart() {
        super.onStart();
        // 注册需要接收订阅消息的实例对象
        EventBus.getDefault().register(this);
        // Registration comes first so this post reaches the fragment itself and the profile is
        // redrawn on every start from the current cached info.
        EventBus.getDefault().post(new MyFragmentInitUserEvent());
    }

    @Override
    public void onStop() {
        // 不需要接收消息时，需要解除注册
        EventBus.getDefault().unregister(this);
        // Unregistered while stopped, so events posted then are missed; the repost in onStart
        // covers that gap.
        super.onStop();
    }

    @OnClick(R.id.btn_go_login)
    public void goLogin(View view) {
        OpenActHelper.getInstance(getActivity()).loginapp(view);
    }

    @OnClick(R.id.tv_new_msg)
    public void clickNewMsg(View view) {
        // Zeroing the cached count keeps the badge hidden on later showInfo calls until new info
        // says otherwise.
        MainApplication.UserInfo.setNew_msg("0");
        OpenActHelper.getInstance(getActivity()).openBrowserAct(Config.new_msg_url);
        tv_new_msg.setVisibility(View.GONE);
    }

}
