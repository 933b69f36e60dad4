/*
 * Holds one server reply or one click action, filled by Gson from JSON. Replies use the sign and
 * msg pair and the untyped body, while click_type, click_value and click_memo describe what to
 * open. Callers read the body by turning it back into JSON and parsing it again into a concrete
 * type.
 */
package com.brasarix.chaojiwk.bean;

/**
 * Server reply and click action: sign "ok" means success; body holds the payload.
 */
public class BaseBean {
    private String sign;
    private String msg;
    private String img;
    private String title;
    /**
     * Gson leaves this as generic maps and lists, so callers round-trip it through toJson and
     * fromJson with a TypeToken, as FaQuanFragment does.
     */
    private Object body;
    private String click_type;
    private String click_value;
    private String click_memo;
    private String is_login;
    private String is_tbauth;
    private String msg_click_close;

    public String getSign() {
        return sign;
    }

    public String getMsg() {
        return msg;
    }

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public Object getBody() {
        return body;
    }

    /**
     * Setters exist for the body and the click fields, so a bean can be filled in code as well as
     * by Gson.
     */
    public void setBody(Object body) {
        this.body = body;
    }

    public String getClick_type() {
        return click_type;
    }

    public void setClick_type(String click_type) {
        this.click_type = click_type;
    }

    public String getClick_value() {
        return click_value;
    }

    public void setClick_value(String click_value) {
        this.click_value = click_value;
    }

    public String getClick_memo() {
        return click_memo;
    }

    public void setClick_memo(String click_memo) {
        this.click_memo = click_memo;
    }

    public String getIs_login() {
        return is_login;
    }

    public String getIs_tbauth() {
        return is_tbauth;
    }

    public String getMsg_click_close() {
        return msg_click_close;
    }
}
