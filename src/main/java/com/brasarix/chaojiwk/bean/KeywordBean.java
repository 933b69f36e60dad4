package com.brasarix.chaojiwk.bean;

/**
 * One hot search keyword.
 */
public class KeywordBean {
    private String keyword;

    public String getKeyword() {
        return keyword;
    }
}
