/* Stand-in for the basemvplib base layer (not served): RecyclerView with header views and load-more at the end. */
package com.kunfei.basemvplib.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class GloriousRecyclerView extends RecyclerView {
    private static final int FOOTER = Integer.MIN_VALUE, HEADER = FOOTER + 1;
    private static final String LOADING = "正在加载...";
    private final List<View> headers = new ArrayList<>();
    private final TextView footer;
    private final Wrapper wrapper = new Wrapper();
    private Adapter inner;
    private LoadMoreListener loadMoreListener;
    private boolean loading, failed, hasMore = true;

    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            wrapper.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int start, int count) {
            wrapper.notifyItemRangeChanged(start + headers.size(), count);
        }

        @Override
        public void onItemRangeInserted(int start, int count) {
            wrapper.notifyItemRangeInserted(start + headers.size(), count);
            if (start == 0) {
                // Rows put before the footer of an empty list: show them from the top, not from the footer.
                scrollToPosition(0);
            }
        }

        @Override
        public void onItemRangeRemoved(int start, int count) {
            wrapper.notifyItemRangeRemoved(start + headers.size(), count);
        }

        @Override
        public void onItemRangeMoved(int from, int to, int count) {
            wrapper.notifyDataSetChanged();
        }
    };

    public GloriousRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        footer.setPadding(0, pad, 0, pad);
        footer.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        footer.setOnClickListener(v -> {
            if (failed) {
                failed = false;
                footer.setText(LOADING);
                loadMore();
            }
        });
        // The footer shows once the list is scrolled (or filled) to its end: ask for the next page.
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                if (loadMoreListener != null && hasMore && !loading && !failed
                        && wrapper.count() > 0 && footer.getParent() == rv && footer.getTop() < rv.getHeight()) {
                    post(GloriousRecyclerView.this::loadMore);
                    loading = true;
                }
            }
        });
    }

    private void loadMore() {
        loading = true;
        loadMoreListener.onLoadMore();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (inner != null) {
            inner.unregisterAdapterDataObserver(observer);
        }
        inner = adapter;
        adapter.registerAdapterDataObserver(observer);
        loading = failed = false;
        hasMore = true;
        footer.setText(LOADING);
        super.setAdapter(wrapper);
    }

    public void addHeaderView(View view) {
        headers.add(view);
        wrapper.notifyDataSetChanged();
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        loadMoreListener = listener;
        wrapper.notifyDataSetChanged();
    }

    public void notifyLoadMoreSuccessful(boolean hasMore) {
        loading = failed = false;
        this.hasMore = hasMore;
        footer.setText(hasMore ? LOADING : "没有更多了");
    }

    public void notifyLoadMoreFailed() {
        loading = false;
        failed = true;
        footer.setText("加载失败，点击重试");
    }

    public interface LoadMoreListener {
        void onLoadMore();
    }

    private class Wrapper extends Adapter<ViewHolder> {
        int count() {
            return inner == null ? 0 : inner.getItemCount();
        }

        @Override
        public int getItemCount() {
            return headers.size() + count() + (loadMoreListener != null ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            int i = position - headers.size();
            return i < 0 ? HEADER + position : i < count() ? inner.getItemViewType(i) : FOOTER;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == FOOTER) {
                return new ViewHolder(footer) {
                };
            }
            if (viewType < HEADER + headers.size()) {
                return new ViewHolder(headers.get(viewType - HEADER)) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            int i = position - headers.size();
            if (i >= 0 && i < count()) {
                inner.onBindViewHolder(holder, i);
            }
        }
    }
}
