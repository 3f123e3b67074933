// Stand-in for the jzxiang pickerview library's OnDateSetListener, written for this app.
package com.jzxiang.pickerview.listener;

import com.jzxiang.pickerview.TimePickerDialog;

/**
 * Receives the time confirmed in a TimePickerDialog, in epoch milliseconds.
 */
public interface OnDateSetListener {
    void onDateSet(TimePickerDialog timePickerView, long millseconds);
}
