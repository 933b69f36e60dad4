/*
 * Shows a two-column, paged product list for one mall name and the host SearchActivity's keyword.
 * search_keyword wires up load-more and pull-to-refresh, and initRefresh swaps in a fresh adapter,
 * resets page and asks for page one. goto_search builds each request and appends the parsed
 * results to whichever adapter was current when the request was sent. The fragment whose mall name
 * matches the activity's mall searches as soon as it is created. The other fragments search when
 * they become visible with a keyword different from the one they last used. A floating button
 * scrolls the list back to the top.
 */
package com.brasarix.chaojiwk.fragment;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brasarix.chaojiwk.Config;
import com.brasarix.chaojiwk.R;
import com.brasarix.chaojiwk.activity.SearchActivity;
import com.brasarix.chaojiwk.adapter.GoodsPddSearchAdapter;
import com.brasarix.chaojiwk.adapter.GoodsTaoBaoSearchListAdapter;
import com.brasarix.chaojiwk.base.BaseModelImplApp;
import com.brasarix.chaojiwk.bean.BaseBean;
import com.brasarix.chaojiwk.bean.GoodsPddSearchBean;
import com.brasarix.chaojiwk.bean.GoodsTaoBaoSearchBean;
import com.brasarix.chaojiwk.ui.ScrollChildSwipeRefreshLayout;
import com.brasarix.chaojiwk.util.MyUtils;
import com.brasarix.chaojiwk.util.SharedPreferencesHelper;
import com.kunfei.basemvplib.BaseFragment;
import com.kunfei.basemvplib.base.BaseModelImpl;
import com.kunfei.basemvplib.base.BaseRecycleAdapter;
import com.kunfei.basemvplib.base.GloriousRecyclerView;
import com.melnykov.fab.FloatingActionButton;
import com.melnykov.fab.ScrollDirectionListener;

import java.net.URLEncoder;
import java.util.List;

public class SearchFragment extends BaseFragment {
    /**
     * Replaced with a new instance on each initRefresh; goto_search compares against it by
     * identity to drop replies meant for an older list.
     */
    public BaseRecycleAdapter mAdapter;
    @BindView(R.id.fab)
    FloatingActionButton fab;
    /**
     * Compared with the two literal mall names in initRefresh and goto_search; any other value
     * picks no adapter and parses no reply body.
     */
    private String mallname = "";
    /**
     * Last keyword searched; setUserVisibleHint compares it with the activity's keyword, so
     * switching back to a tab does not repeat the same search.
     */
    private String keyword = "";
    @BindView(R.id.goodslist_recy) GloriousRecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    ScrollChildSwipeRefreshLayout refreshLayout;//头部刷新控件
    /**
     * Next page to request. initRefresh resets it to 1, and every response for the current list
     * that reaches onNext adds 1 before it is parsed.
     */
    public int page=1;
    public SearchFragment() {
    }

    public SearchFragment(String mallname) {
        this.mallname = mallname;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only a change of keyword triggers a search. Any exception, such as from a null or
        // non-SearchActivity host, is swallowed, and nothing is searched then.
        if (isVisibleToUser) {
            try {
                String nKeyword=((SearchActivity) getActivity()).getKeyword();
                if(!keyword.equals(nKeyword)){
                    this.keyword =  ((SearchActivity) getActivity()).getKeyword();
                    search_keyword();
                }
            }catch (Exception e){

            }

        }
    }

    /**
     * Stores the keyword and restarts from page one even when the keyword is unchanged, unlike
     * setUserVisibleHint.
     */
    public void click_search(String keyword){
        this.keyword=keyword;
        search_keyword();
    }

    @Override
    protected void created() {
        // Only the fragment for the activity's current mall searches here; the keyword is stored
        // first, so a later visibility change with the same keyword does not search again.
        if(mallname.equals(((SearchActivity) getActivity()).getMallname())) {
            keyword = ((SearchActivity) getActivity()).getKeyword();
            search_keyword();
        }
        init_toTopView();
    }

