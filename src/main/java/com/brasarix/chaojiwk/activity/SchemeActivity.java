/*
 * Finishes in onCreate without setting any layout, so opening this activity closes it before
 * anything is drawn.
 */
package com.brasarix.chaojiwk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class SchemeActivity extends Activity {

    private static final String TAG = "SchemeActivity";
    private TextView schemeTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }


}
