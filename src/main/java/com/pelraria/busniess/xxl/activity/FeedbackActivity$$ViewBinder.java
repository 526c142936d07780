/*
 * Looks up FeedbackActivity's six view fields by id in the inflated source and connects its two
 * clickable views, g7 and kz, to the single onViewClicked handler, which tells them apart by view
 * id. Every lookup goes through findRequiredView, so a layout that lacks any of these ids fails
 * during binding with an error naming the missing field. unbind sets the same six fields back to
 * null.
 */
package com.pelraria.busniess.xxl.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvilia.qmxtg.R;

public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity> implements ButterKnife.ViewBinder<T>
{
@Override
public void bind(final ButterKnife.Finder finder, final T target, Object source)
  {
    View view;
    view = finder.findRequiredView(source, R.id.g7, "field 'mIv_left' and method 'onViewClicked'");
    target.mIv_left = finder.castView(view, R.id.g7, "field 'mIv_left'");
    // The debounced listener keeps rapid repeated taps from firing back or submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      )
      {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.l4, "field 'mRoot_layout'");
    target.mRoot_layout = finder.castView(view, R.id.l4, "field 'mRoot_layout'");
    view = finder.findRequiredView(source, R.id.k3, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.k3, "field 'recyclerview'");
    view = finder.findRequiredView(source, R.id.kz, "field 'mRl_submission' and method 'onViewClicked'");
    target.mRl_submission = finder.castView(view, R.id.kz, "field 'mRl_submission'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      )
      {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.fw, "field 'mIv_content'");
    target.mIv_content = finder.castView(view, R.id.fw, "field 'mIv_content'");
    // fl_title is protected in the activity, and this binder reaches it because both share the
    // same package.
    view = finder.findRequiredView(source, R.id.ek, "field 'fl_title'");
    target.fl_title = finder.castView(view, R.id.ek, "field 'fl_title'");
  }

@Override
public void unbind(T target)
  {
    target.mIv_left = null;
    target.mRoot_layout = null;
    target.recyclerview = null;
    target.mRl_submission = null;
    target.mIv_content = null;
    target.fl_title = null;
  }
}
