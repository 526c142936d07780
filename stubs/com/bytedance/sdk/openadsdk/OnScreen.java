// Stand-in detail of the TT ad SDK: runs a task on the main thread once a view is on screen (at
// once if it already is), as the SDK reports an ad's show.
package com.bytedance.sdk.openadsdk;

import android.view.View;

class OnScreen {
    static void then(View view, final Runnable task) {
        if (view.isAttachedToWindow()) {
            AdNativeImpl.MAIN.post(task);
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                AdNativeImpl.MAIN.post(task);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