    /**
     * initRefresh runs first, so page one is requested before the listeners are attached. The
     * load-more lambda reads the keyword field when it fires, so a later click_search changes what
     * further pages fetch.
     */
    public void search_keyword(){
        initRefresh();
        recyclerView.setLoadMoreListener(() -> {
            goto_search(keyword);
        });
        refreshLayout.setColorSchemeColors(Color.parseColor("#ea4149"));
        refreshLayout.setScrollUpChild(recyclerView);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initRefresh();
            }
        });
    }

    protected void initRefresh() {
        try {
            GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
            manager.setOrientation(RecyclerView.VERTICAL);
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The position one past the last adapter item spans both columns; every other
                    // position takes one of the two.
                    return position == mAdapter.getItemCount() ? 2 : 1;
                }
            });
            recyclerView.setLayoutManager(manager);
            // A mall name matching neither literal keeps the previous mAdapter, which is null
            // before the first match.
            if (mallname.equals("淘宝")) {
                mAdapter = new GoodsTaoBaoSearchListAdapter(getContext());
            } else if (mallname.equals("拼多多")) {
                mAdapter = new GoodsPddSearchAdapter(getContext());
            }
            recyclerView.setAdapter(mAdapter);
            // Reset after the new adapter is installed, so the request below asks for page 1 and
            // its reply passes the identity check in onNext.
            page =1;
            goto_search(keyword);
        }catch (Exception e){

        }
    }

    protected void goto_search(String keyword) {
       // An empty keyword sends no request, so no callback runs and the spinner is stopped here.
       if(keyword.isEmpty()){
           refreshLayout.setRefreshing(false);
           return;
       }
       ((SearchActivity) getActivity()).keyword_edit.clearFocus();
        // Before every request, including load-more pages, the keyboard is hidden and this mall
        // name is saved under "defaule_mallname" in the "APP" preferences.
        MyUtils.hideKeyboard(getActivity());
        SharedPreferencesHelper.getInstance(getActivity(), "APP").put("defaule_mallname", mallname);
        // A reply for a list that a new search or refresh has replaced since is dropped.
        final BaseRecycleAdapter adapter = mAdapter;
        // Both values are URL-encoded with the platform default charset; for keyword "red shoe" on
        // page 2 the query ends "&keyword=red+shoe&page=2". The page number is read when the
        // request is sent.
        BaseModelImplApp.getInstance().gethtml(Config.SearchGoods + "&mallname=" + URLEncoder.encode(mallname) + "&keyword=" + URLEncoder.encode(keyword) + "&page=" +page, new BaseModelImpl.GetHtmlCallBack() {
            @Override
            public void onNext(String content) {
                if (adapter != mAdapter) return;
                try{
                    page=page+1;
                    Gson gson = new Gson();
                    BaseBean baseBean = gson.fromJson(content, new TypeToken<BaseBean>() {}.getType());
                    // On sign "ok" the body is re-serialized and parsed into the bean list for
                    // this mall name, then appended. Any other sign reports load-more with false,
                    // and a parse exception reports a failure.
                    if (baseBean.getSign().equals("ok")) {
                        if (mallname.equals("淘宝")) {
                            List<GoodsTaoBaoSearchBean> list = gson.fromJson(gson.toJson(baseBean.getBody()), new TypeToken<List<GoodsTaoBaoSearchBean>>() {}.getType());
                            mAdapter.addDatas(list);
                        } else if (mallname.equals("拼多多")) {
                            List<GoodsPddSearchBean> list = gson.fromJson(gson.toJson(baseBean.getBody()), new TypeToken<List<GoodsPddSearchBean>>() {}.getType());
                            mAdapter.addDatas(list);
                        }
                        recyclerView.notifyLoadMoreSuccessful(true);
                    } else {
                        recyclerView.notifyLoadMoreSuccessful(false);
                    }
                }catch (Exception e){
                    recyclerView.notifyLoadMoreFailed();
                }
            }
            @Override
            public void onError(Throwable e) {if (adapter == mAdapter) recyclerView.notifyLoadMoreFailed();

            }
            @Override
            public void onComplete() {refreshLayout.setRefreshing(false);

            }
        });
    }

    private void init_toTopView() {
        // Starts hidden without animation; after that, the direction listener and the scroll
        // listener below both set its visibility.
        fab.hide(false);
        fab.setType(FloatingActionButton.TYPE_MINI);
        fab.attachToRecyclerView(recyclerView, new ScrollDirectionListener() {
            @Override
            public void onScrollDown() {
                fab.hide();
            }

            @Override
            public void onScrollUp() {
                fab.show();
            }
        }, new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // GridLayoutManager extends LinearLayoutManager, so the grid set in initRefresh
                // passes this check. The button shows once the first visible position is 6 or
                // more; at position 5 it is hidden.
                if (layoutManager instanceof LinearLayoutManager) {
                    int firstVisibleItem = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    if (firstVisibleItem > 5) {
                        fab.show();
                    } else {
                        fab.hide();
                    }
                }
            }
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        fab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Hidden at once rather than waiting for the scroll to bring the first row back
                // into view.
                recyclerView.smoothScrollToPosition(0);
                fab.hide();
            }
        });
    }
    @Override
    protected int initlayoutid() {
        return R.layout.fragment_search;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    public void toast(int strRes) {

    }

    @Override
    public void toast(String msg) {

    }
}
