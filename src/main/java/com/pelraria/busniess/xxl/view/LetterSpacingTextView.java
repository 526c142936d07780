/*
 * Shows text with adjustable gaps between characters. It puts a non-breaking space between each
 * pair of code points and scales each of those spaces horizontally with ScaleXSpan. Both setText
 * and setSpacing store their input and then rebuild the display through applySpacing, while
 * getText returns the stored text without the spacers.
 */
package com.pelraria.busniess.xxl.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ScaleXSpan;
import android.widget.TextView;

/**
 * 带有间隙的文本
 */
@SuppressLint("AppCompatCustomView")
public class LetterSpacingTextView extends TextView {

    private float spacing = 0f;
    private CharSequence text = "";

    public LetterSpacingTextView(Context context) {
        super(context);
    }

    public float getSpacing() {
        return spacing;
    }

    public void setSpacing(float spacing) {
        this.spacing = spacing;
        applySpacing();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        this.text = text;
        applySpacing();
    }

    @Override
    public CharSequence getText() {
        return text;
    }

    private void applySpacing() {
        // A null text leaves whatever is currently displayed unchanged.
        if (this.text == null) return;

        StringBuilder builder = new StringBuilder();

        // Steps by code point rather than by char, so a surrogate pair stays whole; a spacer
        // follows every code point but the last, so "ab" becomes "a", NBSP, "b".
        for (int i = 0; i < this.text.length(); i = Character.offsetByCodePoints(this.text, i, 1)) {
            // 在相邻字符之间添加一个不换行空格
            builder.appendCodePoint(Character.codePointAt(this.text, i));
            if (Character.offsetByCodePoints(this.text, i, 1) < this.text.length()) {
                builder.append("\u00A0");
            }
        }

        // 计算间隙
        SpannableString finalText = new SpannableString(builder.toString());

        if (builder.toString().length() > 1) {
            // i starts on the first spacer, then jumps over it and the following code point to
            // land on the next spacer, so only spacers are scaled: spacing 0 gives 0.1 of a
            // space's width, spacing 9 gives full width.
            for (int i = Character.charCount(builder.codePointAt(0)); i < builder.toString().length(); i += 1 + Character.charCount(builder.codePointAt(i + 1))) {
                // 在每两个相邻的字符之间添加间隙
                finalText.setSpan(new ScaleXSpan((spacing + 1) / 10), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        super.setText(finalText, BufferType.SPANNABLE);
    }

}
