/*
 * Runs a keyword search on the fragment of the selected tab (淘宝 or 拼多多), while a SearchKeyFragment
 * shown in frame_key receives every text change. onCreateActivity reads the keyword and mall name
 * from the intent, builds one SearchFragment per tab title, selects the tab whose title matches
 * the mall name, and searches a passed-in keyword after a delay. The search button, the Enter key
 * and the clickSearchKey callback all call click_search on the current fragment, then store the
 * keyword in the database and hide frame_key. The activity is registered with EventBus only
 * between onStart and onStop, and a ShowHistoryEvent reopens the key panel.
 */
package com.brasarix.chaojiwk.activity;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.coorchice.library.SuperTextView;
import com.google.android.material.tabs.TabLayout;
import com.brasarix.chaojiwk.MainApplication;
import com.brasarix.chaojiwk.R;
import com.brasarix.chaojiwk.bean.SearchHistoryBean;
import com.brasarix.chaojiwk.event.ShowHistoryEvent;
import com.brasarix.chaojiwk.fragment.SearchFragment;
import com.brasarix.chaojiwk.fragment.SearchKeyFragment;
import com.brasarix.chaojiwk.ui.ClearEditText;
import com.brasarix.chaojiwk.util.DbHelper;
import com.brasarix.chaojiwk.util.MyUtils;
import com.kunfei.basemvplib.BaseActivity;
import com.kunfei.basemvplib.impl.IPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchActivity extends BaseActivity implements SearchKeyFragment.SearchCallback {
    /**
     * Intent extra keys that onCreateActivity reads for the starting keyword and the mall name.
     */
    public static String EXTRA_KEYWOLD = "EXTRA_KEYWOLD";
    public static String EXTRA_MALLNAME = "EXTRA_MALLNAME";
    public Typeface iconfont;
    @BindView(R.id.frame_key)
    FrameLayout frame_key;
    @BindView(R.id.tab_vp)
    ViewPager viewPager;
    @BindView(R.id.tab_tl_indicator)
    TabLayout tablayout;
    @BindView(R.id.search_btn)
    SuperTextView search_btn;
    @BindView(R.id.keyword)
    public ClearEditText keyword_edit;
    private SearchKeyFragment keyFragment;
    private String keyword = "";
    public String getMallname() {
        return mallname;
    }

    public void setMallname(String mallname) {
        this.mallname = mallname;
    }

    /**
     * Starts as 淘宝, but onCreateActivity overwrites it with the intent extra, which can be null. A
     * null or unmatched name leaves the pager on its first tab.
     */
    String mallname = "淘宝";

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * The order of this array sets the tab positions. The adapter count and the size of
     * mFragmentList both follow it.
     */
    private String[] tabTitles = {"淘宝", "拼多多"};

    /**
     * Filled once in onCreateActivity with one fragment per tab title, and indexed by pager
     * position.
     */
    private List<SearchFragment> mFragmentList = new ArrayList<>();

    @OnClick(R.id.tv_back)
    public void close_activity() {
        finish();

    }


    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so events posted while the screen is stopped are
        // not delivered here.
        EventBus.getDefault().register(this);
        try {
            // Posts requestTKL 100 ms later on the thread that runs onStart. Exceptions are only
            // logged, so a failure there does not abort onStart.
            Handler handler=new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        MainApplication.requestTKL();
                    } catch (Exception e) {
                        Log.e("=====error=====",e.getMessage());
                    }
                }
            },100);
        } catch (Exception e) {
            Log.e("=====error=====",e.getMessage());
        }
        // When the field already holds text, a background thread calls hideKeyboard 50 times at 10
        // ms intervals, which covers about 0.5 s. Errors inside that loop are ignored.
        if (!keyword_edit.getText().toString().isEmpty()) {
            // 在一段时间内反复隐藏软键盘
            new Thread() {
                @Override
                public void run() {
                    for (int i = 0; i < 50; i++) {
                        try {
                            sleep(10);
                            MyUtils.hideKeyboard(setmActivity());
                        } catch (Exception exception) {
                        }
                    }
                }
            }.start();

        }


    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowHistoryEvent(ShowHistoryEvent showHistoryEvent) {
        initSearchHistory();
    }

    public void initSearchHistory() {
        // The key fragment is created and added only once; later calls only make frame_key visible
        // again.
        if( keyFragment==null ) {
            keyFragment = new SearchKeyFragment(this);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.frame_key, keyFragment);
            transaction.commit();
        }
        frame_key.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.search_btn)
    public void search_btn_click() {

        // An empty field shows a prompt and returns before any search or database write. Text made
        // only of spaces still passes this check.
        if (keyword_edit.getText().toString().isEmpty()) {
            MainApplication.showmsg("请输入要搜索的关键字");
            return;
        }
        MyUtils.hideKeyboard(this);
        keyword = keyword_edit.getText().toString();
        // The search goes only to the fragment of the tab shown now; the other tab keeps its
        // previous results.
        mFragmentList.get(viewPager.getCurrentItem()).click_search(keyword);
        //将本次搜索记录的关键词插入到关键词表中
        if (!keyword.isEmpty()) {
            insertToDB(keyword);
            // After the keyword is saved, the key fragment refreshes its list and frame_key is
            // hidden so the results are visible.
            if (keyFragment != null) {
                keyFragment.initHistorySearchV();
                frame_key.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Each search stores a new bean with the keyword and the current time in milliseconds, written
     * through insertOrReplace.
     */
    private void insertToDB(String p_keyword) {
        SearchHistoryBean clickhisBean = new SearchHistoryBean();
        clickhisBean.setKeyword(p_keyword);
        clickhisBean.setDatetime(System.currentTimeMillis());
        DbHelper.getDaoSession().getSearchHistoryBeanDao().insertOrReplace(clickhisBean);
    }

    public void search_keyword() {
        // Setting the text fires afterTextChanged, which shows frame_key and passes the text to
        // keyFragment.
        keyword_edit.setText(keyword);
    }

    @Override
    protected void onCreateActivity() {
        // Runs before the intent is read and before the TextWatcher is attached, so keyFragment
        // already exists when text changes arrive.
        initSearchHistory();
        keyword = getIntent().getStringExtra(EXTRA_KEYWOLD);
        // Defaults to the empty string so the later isEmpty calls never run on null.
        if (keyword == null) keyword = "";
        mallname = getIntent().getStringExtra(EXTRA_MALLNAME);
        for (String tab : tabTitles) {
            // The index is the current list size, so iteration i creates the fragment for
            // tabTitles[i]; the loop variable itself is not used.
            SearchFragment mSearchFragment = new SearchFragment(tabTitles[mFragmentList.size()]);
            mFragmentList.add(mSearchFragment);
        }
        initViews();

        // The icon font is loaded from assets and applied to the button and the edit field so
        // their glyphs render.
        iconfont = Typeface.createFromAsset(setmActivity().getAssets(), "iconfont/iconfont.ttf");
        search_btn.setTypeface(iconfont);
        keyword_edit.setTypeface(iconfont);

        keyword_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any change, including clearing the field, shows frame_key and forwards the text
                // to keyFragment; when the text becomes empty, the keyboard is shown again.
                frame_key.setVisibility(View.VISIBLE);
                if( keyFragment!=null )
                keyFragment.updateKey(s.toString());
                if (s == null || TextUtils.isEmpty(s.toString())) {
                    MyUtils.ShowKeyboard(keyword_edit);
                }
            }
        });


        keyword_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only a key-down event of the Enter key starts a search. Returning true consumes
                // it; other actions fall through.
                if (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN) {
                    search_btn_click();
                    return true;
                }
                return false;

            }
        });
        // With a keyword from the intent, after 1000 ms the field is filled and clickSearchKey
        // searches on the tab selected by then. Without a keyword, the keyboard opens only if the
        // field is empty.
        if (!keyword.isEmpty()) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    search_keyword();
                    clickSearchKey(keyword);
                }
            }, 1000);
        }
        else
        {
            if (keyword_edit.getText().toString().isEmpty()) {
                MyUtils.showSoftInputFromWindow(this,keyword_edit);

            }
        }
    }

    private void initViews() {
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager());
        //viewpager加载adapter
        viewPager.setAdapter(adapter);
        // setupWithViewPager creates the tabs from the adapter's page titles.
        tablayout.setupWithViewPager(viewPager);
        //  默认不使用滑动Indicator
        tablayout.setTabMode(TabLayout.MODE_FIXED);
        //限制预加载页面的个数
        viewPager.setOffscreenPageLimit(3);

        // Selects the tab whose title equals mallname. For example, 拼多多 gives ii = 1. A null or
        // unknown name matches nothing, so the pager stays on tab 0.
        int ii=0;
        for (String tab : tabTitles) {
            if( tab.equals(mallname) )
            {
                viewPager.setCurrentItem(ii);
                break;
            }
            ii++;

        }

    }
    @Override
    protected IPresenter initInjector() {
        return null;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected Activity setmActivity() {
        return SearchActivity.this;
    }

    @Override
    public void clickSearchKey(String keyword) {
        this.keyword=keyword;
        MyUtils.hideKeyboard(setmActivity());
        keyword_edit.setText(keyword);
        mFragmentList.get(viewPager.getCurrentItem()).click_search(keyword);
        if (!keyword.isEmpty()) {
            insertToDB(keyword);
            if (keyFragment != null) {
                keyFragment.initHistorySearchV();
                frame_key.setVisibility(View.GONE);
            }
        }
    }

    /**
     * getItem returns the prebuilt fragments instead of new ones, so mFragmentList must hold
     * exactly one fragment per title, in tab order.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            //tab标题个数
            return tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }
}
