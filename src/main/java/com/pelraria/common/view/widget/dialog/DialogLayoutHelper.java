/*
 * Moves a container's children into a freshly inflated FrameLayout chosen by a numeric layout id,
 * puts that wrapper back as the container's only child and returns the wrapper's left padding. A
 * null container returns 0. The id passes a device-model check and then a switch that falls back
 * to a default layout.
 */
package com.pelraria.common.view.widget.dialog;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.welvilia.qmxtg.R;

public class DialogLayoutHelper {

    public static int wrapChildren(FrameLayout contentHolder, int layoutId) {
        int padding = 0;
        if (contentHolder != null) {
            Context context = contentHolder.getContext();
            FrameLayout wrapper = (FrameLayout) LayoutInflater.from(context).inflate(getLayoutResource(layoutId), null);
            int n = contentHolder.getChildCount();
            // Always takes index 0, because each removal shifts the remaining children down;
            // counting down from the original total keeps their order inside the wrapper.
            for (; n > 0; n--) {
                View child = contentHolder.getChildAt(0);
                contentHolder.removeView(child);
                wrapper.addView(child);
            }
            contentHolder.addView(wrapper);
            padding = wrapper.getPaddingLeft();
        }
        return padding;
    }

    /**
     * Only id 4 on the one model string is redirected to -4, so that device gets the -4 layout
     * while every other device gets the layout for 4.
     */
    private static int getLayoutResource(int layoutId) {
        // Layout 4 on this one model is swapped for a separate variant.
        if (layoutId == 4 && "PCHM10".equals(Build.MODEL)) {
            layoutId = -4;
        }

        return mapLayoutResource(layoutId);
    }

    /**
     * Ids outside 2, 3, -4, 4 and 5, such as 0 or 1, fall to the default branch.
     */
    private static int mapLayoutResource(int layoutId) {
        int resId;

        switch (layoutId) {
            case 2:
                resId = R.layout.es;
                break;
            case 3:
                resId = R.layout.et;
                break;
            case -4:
                resId = R.layout.eq;
                break;
            case 4:
                resId = R.layout.ep;
                break;
            case 5:
                resId = R.layout.eu;
                break;
            default:
                resId = R.layout.er;
                break;
        }

        return resId;
    }
}
