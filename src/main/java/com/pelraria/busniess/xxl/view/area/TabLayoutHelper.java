package com.pelraria.busniess.xxl.view.area;

import android.support.design.widget.TabLayout;

/**
 * Keeps the selected tab (the trailing prompt tab) of a scrollable TabLayout in view.
 */
public class TabLayoutHelper {

    public static void adjustTabs(final TabLayout tabLayout) {
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                int position = tabLayout.getSelectedTabPosition();
                if (position >= 0) {
                    tabLayout.setScrollPosition(position, 0f, true);
                }
            }
        });
    }
}
