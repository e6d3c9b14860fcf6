/*
 * Provides ExamineTextWatcher, created by newInstance and added to an EditText, which strips
 * disallowed characters after each edit.
 */
package com.eldero.android.product.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 输入框内容检查。
 */
public class XWatcherUtils {

    /**
     * 输入时去掉不允许的字符：type 1（账号、密码）不允许空白和表情，其他 type 只去掉表情。
     */
    public static class ExamineTextWatcher implements TextWatcher {

        private final int type;
        private final EditText editText;

        private ExamineTextWatcher(int type, EditText editText) {
            this.type = type;
            this.editText = editText;
        }

        public static ExamineTextWatcher newInstance(int type, EditText editText) {
            return new ExamineTextWatcher(type, editText);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // s.delete 会重入本监听并清理整段文字，之后外层下标可能越界，故同时检查 i < s.length()
            for (int i = s.length() - 1; i >= 0 && i < s.length(); i--) {
                char c = s.charAt(i);
                // Surrogate halves (characters outside the BMP, such as most emoji) and
                // OTHER_SYMBOL characters are removed for every type; whitespace only for type 1,
                // e.g. "a b" becomes "ab".
                if (Character.isSurrogate(c) || Character.getType(c) == Character.OTHER_SYMBOL
                        || (type == 1 && Character.isWhitespace(c))) {
                    // Walking from the end means a deletion never shifts the characters still to
                    // be checked.
                    s.delete(i, i + 1);
                }
            }
        }
    }
}
