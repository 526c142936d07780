/*
 * Wires a HeaderFrameDialog.Builder to its inflated layout. bind looks up eight required views by
 * resource id, casts each to its field's type and stores it on the target. It then puts debounced
 * click listeners on two more views, and both forward to target.onViewClicked. unbind nulls the
 * same eight fields.
 */
package com.pelraria.common.view.widget.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvilia.qmxtg.R;
import com.pelraria.busniess.indulge.view.StrokeTextView;

public class HeaderFrameDialog$Builder$$ViewBinder<T extends HeaderFrameDialog.Builder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is not in the source layout, and castView throws
        // when the view has the wrong type; both put the description string in the message.
        view = finder.findRequiredView(source, R.id.fp, "field 'header'");
        target.header = (ImageView) finder.castView(view, R.id.fp, "field 'header'");
        view = finder.findRequiredView(source, R.id.fq, "field 'header_frame'");
        target.header_frame = (ImageView) finder.castView(view, R.id.fq, "field 'header_frame'");
        view = finder.findRequiredView(source, R.id.lu, "field 'recyclerView'");
        target.recyclerView = (RecyclerView) finder.castView(view, R.id.lu, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.sg, "field 'tv_time'");
        target.tv_time = (StrokeTextView) finder.castView(view, R.id.sg, "field 'tv_time'");
        view = finder.findRequiredView(source, R.id.iy, "field 'layout_time'");
        target.layout_time = (FrameLayout) finder.castView(view, R.id.iy, "field 'layout_time'");
        view = finder.findRequiredView(source, R.id.tb, "field 'useing'");
        target.useing = (TextView) finder.castView(view, R.id.tb, "field 'useing'");
        view = finder.findRequiredView(source, R.id.kd, "field 'name'");
        target.name = (TextView) finder.castView(view, R.id.kd, "field 'name'");
        view = finder.findRequiredView(source, R.id.dv, "field 'desc'");
        target.desc = (TextView) finder.castView(view, R.id.dv, "field 'desc'");
        // Both click ids call the same method, so onViewClicked must tell them apart by view id.
        view = finder.findRequiredView(source, R.id.cl, "method 'onViewClicked'");
        // DebouncingOnClickListener drops a click that arrives right after another one, so a quick
        // double tap does not fire onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.c7, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the view fields are cleared here; the click listeners set in bind stay on their
        // views.
        target.header = null;
        target.header_frame = null;
        target.recyclerView = null;
        target.tv_time = null;
        target.layout_time = null;
        target.useing = null;
        target.name = null;
        target.desc = null;
    }
}
