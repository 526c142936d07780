package com.pelraria.busniess.xxl.filter;

import android.text.InputFilter;

/**
 * Limits an input to max characters.
 */
public class MaxLengthFilter extends InputFilter.LengthFilter {

    public MaxLengthFilter(int max) {
        super(max);
    }
}
