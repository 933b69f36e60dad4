/* Stand-in for the basemvplib base layer (not served): the activity every screen extends. */
package com.kunfei.basemvplib;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.kunfei.basemvplib.impl.IPresenter;

import butterknife.ButterKnife;

public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setLayoutId());
        ButterKnife.bind(this);
        setmActivity();
        initInjector();
        onCreateActivity();
        initData();
    }

    protected abstract Activity setmActivity();

    protected abstract IPresenter initInjector();

    protected abstract int setLayoutId();

    protected abstract void onCreateActivity();

    protected abstract void initData();

    public Context getContext() {
        return this;
    }

    public String getVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
