package com.ralmemex.android.util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Money amounts, which the server sends as decimal strings, shown with two decimals.
 */
public class MoneyUtils {

    private static final BigDecimal TEN_THOUSAND = new BigDecimal(10000);

    /**
     * Two decimals; an amount of 10000 or more is shown in 万元 ("12.35万元"). An empty or
     * unreadable amount reads as 0.
     */
    public static String format(String amount) {
        BigDecimal value = parse(amount);
        if (value.abs().compareTo(TEN_THOUSAND) >= 0) {
            return value.divide(TEN_THOUSAND).setScale(2, RoundingMode.HALF_UP).toPlainString() + "万元";
        }
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * The plain number with two decimals ("1234.50"), also fit to send back to the server.
     */
    public static String formatAmount(String amount) {
        return parse(amount).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static BigDecimal parse(String amount) {
        if (TextUtils.isEmpty(amount)) {
            return BigDecimal.ZERO;
        }
        try {
            return new BigDecimal(amount.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }
}
