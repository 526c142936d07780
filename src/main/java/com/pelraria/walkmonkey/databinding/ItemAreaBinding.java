/*
 * Data binding for a list item layout that exposes its single name text view, found once in the
 * constructor.
 */
package com.pelraria.walkmonkey.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.pelraria.walkmonkey.R;

/**
 * 布局 item_area 的绑定：地区名。
 */
public class ItemAreaBinding extends ViewDataBinding {

    public final TextView name;

    public ItemAreaBinding(DataBindingComponent bindingComponent, View root) {
        // There are no observed fields, hence 0.
        super(bindingComponent, root, 0);
        this.name = (TextView) root.findViewById(R.id.name);
    }
}
