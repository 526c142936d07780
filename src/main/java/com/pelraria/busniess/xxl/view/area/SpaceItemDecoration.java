/*
 * Adds a fixed bottom gap below each RecyclerView item, converting the dp value to pixels once.
 */
package com.pelraria.busniess.xxl.view.area;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves space dp of room below every row.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public SpaceItemDecoration(Context context, float space) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 5dp at density 1.5 is 7.5,
        // which becomes 8.
        this.space = (int) (space * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = space;
    }
}
