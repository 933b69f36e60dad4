/*
 * Binds MyFragment's six view fields from source and routes five debounced clicks to it:
 * tv_new_msg to clickNewMsg, my_info_line to clickInfoLayout, userincome_line to setbtn_tixian,
 * djs to setdjs and btn_go_login to goLogin. The clicked views are kept in fields so unbind can
 * detach their listeners. unbind clears the target, the fields and those listeners, and may run
 * only once after the constructor.
 */
package com.brasarix.chaojiwk.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.brasarix.chaojiwk.R;
import com.brasarix.chaojiwk.ui.IconTextView;
import com.brasarix.chaojiwk.ui.ScrollChildSwipeRefreshLayout;

public class MyFragment_ViewBinding implements Unbinder {
    private MyFragment target;

    private View view2131231316;

    private View view2131231108;

    private View view2131231359;

    private View view2131230897;

    private View view2131230831;

    @UiThread
    public MyFragment_ViewBinding(final MyFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws, with the quoted description in its message, if the id is missing
        // from source or has another type, so a mismatched layout fails at bind time.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", ScrollChildSwipeRefreshLayout.class);
        target.userheaderimg = Utils.findRequiredViewAsType(source, R.id.userheaderimg, "field 'userheaderimg'", SuperTextView.class);
        target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
        // tv_new_msg is both a field and a click target, so one lookup serves the cast and the
        // listener.
        view = Utils.findRequiredView(source, R.id.tv_new_msg, "field 'tv_new_msg' and method 'clickNewMsg'");
        target.tv_new_msg = Utils.castView(view, R.id.tv_new_msg, "field 'tv_new_msg'", IconTextView.class);
        view2131231316 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Handlers declared with a View parameter receive the tapped view; the others take
                // no arguments.
                target.clickNewMsg(p0);
            }
        });
        target.myfunalllist = Utils.findRequiredViewAsType(source, R.id.myfunalllist, "field 'myfunalllist'", LinearLayout.class);
        target.myfunalllist2 = Utils.findRequiredViewAsType(source, R.id.myfunalllist2, "field 'myfunalllist2'", LinearLayout.class);
        // my_info_line, userincome_line, djs and btn_go_login are only click targets, so they get
        // no cast and no field in MyFragment.
        view = Utils.findRequiredView(source, R.id.my_info_line, "method 'clickInfoLayout'");
        view2131231108 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickInfoLayout(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.userincome_line, "method 'setbtn_tixian'");
        view2131231359 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setbtn_tixian();
            }
        });
        view = Utils.findRequiredView(source, R.id.djs, "method 'setdjs'");
        view2131230897 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setdjs();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_go_login, "method 'goLogin'");
        view2131230831 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goLogin(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MyFragment target = this.target;
        // Once cleared, target is null, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.userheaderimg = null;
        target.username = null;
        target.tv_new_msg = null;
        target.myfunalllist = null;
        target.myfunalllist2 = null;

        // Listeners are set to null so the views no longer hold listeners that reference the
        // fragment.
        view2131231316.setOnClickListener(null);
        view2131231316 = null;
        view2131231108.setOnClickListener(null);
        view2131231108 = null;
        view2131231359.setOnClickListener(null);
        view2131231359 = null;
        view2131230897.setOnClickListener(null);
        view2131230897 = null;
        view2131230831.setOnClickListener(null);
        view2131230831 = null;
    }
}
