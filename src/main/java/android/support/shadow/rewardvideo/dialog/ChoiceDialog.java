/*
 * Two-button dialog that reports the chosen button to a ChoiceListener. The constructor inflates
 * the layout and registers the dialog itself as click listener on both buttons. onClick dismisses
 * first, then calls onCancel or onConfirm. Outside touches are disabled and onBackPressed is
 * empty, so only a button press closes it.
 */
package android.support.shadow.rewardvideo.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.welvilia.qmxtg.R;
import com.pelraria.business.common.view.dialog.BaseDialog;

public class ChoiceDialog extends BaseDialog implements View.OnClickListener {

    private Context context;
    private TextView cancelButton;
    private TextView confirmButton;
    /**
     * May be null; onClick then only dismisses.
     */
    private ChoiceDialog.ChoiceListener listener;

    public ChoiceDialog(Context context, ChoiceDialog.ChoiceListener listener) {
        super(context, R.style.h_);
        this.context = context;
        this.listener = listener;

        initViews();
    }

    private void initViews() {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.e9, null);
        super.setContentView(view);
        confirmButton = view.findViewById(R.id.p9);
        cancelButton = view.findViewById(R.id.ow);

        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ow) {
            // The dialog is already closed by the time the listener runs.
            dismiss();
            if(listener != null){
                listener.onCancel();
            }

        } else if (id == R.id.p9) {
            dismiss();
            if(listener != null){
                listener.onConfirm();
            }
        }
    }

    @Override
    public void show() {
        super.show();
    }

    public interface ChoiceListener{
        void onConfirm();
        void onCancel();
    }

    /**
     * The empty body swallows the back key, so back never dismisses the dialog.
     */
    @Override
    public void onBackPressed() {
    }
}
