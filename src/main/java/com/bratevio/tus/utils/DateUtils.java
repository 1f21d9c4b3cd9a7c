/*
 * Parses a 24-hour "HH:mm" string such as "07:45" into a Date, and returns null instead of
 * throwing when parsing fails.
 */
package com.bratevio.tus.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
    public static Date convertStringDateToHours(String hour) {
        Date date;
        try {
            date = new SimpleDateFormat("HH:mm").parse(hour);
        } catch (ParseException e) {
            date = null;
        }
        return date;
    }
}
