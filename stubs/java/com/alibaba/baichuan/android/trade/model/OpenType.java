/* Stand-in for the trade service's open types (not rebuilt). */
package com.alibaba.baichuan.android.trade.model;

public enum OpenType {
    Auto, Native
}
