/*
 * Text watcher that, after each edit, checks whether the text now ends with one of ' ; < / > "
 * and, if so, drops the last character, writes the shorter text back and moves the cursor to its
 * end.
 */
package com.qz.qian.widgets;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 过滤输入框中的特殊字符
 */
public class SpecialCharFilter implements TextWatcher {

    private TextView textView;

    public SpecialCharFilter(TextView textView) {
        // Null is rejected at construction, so afterTextChanged uses the view without checks.
        if (textView == null) {
            throw new NullPointerException();
        }
        this.textView = textView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String input = s.toString();
        boolean isValid = isValidInput(input);
        if (!isValid) {
            // Example: "abc;" becomes "abc" and the cursor is placed after "c".
            String fixStr = input.substring(0, input.length() - 1);
            textView.setText(fixStr);
            // Skipped when nothing is left; only an EditText has a selection to move.
            if (textView instanceof EditText && !TextUtils.isEmpty(fixStr)) {
                EditText et = (EditText) textView;
                et.setSelection(fixStr.length());
            }
        }
    }

    private boolean isValidInput(String input) {
        // matches() must cover the whole string, so only a final character in the set fails: "ab<"
        // is rejected but "a<b" passes.
        String regex = ".*[';</>\"]{1}";
        return TextUtils.isEmpty(input) || !input.matches(regex);
    }
}
