/*
 * Shows Pinduoduo search results from GoodsPddSearchBean in the shared item_goods layout. Each
 * bind looks its views up by id, loads the thumbnail, shrinks the decimal part of the price, and
 * always hides the brand badge. Tapping a row opens the item through OpenActHelper.open_item with
 * the goods id as text and the "拼多多" platform label.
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
import com.brasarix.chaojiwk.bean.GoodsPddSearchBean;
import com.brasarix.chaojiwk.util.WXHLImageLoader;
import com.kunfei.basemvplib.base.BaseRecViewHolder;
import com.kunfei.basemvplib.base.BaseRecycleAdapter;

public class GoodsPddSearchAdapter extends BaseRecycleAdapter {

    /**
     * Used for inflation and for the OpenActHelper call in the row click.
     */
    private Context mContext;

    public GoodsPddSearchAdapter(Context context) {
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
            GoodsPddSearchBean bean = (GoodsPddSearchBean) o;
            itemView.setOnClickListener(v -> {
                // Concatenating with "" turns the goods id into the string that open_item takes.
                OpenActHelper.getInstance(mContext).open_item(bean.getGoods_id() + "", "拼多多");
            });

            ImageView img = itemView.findViewById(R.id.img);
            WXHLImageLoader.getInstance().displayImage(bean.getGoods_thumbnail_url(), img);

            ((TextView) itemView.findViewById(R.id.title)).setText(bean.getGoods_name());
            TextView priceView = itemView.findViewById(R.id.price);
            // A dot past index 0 triggers the smaller fraction. For example, "9.9" shrinks ".9",
            // while "9" is set as plain text.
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
            ((TextView) itemView.findViewById(R.id.shopName)).setText(bean.getMall_name());
            SuperTextView brand = itemView.findViewById(R.id.brand);
            // Hidden on every bind because this result type carries no brand data, and a recycled
            // row may still show a badge.
            brand.setVisibility(View.GONE);
            ((TextView) itemView.findViewById(R.id.monthSales)).setText(bean.getSales_tip());

        }
    }
}
