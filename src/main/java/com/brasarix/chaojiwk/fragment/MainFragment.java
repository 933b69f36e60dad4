/*
 * Builds the app's home screen inside one vertically scrolling list whose single header view holds
 * a color-changing banner, a five-column category grid, an image ad, and a tab strip over a pager
 * of sixteen goods-list fragments. created() wires these pieces in a fixed order and starts
 * network loads for the banner, categories, ad and version check, each reply parsed with Gson into
 * BaseBean or ChackAppBean objects. A scroll listener on the outer list shrinks the top header and
 * search bar as the user scrolls down and grows them back on the way up, sharing state through
 * old_height, new_height, search_old_height and two LayoutParams objects with hide_title() and
 * show_title(). The same listener asks the selected tab's fragment for more goods at the bottom of
 * the list, and swaps in a pinned copy of the tab strip once the in-list one scrolls past.
 * EventBus events, received between onStart and onStop, start or stop the banner.
 */
package com.brasarix.chaojiwk.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.coorchice.library.SuperTextView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brasarix.chaojiwk.Config;
import com.brasarix.chaojiwk.MainApplication;
import com.brasarix.chaojiwk.OpenActHelper;
import com.brasarix.chaojiwk.R;
import com.brasarix.chaojiwk.activity.MainActivity;
import com.brasarix.chaojiwk.adapter.MainTypeAdapter;
import com.brasarix.chaojiwk.base.BaseModelImplApp;
import com.brasarix.chaojiwk.bean.BaseBean;
import com.brasarix.chaojiwk.bean.ChackAppBean;
import com.brasarix.chaojiwk.event.MainBannerAutoPlayEvent;
import com.brasarix.chaojiwk.ui.AutoHeightViewPager;
import com.brasarix.chaojiwk.ui.ScrollChildSwipeRefreshLayout;
import com.brasarix.chaojiwk.util.GlideImageLoader;
import com.brasarix.chaojiwk.util.SharedPreferencesHelper;
import com.brasarix.chaojiwk.util.StatusBarUtil;
import com.brasarix.chaojiwk.util.UpdateAppHttpUtil;
import com.brasarix.chaojiwk.util.Util;
import com.kunfei.basemvplib.BaseFragment;
import com.kunfei.basemvplib.base.BaseModelImpl;
import com.kunfei.basemvplib.base.BaseRecycleAdapter;
import com.kunfei.basemvplib.base.GloriousRecyclerView;
import com.melnykov.fab.FloatingActionButton;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.listener.ExceptionHandler;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainFragment extends BaseFragment {

    /**
     * Set to this instance in created(), so other code can reach the fragment through the class;
     * it holds whichever instance ran created() last.
     */
    public static MainFragment mmainFragment;
    @BindView(R.id.refresh_layout)
    ScrollChildSwipeRefreshLayout refreshLayout;
    public BaseRecycleAdapter mAdapter;
    @BindView(R.id.mainbodyRecyclerView)
    GloriousRecyclerView mainbodyRecyclerView;
    public LinearLayout linearLayout_header;
    @BindView(R.id.header)
    LinearLayout header;
    public RelativeLayout bg2;
    public Banner banner;
    public GloriousRecyclerView recyclerView_type;
    public LinearLayout linearLayout;
    /**
     * Index of the selected goods tab, updated in onPageSelected and starting at 0; the
     * bottom-of-list handler uses it to pick which fragment in mFragmentList loads more goods.
     */
    public int pvid = 0;
    public TabLayout tablayout;
    @BindView(R.id.tab_tl_indicator_header)
    TabLayout tab_tl_indicator_header;
    public AutoHeightViewPager viewPager;
    /**
     * Sixteen tab titles. Their count sets the pager's page count and offscreen limit, and
     * initgoodsdata builds one goods fragment per title in this order, so a title's index is also
     * its page index.
     */
    private String[] tabTitles = {
            "今日爆款", "9.9包邮", "女装",
            "母婴", "美妆", "居家日用",
            "鞋品", "美食", "文娱车品",
            "数码家电", "男装", "内衣",
            "箱包", "配饰", "户外运动", "家装家纺"
    };
    private List<Fragment> mFragmentList = new ArrayList<>();
    public int wzi = 0;
    /**
     * new_height is the header height as it shrinks or grows during scrolling; old_height is the
     * full height read in gundong() and restored by show_title(); search_old_height is the search
     * bar's full height.
     */
    public int new_height = 0;
    public int old_height = 0;
    public int search_old_height=0;
    /**
     * Scroll offset in pixels from which the pinned tab strip replaces the one inside the list
     * header; set once in gundong().
     */
    public int tablayout_hdheight = 0;
    public SuperTextView imgad2;
    public int current_viewPager_position=0;
    @BindView(R.id.fab)
    FloatingActionButton fab;
    @BindView(R.id.head_title)
    SuperTextView head_title;
    public Typeface iconfont;
    public MainTypeAdapter mAdapter_type;
    private List<String>images=new ArrayList<>();
    /**
     * Banner entries from the last good banner reply, kept in the same order as images, so a
     * banner page index selects its entry here.
     */
    private List<BaseBean>baseBeanList=new ArrayList<>();
    @BindView(R.id.search_line)
    LinearLayout search_line;
    /**
     * LayoutParams of the search bar and header, edited in place by the scroll code, hide_title()
     * and show_title(); edits only take effect once they are passed back through setLayoutParams.
     */
    public LinearLayout.LayoutParams search_layoutParams;
    public RelativeLayout.LayoutParams linearParams;
    @Override
    protected void created() {
        // initview() has to run first: it inflates the list header and assigns banner, tablayout,
        // viewPager, recyclerView_type and imgad2, which the later steps dereference. gundong()
        // reads the header and search bar LayoutParams at this point, so their starting sizes
        // become the full sizes it restores to.
        mmainFragment=MainFragment.this;
        iconfont = Typeface.createFromAsset(mActivity.getAssets(), "iconfont/iconfont.ttf");
        initview();
        init_toTopView();
        initMainLunBo();
        init_type();
        initgoodsdata();
        gundong();
        initimgad2();
        chech_new_version();

    }
    protected void initimgad2(){
        BaseModelImplApp.getInstance().gethtml(Config.main_imgad2, new BaseModelImpl.GetHtmlCallBack() {
            @Override
            public void onNext(String str) {
                Gson g = new Gson();
                BaseBean b = g.fromJson(str, new TypeToken<BaseBean>() {
                }.getType());

                // Any sign other than ok, and any failed request, leaves the ad view untouched;
                // the body is serialised and parsed again to get a typed BaseBean.
                if(b.getSign().equals("ok")){
                    BaseBean baseBean=g.fromJson(g.toJson(b.getBody()),new TypeToken<BaseBean>(){}.getType());
                    imgad2.setUrlImage(baseBean.getImg(),false);
                    // Keeps the ad at a 1123 by 217 aspect ratio with integer math: a width of
                    // 1080 px gives 1080*217/1123 = 208 px. getWidth() is 0 before the view is
                    // laid out, which gives a height of 0.
                    imgad2.setHeight(imgad2.getWidth()*217/1123);
                    imgad2.setOnClickListener(view -> {
                        // A click opens whatever the reply's BaseBean describes, through the same
                        // openAct routing used by banner clicks and the config button.
                        OpenActHelper.getInstance(getActivity()).openAct(baseBean);
                    });
                }

            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }
    /**
     * Serves the goods pages. getItem indexes mFragmentList while getCount uses tabTitles, so the
     * two must keep the same length; initgoodsdata fills the list before this adapter is set.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }


        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

    }
    @Override
    public void toast(String msg) {

    }

    @Override
    public void toast(int msgId) {

    }

    @Override
    protected int initlayoutid() {
        return R.layout.fragment_main;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }
    protected void hide_title() {

        // Collapsed state: a 35dp-high search bar with 35dp side margins and a -35dp top margin
        // that moves it up into the 50dp header. Only the LayoutParams fields change here;
        // onScrolled applies them with setLayoutParams right after calling this.
        search_layoutParams.height = Util.dp2px(getActivity(), 35);
        search_layoutParams.leftMargin = Util.dp2px(getActivity(), 35);
        search_layoutParams.rightMargin = Util.dp2px(getActivity(), 35);
        search_layoutParams.topMargin = Util.dp2px(getActivity(), -35);
        new_height = Util.dp2px(getActivity(), 50);
        linearParams.height = new_height;
        // Banner autoplay stops while the header is collapsed; a later downward scroll step that
        // still shrinks the header starts it again.
        banner.stopAutoPlay();
    }

    protected void show_title() {
        // Restores the expanded state and applies it at once, unlike hide_title().
        linearParams.height = old_height;
        search_layoutParams.topMargin = Util.dp2px(getActivity(), 5);
        search_layoutParams.leftMargin = Util.dp2px(getActivity(), 10);
        search_layoutParams.rightMargin = Util.dp2px(getActivity(), 10);
        search_layoutParams.height = search_old_height;
        search_line.setLayoutParams(search_layoutParams);
        header.setLayoutParams(linearParams);
        // Resetting new_height to the full height makes the next downward scroll shrink from full
        // again; old_height and search_old_height keep the values just applied.
        old_height=linearParams.height;
        new_height=linearParams.height;
        search_old_height=search_layoutParams.height;
    }
    @OnClick(R.id.search_line)
    public void setsearch_line() {
        OpenActHelper.getInstance(getActivity()).open_search("");
    }
    protected void gundong() {
        // Threshold for swapping the tab strips: tablayout's top inside the header plus 490dp,
        // compared later with the list's scroll offset.
        tablayout_hdheight=tablayout.getTop()+Util.dp2px(getActivity(), 490);
        // The starting sizes read here are treated as the expanded sizes for the rest of the
        // fragment's life.
        search_layoutParams=(LinearLayout.LayoutParams)search_line.getLayoutParams();
        search_old_height=search_layoutParams.height;
        linearParams=(RelativeLayout.LayoutParams)header.getLayoutParams();
        old_height = linearParams.height;
        new_height = linearParams.height;

        mainbodyRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically(1) false means the list is at its bottom; the selected tab's
                // fragment is cast to ItemMainGoodsListFragment and asked to load its next goods.
                if (!recyclerView.canScrollVertically(1)) {
                    ItemMainGoodsListFragment itemMainGoodsListFragment = (ItemMainGoodsListFragment) mFragmentList.get(pvid);
                    itemMainGoodsListFragment.init_goods();
                }
                // At the very top the header is fully restored and the back-to-top button hidden;
                // anywhere else the button shows.
                if (!recyclerView.canScrollVertically(-1)) {
                    fab.hide();
                    show_title();
                } else {
                    fab.show();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int computeVerticalScrollOffset = mainbodyRecyclerView.computeVerticalScrollOffset();
                if (dy > 0) {//向下滚动
                    // Each event moves the sizes by one hundredth of the total scroll offset, so
                    // steps grow the further down the list is: at an offset of 800 px the header
                    // loses 8 px per event, and below 100 px of offset the step is 0. new_height
                    // can fall under 50dp by one step; the next event then takes the else branch
                    // and hide_title() snaps to the collapsed state.
                    if (new_height > Util.dp2px(getActivity(), 50)) {
                        new_height = new_height - computeVerticalScrollOffset / 100;
                        linearParams.height = new_height;
                        // Search bar clamps while collapsing: height not below 35dp, side margins
                        // not above 35dp, top margin not below -35dp.
                        if (search_layoutParams.height > Util.dp2px(getActivity(), 35)) {
                            search_layoutParams.height = search_layoutParams.height - computeVerticalScrollOffset / 100;
                            if (search_layoutParams.height < Util.dp2px(getActivity(), 35)) {
                                search_layoutParams.height = Util.dp2px(getActivity(), 35);
                            }
                        }
                        if (search_layoutParams.leftMargin < Util.dp2px(getActivity(), 35)) {
                            search_layoutParams.leftMargin = search_layoutParams.leftMargin + computeVerticalScrollOffset / 100;
                            search_layoutParams.rightMargin = search_layoutParams.rightMargin + computeVerticalScrollOffset / 100;
                            if (search_layoutParams.leftMargin > Util.dp2px(getActivity(), 35)) {
                                search_layoutParams.leftMargin = Util.dp2px(getActivity(), 35);
                                search_layoutParams.rightMargin = Util.dp2px(getActivity(), 35);
                            }
                        }
                        if (search_layoutParams.topMargin > Util.dp2px(getActivity(), -35)) {
                            search_layoutParams.topMargin = search_layoutParams.topMargin - computeVerticalScrollOffset / 100;
                            if (search_layoutParams.topMargin < Util.dp2px(getActivity(), -35)) {
                                search_layoutParams.topMargin = Util.dp2px(getActivity(), -35);
                            }
                        }
                        banner.startAutoPlay();
                    } else {
                        hide_title();
                    }
                    search_line.setLayoutParams(search_layoutParams);
                    header.setLayoutParams(linearParams);

                } else if (dy < 0) {//向上滚动
                    // Beyond 300dp of offset an upward scroll changes nothing and returns early,
                    // which also skips the tab-strip swap below.
                    if (computeVerticalScrollOffset > Util.dp2px(getActivity(), 300)) {
                        return;
                    } else {
                        // Grows the header back toward old_height by the same offset/100 step,
                        // capping the search bar at 40dp height, 10dp side margins and a 5dp top
                        // margin. Once new_height reaches old_height, show_title() snaps to the
                        // full state; since the step is 0 under 100 px of offset, the last restore
                        // near the top comes from show_title() in onScrollStateChanged.
                        if (new_height < old_height) {
                            new_height = new_height + computeVerticalScrollOffset / 100;
                            linearParams.height = new_height;
                            if (search_layoutParams.height < Util.dp2px(getActivity(), 40)) {
                                search_layoutParams.height = search_layoutParams.height + computeVerticalScrollOffset / 100;
                                if (search_layoutParams.height > Util.dp2px(getActivity(), 40)) {
                                    search_layoutParams.height = Util.dp2px(getActivity(), 40);
                                }
                            }
                            if (search_layoutParams.leftMargin > Util.dp2px(getActivity(), 10)) {
                                search_layoutParams.leftMargin = search_layoutParams.leftMargin - computeVerticalScrollOffset / 100;
                                search_layoutParams.rightMargin = search_layoutParams.rightMargin - computeVerticalScrollOffset / 100;
                                if (search_layoutParams.leftMargin < Util.dp2px(getActivity(), 10)) {
                                    search_layoutParams.leftMargin = Util.dp2px(getActivity(), 10);
                                    search_layoutParams.rightMargin = Util.dp2px(getActivity(), 10);
                                }
                            }
                            if (search_layoutParams.topMargin < Util.dp2px(getActivity(), 5)) {
                                search_layoutParams.topMargin = search_layoutParams.topMargin + computeVerticalScrollOffset / 100;
                                if (search_layoutParams.topMargin > Util.dp2px(getActivity(), 5)) {
                                    search_layoutParams.topMargin = Util.dp2px(getActivity(), 5);
                                }
                            }
                        } else {
                            show_title();
                        }
                        search_line.setLayoutParams(search_layoutParams);
                        header.setLayoutParams(linearParams);
                    }
                }

                // Both tab strips are bound to the same viewPager, so swapping their visibility
                // keeps the selected tab; the pinned strip shows once the offset reaches
                // tablayout_hdheight.
                if (computeVerticalScrollOffset >= tablayout_hdheight) {
                    // 在最上面了
                    tab_tl_indicator_header.setVisibility(View.VISIBLE);
                    tablayout.setVisibility(View.GONE);
                } else {
                    tablayout.setVisibility(View.VISIBLE);
                    tab_tl_indicator_header.setVisibility(View.GONE);
                }
            }
        });
    }

    protected void initview() {
        // The outer list starts with an empty adapter; its visible content is the header view
        // added below, which holds the whole home page.
        mainbodyRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mAdapter = new BaseRecycleAdapter<BaseBean>(getActivity());
        mainbodyRecyclerView.setAdapter(mAdapter);

        linearLayout_header = new LinearLayout(getContext());
        linearLayout_header.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        linearLayout_header.setOrientation(LinearLayout.VERTICAL);
        mainbodyRecyclerView.addHeaderView(linearLayout_header);
        // The inflated header is where banner, category grid, tabs, pager and ad live, so they
        // scroll together as one list item.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_main_header, null, false);
        bg2 = view.findViewById(R.id.bg2);
        banner = view.findViewById(R.id.banner);
        recyclerView_type = view.findViewById(R.id.goodslist_recy);
        viewPager = view.findViewById(R.id.tab_vp);
        tablayout = view.findViewById(R.id.tab_tl_indicator);
        imgad2 = view.findViewById(R.id.imgad2);
        linearLayout_header.addView(view);
        refreshLayout.setColorSchemeColors(Color.parseColor("#ea4149"));
        // The refresh gesture only starts when mainbodyRecyclerView cannot scroll up; a refresh
        // reloads the banner and categories but not the goods tabs or the ad.
        refreshLayout.setScrollUpChild(mainbodyRecyclerView);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMainLunBo();
                load_type();
            }
        });

    }

    protected void initgoodsdata() {

        int numIndex = 0;
        for (String title : tabTitles) {
            // Each fragment gets its title and index, and its recyclerView is passed to the pager
            // under that same index, the one onPageSelected later gives to updateHeight.
            ItemMainGoodsListFragment itemMainGoodsListFragment = new ItemMainGoodsListFragment(title, numIndex);
            mFragmentList.add(itemMainGoodsListFragment);
            viewPager.setViewPosition(itemMainGoodsListFragment.recyclerView, numIndex);
            numIndex++;
        }

        // Pages are managed by the activity's support fragment manager rather than this fragment's
        // child manager.
        MyPagerAdapter adapter = new MyPagerAdapter(getActivity().getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        tablayout.setupWithViewPager(viewPager);
        tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        //头部positionTablayout
        tab_tl_indicator_header.setupWithViewPager(viewPager);
        tab_tl_indicator_header.setTabMode(TabLayout.MODE_SCROLLABLE);

        // An offscreen limit equal to the page count (16) keeps every tab's fragment alive once
        // created.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                pvid = position;
                // Scrolls the outer list to bring the tab strip near the top. dy is tablayout's
                // top plus 150dp minus the current offset; when not negative a further 40dp is
                // added, and moves of 40dp or less are dropped. At 3 px per dp: top 1500 and
                // offset 1000 give 1500+450-1000 = 950, then 950+120 = 1070 px down; offset 1990
                // gives -40, within 120, so no scroll.
                int dy = tablayout.getTop() + Util.dp2px(getActivity(), 150) - mainbodyRecyclerView.computeVerticalScrollOffset();

                if (dy >= 0) {
                    dy = dy + Util.dp2px(getActivity(), 40);
                }

                if (Math.abs(dy) <= Util.dp2px(getActivity(), 40)) dy = 0;
                mainbodyRecyclerView.smoothScrollBy(0, dy);
                //收起顶部
                hide_title();
                current_viewPager_position=position;
                // One second after the selection the pager updates its height for the selected
                // page; each selection schedules its own update with its own position.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        viewPager.updateHeight(position);
                    }
                }, 1000);


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    /**
     * Configures the banner once, then loads its content. The images list given here is the same
     * object loadMainLunBo() refills, so it starts empty; clicks and page changes index
     * baseBeanList, which must line up with images.
     */
    public void initMainLunBo(){
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        banner.setImages(images);
        //设置轮播时间
        banner.setDelayTime(1000 * 10);
        //设置点击事件
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                OpenActHelper.getInstance(getContext()).openAct(baseBeanList.get(position));

            }
        });
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // click_memo of the shown entry is parsed as a color string such as #ea4149 and
                // paints the status bar, header and the gradient behind the banner;
                // Color.parseColor throws IllegalArgumentException for a value it cannot parse,
                // and bg2's background has to be a GradientDrawable for the cast.
                int c=Color.parseColor(baseBeanList.get(position).getClick_memo());
                StatusBarUtil.setStatusBarColor(getActivity(), baseBeanList.get(position).getClick_memo());
                header.setBackgroundColor(c);
                GradientDrawable gradientDrawable = (GradientDrawable) bg2.getBackground();
                gradientDrawable.setColor(c);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        loadMainLunBo();
    }
    private void loadMainLunBo(){
        BaseModelImplApp.getInstance().gethtml(Config.main_lulnbo, new BaseModelImpl.GetHtmlCallBack() {
            @Override
            public void onNext(String str) {
                // Only the banner reply (or its failure) ends the pull-to-refresh indicator.
                // load_type() does not touch it.
                refreshLayout.setRefreshing(false);
                Gson g=new Gson();
                BaseBean b=g.fromJson(str,new TypeToken<BaseBean>(){}.getType());
                if(b.getSign().equals("ok")){
                    // The images list is rebuilt from baseBeanList in the same order. A banner
                    // click position is then the same index into baseBeanList. Any other reply or a
                    // failed request keeps the images shown.
                    images.clear();
                    baseBeanList=g.fromJson(g.toJson(b.getBody()),new TypeToken<List<BaseBean>>(){}.getType());
                    for(BaseBean bb:baseBeanList){
                        images.add(bb.getImg());
                    }
                    banner.setImages(images).start();
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                refreshLayout.setRefreshing(false);
                MainApplication.showmsg("网络不好，请重试！");
            }
        });
    }
    //加载分类
    protected void init_type(){
        // Nested scrolling is off so the grid moves with the outer list; the adapter is only
        // attached in load_type once data has arrived, five entries per row.
        recyclerView_type.setNestedScrollingEnabled(false);
        mAdapter_type=new MainTypeAdapter(getContext());
        recyclerView_type.setLayoutManager(new GridLayoutManager(getContext(), 5));
        load_type();
    }
    private void load_type(){
        // Runs at start and on every pull-to-refresh; each success replaces the grid's data and
        // reattaches the adapter.
        BaseModelImplApp.getInstance().gethtml(Config.index_type, new BaseModelImpl.GetHtmlCallBack() {
            @Override
            public void onNext(String str) {
                try {
                    Gson g = new Gson();
                    BaseBean b = g.fromJson(str, new TypeToken<BaseBean>() {
                    }.getType());
                    // This local baseBeanList shadows the banner field of the same name, so a
                    // category load never alters banner click targets. Any parse or null failure
                    // lands in the empty catch and keeps the current grid.
                    List<BaseBean>baseBeanList=g.fromJson(g.toJson(b.getBody()),new TypeToken<List<BaseBean>>(){}.getType());
                    mAdapter_type.setDatas(baseBeanList);
                    recyclerView_type.setAdapter(mAdapter_type);
                } catch (Exception e) {
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    @OnClick(R.id.share_app)
    public void set_share_app(){
        OpenActHelper.getInstance(getContext()).shareApp();
    }
    @OnClick(R.id.btn_config)
    public void clickConfig() {
        BaseBean baseBean = new BaseBean();
        // The config screen is opened through the same openAct routing as server entries, selected
        // only by click_type appconfig.
        baseBean.setClick_type("appconfig");
        OpenActHelper.getInstance(getActivity()).openAct(baseBean);
    }

    private void init_toTopView(){
        // Hidden without animation at start; the scroll listener shows it whenever the list is
        // away from the top.
        fab.hide(false);
        fab.setType(FloatingActionButton.TYPE_MINI);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position 0 is the header view, the top of the page.
                mainbodyRecyclerView.smoothScrollToPosition(0);
                fab.hide();
            }
        });
    }


    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart and unregistered in onStop, so banner events arrive only while the
        // fragment is started and at most one registration exists at a time.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * @param event 回调事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainBannerAutoPlayEvent(MainBannerAutoPlayEvent event) {
        // Delivered on the main thread. A true flag restarts autoplay and calls start(); false
        // only stops autoplay, leaving the current page shown.
        if(event.isAutoplay()){
            banner.startAutoPlay();
            banner.start();
        }else{
            banner.stopAutoPlay();
        }
    }
    //检查版本更新
    public String mApkFileUrl="";
    /**
     * Values from the last update reply that passed the weekly check; empty until then.
     */
    public String new_version="";
    public void chech_new_version(){
        // getActivity() is cast to MainActivity, so the fragment must be hosted there; without a
        // version name no request is sent.
        if(((MainActivity)getActivity()).getVersionName()!=null){
            BaseModelImplApp.getInstance().gethtml(Config.update_new_version_url+((MainActivity)getActivity()).getVersionName(), new BaseModelImpl.GetHtmlCallBack() {
                @Override
                public void onNext(String str) {
                    ChackAppBean chackAppBean=new ChackAppBean();
                    Gson g=new Gson();
                    chackAppBean=g.fromJson(str,new TypeToken<ChackAppBean>(){}.getType());
                    Long now=System.currentTimeMillis();
                    // Time the update dialog was last started, from the APP preferences with
                    // default 0, so the first Yes reply always passes. The window below is
                    // 7*24*60*60*1000 = 604,800,000 ms, which fits in an int; a dialog 3 days ago
                    // gives 259,200,000, too small, so nothing shows. update must equal Yes
                    // exactly.
                    Long lastShown = (Long) SharedPreferencesHelper.getInstance(getActivity(), "APP").getSharedPreference("update_show_msg", Long.parseLong("0"));
                    // 一周内最多提示一次更新
                    if (chackAppBean.getUpdate().equals("Yes")&&(now-lastShown)>7*24*60*60*1000) {
                        new_version=chackAppBean.getNew_version();
                        mApkFileUrl = chackAppBean.getApk_file_url();
                        String updateUrl=Config.update_new_version_url+((MainActivity)getActivity()).getVersionName();
                        // UpdateAppManager fetches the same version URL again through
                        // UpdateAppHttpUtil and shows its own dialog from that reply; the reply
                        // parsed above only decides whether to start it.
                        new UpdateAppManager
                                .Builder()
                                //该Activity必须继承FragmentAvtivity，用于进行版本更新弹出对话框
                                .setActivity(getActivity())
                                //设置版本更新地址，数据返回为json格式
                                .setUpdateUrl(updateUrl)
                                //异常处理
                                .handleException(new ExceptionHandler() {
                                    @Override
                                    public void onException(Exception e) {
                                        e.printStackTrace();
                                    }
                                })
                                .setHttpManager(new UpdateAppHttpUtil())
                                .build()
                                .update();

                        // The timestamp is stored as soon as the update flow starts, whatever
                        // happens in the dialog, which begins the next seven-day wait.
                        SharedPreferencesHelper.getInstance(getActivity(), "APP").put("update_show_msg", System.currentTimeMillis());

                    }

                }
                @Override
                public void onComplete() {

                }
                @Override
                public void onError(Throwable e) {

                }
            });
        }
    }
}
