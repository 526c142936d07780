/*
 * Dialog that swallows the back key and reports its showing and dismissal to an optional
 * LifecycleListener.
 */
package android.support.shadow.rewardvideo.view;

import android.content.Context;
import android.support.shadow.rewardvideo.listener.LifecycleListener;
import android.view.KeyEvent;

import com.pelraria.business.common.view.dialog.BaseDialog;

public class DownBaseDialog extends BaseDialog {
    private LifecycleListener listener;

    public DownBaseDialog(Context context) {
        super(context);
    }

    public DownBaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the base dialog never handles it; all other
        // keys pass through.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void setListener(LifecycleListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        // onStart runs only after the base show completes, while onStop in dismiss runs before the
        // base dismiss.
        super.show();
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    public void dismiss() {
        if (listener != null) {
            listener.onStop();
        }
        super.dismiss();
    }

}
