/*
 * Callback for a click on the double-reward choice.
 */
package com.pelraria.common.view.widget.dialog.reward;

public interface DoubleRewardListener {
    public void onDoubleRewardClicked();
}
