/*
 * Callback interface for a download finishing and for a reset finishing.
 */
package com.brasarix.chaojiwk.ui.video;

public interface OnDownloadStateListener {
    /**
     * 下载完毕
     */
    void onDownloadFinish();

    /**
     * 重置完毕
     */
    void onResetFinish();
}
