/* Stand-in for the trade service's result (not rebuilt): the stand-in trade only opens a page, so it carries nothing. */
package com.alibaba.baichuan.trade.biz.context;

public class AlibcTradeResult {
}
