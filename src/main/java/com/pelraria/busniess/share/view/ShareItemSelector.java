/*
 * Snap helper that moves one item per fling and, each time scrolling stops, stores the adapter
 * position of the item it snapped to. Calling setSelectedIndex before attaching makes the list
 * open on that item.
 */
package com.pelraria.busniess.share.view;

import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 一次滑动一张海报，记住停下时居中的那一张
 */
public class ShareItemSelector extends PagerSnapHelper {

    private int selectedIndex;

    @Override
    public void attachToRecyclerView(RecyclerView recyclerView) throws IllegalStateException {
        super.attachToRecyclerView(recyclerView);
        // A null view detaches in the superclass; there is then nothing to scroll or listen to.
        if (recyclerView == null) {
            return;
        }
        recyclerView.scrollToPosition(selectedIndex);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && rv.getLayoutManager() != null) {
                    View snapView = findSnapView(rv.getLayoutManager());
                    // With no snap view, as with an empty list, the last index stays.
                    if (snapView != null) {
                        selectedIndex = rv.getLayoutManager().getPosition(snapView);
                    }
                }
            }
        });
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }
}
