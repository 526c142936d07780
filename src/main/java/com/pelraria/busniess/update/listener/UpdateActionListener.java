/*
 * Receives the user's choice from an update dialog: confirm or cancel.
 */
package com.pelraria.busniess.update.listener;

/**
 * 升级弹窗按钮回调。
 */
public interface UpdateActionListener {
    void onConfirm();

    void onCancel();
}
