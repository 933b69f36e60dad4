/*
 * Shows Taobao search results from GoodsTaoBaoSearchBean in the shared item_goods layout. Each
 * bind looks its views up by id, loads the small picture, shrinks the decimal part of the price,
 * and always hides the brand badge. Tapping a row opens the item through OpenActHelper.open_item
 * with num_iid as text and the "淘宝" platform label.
 */
package com.brasarix.chaojiwk.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.coorchice.library.SuperTextView;
import com.brasarix.chaojiwk.OpenActHelper;
import com.brasarix.chaojiwk.R;
import com.brasarix.chaojiwk.bean.GoodsTaoBaoSearchBean;
import com.brasarix.chaojiwk.util.WXHLImageLoader;
import com.kunfei.basemvplib.base.BaseRecViewHolder;
import com.kunfei.basemvplib.base.BaseRecycleAdapter;

public class GoodsTaoBaoSearchListAdapter extends BaseRecycleAdapter {

    /**
     * Used for inflation and for the OpenActHelper call in the row click.
     */
    private Context mContext;

    public GoodsTaoBaoSearchListAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public BaseRecViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_goods, viewGroup, false);
        return new ViewHolder(v);
    }

    public class ViewHolder extends BaseRecViewHolder {
        public View itemView;

        public ViewHolder(View view) {
            super(view);
            itemView = view;
            ButterKnife.bind(this, view);
        }

        @Override
        public View getItemView() {
            return itemView;
        }

        @Override
        public <T> void setData(T o) {
            // Unchecked cast: binding any other type throws ClassCastException.
            GoodsTaoBaoSearchBean bean = (GoodsTaoBaoSearchBean) o;
            itemView.setOnClickListener(v -> {
                // toString is called when the row is tapped, so a null num_iid throws at click
                // time, not at bind time.
                OpenActHelper.getInstance(mContext).open_item(bean.getNum_iid().toString(), "淘宝");
            });

            ImageView img = itemView.findViewById(R.id.img);
            WXHLImageLoader.getInstance().displayImage(bean.getSmallpic(), img);

            ((TextView) itemView.findViewById(R.id.title)).setText(bean.getTitle());
            TextView priceView = itemView.findViewById(R.id.price);
            // A dot past index 0 triggers the smaller fraction. For example, "25.80" shrinks
            // ".80", while "25" is set as plain text.
            if (bean.getPrice().indexOf(".") > 0) {
                SpannableString spanString = new SpannableString(bean.getPrice());
                RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.7f);
                // The span covers the dot through the last character.
                spanString.setSpan(sizeSpan, bean.getPrice().indexOf("."),
                        bean.getPrice().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                priceView.setText(spanString);
            } else {
                priceView.setText(bean.getPrice());
            }

            ((SuperTextView) itemView.findViewById(R.id.yongjin)).setText("奖 ¥ " + bean.getYongjin());
            ((TextView) itemView.findViewById(R.id.shopName)).setText(bean.getShop_title());
            SuperTextView brand = itemView.findViewById(R.id.brand);
            // Hidden on every bind because this adapter never shows a brand, and a recycled row
            // may still show a badge.
            brand.setVisibility(View.GONE);
            ((TextView) itemView.findViewById(R.id.monthSales)).setText(bean.getMonthSales());

        }
    }
}
