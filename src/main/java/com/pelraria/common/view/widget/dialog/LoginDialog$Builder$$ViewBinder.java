/*
 * Wires LoginDialog.Builder to its inflated view tree. bind looks up each required view by id,
 * casts it into the matching Builder field, and routes clicks on three views to the Builder's
 * onViewClicked; unbind later nulls the fields. Builder.build reaches this through
 * ButterKnife.bind after inflating, and releaseResources undoes it through ButterKnife.unbind.
 */
package com.pelraria.common.view.widget.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvilia.qmxtg.R;
import com.pelraria.business.fonted.FontedTextView;

public class LoginDialog$Builder$$ViewBinder<T extends LoginDialog.Builder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dn, "field 'editPhone'");
    target.editPhone = finder.castView(view, R.id.dn, "field 'editPhone'");
    view = finder.findRequiredView(source, R.id.dl, "field 'editIdentifyCode'");
    target.editIdentifyCode = finder.castView(view, R.id.dl, "field 'editIdentifyCode'");
    view = finder.findRequiredView(source, R.id.p7, "field 'tvGetIdentifyCode' and method 'onViewClicked'");
    target.tvGetIdentifyCode = finder.castView(view, R.id.p7, "field 'tvGetIdentifyCode'");
    // DebouncingOnClickListener drops rapid repeat taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.h7, "field 'iv_title'");
    target.iv_title = finder.castView(view, R.id.h7, "field 'iv_title'");
    view = finder.findRequiredView(source, R.id.bf, "field 'btn_sure' and method 'onViewClicked'");
    target.btn_sure = finder.castView(view, R.id.bf, "field 'btn_sure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The close view has no field and only gets a click listener, so unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.fv, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields are cleared and the listeners stay on the views, which is why Builder code
   * that can run after unbind, such as the countdown and clearIdentifyCode, checks for null.
   */
  @Override public void unbind(T target) {
    target.editPhone = null;
    target.editIdentifyCode = null;
    target.tvGetIdentifyCode = null;
    target.iv_title = null;
    target.btn_sure = null;
  }
}
