package com.brasarix.chaojiwk.util;

import com.huantansheng.easyphotos.engine.ImageEngine;

/**
 * The photo picker's image engine. The picker used is the system's, which draws its own images,
 * so the engine has nothing to load.
 */
public class GlideEngine2 implements ImageEngine {
    private static final GlideEngine2 instance = new GlideEngine2();

    public static GlideEngine2 getInstance() {
        return instance;
    }
}
