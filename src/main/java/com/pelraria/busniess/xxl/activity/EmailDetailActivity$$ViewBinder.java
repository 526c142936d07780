/*
 * Looks up EmailDetailActivity's title text and title frame by id in the inflated source and
 * assigns them to its fields, and sends clicks on the pg view to onViewClicked; unbind sets both
 * fields back to null.
 */
package com.pelraria.busniess.xxl.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvilia.qmxtg.R;

public class EmailDetailActivity$$ViewBinder<T extends EmailDetailActivity> implements ButterKnife.ViewBinder<T>
{
@Override
public void bind(final ButterKnife.Finder finder, final T target, Object source)
  {
    View view;
    view = finder.findRequiredView(source, R.id.pj, "field 'tvMiddle'");
    target.tvMiddle = finder.castView(view, R.id.pj, "field 'tvMiddle'");
    view = finder.findRequiredView(source, R.id.ek, "field 'fl_title'");
    target.fl_title = finder.castView(view, R.id.ek, "field 'fl_title'");
    // pg has no field; it is looked up only so the debounced click listener can be attached to it.
    view = finder.findRequiredView(source, R.id.pg, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      )
      {
        target.onViewClicked(clickedView);
      }
    });
  }

@Override
public void unbind(T target)
  {
    target.tvMiddle = null;
    target.fl_title = null;
  }
}
