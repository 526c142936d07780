/*
 * Binds each share item's bitmap into an ImageView built in code, one view per position. The
 * adapter keeps the caller's list by reference, so later changes to it need a notify call to
 * appear, and a null list shows nothing.
 */
package com.pelraria.busniess.share.view;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelraria.business.share.ShareItem;

import java.util.List;

/**
 * 分享框中横向排列的海报图
 */
public class ShareItemAdapter extends RecyclerView.Adapter<ShareItemAdapter.ItemHolder> {

    private final List<ShareItem> items;

    public ShareItemAdapter(List<ShareItem> items) {
        this.items = items;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Full row height with wrapping width, plus adjustViewBounds, lets the width follow the
        // bitmap's ratio: a 540x960 bitmap in a 480px row is about 270px wide.
        imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new ItemHolder(imageView);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        holder.imageView.setImageBitmap(items.get(position).getBitmap());
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;

        ItemHolder(ImageView itemView) {
            super(itemView);
            imageView = itemView;
        }
    }
}
