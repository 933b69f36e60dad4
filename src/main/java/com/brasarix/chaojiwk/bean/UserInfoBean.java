/*
 * Holds a user's account fields as plain strings with getters and setters only. There is no
 * constructor, so every field starts null.
 */
package com.brasarix.chaojiwk.bean;

public class UserInfoBean {
    private String special_id;
    /**
     * URL fields are kept as raw strings and are not checked for form.
     */
    private String tixian_url;
    private String userinfo_url;
    /**
     * Money amounts here and in withdraw and balance are text. They must be parsed before
     * arithmetic or comparison, and a null or non-numeric value fails the parse.
     */
    private String wait_money;
    private String wait_money_url;
    private String unionid;
    /**
     * The accessors keep this field's leading capitals: getUMdeviceToken and setUMdeviceToken.
     */
    private String UMdeviceToken;
    private String relation_id;
    private String name;
    private String usedproduct;
    private String withdraw;
    private String balance;
    private String levelname;
    /**
     * Stored as text, so callers compare or parse it rather than testing a boolean or number.
     */
    private String new_msg;

    public String getSpecial_id() {
        return special_id;
    }

    public void setSpecial_id(String special_id) {
        this.special_id = special_id;
    }


    public String getTixian_url() {
        return tixian_url;
    }

    public void setTixian_url(String tixian_url) {
        this.tixian_url = tixian_url;
    }

    public String getUserinfo_url() {
        return userinfo_url;
    }

    public void setUserinfo_url(String userinfo_url) {
        this.userinfo_url = userinfo_url;
    }

    public String getWait_money() {
        return wait_money;
    }

    public void setWait_money(String wait_money) {
        this.wait_money = wait_money;
    }

    public String getWait_money_url() {
        return wait_money_url;
    }

    public void setWait_money_url(String wait_money_url) {
        this.wait_money_url = wait_money_url;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getUMdeviceToken() {
        return UMdeviceToken;
    }

    public void setUMdeviceToken(String UMdeviceToken) {
        this.UMdeviceToken = UMdeviceToken;
    }

    public String getRelation_id() {
        return relation_id;
    }

    public void setRelation_id(String relation_id) {
        this.relation_id = relation_id;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUsedproduct() {
        return usedproduct;
    }

    public void setUsedproduct(String usedproduct) {
        this.usedproduct = usedproduct;
    }

    public String getWithdraw() {
        return withdraw;
    }

    public void setWithdraw(String withdraw) {
        this.withdraw = withdraw;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getLevelname() {
        return levelname;
    }

    public void setLevelname(String levelname) {
        this.levelname = levelname;
    }

    public String getNew_msg() {
        return new_msg;
    }

    public void setNew_msg(String new_msg) {
        this.new_msg = new_msg;
    }
}
