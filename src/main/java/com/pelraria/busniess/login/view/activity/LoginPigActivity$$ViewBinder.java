/*
 * Binds LoginPigActivity's view fields and its click handler to the inflated layout. bind looks up
 * each id in the source through the Finder, casts the view and stores it on the target. For each
 * id tied to onViewClicked, it attaches a DebouncingOnClickListener that forwards the tap. unbind
 * nulls only the stored fields. bind must run after the layout exists, because every lookup uses
 * findRequiredView, which fails the bind when an id is absent instead of leaving a field null.
 */
package com.pelraria.busniess.login.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvilia.qmxtg.R;

public class LoginPigActivity$$ViewBinder<T extends LoginPigActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only names the field and method in the error reported when g_ is not
    // in the layout.
    view = finder.findRequiredView(source, R.id.g_, "field 'ivLogin' and method 'onViewClicked'");
    target.ivLogin = finder.castView(view, R.id.g_, "field 'ivLogin'");
    // DebouncingOnClickListener drops a tap that arrives while another debounced click is still
    // being handled, so rapid double taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.fs, "field 'iv_coins_bg'");
    target.iv_coins_bg = finder.castView(view, R.id.fs, "field 'iv_coins_bg'");
    // root_layout and mengceng are declared as plain View, so no castView is needed for them.
    view = finder.findRequiredView(source, R.id.l4, "field 'root_layout'");
    target.root_layout = view;
    view = finder.findRequiredView(source, R.id.op, "field 'tv_coins'");
    target.tv_coins = finder.castView(view, R.id.op, "field 'tv_coins'");
    view = finder.findRequiredView(source, R.id.ga, "field 'iv_login_phone' and method 'onViewClicked'");
    target.iv_login_phone = finder.castView(view, R.id.ga, "field 'iv_login_phone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.fv, "field 'iv_close' and method 'onViewClicked'");
    target.iv_close = finder.castView(view, R.id.fv, "field 'iv_close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.gc, "field 'iv_login_quick' and method 'onViewClicked'");
    target.iv_login_quick = finder.castView(view, R.id.gc, "field 'iv_login_quick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.in, "field 'mengceng'");
    target.mengceng = view;
    // gb, s2, pz and pq get a click handler but no field, so they have nothing to clear in unbind.
    view = finder.findRequiredView(source, R.id.gb, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.s2, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.pz, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.pq, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the eight fields set in bind are cleared here; the click listeners stay on the views.
    target.ivLogin = null;
    target.iv_coins_bg = null;
    target.root_layout = null;
    target.tv_coins = null;
    target.iv_login_phone = null;
    target.iv_close = null;
    target.iv_login_quick = null;
    target.mengceng = null;
  }
}
