/*
 * Data binding for a bottom sheet layout with a close text view, a tab layout and a list. The
 * constructor looks each view up once in the root, so callers use the fields directly.
 */
package com.pelraria.walkmonkey.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelraria.walkmonkey.R;

/**
 * 布局 layout_bottom_sheet_dialog 的绑定：关闭按钮、省市区标签和列表。
 */
public class BottomSheetDialogBinding extends ViewDataBinding {

    public final TextView close;

    public final TabLayout tabLayout;

    public final RecyclerView recyclerView;

    public BottomSheetDialogBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 passed up is the number of observed local fields; this binding observes none.
        super(bindingComponent, root, 0);
        this.close = (TextView) root.findViewById(R.id.close);
        this.tabLayout = (TabLayout) root.findViewById(R.id.tabLayout);
        this.recyclerView = (RecyclerView) root.findViewById(R.id.recyclerView);
    }
}
