package com.brasarix.chaojiwk.bean;

/**
 * Message box: title, text, button text and the action the button runs.
 */
public class MsgBoxBean {
    private String msg_title;
    private String msg_text;
    private String msg_btn_text;
    private BaseBean msg_btn_click;

    public String getMsg_title() {
        return msg_title;
    }

    public String getMsg_text() {
        return msg_text;
    }

    public String getMsg_btn_text() {
        return msg_btn_text;
    }

    public BaseBean getMsg_btn_click() {
        return msg_btn_click;
    }
}
