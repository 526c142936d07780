/*
 * Looks up each view the user-center activity needs in the given source and stores it in the
 * matching field of the target, and attaches the activity's single onViewClicked handler to nine
 * clickable views. bind must run after the layout is inflated, because every lookup is required: a
 * missing id makes findRequiredView throw, and a view of the wrong type makes castView throw. The
 * quoted description names the field or method in that error. unbind later clears the same fields
 * so the activity stops holding view references; the click listeners stay on the views.
 */
package com.pelraria.busniess.xxl.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.welvilia.qmxtg.R;

/**
 * 用户中心
 */
public class UserCenterActivity$$ViewBinder<T extends com.pelraria.busniess.xxl.activity.UserCenterActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * Fields are filled in the order they appear here, and the first failed lookup aborts the
     * rest, so a later field stays null. The description string passed with each id is only used
     * to build the exception message and has no effect on a successful lookup.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.mIv_head_bg = finder.castView((View) finder.findRequiredView(source, R.id.rj, "field 'mIv_head_bg'"), R.id.rj, "field 'mIv_head_bg'");
        target.mIv_content_bg = finder.castView((View) finder.findRequiredView(source, R.id.ri, "field 'mIv_content_bg'"), R.id.ri, "field 'mIv_content_bg'");
        target.recyclerView = finder.castView((View) finder.findRequiredView(source, R.id.k2, "field 'recyclerView'"), R.id.k2, "field 'recyclerView'");
        // One local view is reused for each view that needs both a field and a listener. That view
        // is found once, cast into its field, and then given its listener from the same reference.
        View view;
        view = (View) finder.findRequiredView(source, R.id.fv, "field 'ivClose' and method 'onViewClicked'");
        target.ivClose = finder.castView(view, R.id.fv, "field 'ivClose'");
        // DebouncingOnClickListener passes a click on to doClick only when no other click has just
        // been handled, so a quick double tap reaches onViewClicked once. target is final so each
        // listener calls back into the same activity instance it was bound to.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The personal-tab and settings-tab icons share the same handler as every other clickable
        // view here. onViewClicked tells them apart only by the clicked view's id.
        view = (View) finder.findRequiredView(source, R.id.gd, "field 'mIv_personal' and method 'onViewClicked'");
        target.mIv_personal = finder.castView(view, R.id.gd, "field 'mIv_personal'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.gr, "field 'mIv_setting' and method 'onViewClicked'");
        target.mIv_setting = finder.castView(view, R.id.gr, "field 'mIv_setting'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // From here, fields that only need a reference are found and cast in one step with no
        // listener. castView infers the field's type from the assignment, so changing a field's
        // declared type changes the cast.
        target.mIv_frame = finder.castView((View) finder.findRequiredView(source, R.id.g1, "field 'mIv_frame'"), R.id.g1, "field 'mIv_frame'");
        target.mIv_head_view = finder.castView((View) finder.findRequiredView(source, R.id.g2, "field 'mIv_head_view'"), R.id.g2, "field 'mIv_head_view'");
        target.mIv_trophy_bg = finder.castView((View) finder.findRequiredView(source, R.id.ha, "field 'mIv_trophy_bg'"), R.id.ha, "field 'mIv_trophy_bg'");
        target.mIv_stars_bg = finder.castView((View) finder.findRequiredView(source, R.id.h5, "field 'mIv_stars_bg'"), R.id.h5, "field 'mIv_stars_bg'");
        target.mTv_nickname = finder.castView((View) finder.findRequiredView(source, R.id.pm, "field 'mTv_nickname'"), R.id.pm, "field 'mTv_nickname'");
        target.mTv_strength = finder.castView((View) finder.findRequiredView(source, R.id.qa, "field 'mTv_strength'"), R.id.qa, "field 'mTv_strength'");
        target.mTv_coupon = finder.castView((View) finder.findRequiredView(source, R.id.oy, "field 'mTv_coupon'"), R.id.oy, "field 'mTv_coupon'");
        target.mTv_yaoqingma = finder.castView((View) finder.findRequiredView(source, R.id.qu, "field 'mTv_yaoqingma'"), R.id.qu, "field 'mTv_yaoqingma'");
        target.mTv_head_nickname = finder.castView((View) finder.findRequiredView(source, R.id.pa, "field 'mTv_head_nickname'"), R.id.pa, "field 'mTv_head_nickname'");
        target.mTv_head_strength = finder.castView((View) finder.findRequiredView(source, R.id.pb, "field 'mTv_head_strength'"), R.id.pb, "field 'mTv_head_strength'");
        target.mTv_head_coupon = finder.castView((View) finder.findRequiredView(source, R.id.p_, "field 'mTv_head_coupon'"), R.id.p_, "field 'mTv_head_coupon'");
        target.mTv_head_yaoqingma = finder.castView((View) finder.findRequiredView(source, R.id.pc, "field 'mTv_head_yaoqingma'"), R.id.pc, "field 'mTv_head_yaoqingma'");
        target.mTv_trophy_info = finder.castView((View) finder.findRequiredView(source, R.id.ql, "field 'mTv_trophy_info'"), R.id.ql, "field 'mTv_trophy_info'");
        target.mTv_stars_info = finder.castView((View) finder.findRequiredView(source, R.id.q9, "field 'mTv_stars_info'"), R.id.q9, "field 'mTv_stars_info'");
        target.mProgressBar_trophy = finder.castView((View) finder.findRequiredView(source, R.id.ji, "field 'mProgressBar_trophy'"), R.id.ji, "field 'mProgressBar_trophy'");
        target.mProgressBar_stars = finder.castView((View) finder.findRequiredView(source, R.id.jh, "field 'mProgressBar_stars'"), R.id.jh, "field 'mProgressBar_stars'");
        target.mCl_personal_page = finder.castView((View) finder.findRequiredView(source, R.id.bv, "field 'mCl_personal_page'"), R.id.bv, "field 'mCl_personal_page'");
        target.mCl_setting_page = finder.castView((View) finder.findRequiredView(source, R.id.c1, "field 'mCl_setting_page'"), R.id.c1, "field 'mCl_setting_page'");
        // The exit row is both stored and made clickable. Its click goes through onViewClicked,
        // which decides between login and logout.
        view = (View) finder.findRequiredView(source, R.id.kj, "field 'mRl_exit' and method 'onViewClicked'");
        target.mRl_exit = finder.castView(view, R.id.kj, "field 'mRl_exit'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mCl_head_backgroud = finder.castView((View) finder.findRequiredView(source, R.id.bu, "field 'mCl_head_backgroud'"), R.id.bu, "field 'mCl_head_backgroud'");
        // This field is declared as a plain View, so the found view is assigned directly without
        // castView.
        target.mV_center_content = (View) finder.findRequiredView(source, R.id.rh, "field 'mV_center_content'");
        target.ll_function = finder.castView((View) finder.findRequiredView(source, R.id.hv, "field 'll_function'"), R.id.hv, "field 'll_function'");
        target.mFl_frame_view = finder.castView((View) finder.findRequiredView(source, R.id.ei, "field 'mFl_frame_view'"), R.id.ei, "field 'mFl_frame_view'");
        target.adActionView = finder.castView((View) finder.findRequiredView(source, R.id.m2, "field 'adActionView'"), R.id.m2, "field 'adActionView'");
        target.st_tuichudenglu = finder.castView((View) finder.findRequiredView(source, R.id.na, "field 'st_tuichudenglu'"), R.id.na, "field 'st_tuichudenglu'");
        // Both volume toggles keep their views in fields because onViewClicked updates their
        // selected state after each tap.
        view = (View) finder.findRequiredView(source, R.id.s9, "field 'volume_game' and method 'onViewClicked'");
        target.volume_game = finder.castView(view, R.id.s9, "field 'volume_game'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.s8, "field 'volume_back' and method 'onViewClicked'");
        target.volume_back = finder.castView(view, R.id.s8, "field 'volume_back'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ac, "field 'addCode' and method 'onViewClicked'");
        target.addCode = finder.castView(view, R.id.ac, "field 'addCode'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ci, "field 'mCopy' and method 'onViewClicked'");
        target.mCopy = finder.castView(view, R.id.ci, "field 'mCopy'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // This view is bound only for its click handler and has no field. unbind therefore has
        // nothing to clear for it, and its listener keeps pointing at the target.
        view = (View) finder.findRequiredView(source, R.id.he, "method 'onViewClicked'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Sets to null exactly the 35 fields that bind assigns. The listeners attached in bind are not
     * removed, so any code that runs after this point must not rely on these fields.
     */
    @Override
    public void unbind(T target) {
        target.mIv_head_bg = null;
        target.mIv_content_bg = null;
        target.recyclerView = null;
        target.ivClose = null;
        target.mIv_personal = null;
        target.mIv_setting = null;
        target.mIv_frame = null;
        target.mIv_head_view = null;
        target.mIv_trophy_bg = null;
        target.mIv_stars_bg = null;
        target.mTv_nickname = null;
        target.mTv_strength = null;
        target.mTv_coupon = null;
        target.mTv_yaoqingma = null;
        target.mTv_head_nickname = null;
        target.mTv_head_strength = null;
        target.mTv_head_coupon = null;
        target.mTv_head_yaoqingma = null;
        target.mTv_trophy_info = null;
        target.mTv_stars_info = null;
        target.mProgressBar_trophy = null;
        target.mProgressBar_stars = null;
        target.mCl_personal_page = null;
        target.mCl_setting_page = null;
        target.mRl_exit = null;
        target.mCl_head_backgroud = null;
        target.mV_center_content = null;
        target.ll_function = null;
        target.mFl_frame_view = null;
        target.adActionView = null;
        target.st_tuichudenglu = null;
        target.volume_game = null;
        target.volume_back = null;
        target.addCode = null;
        target.mCopy = null;
    }
}
