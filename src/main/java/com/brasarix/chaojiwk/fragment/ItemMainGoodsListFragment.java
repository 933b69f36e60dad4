package com.brasarix.chaojiwk.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brasarix.chaojiwk.Config;
import com.brasarix.chaojiwk.R;
import com.brasarix.chaojiwk.adapter.GoodsListAdapter;
import com.brasarix.chaojiwk.base.BaseModelImplApp;
import com.brasarix.chaojiwk.bean.BaseBean;
import com.brasarix.chaojiwk.bean.TaoBaoGoodsBean;
import com.brasarix.chaojiwk.ui.AutoHeightViewPager;
import com.kunfei.basemvplib.BaseFragment;
import com.kunfei.basemvplib.base.BaseModelImpl;

import java.util.List;

/**
 * One goods tab: the goods named by its title, a page more on each init_goods().
 */
public class ItemMainGoodsListFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    private String title;
    private int index;
    private int page = 1;
    private boolean loading;
    private GoodsListAdapter mAdapter;

    public ItemMainGoodsListFragment(String title, int index) {
        this.title = title;
        this.index = index;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The host registers recyclerView before this view exists, so the page registers it itself.
        if (container instanceof AutoHeightViewPager) {
            ((AutoHeightViewPager) container).setViewPosition(recyclerView, index);
        }
        return view;
    }

    @Override
    protected void created() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new GoodsListAdapter(getContext());
        recyclerView.setAdapter(mAdapter);
        // A rebuilt view starts empty, so it starts again from the first page.
        page = 1;
        // In a pager that scrolls this list itself, its end loads the next page, as MainFragment does.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (!recyclerView.canScrollVertically(1)) {
                    init_goods();
                }
            }
        });
        init_goods();
    }

    /**
     * Loads the next page. A call while one is loading does nothing, and a reply whose sign is not
     * "ok" (past the last page) adds nothing.
     */
    public void init_goods() {
        if (loading) return;
        loading = true;
        BaseModelImplApp.getInstance().gethtml(Config.main_goods_list + Uri.encode(title) + "&page=" + page, new BaseModelImpl.GetHtmlCallBack() {
            @Override
            public void onNext(String str) {
                loading = false;
                Gson g = new Gson();
                BaseBean b = g.fromJson(str, new TypeToken<BaseBean>() {
                }.getType());
                if (b.getSign().equals("ok")) {
                    page++;
                    List<TaoBaoGoodsBean> list = g.fromJson(g.toJson(b.getBody()), new TypeToken<List<TaoBaoGoodsBean>>() {
                    }.getType());
                    mAdapter.addDatas(list);
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                loading = false;
            }
        });
    }

    @Override
    protected int initlayoutid() {
        return R.layout.fragment_item_main_goods;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    public void toast(String msg) {
    }

    @Override
    public void toast(int msgId) {
    }
}
