/*
 * Lazily builds, on first request, a map from parent id to child areas, and fills in each area's
 * full name. getRootAreas and getSubAreas both go through load, which is synchronized and runs
 * only while the map is null. release nulls the map, so the next request parses the asset again.
 */
package com.pelraria.busniess.xxl.view.area;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelraria.business.AppHolder;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Region data for the area picker, read once from the asset area.json (a list of
 * {"tid","pid","name"}) and grouped by parent id.
 */
public class AreaPickerManager {
    private static final String ROOT_ID = "0";
    private static AreaPickerManager instance;

    private Map<String, List<AreaBean>> children;

    public static synchronized AreaPickerManager getInstance() {
        if (instance == null) {
            instance = new AreaPickerManager();
        }
        return instance;
    }

    public List<AreaBean> getRootAreas() {
        return getSubAreas(ROOT_ID);
    }

    public List<AreaBean> getSubAreas(String tid) {
        load();
        List<AreaBean> list = children.get(tid);
        // Returns the cached list itself when present, and a fresh empty list for an unknown id or
        // a leaf.
        return list == null ? new ArrayList<AreaBean>() : list;
    }

    /**
     * Drops the loaded data; the next picker reads the asset again.
     */
    public synchronized void release() {
        children = null;
    }

    private synchronized void load() {
        if (children != null) {
            return;
        }
        children = new HashMap<>();
        List<AreaBean> all = null;
        try (Reader reader = new InputStreamReader(AppHolder.getContext().getAssets().open("area.json"), "UTF-8")) {
            all = new Gson().fromJson(reader, new TypeToken<List<AreaBean>>() {
            }.getType());
        } catch (Exception e) {
            // A read or parse failure leaves children as an empty map, so every lookup returns
            // empty until release.
            e.printStackTrace();
        }
        if (all == null) {
            return;
        }
        Map<String, AreaBean> byId = new HashMap<>();
        for (AreaBean area : all) {
            byId.put(area.getTid(), area);
            List<AreaBean> list = children.get(area.getPid());
            if (list == null) {
                list = new ArrayList<>();
                children.put(area.getPid(), list);
            }
            list.add(area);
        }
        // 拼接完整地区名: the parent's full name followed by this one
        for (AreaBean area : all) {
            String names = area.getName();
            AreaBean parent = byId.get(area.getPid());
            // Walks up until a parent id is missing from byId, as the root id is. Example:
            // district X under city Y under province Z gets "Z Y X".
            while (parent != null) {
                names = parent.getName() + " " + names;
                parent = byId.get(parent.getPid());
            }
            area.setNames(names);
        }
    }
}
