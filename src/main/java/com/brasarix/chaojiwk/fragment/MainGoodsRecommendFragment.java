/*
 * Shows a scrollable row of fifteen category tabs over a ViewPager, with each page an
 * ItemMainGoodsListFragment made for one title. created() builds the page list in title order and
 * then wires the pager. The pager's adapter reads pages by index from that list and titles from
 * the array, so index i in both must describe the same category. A search button opens the search
 * screen.
 */
package com.brasarix.chaojiwk.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.brasarix.chaojiwk.OpenActHelper;
import com.brasarix.chaojiwk.R;
import com.kunfei.basemvplib.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class MainGoodsRecommendFragment extends BaseFragment {
    private String[] tabTitles = new String[]{"今日爆款", "女装", "母婴", "美妆", "居家日用", "鞋品", "美食", "文娱车品", "数码家电", "男装", "内衣", "箱包", "配饰", "户外运动", "家装家纺"};

    private List<Fragment> mFragmentList = new ArrayList<>();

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

    @BindView(R.id.tab_tl_indicator)
    TabLayout tablayout;
    @BindView(R.id.tab_vp)
    ViewPager viewPager;
    @Override
    protected int initlayoutid() {
        return R.layout.fragment_goodsrecommend; //设置Fragment的资源文件
    }

    @Override
    protected void created() {
        int i = 0;
        for(String tab:tabTitles){
            // Each page gets its title and its position, e.g. 女装 is built with index 1.
            ItemMainGoodsListFragment itemfg = new ItemMainGoodsListFragment(tab,i);
            mFragmentList.add(itemfg);
            i++;
        }
        // Must run after the list is filled and after the bound tablayout and viewPager are set,
        // since it dereferences both.
        initViews();
    }

    @OnClick(R.id.search_btn)
    public void setsearch_btn() {
        // Opens search with an empty query string.
        OpenActHelper.getInstance(getContext()).open_search("");
    }

    /**
     * 初始化视图（UI）
     */
    private void initViews() {
        // 给TabLayout设置适配器
        MyPagerAdapter myPagerAdapter = new MyPagerAdapter(getChildFragmentManager());
        // setupWithViewPager builds the tabs from the adapter's getPageTitle, so the adapter is
        // set first; scrollable mode lets fifteen tabs overflow sideways instead of being squeezed
        // to the screen width.
        viewPager.setAdapter(myPagerAdapter);
        tablayout.setupWithViewPager(viewPager);
        tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int i) {
            return mFragmentList.get(i);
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
}
