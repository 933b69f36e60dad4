/* Stand-in for banner 1.x OnBannerListener (served 2.x has another API). */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
