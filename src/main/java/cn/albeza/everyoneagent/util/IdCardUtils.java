package cn.albeza.everyoneagent.util;

import android.text.TextUtils;

import cn.albeza.everyoneagent.R;

/**
 * Masking of personal numbers and names for display, checks of ID card and mobile numbers, and
 * the art shown for a bank.
 */
public class IdCardUtils {

    /**
     * Bank name keyword, its icon and its card background; a name matching none gets the last row.
     */
    private static final Object[][] BANKS = {
            {"工商", R.drawable.bank_icon_icbc, R.drawable.bank_bg_red},
            {"建设", R.drawable.bank_icon_ccb, R.drawable.bank_bg_blue},
            {"农业", R.drawable.bank_icon_abc, R.drawable.bank_bg_green},
            {"中国银行", R.drawable.bank_icon_boc, R.drawable.bank_bg_red},
            {"招商", R.drawable.bank_icon_cmb, R.drawable.bank_bg_red},
            {"", R.drawable.bank_icon_default, R.drawable.bank_bg_blue},
    };

    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECK_CODES = "10X98765432";

    /**
     * 13812345678 -> 138****5678. Shorter text is returned as it is, null as "".
     */
    public static String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 11) {
            return phone == null ? "" : phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Keeps the last character: 张三 -> *三, 欧阳娜娜 -> ***娜.
     */
    public static String maskName(String name) {
        if (TextUtils.isEmpty(name) || name.length() < 2) {
            return name == null ? "" : name;
        }
        StringBuilder masked = new StringBuilder();
        for (int i = 0; i < name.length() - 1; i++) {
            masked.append('*');
        }
        return masked.append(name.charAt(name.length() - 1)).toString();
    }

    /**
     * Keeps the first and last four digits of an ID card or bank card number:
     * 6222021234567890123 -> 6222***********0123.
     */
    public static String maskAccountNumber(String number) {
        if (number == null || number.length() <= 8) {
            return number == null ? "" : number;
        }
        StringBuilder masked = new StringBuilder(number.substring(0, 4));
        for (int i = 4; i < number.length() - 4; i++) {
            masked.append('*');
        }
        return masked.append(number.substring(number.length() - 4)).toString();
    }

    public static int getBankIconRes(String bankName) {
        return (Integer) findBank(bankName)[1];
    }

    public static int getBankLogoRes(String bankName) {
        return (Integer) findBank(bankName)[2];
    }

    private static Object[] findBank(String bankName) {
        for (Object[] bank : BANKS) {
            if (bankName != null && bankName.contains((String) bank[0])) {
                return bank;
            }
        }
        return BANKS[BANKS.length - 1];
    }

    /**
     * True unless the text is an 18-character resident ID number (17 digits and a check
     * character that matches them) or a 15-digit one of the older form.
     */
    public static boolean isInvalidIdCard(String idCard) {
        if (idCard == null) {
            return true;
        }
        if (idCard.matches("\\d{15}")) {
            return false;
        }
        if (!idCard.matches("\\d{17}[0-9Xx]")) {
            return true;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return Character.toUpperCase(idCard.charAt(17)) != ID_CHECK_CODES.charAt(sum % 11);
    }

    /**
     * An 11-digit mainland mobile number starting 13 to 19.
     */
    public static boolean isMobileNumber(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }
}
