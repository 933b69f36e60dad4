/*
 * Connects a VideoHolder's view fields to the views in its inflated item layout, and attaches
 * click listeners that forward taps to the holder's clickBack, clickShare and clickBuy methods.
 * The constructor must finish before any holder field is read. unbind undoes both the field links
 * and the listeners, and a second call throws IllegalStateException.
 */
package com.brasarix.chaojiwk.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.brasarix.chaojiwk.R;
import com.brasarix.chaojiwk.ui.IconTextView;
import com.brasarix.chaojiwk.ui.video.MyVideoPlayer;

public class VideoListAdapter$VideoHolder_ViewBinding implements Unbinder {
	private VideoListAdapter.VideoHolder target;

	/**
	 * Kept so unbind can detach their listeners; the holder's own view fields are nulled
	 * separately.
	 */
	private View ivBackClickView;

	private View tvShareClickView;

	private View tvBuyClickView;

	@UiThread
	public VideoListAdapter$VideoHolder_ViewBinding(final VideoListAdapter.VideoHolder target, View source) {
		this.target = target;

		View view;
		// findRequiredViewAsType throws if the id is absent or the view has another type, so a
		// layout missing any of these views fails when bound rather than on later use.
		target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", MyVideoPlayer.class);
		view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'clickBack'");
		target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", IconTextView.class);
		ivBackClickView = view;
		// ButterKnife's debouncing listener collapses rapid repeated taps before forwarding to the
		// holder.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.clickBack(p0);
			}
		});
				target.tvPageTitle = Utils.findRequiredViewAsType(source, R.id.tv_page_title, "field 'tvPageTitle'", TextView.class);
				target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", IconTextView.class);
				target.rlDetails = Utils.findRequiredViewAsType(source, R.id.rl_details, "field 'rlDetails'", RelativeLayout.class);
				target.ivThumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'ivThumb'", SuperTextView.class);
		view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'clickShare'");
		target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", TextView.class);
		tvShareClickView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.clickShare(p0);
			}
		});
				view = Utils.findRequiredView(source, R.id.tv_buy, "field 'tv_buy' and method 'clickBuy'");
				target.tv_buy = Utils.castView(view, R.id.tv_buy, "field 'tv_buy'", TextView.class);
				tvBuyClickView = view;
				view.setOnClickListener(new DebouncingOnClickListener() {
					@Override
					public void doClick(View p0) {
						target.clickBuy(p0);
					}
				});
			}

				@Override
				@CallSuper
				public void unbind() {
					VideoListAdapter.VideoHolder target = this.target;
					// Clearing target first makes a second unbind fail fast instead of nulling
					// fields twice.
					if (target == null) throw new IllegalStateException("Bindings already cleared.");

					this.target = null;


					target.videoPlayer = null;
					target.ivBack = null;
					target.tvPageTitle = null;
					target.ivMore = null;
					target.rlDetails = null;
					target.ivThumb = null;
					target.tvShare = null;
					target.tv_buy = null;

					// The anonymous listeners capture target, so removing them stops taps from
					// calling into a holder whose fields are now null and drops the reference to
					// it.
					ivBackClickView.setOnClickListener(null);
					ivBackClickView = null;
					tvShareClickView.setOnClickListener(null);
					tvShareClickView = null;
					tvBuyClickView.setOnClickListener(null);
					tvBuyClickView = null;
				}
			}
