package com.ralmemex.android.util;

import java.util.regex.Pattern;

/**
 * Input checks against a regular expression.
 */
public class RegexUtils {

    /**
     * True when the whole input matches the regex; a null input never matches.
     */
    public static boolean matches(String input, String regex) {
        return input != null && Pattern.matches(regex, input);
    }
}
