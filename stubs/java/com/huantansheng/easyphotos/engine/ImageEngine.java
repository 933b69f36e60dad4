/* Stand-in for EasyPhotos' image engine (not served): the picker here is the system's, which draws its own images, so nothing is asked of the engine. */
package com.huantansheng.easyphotos.engine;

public interface ImageEngine {
}
