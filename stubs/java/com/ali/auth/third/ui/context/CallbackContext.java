/* Stand-in for the sign-in service's CallbackContext (not rebuilt): the stand-in sign-in opens no screen, so no result waits here. */
package com.ali.auth.third.ui.context;

import android.content.Intent;

public class CallbackContext {
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
