/*
 * Each call walks the RecyclerView's attached children and starts at most one player, which it
 * remembers so that pause and resume reach only that player. releaseAllVideos destroys every
 * attached player and forgets the remembered one.
 */
package com.brasarix.chaojiwk.util;

import androidx.recyclerview.widget.RecyclerView;

import com.brasarix.chaojiwk.ui.video.MyVideoPlayer;

/**
 * Plays the player (view id playId) of the list item whose middle lies between rangeTop and
 * rangeBottom on screen, and stops the players of the other items.
 */
public class ScrollCalculatorHelper {
    private final int playId;
    private final int rangeTop;
    private final int rangeBottom;
    /**
     * Last player started by playVideo; it stays set after scrolling away until releaseAllVideos
     * clears it.
     */
    private MyVideoPlayer playing;

    public ScrollCalculatorHelper(int playId, int rangeTop, int rangeBottom) {
        this.playId = playId;
        this.rangeTop = rangeTop;
        this.rangeBottom = rangeBottom;
    }

    public void playVideo(RecyclerView view) {
        MyVideoPlayer chosen = null;
        int[] location = new int[2];
        // Only attached children are checked, and the first in child order whose middle is in
        // range wins; e.g. with range 300..900, a 400 px tall player at screen y 200 has middle
        // 400 and is chosen.
        for (int i = 0; i < view.getChildCount(); i++) {
            MyVideoPlayer player = view.getChildAt(i).findViewById(playId);
            if (player == null) {
                continue;
            }
            player.getLocationOnScreen(location);
            int middle = location[1] + player.getHeight() / 2;
            if (chosen == null && middle >= rangeTop && middle <= rangeBottom) {
                chosen = player;
            } else {
                // Every other player is destroyed, including later in-range ones and a previously
                // playing one, so one plays at most.
                player.onDestroy();
            }
        }
        // When no item is in range, nothing starts and playing keeps its old value.
        if (chosen != null) {
            playing = chosen;
            chosen.startPlayLogic();
        }
    }

    public void onPause(RecyclerView view) {
        if (playing != null) {
            playing.onPause();
        }
    }

    public void onResume(RecyclerView view, boolean showLoading) {
        if (playing != null) {
            playing.onResume(showLoading);
        }
    }

    public void releaseAllVideos(RecyclerView view) {
        for (int i = 0; i < view.getChildCount(); i++) {
            MyVideoPlayer player = view.getChildAt(i).findViewById(playId);
            if (player != null) {
                player.onDestroy();
            }
        }
        playing = null;
    }
}
