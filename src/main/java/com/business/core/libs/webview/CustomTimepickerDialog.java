/*
 * A TimePickerDialog that keeps its picker within an optional minimum and maximum time, snapping
 * back to the last accepted value whenever the wheels move out of range.
 */
package com.business.core.libs.webview;

import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.TimePicker;

/**
 * 自定义TimePicker  Dialog 用于支持设置界面的 minTime, maxTime.
 */
public class CustomTimepickerDialog extends TimePickerDialog {
    private Context mCtx;

    /**
     * The defaults lie outside every real hour, so no limit applies until setMin or setMax is
     * called.
     */
    private int minHour = -1;
    private int minMinute = -1;
    private int maxHour = 25;
    private int maxMinute = 25;

    //当前选择 的时间
    private int currentHour = 0;
    private int currentMinute = 0;


    public CustomTimepickerDialog(Context context, OnTimeSetListener callBack, int hourOfDay, int minute,
                                  boolean is24HourView) {
        super(context, callBack, hourOfDay, minute, is24HourView);
        mCtx = context;
        currentHour = hourOfDay;
        currentMinute = minute;
    }

    public void setMin(int hour, int minute) {
        minHour = hour;
        minMinute = minute;
    }

    public void setMax(int hour, int minute) {
        maxHour = hour;
        maxMinute = minute;
    }

    @Override
    public void onTimeChanged(TimePicker view, int hour, int minute) {
        // With a minimum of 9:30 and a current time of 10:00, moving to 9:15 gives hour == minHour
        // and 15 < 30. The time is rejected and updateTime puts 10:00 back.
        boolean valid = true;
        //限制 最小时间
        if (hour < minHour || (hour == minHour && minute < minMinute)) {
            valid = false;
        }
        //限制 最大时间
        if (hour > maxHour || (hour == maxHour && minute > maxMinute)) {
            valid = false;
        }
        if (valid) {
            currentHour = hour;
            currentMinute = minute;
        }
        updateTime(currentHour, currentMinute);
    }
}
