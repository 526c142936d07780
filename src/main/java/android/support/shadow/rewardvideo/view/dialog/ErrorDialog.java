/*
 * Shows a load error with one confirm button and decides from the error count and network state
 * whether confirming asks the listener to retry or reports that retries are exhausted. showError
 * sets the count that this check reads. The same check chooses both the message shown and the
 * action taken on click.
 */
package android.support.shadow.rewardvideo.view.dialog;

import android.content.Context;
import android.support.shadow.AdConfig;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilia.qmxtg.R;
import com.pelraria.business.common.view.dialog.BaseDialog;

public class ErrorDialog extends BaseDialog implements View.OnClickListener {
    private TextView messageView;
    private LinearLayout confirmLayout;
    private Listener listener;
    /**
     * Set by showError and 0 until then, so a dialog shown another way counts as retryable while
     * the network is up.
     */
    private int errorCount;
    private Context context;

    public interface Listener {
        void onRetry();

        void onExhausted();
    }

    public ErrorDialog(Context context) {
        this(context, R.style.h_);
    }

    public ErrorDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView();
    }

    private void initView() {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.bt, null);
        super.setContentView(dialogView);
        confirmLayout = (LinearLayout) dialogView.findViewById(R.id.i6);
        messageView = (TextView) dialogView.findViewById(R.id.p0);
        confirmLayout.setOnClickListener(this);

        // Tapping outside does not close the dialog, and back is ignored too, so the confirm
        // button is how the user closes it.
        setCanceledOnTouchOutside(false);
    }

    public void showError(int errorCount) {
        this.errorCount = errorCount;
        show();

        // onClick repeats the same check later, and the network state can change in between, so
        // the action taken may differ from the message shown.
        messageView.setText(AdConfig.getString(isRetryExhausted() ? R.string.cl : R.string.cu));
    }

    private boolean isRetryExhausted() {
        // Exhausted when offline or after three or more errors: a count of 2 with a connection
        // means retry, while a count of 3 means exhausted.
        return !AdConfig.isNetworkConnected(context) || errorCount >= 3;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.i6:
                // Dismissing before calling the listener lets the listener show the dialog again
                // with a new count.
                dismiss();
                if (!isRetryExhausted()) {
                    if (listener != null) {
                        listener.onRetry();
                    }
                } else {
                    if (listener != null) {
                        listener.onExhausted();
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back key is ignored.
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
