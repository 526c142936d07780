/*
 * Maps data-binding layouts to their generated binding classes for two layouts. getDataBinder
 * turns the resource id into a local constant through sLocalLayouts, checks the root view's tag
 * against the expected string and builds the matching binding. getLayoutId goes the other way,
 * from tag to resource id. collectDependencies adds the base-adapters mapper so lookups can go on
 * there.
 */
package com.pelraria.walkmonkey;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.pelraria.walkmonkey.databinding.ItemAreaBinding;
import com.pelraria.walkmonkey.databinding.BottomSheetDialogBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    private static final int LAYOUT_ITEMAREA = 1;
    private static final int LAYOUT_LAYOUTBOTTOMSHEETDIALOG = 2;
    /**
     * SparseIntArray.get returns 0 for a missing key, so the local constants start at 1 and 0
     * means the layout is not handled here.
     */
    private static final SparseIntArray sLocalLayouts = new SparseIntArray(2);

    static {
        sLocalLayouts.put(R.layout.item_area, 1);
        sLocalLayouts.put(R.layout.layout_bottom_sheet_dialog, 2);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // For a layout not in the table the lookup gives 0 and the method returns null at the end.
        int localizedLayoutId = sLocalLayouts.get(layoutId);
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_ITEMAREA: {
                    // A tag other than the expected string means the view did not come from this
                    // layout, and the method throws instead of returning null.
                    if ("layout/item_area_0".equals(tag)) {
                        return new ItemAreaBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_area is invalid. Received: " + tag);
                }
                case LAYOUT_LAYOUTBOTTOMSHEETDIALOG: {
                    if ("layout/layout_bottom_sheet_dialog_0".equals(tag)) {
                        return new BottomSheetDialogBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_bottom_sheet_dialog is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = sLocalLayouts.get(layoutId);
        if (localizedLayoutId > 0) {
            Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // An unknown tag yields 0, the same sentinel the framework treats as no layout.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Held in a nested class, so the map is filled the first time getLayoutId reads sKeys.
     */
    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

        static {
            sKeys.put("layout/item_area_0", R.layout.item_area);
            sKeys.put("layout/layout_bottom_sheet_dialog_0", R.layout.layout_bottom_sheet_dialog);
        }
    }
}
