/* Stand-in for banner 1.x Banner (served 2.x has another API): a ViewPager of images that advances by itself. */
package com.youth.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {
    private final ViewPager pager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<?> images = new ArrayList<>(), shown = images;
    private ImageLoader loader;
    private OnBannerListener listener;
    private int delay = 2000;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // From the last page this jumps back to the first with setCurrentItem, scrolling
            // across every page between; banner 1.x loops on by itself instead.
            if (shown.size() > 1) pager.setCurrentItem((pager.getCurrentItem() + 1) % shown.size());
            handler.postDelayed(this, delay);
        }
    };

    public Banner(Context c, AttributeSet a) {
        super(c, a);
        pager = new ViewPager(c);
        addView(pager);
    }

    public Banner setImageLoader(ImageLoader l) {
        loader = l;
        return this;
    }

    /** Read at start(), so the caller may change its list meanwhile. */
    public Banner setImages(List<?> l) {
        images = l;
        return this;
    }

    public Banner setDelayTime(int ms) {
        delay = ms;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener l) {
        listener = l;
        return this;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener l) {
        pager.addOnPageChangeListener(l);
    }

    /** Shows the images given last, from the first one, and plays. */
    public Banner start() {
        shown = new ArrayList<>(images);
        // Only the images are shown here: no indicator dots are drawn, unlike banner 1.x, whose
        // default style shows a circle indicator.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return shown.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View v, @NonNull Object o) {
                return v == o;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup c, int p) {
                ImageView iv = new ImageView(getContext());
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                loader.displayImage(getContext(), shown.get(p), iv);
                iv.setOnClickListener(v -> {
                    if (listener != null) listener.OnBannerClick(p);
                });
                c.addView(iv);
                return iv;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup c, int p, @NonNull Object o) {
                c.removeView((View) o);
            }
        });
        startAutoPlay();
        return this;
    }

    public void startAutoPlay() {
        handler.removeCallbacks(next);
        handler.postDelayed(next, delay);
    }

    public void stopAutoPlay() {
        handler.removeCallbacks(next);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoPlay();
        super.onDetachedFromWindow();
    }
}
