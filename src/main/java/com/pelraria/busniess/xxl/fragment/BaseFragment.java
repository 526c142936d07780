package com.pelraria.busniess.xxl.fragment;

import android.support.v4.app.Fragment;

/**
 * Base of the pages shown by FragmentAdapter.
 */
public class BaseFragment extends Fragment {
}
