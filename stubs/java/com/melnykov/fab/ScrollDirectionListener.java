/* Stand-in for the melnykov fab library (served 1.3.0 takes the old support RecyclerView): scroll direction callbacks. */
package com.melnykov.fab;

public interface ScrollDirectionListener {
    void onScrollDown();

    void onScrollUp();
}
