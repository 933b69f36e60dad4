/*
 * Supplies the rows of a category grid backed by BaseBean items. Each row is inflated from
 * item_myfunall and shows the bean's image and title. A tap passes the whole bean to
 * OpenActHelper, which decides what to open.
 */
package com.brasarix.chaojiwk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.coorchice.library.SuperTextView;
import com.brasarix.chaojiwk.OpenActHelper;
import com.brasarix.chaojiwk.R;
import com.brasarix.chaojiwk.bean.BaseBean;
import com.kunfei.basemvplib.base.BaseRecViewHolder;
import com.kunfei.basemvplib.base.BaseRecycleAdapter;

/**
 * Home category grid: icon and title per category, a tap opens the category's action.
 */
public class MainTypeAdapter extends BaseRecycleAdapter<BaseBean> {
    private Context mContext;

    public MainTypeAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public BaseRecViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with attachToRoot false, because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_myfunall, viewGroup, false);
        return new BaseRecViewHolder(view) {
            @Override
            public View getItemView() {
                return itemView;
            }

            @Override
            public <T> void setData(T o) {
                // The base adapter hands over items generically; only BaseBean items work here,
                // and any other type throws ClassCastException.
                BaseBean bean = (BaseBean) o;
                ((SuperTextView) itemView.findViewById(R.id.img)).setUrlImage(bean.getImg(), false);
                ((TextView) itemView.findViewById(R.id.title)).setText(bean.getTitle());
                // Each bind replaces the previous listener, so a recycled row opens the bean it
                // currently shows.
                itemView.setOnClickListener(v -> OpenActHelper.getInstance(mContext).openAct(bean));
            }
        };
    }
}
