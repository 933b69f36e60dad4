/* Stand-in for the sign-in service's KernelContext (not rebuilt): holds the application context the app sets at start. */
package com.ali.auth.third.core.context;

import android.content.Context;

public class KernelContext {
    public static Context context;

    public static Context getApplicationContext() {
        return context;
    }
}
