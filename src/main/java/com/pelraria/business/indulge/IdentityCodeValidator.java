/*
 * Validates an 18-character ID number in three steps: its format, the range of the birth month and
 * day, and the weighted check digit.
 */
package com.pelraria.business.indulge;

/**
 * 18 位居民身份证号校验：前 17 位数字，出生日期合法，最后一位按 ISO 7064 MOD 11-2 校验（X 为 10）。
 */
public class IdentityCodeValidator {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    public static boolean isValid(String code) {
        if (code == null) return false;
        // Trimming and upper-casing accept surrounding spaces and a lower-case x in the last
        // place.
        code = code.trim().toUpperCase();
        if (!code.matches("^\\d{17}[\\dX]$")) return false;
        int month = Integer.parseInt(code.substring(10, 12));
        int day = Integer.parseInt(code.substring(12, 14));
        // Only month 1 to 12 and day 1 to 31 are checked here; the regex above guarantees that
        // both substrings are digits.
        if (month < 1 || month > 12 || day < 1 || day > 31) return false;
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (code.charAt(i) - '0') * WEIGHTS[i];
        }
        // The remainder selects the expected last character; for example, a weighted sum of 167
        // leaves 2, so the code must end in X.
        return CHECK_CODES[sum % 11] == code.charAt(17);
    }
}
