/*
 * Binds the six views of a HeaderFrameAdapter row holder: bind looks up each one by id in the
 * source view and casts it into the matching holder field, and unbind clears those fields again.
 * ButterKnife.bind in the holder's constructor finds this class by its name.
 */
package com.pelraria.common.view.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.welvilia.qmxtg.R;
import com.pelraria.busniess.indulge.view.StrokeTextView;

public class HeaderFrameAdapter$ViewHolder$$ViewBinder<T extends HeaderFrameAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each view is required, and the quoted text names the field in the error that is raised
        // when its id is not found.
        view = finder.findRequiredView(source, R.id.fp, "field 'iv_header'");
        target.iv_header = finder.castView(view, R.id.fp, "field 'iv_header'");
        view = finder.findRequiredView(source, R.id.pa, "field 'iv_state'");
        target.iv_state = finder.castView(view, R.id.pa, "field 'iv_state'");
        view = finder.findRequiredView(source, R.id.k2, "field 'iv_lock'");
        target.iv_lock = finder.castView(view, R.id.k2, "field 'iv_lock'");
        view = finder.findRequiredView(source, R.id.h0, "field 'iv_dot'");
        target.iv_dot = finder.castView(view, R.id.h0, "field 'iv_dot'");
        view = finder.findRequiredView(source, com.welvilia.qmxtg.R.id.time, "field 'tv_time'");
        target.tv_time = finder.castView(view, com.welvilia.qmxtg.R.id.time, "field 'tv_time'");
        view = finder.findRequiredView(source, R.id.ij, "field 'lay_frame'");
        target.lay_frame = finder.castView(view, R.id.ij, "field 'lay_frame'");
    }

    @Override
    public void unbind(T target) {
        // Dropping the references lets the row views be released while the holder object itself
        // lives on.
        target.iv_header = null;
        target.iv_state = null;
        target.iv_lock = null;
        target.iv_dot = null;
        target.tv_time = null;
        target.lay_frame = null;
    }
}
