/*
 * Pager adapter that serves fragments and tab titles by index from two parallel collections and
 * remembers the fragment the pager last reported as primary. Both collections start empty, which
 * gives a count of zero.
 */
package com.pelraria.busniess.xxl.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.pelraria.busniess.xxl.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class FragmentAdapter extends FragmentStatePagerAdapter {

    private Fragment primaryFragment;//主要的fragment

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles is indexed like fragments, so it needs at least as many entries as fragments has.
        return titles[position];
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // Updated each time the pager settles on a page, after the base class has done its own
        // handling.
        primaryFragment = (Fragment) object;
    }

    private List<BaseFragment> fragments = new ArrayList<>();
    private String[] titles = new String[0];

    protected FragmentAdapter(FragmentManager fm) {
        super(fm);
    }

}
