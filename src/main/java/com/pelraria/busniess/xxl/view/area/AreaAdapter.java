/*
 * RecyclerView adapter that one area picker reuses for every level. setAreas swaps in the list of
 * a level, and picks are kept per level in one sorted map that outlives those swaps. A click trims
 * that map, highlights the new pick by reference equality and hands the live map to the listener.
 * bindLayoutManager scrolls to the kept pick when a level is shown again.
 */
package com.pelraria.busniess.xxl.view.area;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.pelraria.walkmonkey.databinding.ItemAreaBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Lists the areas of one level. A pick drops the picks of this and deeper levels, stores the new
 * one under its level and reports the whole path map (always the same map instance).
 */
public class AreaAdapter extends RecyclerView.Adapter<AreaAdapter.AreaHolder> {
    private int layoutRes;
    private int level;
    private List<AreaBean> areas = new ArrayList<>();
    /**
     * Keys are levels; because this is a TreeMap, tailMap can drop a level and all deeper ones in
     * one call.
     */
    private TreeMap<Integer, AreaBean> picked = new TreeMap<>();
    private OnAreaPickListener listener;

    public interface OnAreaPickListener {
        void onAreaPick(Map<Integer, AreaBean> map, int level);
    }

    public AreaAdapter(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    public void setOnAreaPickListener(OnAreaPickListener listener) {
        this.listener = listener;
    }

    public void setAreas(int level, List<AreaBean> areas) {
        this.level = level;
        this.areas = areas;
        notifyDataSetChanged();
    }

    /**
     * Scrolls the list to this level's picked area, or to the top.
     */
    public void bindLayoutManager(LinearLayoutManager layoutManager) {
        // With nothing picked at this level, indexOf gets null and returns -1, which max turns
        // into the top row.
        int position = areas.indexOf(picked.get(level));
        layoutManager.scrollToPositionWithOffset(Math.max(position, 0), 0);
    }

    @Override
    public AreaHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemAreaBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layoutRes, parent, false);
        return new AreaHolder(binding);
    }

    @Override
    public void onBindViewHolder(AreaHolder holder, int position) {
        final AreaBean area = areas.get(position);
        holder.binding.name.setText(area.getName());
        holder.binding.name.setSelected(area == picked.get(level));
        holder.binding.getRoot().setOnClickListener(v -> onPick(area));
    }

    private void onPick(AreaBean area) {
        // Example: with picks {0 province, 1 city, 2 district}, picking again at level 1 clears
        // keys 1 and 2 and leaves {0 province, 1 new city}.
        picked.tailMap(level).clear();
        picked.put(level, area);
        notifyDataSetChanged();
        if (listener != null) {
            listener.onAreaPick(picked, level);
        }
    }

    @Override
    public int getItemCount() {
        return areas.size();
    }

    static class AreaHolder extends RecyclerView.ViewHolder {
        final ItemAreaBinding binding;

        AreaHolder(ItemAreaBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
