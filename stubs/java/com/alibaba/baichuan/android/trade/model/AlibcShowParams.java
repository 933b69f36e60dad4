/* Stand-in for the trade service's show parameters (not rebuilt): the stand-in opens every link the same way, so they are not kept. */
package com.alibaba.baichuan.android.trade.model;

import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType;

public class AlibcShowParams {
    public AlibcShowParams(OpenType type) {
    }

    public void setOpenType(OpenType type) {
    }

    public void setClientType(String client) {
    }

    public void setBackUrl(String url) {
    }

    public void setNativeOpenFailedMode(AlibcFailModeType mode) {
    }
}
