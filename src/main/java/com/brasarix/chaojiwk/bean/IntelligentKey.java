/*
 * Holds one keyword record: an id, the keyword, num, two pinyin fields, and six numbered key
 * slots, each with _py and _py_h companions. There are only getters and setters, with no
 * validation or logic.
 */
package com.brasarix.chaojiwk.bean;

/**
 * No constructor is declared, so only the implicit no-arg one exists and every field starts null
 * until set.
 */
public class IntelligentKey {

    private String id;
    private String keyword;
    /**
     * Stored as text, so it must be parsed before any numeric use, and non-numeric text fails the
     * parse.
     */
    private String num;
    private String pinyin;
    private String pinyin_h;
    private String key1;
    /**
     * Typed Object, unlike the String key1, so it can hold any value. Callers must check its type
     * or cast it before using it as text.
     */
    private Object key2;
    private Object key3;
    private Object key4;
    private Object key5;
    private Object key6;
    private String key1_py;
    private String key1_py_h;
    /**
     * Only key1's companions are String; key2 through key6 and their _py and _py_h fields are all
     * Object and need the same type check.
     */
    private Object key2_py;
    private Object key2_py_h;
    private Object key3_py;
    private Object key3_py_h;
    private Object key4_py;
    private Object key4_py_h;
    private Object key5_py;
    private Object key5_py_h;
    private Object key6_py;
    private Object key6_py_h;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getPinyin_h() {
        return pinyin_h;
    }

    public void setPinyin_h(String pinyin_h) {
        this.pinyin_h = pinyin_h;
    }

    public String getKey1() {
        return key1;
    }

    public void setKey1(String key1) {
        this.key1 = key1;
    }

    /**
     * Returns Object, so the caller decides how to read the value.
     */
    public Object getKey2() {
        return key2;
    }

    public void setKey2(Object key2) {
        this.key2 = key2;
    }

    public Object getKey3() {
        return key3;
    }

    public void setKey3(Object key3) {
        this.key3 = key3;
    }

    public Object getKey4() {
        return key4;
    }

    public void setKey4(Object key4) {
        this.key4 = key4;
    }

    public Object getKey5() {
        return key5;
    }

    public void setKey5(Object key5) {
        this.key5 = key5;
    }

    public Object getKey6() {
        return key6;
    }

    public void setKey6(Object key6) {
        this.key6 = key6;
    }

    public String getKey1_py() {
        return key1_py;
    }

    public void setKey1_py(String key1_py) {
        this.key1_py = key1_py;
    }

    public String getKey1_py_h() {
        return key1_py_h;
    }

    public void setKey1_py_h(String key1_py_h) {
        this.key1_py_h = key1_py_h;
    }

    public Object getKey2_py() {
        return key2_py;
    }

    public void setKey2_py(Object key2_py) {
        this.key2_py = key2_py;
    }

    public Object getKey2_py_h() {
        return key2_py_h;
    }

    public void setKey2_py_h(Object key2_py_h) {
        this.key2_py_h = key2_py_h;
    }

    public Object getKey3_py() {
        return key3_py;
    }

    public void setKey3_py(Object key3_py) {
        this.key3_py = key3_py;
    }

    public Object getKey3_py_h() {
        return key3_py_h;
    }

    public void setKey3_py_h(Object key3_py_h) {
        this.key3_py_h = key3_py_h;
    }

    public Object getKey4_py() {
        return key4_py;
    }

    public void setKey4_py(Object key4_py) {
        this.key4_py = key4_py;
    }

    public Object getKey4_py_h() {
        return key4_py_h;
    }

    public void setKey4_py_h(Object key4_py_h) {
        this.key4_py_h = key4_py_h;
    }

    public Object getKey5_py() {
        return key5_py;
    }

    public void setKey5_py(Object key5_py) {
        this.key5_py = key5_py;
    }

    public Object getKey5_py_h() {
        return key5_py_h;
    }

    public void setKey5_py_h(Object key5_py_h) {
        this.key5_py_h = key5_py_h;
    }

    public Object getKey6_py() {
        return key6_py;
    }

    public void setKey6_py(Object key6_py) {
        this.key6_py = key6_py;
    }

    public Object getKey6_py_h() {
        return key6_py_h;
    }

    public void setKey6_py_h(Object key6_py_h) {
        this.key6_py_h = key6_py_h;
    }
}
