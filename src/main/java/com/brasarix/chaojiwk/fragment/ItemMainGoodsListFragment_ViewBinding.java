/*
 * Copies the fragment's list view from the root view into its field when constructed; unbind nulls
 * that field and the stored fragment, so a second unbind sees the null and throws.
 */
package com.brasarix.chaojiwk.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brasarix.chaojiwk.R;

/**
 * Binds the goods list of ItemMainGoodsListFragment. unbind() may run only once.
 */
public class ItemMainGoodsListFragment_ViewBinding implements Unbinder {
    private ItemMainGoodsListFragment target;

    @UiThread
    public ItemMainGoodsListFragment_ViewBinding(ItemMainGoodsListFragment target, View source) {
        this.target = target;

        // Throws when the layout lacks a RecyclerView with this id, instead of leaving the field
        // null.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ItemMainGoodsListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
