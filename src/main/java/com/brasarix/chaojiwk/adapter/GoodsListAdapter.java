/*
 * Shows Taobao goods from TaoBaoGoodsBean in item_goods rows, the same layout the two search
 * adapters use. Each bind looks its views up by id, loads the main picture, shrinks the decimal
 * part of the price, and shows the brand badge only for branded goods. Tapping a row opens the
 * item through OpenActHelper.open_item with the goods id and the "淘宝" platform label.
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
import com.brasarix.chaojiwk.bean.TaoBaoGoodsBean;
import com.brasarix.chaojiwk.util.WXHLImageLoader;
import com.kunfei.basemvplib.base.BaseRecViewHolder;
import com.kunfei.basemvplib.base.BaseRecycleAdapter;

public class GoodsListAdapter extends BaseRecycleAdapter {

    /**
     * Used for inflation and for OpenActHelper calls from row clicks.
     */
    private Context mContext;

    public GoodsListAdapter(Context context) {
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
            TaoBaoGoodsBean bean = (TaoBaoGoodsBean) o;
            // Each bind sets a new listener, so a recycled row always opens its current bean.
            itemView.setOnClickListener(v -> {
                OpenActHelper.getInstance(mContext).open_item(bean.getGoodsId(), "淘宝");
            });

            ImageView img = itemView.findViewById(R.id.img);
            WXHLImageLoader.getInstance().displayImage(bean.getMainPic(), img);

            ((TextView) itemView.findViewById(R.id.title)).setText(bean.getDtitle());
            TextView priceView = itemView.findViewById(R.id.price);
            // A result above 0 means a dot exists and is not the first character. For example,
            // "12.90" has its dot at 2, so ".90" is drawn at 0.7 size. "12" and ".5" are shown
            // unchanged.
            if (bean.getActualPrice().indexOf(".") > 0) {
                SpannableString spanString = new SpannableString(bean.getActualPrice());
                RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.7f);
                // The span runs from the dot to the end of the string, which covers the dot and
                // every fractional digit.
                spanString.setSpan(sizeSpan, bean.getActualPrice().indexOf("."),
                        bean.getActualPrice().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                priceView.setText(spanString);
            } else {
                priceView.setText(bean.getActualPrice());
            }

            ((SuperTextView) itemView.findViewById(R.id.yongjin)).setText("奖 ¥ " + bean.getYongjin());
            ((TextView) itemView.findViewById(R.id.shopName)).setText(bean.getShopName());
            // The badge is hidden explicitly for unbranded goods, so a recycled row does not keep
            // a previous item's brand.
            SuperTextView brand = itemView.findViewById(R.id.brand);
            if (bean.getBrand() == 1) {
                brand.setText(bean.getBrandName());
                brand.setVisibility(View.VISIBLE);
            } else {
                brand.setVisibility(View.GONE);
            }
            ((TextView) itemView.findViewById(R.id.monthSales)).setText(bean.getMonthSales());

        }
    }
}
