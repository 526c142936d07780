/*
 * Checks whether a millisecond timestamp falls on the current calendar day, using the default time
 * zone.
 */
package com.pelraria.lib.common.utils;

import java.util.Calendar;

/**
 * 日期。
 */
public class DateUtil {

    /** 时间戳（毫秒）是否在今天。 */
    public static boolean isToday(long timeMillis) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(timeMillis);
        // Both year and day-of-year must match; day-of-year alone would also match the same date
        // in another year.
        return now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
    }
}
