/*
 * Binds AdressEditActivity's annotated view fields and click handlers through ButterKnife's
 * ViewBinder contract. bind looks up each required view in the source by id, casts it to the
 * field's type and stores it on the target. It also attaches debounced listeners that route the
 * back view, the region view and the submit view to the target's onViewClicked. unbind nulls the
 * bound fields afterwards.
 */
package com.pelraria.busniess.xxl.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvilia.qmxtg.R;
import com.pelraria.busniess.indulge.view.StrokeTextView;

public class AdressEditActivity$$ViewBinder<T extends AdressEditActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted description when the id is absent, and castView
        // fails when the view is not the field's type.
        target.tv_tips = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.si, "field 'tv_tips'"),
                R.id.si, "field 'tv_tips'");
        target.tv_check = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.qr,
                "field 'tv_check'"), R.id.qr, "field 'tv_check'");
        // The back view is both stored in tvLeft and wired to onViewClicked, so the lookup is kept
        // in a local and reused.
        View leftView = (View) finder.findRequiredView(source, R.id.rk, "field 'tvLeft' and method 'onViewClicked'");
        target.tvLeft = (TextView) finder.castView(leftView, R.id.rk, "field 'tvLeft'");
        // DebouncingOnClickListener drops clicks that arrive in quick succession before forwarding
        // to doClick.
        leftView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvMiddle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.rn,
                "field 'tvMiddle'"), R.id.rn, "field 'tvMiddle'");
        target.etName = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.ep, "field 'etName'"),
                R.id.ep, "field 'etName'");
        target.etPhone = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.eq, "field 'etPhone'"),
                R.id.eq, "field 'etPhone'");
        // The region view is stored as tvGoAdress and also opens the region picker via
        // onViewClicked.
        View regionView = (View) finder.findRequiredView(source, R.id.rd,
                "field 'tvGoAdress' and method 'onViewClicked'");
        target.tvGoAdress = (TextView) finder.castView(regionView, R.id.rd, "field 'tvGoAdress'");
        regionView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.etAdressDetail = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.em,
                "field 'etAdressDetail'"), R.id.em, "field 'etAdressDetail'");
        // btn_sure is only bound as a field; no click handler is attached to it here.
        target.btn_sure = (StrokeTextView) finder.castView((View) finder.findRequiredView(source, R.id.bw,
                "field 'btn_sure'"), R.id.bw, "field 'btn_sure'");
        target.fl_title = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.fd,
                "field 'fl_title'"), R.id.fd, "field 'fl_title'");
        ((View) finder.findRequiredView(source, R.id.ih, "method 'onViewClicked'"))
                .setOnClickListener(new DebouncingOnClickListener() {
            // R.id.ih has no backing field and is looked up only to attach the submit click
            // handler.
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    /**
     * Only the fields are cleared; the click listeners set in bind stay on the views.
     */
    @Override
    public void unbind(T target) {
        target.tv_tips = null;
        target.tv_check = null;
        target.tvLeft = null;
        target.tvMiddle = null;
        target.etName = null;
        target.etPhone = null;
        target.tvGoAdress = null;
        target.etAdressDetail = null;
        target.btn_sure = null;
        target.fl_title = null;
    }
}
