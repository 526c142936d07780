/*
 * A BaseDialog that shows a centered looping image with an optional message. The constructor
 * inflates the layout and caches its views; the animation starts once the window gains or loses
 * focus, and the setters below adjust the cached views, doing nothing when a view is missing from
 * the layout.
 */
package com.pelraria.business.common.view.dialog;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelraria.business.R;
import com.pelraria.business.utils.DensityUtils;

public class ProgressDialog extends BaseDialog {

  private Context context;
  private LinearLayout backgroundLayout;
  private ImageView progressImage;
  private TextView messageView;

  public ProgressDialog(Context context, int theme) {
    super(context, theme);
    initView(context);
  }

  private void initView(Context context) {
    this.context = context;
    LayoutInflater inflater = (LayoutInflater) this.context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View view = inflater.inflate(R.layout.dialog_progress_nobg, null);
    setContentView(view);
      backgroundLayout = view.findViewById(R.id.ll_progress_bg);
      progressImage = view.findViewById(R.id.iv_progress);
      messageView = view.findViewById(R.id.tv_msg);
    getWindow().setGravity(Gravity.CENTER);
  }

  /**
   * The animation starts here because the window is attached by then; the image background must be
   * an AnimationDrawable or the cast throws.
   */
  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
      if (progressImage == null) {
          return;
      }

      AnimationDrawable animationDrawable = ((AnimationDrawable) progressImage.getBackground());
      if (animationDrawable != null) {
          animationDrawable.start();
      }
  }

  /**
   * Replaces the background drawable of the container around the image and message.
   */
  public void setBackgroundRes(int resId){
      if (backgroundLayout != null) {
          backgroundLayout.setBackgroundResource(resId);
      }
  }

  /**
   * Shrinks the image to 17 dp square; its layout params are cast to LinearLayout.LayoutParams, so
   * the image must sit in a LinearLayout.
   */
  public void resizeProgressImage(){
      if (progressImage != null) {
          LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) progressImage
                  .getLayoutParams();
          lp.width = DensityUtils.dp2px(17);
          lp.height = DensityUtils.dp2px(17);
          progressImage.setLayoutParams(lp);
      }
  }

  /**
   * The message view is made visible only when a message is set.
   */
  public void setMessage(String message) {
      if (messageView != null) {
          messageView.setText(message);
          messageView.setVisibility(View.VISIBLE);
      }
  }

}
