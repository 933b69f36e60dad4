package com.brasarix.chaojiwk.bean;

/**
 * Version check reply: update is "Yes" when a newer version exists.
 */
public class ChackAppBean {
    private String update;
    private String new_version;
    private String apk_file_url;

    public String getUpdate() {
        return update;
    }

    public String getNew_version() {
        return new_version;
    }

    public String getApk_file_url() {
        return apk_file_url;
    }
}
