/*
 * Carries one post as Gson reads it from a faquan_list reply: item id, texts, picture links,
 * creation time and yongjin value. Every field stays the string that was sent, and the class
 * exposes getters only.
 */
package com.brasarix.chaojiwk.bean;

/**
 * One post of the posts tab.
 */
public class FaQuanBean {
    private String itemid;
    private String title;
    private String msg;
    private String img;
    private String logo;
    private String create_time;
    private String yongjin;

    public String getItemid() {
        return itemid;
    }

    public String getTitle() {
        return title;
    }

    public String getMsg() {
        return msg;
    }

    public String getImg() {
        return img;
    }

    public String getLogo() {
        return logo;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getYongjin() {
        return yongjin;
    }
}
