/*
 * Carries the raw reply JSON from MainApplication.requestTKL to EventBus subscribers.
 */
package com.brasarix.chaojiwk.event;

public class ShowMsgBoxEvent {
    private final String msg;

    public ShowMsgBoxEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
