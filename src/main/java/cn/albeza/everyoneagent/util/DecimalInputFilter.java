package cn.albeza.everyoneagent.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

/**
 * Lets an amount field take only a money value: digits with at most one point and two decimals.
 * A point typed first becomes "0.".
 */
public class DecimalInputFilter implements InputFilter {

    /**
     * The filter works on the text the field hands it, so it keeps no reference to the field.
     */
    public DecimalInputFilter(EditText editText) {
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length());
        if (result.matches("\\d*(\\.\\d{0,2})?")) {
            if (result.startsWith(".") && dstart == 0) {
                return "0" + source.subSequence(start, end);
            }
            return null;
        }
        return dest.subSequence(dstart, dend);
    }
}
