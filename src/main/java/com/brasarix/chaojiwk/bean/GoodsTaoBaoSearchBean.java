/*
 * Holds one good as Gson reads it: id, title, pictures, two price fields, shop and monthly sales,
 * description, coupon data and links. Prices and counts stay strings, so comparing or summing them
 * needs parsing by the caller. Only getters exist, so instances come from JSON.
 */
package com.brasarix.chaojiwk.bean;

import java.util.List;
import java.util.Map;

/**
 * One Taobao good, as search results and the detail page read it. small_images holds the picture list under the key "string".
 */
public class GoodsTaoBaoSearchBean {
    private String num_iid;
    private String title;
    private String smallpic;
    private String pict_url;
    /**
     * Maps to a JSON object holding one array per key. For {"string":["a.jpg","b.jpg"]} the
     * pictures are get("string"), and that is null when the key or the whole object is absent.
     */
    private Map<String, List<String>> small_images;
    private String price;
    private String zk_final_price;
    private String yongjin;
    private String shop_title;
    private String monthSales;
    private String mallLogo;
    /**
     * Kept as the raw string; this class does not interpret it.
     */
    private String user_type;
    private String item_description;
    private String coupon_amount;
    private String coupon_end_time;
    private String coupon_share_url;
    private String url;

    public String getNum_iid() {
        return num_iid;
    }

    public String getTitle() {
        return title;
    }

    public String getSmallpic() {
        return smallpic;
    }

    public String getPict_url() {
        return pict_url;
    }

    public Map<String, List<String>> getSmall_images() {
        return small_images;
    }

    public String getPrice() {
        return price;
    }

    public String getZk_final_price() {
        return zk_final_price;
    }

    public String getYongjin() {
        return yongjin;
    }

    public String getShop_title() {
        return shop_title;
    }

    public String getMonthSales() {
        return monthSales;
    }

    public String getMallLogo() {
        return mallLogo;
    }

    public String getUser_type() {
        return user_type;
    }

    public String getItem_description() {
        return item_description;
    }

    public String getCoupon_amount() {
        return coupon_amount;
    }

    public String getCoupon_end_time() {
        return coupon_end_time;
    }

    public String getCoupon_share_url() {
        return coupon_share_url;
    }

    public String getUrl() {
        return url;
    }
}
