/* Stand-in for the basemvplib base layer (not served): the fragment every page extends. */
package com.kunfei.basemvplib;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

public abstract class BaseFragment extends Fragment {
    protected Activity mActivity;
    protected LayoutInflater mInflater;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        mActivity = getActivity();
        View view = createView(inflater, container);
        if (view == null) {
            view = inflater.inflate(initlayoutid(), container, false);
        }
        ButterKnife.bind(this, view);
        return view;
    }

    /** Runs once the view sits in the activity, so created() may look views up through mActivity. */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        created();
    }

    /** A view of its own, or null to inflate initlayoutid(). */
    protected abstract View createView(LayoutInflater inflater, ViewGroup container);

    protected abstract int initlayoutid();

    protected abstract void created();

    public abstract void toast(String msg);

    public abstract void toast(int msgId);
}
