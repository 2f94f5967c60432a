package com.dalvelia.rotarydistrict.common;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Helpers for text fields.
 */
public class TextViewUtils {

    /**
     * Clears the field's error as soon as the user types in it.
     */
    public static void setTextChangeListener(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                editText.setError(null);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}
