/* Stand-in for the intensify image library (not served): its scale types. */
package me.kareluo.intensify.image;

public interface IntensifyImage {
    enum ScaleType { FIT_CENTER }
}
