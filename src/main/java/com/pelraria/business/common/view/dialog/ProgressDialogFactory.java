/*
 * Creates progress dialogs that share one style and differ in background, message and size; none
 * of them is shown here.
 */
package com.pelraria.business.common.view.dialog;

import android.content.Context;

import com.pelraria.business.R;

public class ProgressDialogFactory {

  public static ProgressDialog createProgressDialog(Context context) {
    ProgressDialog progressDialog = new ProgressDialog(context, R.style.WeslyDialogNobg);
      progressDialog.setBackgroundRes(R.drawable.sharp_toast_day);
    return progressDialog;
  }

  /**
   * Adds a message, a translucent background and the smaller image.
   */
  public static ProgressDialog createProgressDialogWithMessage(Context context, String msg) {
    ProgressDialog progressDialog = new ProgressDialog(context, R.style.WeslyDialogNobg);
      progressDialog.setMessage(msg);
      progressDialog.setBackgroundRes(R.drawable.bg_soild_70000000);
      progressDialog.resizeProgressImage();
    return progressDialog;
  }

    /**
     * The back key can cancel this dialog, but a tap outside it cannot.
     */
    public static ProgressDialog createCancelableProgressDialog(Context context, String msg) {
        ProgressDialog progressDialog = ProgressDialogFactory.createProgressDialogWithMessage(context, msg);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        return progressDialog;
    }
}
