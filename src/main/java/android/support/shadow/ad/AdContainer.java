/*
 * Wraps an outer frame and the inner frame that holds the ad view, so ad code can swap the
 * displayed view and later detach the whole outer frame from whatever parent holds it.
 */
package android.support.shadow.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pelraria.lib.common.utils.MainHandler;

public class AdContainer {
    private FrameLayout container;
    private FrameLayout contentView;

    public AdContainer(FrameLayout container, FrameLayout contentView) {
        this.container = container;
        this.contentView = contentView;
    }

    public void setView(View view) {
        contentView.removeAllViews();
        contentView.addView(view);
    }

    public void removeFromParent() {
        // Detachment is posted through MainHandler rather than done inline, so it takes effect
        // after this method returns.
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                ViewGroup parent = (ViewGroup) container.getParent();
                if (parent != null) {
                    parent.removeView(container);
                }
            }
        });
    }

    public Context getContext() {
        return contentView.getContext();
    }
}
