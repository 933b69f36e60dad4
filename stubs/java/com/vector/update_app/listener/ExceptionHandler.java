/* Stand-in for the update-app library (not served): receives failures of the update flow. */
package com.vector.update_app.listener;

public interface ExceptionHandler {
    void onException(Exception e);
}
