package com.pelraria.busniess.xxl.text;

import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import org.xml.sax.XMLReader;

/**
 * Handles the custom html tag size: the text inside size tags is drawn size pixels high, e.g.
 * the coin count of "<size>500</size>".
 */
public class CoinIconGetter implements Html.TagHandler {
    private int size;
    private int start;

    public CoinIconGetter(int size) {
        this.size = size;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (!"size".equalsIgnoreCase(tag)) {
            return;
        }
        if (opening) {
            start = output.length();
        } else {
            output.setSpan(new AbsoluteSizeSpan(size), start, output.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
