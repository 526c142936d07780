/*
 * Callbacks that AdDisplayHelper.renderExpressAd calls when an express ad is shown or clicked.
 */
package android.support.shadow.utils;

public interface ExpressAdActionListener {

    void onShown();

    void onClicked();

}
