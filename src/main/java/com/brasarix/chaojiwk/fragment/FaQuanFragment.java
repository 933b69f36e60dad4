/*
 * Shows a paged list of posts, or of videos when the video flag is set, fetching one page from the
 * server per request. refresh() installs a fresh adapter and resets page to 1, then load() fetches
 * that page. The recycler's load-more callback calls load() again for each following page. Both
 * paths share the page field, which advances only after an "ok" reply, so a failed request is
 * retried with the same page.
 */
package com.brasarix.chaojiwk.fragment;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brasarix.chaojiwk.Config;
import com.brasarix.chaojiwk.R;
import com.brasarix.chaojiwk.adapter.FaQuanAdapter;
import com.brasarix.chaojiwk.base.BaseModelImplApp;
import com.brasarix.chaojiwk.bean.BaseBean;
import com.brasarix.chaojiwk.bean.FaQuanBean;
import com.brasarix.chaojiwk.bean.VideoBean;
import com.brasarix.chaojiwk.ui.ScrollChildSwipeRefreshLayout;
import com.kunfei.basemvplib.BaseFragment;
import com.kunfei.basemvplib.base.BaseModelImpl;
import com.kunfei.basemvplib.base.GloriousRecyclerView;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Posts tab: the posts page by page, pull to refresh starting again at page 1. VideoFragment
 * shows the videos the same way.
 */
public class FaQuanFragment extends BaseFragment {
    @BindView(R.id.refresh_layout)
    ScrollChildSwipeRefreshLayout refreshLayout;
    @BindView(R.id.goodslist_recy)
    GloriousRecyclerView recyclerView;
    /**
     * Package-private and never assigned in this class. It chooses both the list address and the
     * item type, so it must be set before created() runs.
     */
    boolean video;
    private FaQuanAdapter mAdapter;
    /**
     * Next page to request: reset to 1 by each refresh and raised by one for each "ok" reply.
     */
    private int page;

    @Override
    protected void created() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Reaching the end of the list requests the page held in page.
        recyclerView.setLoadMoreListener(this::load);
        refreshLayout.setColorSchemeColors(Color.parseColor("#ea4149"));
        refreshLayout.setScrollUpChild(recyclerView);
        refreshLayout.setOnRefreshListener(this::refresh);
        // Loads page 1 as soon as the views are set up.
        refresh();
    }

    private void refresh() {
        // A new adapter drops the old rows rather than clearing them; the two-argument form with
        // true is the video variant.
        mAdapter = video ? new FaQuanAdapter(getContext(), true) : new FaQuanAdapter(getContext());
        recyclerView.setAdapter(mAdapter);
        page = 1;
        load();
    }

    private void load() {
        // For example, on page 2 of posts the address ends in a=faquan_list&page=2.
        BaseModelImplApp.getInstance().gethtml((video ? Config.video_list : Config.faquan_list) + page, new BaseModelImpl.GetHtmlCallBack() {
            @Override
            public void onNext(String str) {
                Gson g = new Gson();
                // Parsed first as a generic reply so the sign can be checked before the body is
                // given a type.
                BaseBean b = g.fromJson(str, new TypeToken<BaseBean>() {
                }.getType());
                // A sign other than "ok" means there is no further page.
                if (b.getSign().equals("ok")) {
                    // Advanced only on success, so after an error the next attempt requests the
                    // same page.
                    page++;
                    Type type = video ? new TypeToken<List<VideoBean>>() {
                    }.getType() : new TypeToken<List<FaQuanBean>>() {
                    }.getType();
                    // The body arrives as generic maps and lists, so it is written back to JSON
                    // and read again as List<VideoBean> or List<FaQuanBean> before the adapter
                    // adds it.
                    mAdapter.addDatas(g.fromJson(g.toJson(b.getBody()), type));
                    recyclerView.notifyLoadMoreSuccessful(true);
                } else {
                    recyclerView.notifyLoadMoreSuccessful(false);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Stops the refresh indicator and reports the failure to the load-more handling;
                // page is left unchanged, so a retry requests the same page.
                refreshLayout.setRefreshing(false);
                recyclerView.notifyLoadMoreFailed();
            }

            @Override
            public void onComplete() {
                // Stops the pull-to-refresh indicator, whether the request came from a refresh or
                // from a load-more.
                refreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    protected int initlayoutid() {
        return R.layout.fragment_faquan;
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
