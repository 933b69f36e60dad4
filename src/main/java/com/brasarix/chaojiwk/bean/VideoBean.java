/*
 * Holds one video entry as Gson reads it from a video_list reply: ids, texts, cover picture, video
 * link, time, good title, price and yongjin. FaQuanFragment parses the reply body into a list of
 * these when its video flag is set.
 */
package com.brasarix.chaojiwk.bean;

import java.io.Serializable;

/**
 * One goods video; passed between screens, so Serializable.
 */
public class VideoBean implements Serializable {
    private String id;
    private String itemid;
    private String title;
    private String msg;
    private String mp4img;
    private String logo;
    private String create_time;
    private String yongjin;
    private String mp4;
    private String goods_title;
    private String price;
    /**
     * The only field with a setter; it stays false unless the JSON or code sets it.
     */
    private boolean empty;

    public String getId() {
        return id;
    }

    public String getItemid() {
        return itemid;
    }

    public String getTitle() {
        return title;
    }

    public String getMsg() {
        return msg;
    }

    public String getMp4img() {
        return mp4img;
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

    public String getMp4() {
        return mp4;
    }

    public String getGoods_title() {
        return goods_title;
    }

    public String getPrice() {
        return price;
    }

    public boolean isEmpty() {
        return empty;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }
}
