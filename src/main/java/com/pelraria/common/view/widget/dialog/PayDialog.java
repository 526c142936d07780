/*
 * Offers a payment choice dialog whose Builder holds the bound name and price text views and turns
 * taps into a pay type code for an OnPayTypeListener. Each tap first passes a shared fast-click
 * gate. onViewClicked then maps one id to code 1, another to code 2, and the third to dismissing
 * the dialog.
 */
package com.pelraria.common.view.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.welvilia.qmxtg.R;
import com.pelraria.business.common.view.dialog.BaseDialog;
import com.pelraria.lib.common.utils.FastClickUtils;

public class PayDialog extends BaseDialog {

    protected PayDialog() {
        super(null);
    }

    public static class Builder {

        private Context context;
        private PayDialog dialog;
        @Bind(R.id.k3)
        TextView tvName;
        @Bind(R.id.kw)
        TextView tvPrice;
        private OnPayTypeListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * A tap is dropped when FastClickUtils refuses it, and with no listener set the two pay
         * buttons do nothing.
         */
        @OnClick({R.id.da, R.id.hu, R.id.i6})
        public void onViewClicked(View view) {
            if (!FastClickUtils.isClickAllowed()) {
                return;
            }
            switch (view.getId()) {
                case R.id.hu:
                    if (listener != null) {
                        listener.onPayTypeSelected(1);
                    }
                    break;
                case R.id.da:
                    dismissDialog();
                    break;
                case R.id.i6:
                    if (listener != null) {
                        listener.onPayTypeSelected(2);
                    }
                    break;
            }
        }

        /**
         * Clearing the reference after dismiss makes a second call a no-op, and any exception from
         * dismiss is swallowed.
         */
        public void dismissDialog() {
            try {
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
            } catch (Exception e) {
            }
        }
    }

    public interface OnPayTypeListener {
        void onPayTypeSelected(int i);
    }
}
