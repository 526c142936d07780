// Stand-in for BRVAH's BaseMultiItemQuickAdapter: one row layout per view type, registered with
// addItemType; the subclass tells each row's type through getDefItemViewType.
package com.chad.library.adapter.base;

import android.util.SparseIntArray;

import java.util.List;

public abstract class BaseMultiItemQuickAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return layouts.get(viewType);
    }
}
