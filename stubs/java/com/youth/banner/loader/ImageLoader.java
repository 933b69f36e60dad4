/* Stand-in for banner 1.x ImageLoader (served 2.x has another API): puts one page's image in its view. */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
