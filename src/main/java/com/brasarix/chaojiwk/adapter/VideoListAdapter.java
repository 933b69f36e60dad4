/*
 * Shows a list of VideoBean items, one VideoHolder per row inflated from item_video_player and
 * bound with ButterKnife. setList replaces the list and redraws. onBindViewHolder passes each bean
 * to its holder, which fills the title, thumbnail, commission text, price text and video URL, or
 * blanks them for an empty bean. The holder records its bean's index in list and passes it to
 * DetailsClickListener on share and buy, while back just calls clickClose. Share first goes
 * through OpenActHelper.tbauth and only pauses the player and notifies inside its callback.
 */
package com.brasarix.chaojiwk.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.coorchice.library.SuperTextView;
import com.brasarix.chaojiwk.OpenActHelper;
import com.brasarix.chaojiwk.R;
import com.brasarix.chaojiwk.bean.VideoBean;
import com.brasarix.chaojiwk.ui.IconTextView;
import com.brasarix.chaojiwk.ui.video.MyVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class VideoListAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Starts empty so getItemCount is 0 before setList. setList stores the caller's reference
     * without copying it.
     */
    private List<VideoBean> list = new ArrayList<>();
    private DetailsClickListener listener;

    public VideoListAdapter(Context context, DetailsClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setList(List<VideoBean> list) {
        this.list = list;
        // Rebinds every visible holder, since no diff is computed.
        notifyDataSetChanged();
    }

    public List<VideoBean> getList() {
        return list;
    }

    @Override
    public int getItemViewType(int position) {
        // The default type is 0 for every position, so all rows share the VideoHolder layout.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @NonNull
    @Override
    public VideoHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_video_player, parent, false);
        return new VideoHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates VideoHolder.
        VideoHolder mHolder = (VideoHolder) holder;
        mHolder.setData(list.get(position));
    }

    public class VideoHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.video_player)
        MyVideoPlayer videoPlayer;
        @BindView(R.id.iv_back)
        IconTextView ivBack;
        @BindView(R.id.tv_page_title)
        TextView tvPageTitle;
        @BindView(R.id.iv_more)
        IconTextView ivMore;
        @BindView(R.id.rl_details)
        RelativeLayout rlDetails;
        @BindView(R.id.iv_thumb)
        SuperTextView ivThumb;
        @BindView(R.id.tv_share)
        TextView tvShare;
        @BindView(R.id.tv_buy)
        TextView tv_buy;

        /**
         * The bean currently shown. fillDetailsV and fillVideo read it, so setData must assign it
         * first.
         */
        private VideoBean mVideoBean;

        VideoHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


        @SuppressLint("SetTextI18n")
        public void setData(VideoBean bean) {
            mVideoBean = bean;
            // An empty bean clears what a recycled holder showed last, and its position is its own.
            if (mVideoBean.isEmpty()) {
                tvPageTitle.setText("");
                ivThumb.setUrlImage("");
                tvShare.setText("");
                tv_buy.setText("");
                videoPlayer.setVideoUrl("");
                // indexOf matches by equals and gives -1 when the bean is not in list.
                position = list.indexOf(mVideoBean);
            } else {
                fillDetailsV();
                fillVideo();
            }

        }

        @SuppressLint("SetTextI18n")
        private void fillDetailsV() {
            tvPageTitle.setText(mVideoBean.getGoods_title());
            // TextUtils.isEmpty treats null and "" alike; both fall back to the local placeholder
            // drawable after clearing any earlier URL.
            if (!TextUtils.isEmpty(mVideoBean.getMp4img())) {
                ivThumb.setUrlImage(mVideoBean.getMp4img());
            } else {
                ivThumb.setUrlImage("");
                ivThumb.setDrawable(R.mipmap.img_video);
                ivThumb.setShowState(true);
            }

            // INVISIBLE keeps the view's space in the layout, unlike GONE.
            ivMore.setVisibility(View.INVISIBLE);
            // The value is concatenated as is: a commission of 3.5 reads "赚 3.5 元".
            tvShare.setText("赚 " + mVideoBean.getYongjin() + " 元");
            tv_buy.setText("购买 " + mVideoBean.getPrice() + " 元");
        }


        /**
         * Index of mVideoBean in list, passed to the share and buy callbacks.
         */
        int position;

        private void fillVideo() {
            // Matches by id and keeps scanning, so with duplicate ids a later match overwrites an
            // earlier one. If nothing matches, position keeps the value from this holder's
            // previous bind.
            for (VideoBean bean : list) {
                if (bean.getId().equals(mVideoBean.getId())) {
                    position = list.indexOf(bean);
                }
            }
            videoPlayer.setVideoUrl(mVideoBean.getMp4());
        }

        @OnClick(R.id.iv_back)
        public void clickBack(View view) {
            listener.clickClose();
        }

        @OnClick(R.id.tv_share)
        public void clickShare(View view) {
            // Pausing and notifying run inside the callback, so they happen only when tbauth
            // invokes it.
            OpenActHelper.getInstance(context).tbauth(new OpenActHelper.TbauthCallback() {
                @Override
                public void callback() {
                    videoPlayer.onPause();
                    // position is read when the callback runs, so it reflects the bean bound at
                    // that moment, not necessarily at the tap.
                    listener.clickGoShare(position);
                }
            }, 1);
        }

        @OnClick(R.id.tv_buy)
        public void clickBuy(View view) {
            listener.clickGoBuy(position);
        }
    }

    /**
     * Implemented by the adapter's owner. The share and buy positions index into getList().
     */
    public interface DetailsClickListener {
        void clickClose();

        void clickGoShare(int position);

        void clickGoBuy(int position);
    }
}
