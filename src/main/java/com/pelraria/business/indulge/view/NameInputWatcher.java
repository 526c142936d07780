/*
 * Text watcher that removes from its EditText every character outside the CJK range 4E00 to 9FA5
 * and the middle dot, for example turning 张a三 into 张三.
 */
package com.pelraria.business.indulge.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 姓名输入框：只保留汉字和间隔号“·”。
 */
public class NameInputWatcher implements TextWatcher {

    private final EditText editText;

    public NameInputWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        String filtered = text.replaceAll("[^\\u4e00-\\u9fa5·]", "");
        // setText fires afterTextChanged again; the second pass finds the text already filtered
        // and stops here, so the watcher does not loop.
        if (!filtered.equals(text)) {
            editText.setText(filtered);
            // The cursor moves to the end, wherever the removed character was.
            editText.setSelection(filtered.length());
        }
    }
}
