package com.chad.library.adapter.base.util;

import android.util.SparseIntArray;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x, which no registry serves: gives each item a view
 * type, and each view type the layout id registered for it.
 */
public abstract class MultiTypeDelegate<T> {
    private final SparseIntArray mLayouts = new SparseIntArray();

    protected abstract int getItemType(T t);

    public final int getDefItemViewType(T t) {
        return getItemType(t);
    }

    public final int getLayoutId(int viewType) {
        return mLayouts.get(viewType);
    }

    public MultiTypeDelegate<T> registerItemType(int type, int layoutResId) {
        mLayouts.put(type, layoutResId);
        return this;
    }
}
