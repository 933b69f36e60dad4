/*
 * Splash screen. After its layout is shown, a Handler on the creating thread runs
 * show_main_activity 500 ms later, which starts MainActivity and finishes this activity so Back
 * does not return to it.
 */
package com.brasarix.chaojiwk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.brasarix.chaojiwk.R;
import com.kunfei.basemvplib.BaseActivity;
import com.kunfei.basemvplib.impl.IPresenter;

public class WelcomeActivity extends BaseActivity {


    @Override
    protected Activity setmActivity() {
        return this;
    }

    @Override
    protected IPresenter initInjector() {
        // No presenter is needed, because this screen only waits and then forwards.
        return null;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void onCreateActivity() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                show_main_activity();
            }
        }, 500);

    }

    private void show_main_activity() {
        Intent intent = new Intent(getContext(), MainActivity.class);
        getContext().startActivity(intent);
        finish();
    }

    @Override
    protected void initData() {

    }
}
