package com.pelraria.busniess.xxl.view;

import android.view.KeyEvent;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

class EmojiFilterInputConnection extends InputConnectionWrapper implements InputConnection {


    public EmojiFilterInputConnection(InputConnection connection, boolean fullEditor) {
        super(connection, fullEditor);
    }

    /**
     * @param text              The text to commit
     * @param newCursorPosition The new cursor position around the text.
     */
    @Override
    public boolean commitText(CharSequence text, int newCursorPosition) {

        // 下面是屏蔽emoji符号，如果判断emoji符号，则返回false
        if (text.toString().matches("(?s).*[^\\u0000-\\uFFFF].*")) {
            return false;
        } else {
            return super.commitText(text, newCursorPosition);
        }
    }

    @Override
    public boolean sendKeyEvent(KeyEvent event) {
        return super.sendKeyEvent(event);
    }

    @Override
    public boolean setSelection(int start, int end) {
        return super.setSelection(start, end);
    }
}
