/*
 * An EditText whose input connection is wrapped in EmojiFilterInputConnection, which rejects any
 * committed text holding a character outside the Basic Multilingual Plane, such as most emoji.
 */
package com.pelraria.busniess.xxl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

public class LimitEditText extends EditText {

    public LimitEditText(Context context) {
        super(context);
    }

    public LimitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LimitEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // fullEditor is false, and key events and selection changes go straight to the wrapped
        // connection.
        return new EmojiFilterInputConnection(super.onCreateInputConnection(outAttrs), false);
    }
}
