/*
 * Drives a search helper panel made of recent-search tags from the local database, hot-keyword
 * tags from the server and a suggestion list refreshed through updateKey. created loads the
 * history and hot tags and sets up the suggestion list, which updateKey needs before it is called.
 * Tapping any tag or suggestion hands the keyword to mCallback, and tags also open a search
 * through OpenActHelper first. The delete view asks for confirmation, clears every history row and
 * reloads the history tags.
 */
package com.brasarix.chaojiwk.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brasarix.chaojiwk.Config;
import com.brasarix.chaojiwk.OpenActHelper;
import com.brasarix.chaojiwk.R;
import com.brasarix.chaojiwk.adapter.KeyListAdapter;
import com.brasarix.chaojiwk.base.BaseModelImplApp;
import com.brasarix.chaojiwk.bean.BaseBean;
import com.brasarix.chaojiwk.bean.IntelligentKey;
import com.brasarix.chaojiwk.bean.KeywordBean;
import com.brasarix.chaojiwk.bean.SearchHistoryBean;
import com.brasarix.chaojiwk.dao.SearchHistoryBeanDao;
import com.brasarix.chaojiwk.ui.widget.flowlayout.FlowLayout;
import com.brasarix.chaojiwk.ui.widget.flowlayout.TagAdapter;
import com.brasarix.chaojiwk.ui.widget.flowlayout.TagFlowLayout;
import com.brasarix.chaojiwk.util.DbHelper;
import com.kunfei.basemvplib.BaseFragment;
import com.kunfei.basemvplib.base.BaseModelImpl;
import com.sxh.library.SSuperDialog;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class SearchKeyFragment extends BaseFragment implements KeyListAdapter.OnItemClickCallback {
    @BindView(R.id.fl_history_search)
    TagFlowLayout flHistorySearch;
    @BindView(R.id.fl_hot_search)
    TagFlowLayout flHotSearch;
    @BindView(R.id.rl_history_search)
    RelativeLayout rlHistorySearch;
    @BindView(R.id.rv_search_key)
    RecyclerView rvSearchKey;
    /**
     * Replaced on the UI thread by the list each reload builds, so the list a history tag adapter
     * reads never changes under it.
     */
    private List<String> historyS = new ArrayList<>();
    /**
     * Replaced by the parsed server list on each successful hot-search reply; only the keywords
     * are copied into the tag list.
     */
    List<KeywordBean> hotS = new ArrayList<>();
    private KeyListAdapter keyListAdapter;

    /**
     * Implemented by the host to receive the keyword chosen from a tag or a suggestion.
     */
    public interface SearchCallback {
        void clickSearchKey(String k);
    }

    /**
     * Set by the one-argument constructor, or in onAttach from a host that implements it (as
     * after the system re-creates the fragment). Tag and suggestion clicks call it without a null
     * check.
     */
    private SearchCallback mCallback;

    public SearchKeyFragment() {

    }

    public SearchKeyFragment(SearchCallback callback) {
        mCallback = callback;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A callback given to the constructor wins; the host is used only when none was given and
        // it implements the interface.
        if (mCallback == null && context instanceof SearchCallback) {
            mCallback = (SearchCallback) context;
        }
    }

    @Override
    protected void created() {
        // History loads on its own thread and may show before or after the other parts;
        // initKeyListV sets up the suggestion list in this call.
        initHistorySearchV();
        initHotSearchV();
        initKeyListV();
    }

    private void initHotSearchV() {
        // Errors and completion are ignored, and a sign other than "ok" leaves the hot tags as
        // they were.
        BaseModelImplApp.getInstance().gethtml(Config.hot_search, new BaseModelImpl.GetHtmlCallBack() {
            @Override
            public void onNext(String content) {
                Gson gson = new Gson();
                BaseBean baseBean = gson.fromJson(content, new TypeToken<BaseBean>() {
                }.getType());
                if (baseBean.getSign().equals("ok")) {
                    hotS = gson.fromJson(gson.toJson(baseBean.getBody()), new TypeToken<List<KeywordBean>>() {
                    }.getType());
                    List<String> tagList = new ArrayList<>();
                    for (KeywordBean keywordBean : hotS) {
                        tagList.add(keywordBean.getKeyword());
                    }
                    // View changes are posted to the UI thread, and an empty keyword list hides
                    // the hot tags. Hot tags inflate the same item layout as history tags and
                    // share HistoryClickListener.
                    mActivity.runOnUiThread(() -> {
                        if (tagList.size() > 0) {
                            flHotSearch.setVisibility(View.VISIBLE);
                            flHotSearch.setVisibility(View.VISIBLE);
                            flHotSearch.setAdapter(new TagAdapter<String>(tagList) {
                                @Override
                                public View getView(FlowLayout parent, int position, String s) {
                                    LinearLayout flowLayout = (LinearLayout) mInflater
                                            .inflate(R.layout.view_flow_textview, flHistorySearch, false);
                                    TextView textView = flowLayout.findViewById(R.id.textView);
                                    textView.setText(s);
                                    return flowLayout;
                                }
                            });
                            flHotSearch.setOnTagClickListener(new HistoryClickListener());
                        } else {
                            flHotSearch.setVisibility(View.GONE);
                            flHotSearch.setVisibility(View.GONE);
                        }
                    });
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

    public void initHistorySearchV() {
        // The database query runs on a new thread; its results return to the UI thread through
        // mActivity.
        new Thread(() -> {
            // Newest first by Datetime and at most six rows: with eight saved searches, only the
            // six most recent become tags.
            List<SearchHistoryBean> searchHistoryBeanList = DbHelper.getDaoSession().getSearchHistoryBeanDao().queryBuilder()
                    .offset(0).limit(6).orderDesc(SearchHistoryBeanDao.Properties.Datetime).list();
            List<String> keys = new ArrayList<>();
            for (SearchHistoryBean searchHistoryBean : searchHistoryBeanList) {
                keys.add(searchHistoryBean.getKeyword());
            }
            mActivity.runOnUiThread(() -> {
                historyS = keys;
                // With no rows, both the tag layout and its surrounding history section are
                // hidden, which is what clearing the history leads to.
                if (searchHistoryBeanList.size() > 0) {
                    flHistorySearch.setVisibility(View.VISIBLE);
                    rlHistorySearch.setVisibility(View.VISIBLE);
                    flHistorySearch.setAdapter(new TagAdapter<String>(historyS) {
                        @Override
                        public View getView(FlowLayout parent, int position, String s) {
                            LinearLayout flowLayout = (LinearLayout) mInflater
                                    .inflate(R.layout.view_flow_textview, flHistorySearch, false);
                            TextView textView = flowLayout.findViewById(R.id.textView);
                            textView.setText(s);
                            return flowLayout;
                        }
                    });
                    flHistorySearch.setOnTagClickListener(new HistoryClickListener());
                } else {
                    flHistorySearch.setVisibility(View.GONE);
                    rlHistorySearch.setVisibility(View.GONE);
                }
            });
        }).start();
    }

    public void updateKey(String key) {
        // An empty or null key hides the list and empties the adapter. keyListAdapter is set in
        // initKeyListV, so this needs created to have run.
        if (TextUtils.isEmpty(key)) {
            rvSearchKey.setVisibility(View.GONE);
            keyListAdapter.setKeyList(new ArrayList<>());
            return;
        }
        // Each non-empty key sends its own request; for key "a b" the query gets "&keyword=a+b". A
        // sign other than "ok" or an error leaves the current suggestions shown.
        BaseModelImplApp.getInstance().gethtml(Config.recommend_search_keyword + "&keyword=" + URLEncoder.encode(key), new BaseModelImpl.GetHtmlCallBack() {

            @Override
            public void onNext(String content) {
                Gson gson = new Gson();
                BaseBean baseBean = gson.fromJson(content, new TypeToken<BaseBean>() {
                }.getType());
                if (baseBean.getSign().equals("ok")) {
                    List<IntelligentKey> list = gson.fromJson(gson.toJson(baseBean.getBody()), new TypeToken<List<IntelligentKey>>() {
                    }.getType());
                    // An empty or null result hides and clears the suggestions, as an empty key does.
                    if (list == null || list.isEmpty()) {
                        updateKey("");
                        return;
                    }
                    rvSearchKey.setVisibility(View.VISIBLE);
                    keyListAdapter.setKeyList(list);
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

    private void initKeyListV() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        rvSearchKey.setLayoutManager(layoutManager);
        // Passes the fragment as the adapter's click callback, so suggestion taps arrive at
        // onItemClick.
        keyListAdapter = new KeyListAdapter(mActivity, SearchKeyFragment.this);
        rvSearchKey.setAdapter(keyListAdapter);
    }

    /**
     * Handles taps on both history and hot tags, reading the keyword back from the tapped view's
     * text.
     */
    class HistoryClickListener implements TagFlowLayout.OnTagClickListener {
        @Override
        public boolean onTagClick(View view, int position, FlowLayout parent) {
            TextView tv = view.findViewById(R.id.textView);

            // A BaseBean with click_type "search" and the tag text goes to OpenActHelper before
            // the callback receives the same keyword.
            BaseBean baseBean = new BaseBean();
            baseBean.setClick_type("search");
            baseBean.setClick_value(tv.getText().toString());
            OpenActHelper.getInstance(SearchKeyFragment.this.getContext()).openAct(baseBean);


            String key = tv.getText().toString();
            mCallback.clickSearchKey(key);
            return true;
        }
    }

    @Override
    public void onItemClick(String key) {
        // Hides the suggestions before forwarding the key.
        rvSearchKey.setVisibility(View.GONE);
        mCallback.clickSearchKey(key);
    }

    @OnClick(R.id.tv_delete)
    public void clickDelete(View view) {
        // Cancel has no action. Confirming deletes every history row and reloads, which hides the
        // history section because the query then returns nothing.
        new SSuperDialog.Builder(mActivity, 100)
                .setTitleAndColor("提示", ContextCompat.getColor(mActivity, R.color.gray_33))
                .setContent("确定要清空历史搜索么？")
                .setLeftBtn("取消", ContextCompat.getColor(mActivity, R.color.gray_66), null)
                .setRightBtn("确定", ContextCompat.getColor(mActivity, R.color.text_blue), view1 -> {
                    DbHelper.getDaoSession().getSearchHistoryBeanDao().deleteAll();
                    initHistorySearchV();
                })
                .build()
                .show();
    }

    @Override
    protected int initlayoutid() {
        return R.layout.fragment_search_key;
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
