package com.brasarix.chaojiwk.fragment;

/**
 * Video tab: FaQuanFragment's list, showing the videos.
 */
public class VideoFragment extends FaQuanFragment {
    public VideoFragment() {
        video = true;
    }
}
