/*
 * Holds one good parsed by Gson: item id, name, pictures, prices, shop, sales hint, description,
 * coupon data and a click action. Every value except the gallery stays a string as received, so
 * any arithmetic on prices or coupon amounts needs parsing by the caller. With getters only,
 * instances come from JSON rather than from code.
 */
package com.brasarix.chaojiwk.bean;

import java.util.ArrayList;

/**
 * One Pinduoduo good, as search results and the detail page read it.
 */
public class GoodsPddSearchBean {
    private String goods_id;
    private String goods_name;
    private String goods_thumbnail_url;
    /**
     * Null when the JSON has no gallery, so callers must check before iterating.
     */
    private ArrayList<String> goods_gallery_urls;
    /**
     * Kept as text; this class applies no parsing or formatting.
     */
    private String price;
    private String original_price;
    private String yongjin;
    private String mall_name;
    private String sales_tip;
    private String mallLogo;
    private String goods_desc;
    private String coupon_discount;
    private String coupon_end_time;
    /**
     * These three fields carry the same click_type, click_value and click_memo trio that BaseBean
     * uses for actions.
     */
    private String click_type;
    private String click_value;
    private String click_memo;

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_thumbnail_url() {
        return goods_thumbnail_url;
    }

    public ArrayList<String> getGoods_gallery_urls() {
        return goods_gallery_urls;
    }

    public String getPrice() {
        return price;
    }

    public String getOriginal_price() {
        return original_price;
    }

    public String getYongjin() {
        return yongjin;
    }

    public String getMall_name() {
        return mall_name;
    }

    public String getSales_tip() {
        return sales_tip;
    }

    public String getMallLogo() {
        return mallLogo;
    }

    public String getGoods_desc() {
        return goods_desc;
    }

    public String getCoupon_discount() {
        return coupon_discount;
    }

    public String getCoupon_end_time() {
        return coupon_end_time;
    }

    public String getClick_type() {
        return click_type;
    }

    public String getClick_value() {
        return click_value;
    }

    public String getClick_memo() {
        return click_memo;
    }
}
