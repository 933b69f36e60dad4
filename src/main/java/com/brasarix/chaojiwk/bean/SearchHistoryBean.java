/*
 * Pairs a searched keyword with a long datetime; the no-arg constructor leaves keyword null and
 * datetime 0.
 */
package com.brasarix.chaojiwk.bean;

public class SearchHistoryBean {
    private String keyword;
    private long datetime;

    public SearchHistoryBean(String keyword, long datetime) {
        this.keyword = keyword;
        this.datetime = datetime;
    }

    public SearchHistoryBean() {
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public long getDatetime() {
        return datetime;
    }

    public void setDatetime(long datetime) {
        this.datetime = datetime;
    }
}
