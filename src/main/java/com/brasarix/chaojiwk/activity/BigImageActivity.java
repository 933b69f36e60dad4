/*
 * Shows a full-screen, swipeable gallery of images whose URIs arrive as a JSON array in the
 * launching intent, opening at a chosen index. onCreateActivity parses the list and hands it to
 * the inner pager adapter. The adapter builds one zoomable view per page, loads that page's bitmap
 * asynchronously and closes the whole screen on a single tap.
 */
package com.brasarix.chaojiwk.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brasarix.chaojiwk.R;
import com.brasarix.chaojiwk.util.WXHLImageLoader;
import com.kunfei.basemvplib.BaseActivity;
import com.kunfei.basemvplib.impl.IPresenter;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import me.kareluo.intensify.image.IntensifyImage;
import me.kareluo.intensify.image.IntensifyImageView;

public class BigImageActivity extends BaseActivity {
    /**
     * Intent extra keys: LISTI carries the starting page index, which defaults to 0, and LISTIMGS
     * carries the JSON-encoded list of image URI strings.
     */
    public static String LISTI = "LISTI";
    public static String LISTIMGS = "LISTIMGS";
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    public List<String> list = new ArrayList<>();

    @Override
    protected int setLayoutId() {
        return R.layout.activity_bigimage;
    }

    @Override
    protected Activity setmActivity() {
        return this;
    }

    @Override
    protected void onCreateActivity() {
        Gson gson;
        gson = new Gson();
        String imgstr = getIntent().getStringExtra(LISTIMGS);
        int imgIndex = getIntent().getIntExtra(LISTI, 0);
        // The anonymous TypeToken subclass keeps the generic type, so Gson builds a List of String
        // rather than raw objects.
        list = gson.fromJson(imgstr, new TypeToken<List<String>>() {
        }.getType());
        // Keeps up to three pages on each side of the current one alive, so neighbouring images
        // stay loaded while swiping.
        viewPager.setOffscreenPageLimit(3);
        BigImageAdapter bigImageAdapter = new BigImageAdapter(this, list);
        viewPager.setAdapter(bigImageAdapter);
        // Set after the adapter so the index refers to a real page; with five URIs and LISTI of 2,
        // the pager opens on the third image.
        viewPager.setCurrentItem(imgIndex);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected IPresenter initInjector() {
        return null;
    }

    class BigImageAdapter extends PagerAdapter {
        private List<String> bigImageList = new ArrayList();
        private Context context;

        public BigImageAdapter(Context context, List<String> imageList) {
            this.context = context;
            this.bigImageList = imageList;

        }

        @Override
        public int getCount() {
            return bigImageList.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            final IntensifyImageView imageView = new IntensifyImageView(context);
            imageView.setScaleType(IntensifyImage.ScaleType.FIT_CENTER);
            imageView.setMaximumScale(1000);
            // Loading is asynchronous: the page is added and returned at once and only gets its
            // picture when the listener fires.
            WXHLImageLoader.getInstance().loadImage(bigImageList.get(position), new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // 图片解码后的bitmap
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // The decoded bitmap is re-encoded to PNG in memory because the view takes its
                    // image as a stream; PNG is lossless, so the quality argument has no effect.
                    loadedImage.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    ByteArrayInputStream fis = new ByteArrayInputStream(baos.toByteArray());
                    imageView.setImage(fis);
                }
            });
            // Tapping any page closes the whole gallery, not just that page.
            imageView.setOnSingleTapListener(v -> finish());
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The key object is the view added in instantiateItem, so it can be removed directly.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the view itself as the page key, so an identity comparison
            // is enough.
            return view == object;
        }
    }

}
