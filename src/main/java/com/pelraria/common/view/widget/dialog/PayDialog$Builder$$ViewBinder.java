/*
 * Wires a PayDialog.Builder to an inflated view through ButterKnife. bind looks up the name and
 * price text views by id and stores them in the builder's fields. It then attaches debounced click
 * listeners to three ids, and all three forward to the builder's onViewClicked, which tells them
 * apart by view id. unbind clears only the two text fields and leaves the click listeners on the
 * views.
 */
package com.pelraria.common.view.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvilia.qmxtg.R;

public class PayDialog$Builder$$ViewBinder<T extends PayDialog.Builder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.k3, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.k3, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.kw, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.kw, "field 'tvPrice'");
    // findRequiredView fails when an id is absent from source, so the layout must contain all
    // three clickable ids as well as both text ids.
    view = finder.findRequiredView(source, R.id.da, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.hu, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.i6, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvName = null;
    target.tvPrice = null;
  }
}
