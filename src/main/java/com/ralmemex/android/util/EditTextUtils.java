package com.ralmemex.android.util;

import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.widget.EditText;

import java.util.regex.Pattern;

/**
 * Input helpers for EditText fields.
 */
public class EditTextUtils {

    private static final Pattern MONEY = Pattern.compile("\\d*(\\.\\d{0,2})?");

    /**
     * Makes the field take a money amount: digits with at most one point and two decimals.
     */
    public static void initMoneyInput(EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
                return MONEY.matcher(result).matches() ? null : "";
            }
        }});
    }
}
