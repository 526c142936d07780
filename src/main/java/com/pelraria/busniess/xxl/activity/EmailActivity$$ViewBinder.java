/*
 * ButterKnife binder that fills EmailActivity's four annotated view fields from the inflated
 * layout and routes clicks on the back control to onViewClicked. bind must run after the layout is
 * set, because findRequiredView fails when an id is absent. unbind clears the same four fields
 * afterwards.
 */
package com.pelraria.busniess.xxl.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvilia.qmxtg.R;

public class EmailActivity$$ViewBinder<T extends EmailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.la, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.la, "field 'recyclerview'");
    view = finder.findRequiredView(source, R.id.py, "field 'tvMiddle'");
    target.tvMiddle = finder.castView(view, R.id.py, "field 'tvMiddle'");
    view = finder.findRequiredView(source, R.id.fb, "field 'fl_title'");
    target.fl_title = finder.castView(view, R.id.fb, "field 'fl_title'");
    view = finder.findRequiredView(source, R.id.no, "field 'swiperefreshlayout'");
    target.swiperefreshlayout = finder.castView(view, R.id.no, "field 'swiperefreshlayout'");
    view = finder.findRequiredView(source, R.id.pv, "method 'onViewClicked'");
    // DebouncingOnClickListener ignores further taps until the current one has been handled, so a
    // quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are reset; the listener installed in bind stays on its view.
    target.recyclerview = null;
    target.tvMiddle = null;
    target.fl_title = null;
    target.swiperefreshlayout = null;
  }
}
