/*
 * Tag handler for Html.fromHtml: it records the output offset where a size tag opens and, when the
 * tag closes, spans the text in between with one fixed size.
 */
package com.pelraria.business.indulge;

import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.style.AbsoluteSizeSpan;

import org.xml.sax.XMLReader;

/**
 * Html.fromHtml 的 &lt;size&gt; 标签：标签内文字使用给定的字号（sp）。
 */
public class HtmlTagHandler implements Html.TagHandler {

    private final int textSizeSp;

    /**
     * Offset where the last size tag opened, or -1 when none is open; a closing tag that finds -1
     * is ignored.
     */
    private int start = -1;

    public HtmlTagHandler(int textSizeSp) {
        this.textSizeSp = textSizeSp;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (!"size".equalsIgnoreCase(tag)) return;
        if (opening) {
            start = output.length();
        } else if (start >= 0) {
            // The true flag makes the size density-independent. Example: in "a<size>bc</size>" the
            // tag opens at offset 1 and closes at 3, so only "bc" gets the span.
            output.setSpan(new AbsoluteSizeSpan(textSizeSp, true), start, output.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = -1;
        }
    }
}
