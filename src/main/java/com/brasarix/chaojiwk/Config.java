/*
 * Builds the server addresses as constants from one base address, which is fixed when the class
 * first initialises. Each endpoint under APIHTTP picks an action with the a= query parameter.
 * Constants that end in '=' expect the caller to append a value, as the goods tabs do with a
 * URL-encoded title followed by '&page=' and a number.
 */
package com.brasarix.chaojiwk;

/**
 * Server addresses. The base comes from the "chaojiwk.server" system property (default: the
 * server stand-in on loopback, see stubs/server/server.py).
 */
public class Config {
    /**
     * Read once at class initialisation, so a later change to the property alters none of these
     * constants. The value needs no trailing slash because every path below starts with '/'.
     */
    public static final String DOMAIN = System.getProperty("chaojiwk.server", "http://127.0.0.1:8765");
    public static final String APIHTTP = DOMAIN + "/api.php?";
    public static final String ARTICLE_URL = DOMAIN + "/WeChat/article.php?aid=";
    public static final String RETURN_URL = DOMAIN + "/WeChat/return.php";
    public static final String new_msg_url = DOMAIN + "/WeChat/msg.php";
    public static final String upload_img = DOMAIN + "/api/uploadimg.php";
    public static final String SearchGoods = APIHTTP + "a=SearchGoods";
    public static final String domain_blacklist_url = APIHTTP + "a=domain_blacklist";
    public static final String get_phone_code = APIHTTP + "a=get_phone_code";
    public static final String get_tbauth_url = APIHTTP + "a=get_tbauth_url&type=";
    public static final String goods_item = APIHTTP + "a=goods_item&itemid=";
    public static final String hot_search = APIHTTP + "a=hot_search";
    public static final String index_type = APIHTTP + "a=index_type";
    public static final String login_phone = APIHTTP + "a=login_phone";
    public static final String main_imgad2 = APIHTTP + "a=main_imgad2";
    public static final String main_lulnbo = APIHTTP + "a=main_lulnbo";
    public static final String myfunall = APIHTTP + "a=myfunall";
    public static final String recommend_search_keyword = APIHTTP + "a=recommend_search_keyword";
    public static final String share_app = APIHTTP + "a=share_app";
    public static final String share_goods = APIHTTP + "a=share_goods";
    public static final String tb_itemid_to_sharemsg = APIHTTP + "a=tb_itemid_to_sharemsg";
    public static final String un_reg = APIHTTP + "a=un_reg";
    public static final String update_new_version_url = APIHTTP + "a=update_new_version&version=";
    public static final String userinfo = APIHTTP + "a=userinfo";
    public static final String video = APIHTTP + "a=video";
    /**
     * ItemMainGoodsListFragment appends the URI-encoded title, then '&page=' and the page number.
     */
    public static final String main_goods_list = APIHTTP + "a=main_goods_list&title=";
    /**
     * FaQuanFragment appends the page number directly, starting at 1.
     */
    public static final String video_list = APIHTTP + "a=video_list&page=";
    public static final String faquan_list = APIHTTP + "a=faquan_list&page=";
    /**
     * MainApplication.requestTKL appends the clipboard text, URL-encoded as UTF-8.
     */
    public static final String check_tkl = APIHTTP + "a=check_tkl&text=";
}
