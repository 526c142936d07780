/*
 * Attaches debounced click listeners to the qr, qs and close views of ShareDialog.Builder's
 * layout, each calling the Builder's onViewClicked. Builder has no bound view fields, so unbind
 * has nothing to clear.
 */
package com.pelraria.common.view.widget.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvilia.qmxtg.R;

public class ShareDialog$Builder$$ViewBinder<T extends ShareDialog.Builder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing, so the inflated layout must contain all three
    // views.
    view = finder.findRequiredView(source, R.id.qr, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.qs, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fv, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
