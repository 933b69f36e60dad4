/*
 * Holds a single lazily created loader per process.
 */
package com.brasarix.chaojiwk.util;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The app's own Universal Image Loader instance (MainApplication initialises it).
 */
public class WXHLImageLoader extends ImageLoader {
    private static volatile WXHLImageLoader instance;

    public static WXHLImageLoader getInstance() {
        // Double-checked locking: the volatile field lets the unlocked check see a fully built
        // instance, and the lock stops two threads from both creating one.
        if (instance == null) {
            synchronized (WXHLImageLoader.class) {
                if (instance == null) {
                    instance = new WXHLImageLoader();
                }
            }
        }
        return instance;
    }
}
