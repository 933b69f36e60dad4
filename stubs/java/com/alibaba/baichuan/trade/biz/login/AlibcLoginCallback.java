/* Stand-in for the trade service's sign-in callback (not rebuilt). */
package com.alibaba.baichuan.trade.biz.login;

public interface AlibcLoginCallback {
    void onSuccess(int result, String openId, String userNick);

    void onFailure(int code, String msg);
}
