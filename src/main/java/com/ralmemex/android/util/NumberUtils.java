package com.ralmemex.android.util;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * Arithmetic and display of plain double values.
 */
public class NumberUtils {

    /**
     * Two decimals, rounded half up ("12.50").
     */
    public static String format(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    /**
     * a - b in decimal arithmetic, so 0.3 - 0.1 gives 0.2 and not 0.19999999999999998.
     */
    public static double subtract(double a, double b) {
        return BigDecimal.valueOf(a).subtract(BigDecimal.valueOf(b)).doubleValue();
    }
}
