// Stand-in for the jzxiang pickerview library's Type, written for this app: which wheels the
// TimePickerDialog shows.
package com.jzxiang.pickerview.data;

/**
 * The columns a TimePickerDialog offers: ALL is year, month, day, hour and minute;
 * YEAR_MONTH_DAY is the date only.
 */
public enum Type {
    ALL,
    YEAR_MONTH_DAY
}
