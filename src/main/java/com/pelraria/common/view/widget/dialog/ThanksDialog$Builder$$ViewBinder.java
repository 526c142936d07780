/*
 * Binds a ThanksDialog.Builder to its inflated layout. bind fills the two text fields, the
 * horizontal scroll row and the linear container that the builder adds prop views to. It then
 * hooks debounced click listeners on two ids, and both call the builder's onViewClicked. unbind
 * nulls the four view fields and leaves the listeners in place.
 */
package com.pelraria.common.view.widget.dialog;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvilia.qmxtg.R;

public class ThanksDialog$Builder$$ViewBinder<T extends ThanksDialog.Builder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each findRequiredView call fails if its id is missing, so the layout that
    // ThanksDialog.Builder.setData inflates must hold all six ids before binding.
    View view;
    view = finder.findRequiredView(source, R.id.dj, "field 'content1'");
    target.content1 = finder.castView(view, R.id.dj, "field 'content1'");
    view = finder.findRequiredView(source, R.id.dk, "field 'content2'");
    target.content2 = finder.castView(view, R.id.dk, "field 'content2'");
    view = finder.findRequiredView(source, R.id.i2, "field 'lay_scroll'");
    target.lay_scroll = finder.castView(view, R.id.i2, "field 'lay_scroll'");
    view = finder.findRequiredView(source, R.id.l5, "field 'lay_props'");
    target.lay_props = finder.castView(view, R.id.l5, "field 'lay_props'");
    view = finder.findRequiredView(source, R.id.da, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mt, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.content1 = null;
    target.content2 = null;
    target.lay_scroll = null;
    target.lay_props = null;
  }
}
