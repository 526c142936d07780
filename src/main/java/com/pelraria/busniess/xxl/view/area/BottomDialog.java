/*
 * Shows a full-width dialog anchored to the bottom that picks an area one level at a time. Each
 * tab stands for one level: picked levels show the area name, and a trailing prompt tab asks for
 * the next pick. Selecting a tab fills the AreaAdapter list, with root areas for the first tab and
 * otherwise the children of the area picked in the tab before it. The adapter's pick callback
 * either rebuilds the tabs from its map of picked areas or, at level two and above, passes the
 * picked names to the listener and closes.
 */
package com.pelraria.busniess.xxl.view.area;

import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.welvilia.qmxtg.R;
import com.pelraria.walkmonkey.databinding.BottomSheetDialogBinding;

import java.util.Map;
import java.util.TreeMap;

public class BottomDialog extends Dialog {

    private BottomSheetDialogBinding binding;
    /**
     * Picked areas keyed by tab position; onTabSelected reads the entry at position - 1 to find
     * the parent of the level it shows.
     */
    private Map<Integer, AreaBean> areas = new TreeMap<>();
    private AreaAdapter areaAdapter;
    private AreaSelectListener listener;

    public BottomDialog(Context context) {
        super(context, R.style.jw);

        initView(context);
    }

    private void initView(Context context) {
        binding = (BottomSheetDialogBinding) DataBindingUtil.inflate(LayoutInflater.from(context), com.pelraria.walkmonkey.R.layout.layout_bottom_sheet_dialog, null, false);
        setContentView(binding.getRoot());

        setupViews();

        // Stretches the window to the full screen width and pins it to the bottom edge.
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
        window.setGravity(Gravity.BOTTOM);
    }

    private void setupViews() {
        binding.close.setOnClickListener(v -> onCancelClicked(v));

        areaAdapter = new AreaAdapter(com.pelraria.walkmonkey.R.layout.item_area);
        areaAdapter.setOnAreaPickListener((map, i) -> onAreaPicked(map, i));

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.addItemDecoration(new SpaceItemDecoration(getContext(), 2.0F));
        binding.recyclerView.setAdapter(areaAdapter);

        binding.tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                if (position == 0) {
                    areaAdapter.setAreas(position, AreaPickerManager.getInstance().getRootAreas());
                } else {
                    // Example: with one area picked, the prompt tab sits at position 1, so its
                    // list holds the children of the area stored under key 0.
                    areaAdapter.setAreas(position, AreaPickerManager.getInstance().getSubAreas(areas.get(position - 1).getTid()));
                }
                areaAdapter.bindLayoutManager(layoutManager);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        addPromptTab();
    }

    private void onCancelClicked(View v) {
        dismiss();
    }

    private void onAreaPicked(Map map, int i) {
        // A pick at level 0 or 1 leads to another tab; a pick at level 2 or deeper ends the
        // dialog.
        if (i >= 2) {
            if (listener != null) {
                listener.onResult(areas.get(i).getNames());
            }
            dismiss();
        } else {
            areas = map;
            // Rebuilds the tabs from scratch, one named tab per picked area in the map's key
            // order, then appends the prompt tab for the next level.
            binding.tabLayout.removeAllTabs();
            for (Object key : map.keySet()) {
                binding.tabLayout.addTab(binding.tabLayout.newTab().setText(areas.get(key).getName()));
            }
            addPromptTab();
        }
    }

    private void addPromptTab() {
        // The true argument selects the new tab, which triggers onTabSelected and loads the list
        // for that level.
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText("请选择"), true);
        TabLayoutHelper.adjustTabs(binding.tabLayout);
    }


    public void setListener(AreaSelectListener listener) {
        this.listener = listener;
    }

    public interface AreaSelectListener {
        void onResult(String areaName);
    }
}
