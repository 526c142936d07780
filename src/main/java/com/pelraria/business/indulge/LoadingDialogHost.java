/*
 * Implemented by screens that can show a loading dialog, cancelable or not, and dismiss it.
 */
package com.pelraria.business.indulge;

/**
 * 能显示加载框的页面。
 */
public interface LoadingDialogHost {

    void showLoadingDialog(boolean cancelable);

    void dismissLoadingDialog();
}
