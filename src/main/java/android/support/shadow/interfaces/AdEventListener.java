package android.support.shadow.interfaces;

import android.view.View;

/**
 * Events of a bound native ad: shown, clicked, and the creative (close/action) button clicked.
 */
public interface AdEventListener {
    void onShow();

    void onClick(View view);

    void onClose(View view);
}
