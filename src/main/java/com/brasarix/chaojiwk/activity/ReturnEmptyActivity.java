/*
 * Shows the empty layout and finishes immediately in onCreate, so launching it returns straight to
 * the previous screen.
 */
package com.brasarix.chaojiwk.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.brasarix.chaojiwk.R;

public class ReturnEmptyActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty);
        finish();
    }
}
