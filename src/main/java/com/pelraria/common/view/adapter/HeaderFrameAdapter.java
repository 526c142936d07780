/*
 * Shows Header items in a RecyclerView with one row per item: an image loaded from the header's
 * id, a remaining-time label, a new-item dot, a lock for status 0, and a mark on the item whose id
 * matches selectedId. Tapping a row moves the select flag to that item, clears its new flag,
 * reports it to the listener and rebinds every row so that the frame selection updates. The
 * adapter changes the Header objects inside the list it was given.
 */
package com.pelraria.common.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvilia.qmxtg.R;
import com.pelraria.busniess.indulge.view.StrokeTextView;
import com.pelraria.common.bean.Header;
import com.pelraria.common.utils.HeaderUtils;
import com.pelraria.lib.common.image.ImageLoader;

import java.util.List;

public class HeaderFrameAdapter extends RecyclerView.Adapter {

    private Context context;

    private List<Header> headers;

    /**
     * Id of the header that gets the iv_state mark; only the constructor sets it, so tapping a row
     * does not move this mark.
     */
    private int selectedId;

    public HeaderFrameAdapter(Context context, List<Header> headers, int selectedId) {
        this.context = context;
        this.headers = headers;
        this.selectedId = selectedId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        bindHolder(viewHolder, position);
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty.
        return headers != null ? headers.size() : 0;
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cs, parent, false));
    }

    public void bindHolder(ViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {
        if (headers == null || headers.size() <= 0) {
            return;
        }
        Header header = headers.get(position);

        if (header == null) {
            return;
        }

        ImageLoader.load(context, viewHolder.iv_header, HeaderUtils.getHeaderUrl(header.getId()));
        // Only a positive surplus time shows the label; zero or a negative value hides it.
        if (header.getSurplus_time() > 0) {
            viewHolder.tv_time.setVisibility(View.VISIBLE);
            viewHolder.tv_time.setText(HeaderUtils.formatSurplusTime(header.getSurplus_time()));
        } else {
            viewHolder.tv_time.setVisibility(View.GONE);
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exactly one item ends up selected: the loop sets the flag on the tapped position
                // and clears it on every other one.
                for (int i = 0; i < headers.size(); i++) {
                    headers.get(i).setSelect(i == position ? true : false);
                }
                headers.get(position).setNewAdd(false);
                if (listener != null) {
                    listener.onSelect(header);
                }
                // Rebinding all rows is what updates lay_frame and iv_dot on every row after the
                // flags change.
                notifyDataSetChanged();
            }
        });

        viewHolder.iv_state.setVisibility(selectedId == header.getId() ? View.VISIBLE : View.GONE);

        viewHolder.iv_dot.setVisibility(header.isNewAdd() ? View.VISIBLE : View.GONE);
        viewHolder.lay_frame.setSelected(header.isSelect());

        // Status 0 draws the image at alpha 102 of 255, about 40 percent, and shows the lock; any
        // other status draws it fully opaque with no lock.
        if (header.getStatus() == 0) {
            viewHolder.iv_header.setImageAlpha(102);
            viewHolder.iv_lock.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iv_header.setImageAlpha(255);
            viewHolder.iv_lock.setVisibility(View.GONE);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.fp)
        ImageView iv_header;
        @Bind(R.id.pa)
        ImageView iv_state;
        @Bind(R.id.k2)
        ImageView iv_lock;
        @Bind(R.id.h0)
        ImageView iv_dot;
        @Bind(com.welvilia.qmxtg.R.id.time)
        StrokeTextView tv_time;
        @Bind(R.id.ij)
        FrameLayout lay_frame;

        public ViewHolder(View root) {
            super(root);
            ButterKnife.bind(this, root);
        }
    }

    private HeaderSelectListener listener;

    public interface HeaderSelectListener {
        void onSelect(Header header);
    }

    public void setListener(HeaderSelectListener listener) {
        this.listener = listener;
    }
}
