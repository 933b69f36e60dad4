/* Stand-in for the basemvplib base layer (not served): receives the state of a file download. */
package com.kunfei.basemvplib.progress;

public interface ViewCallback {
    void downloadSuccess();

    void downloadProcess(int progress);

    void downloadFailed(String errMsg);

    String filePathName();
}
