/*
 * Carries one immutable autoplay flag to EventBus subscribers.
 */
package com.brasarix.chaojiwk.event;

public class MainBannerAutoPlayEvent {
    private final boolean autoplay;

    public MainBannerAutoPlayEvent(boolean autoplay) {
        this.autoplay = autoplay;
    }

    public boolean isAutoplay() {
        return autoplay;
    }
}
