/*
 * A CountDownTimer that reports the remaining time as minutes and seconds to an optional
 * TimeFlowListener on each tick. It records elapsed time for useTime and tells the listener when
 * the countdown ends.
 */
package com.common.utils;

import android.os.CountDownTimer;

public class MyCount extends CountDownTimer {

    private TimeFlowListener finishListener;
    private long userTime = 0;
    private long millisInFuture;

    public MyCount(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.millisInFuture = millisInFuture;
    }

    @Override
    public void onFinish() {
        if (finishListener != null) {
            finishListener.timeFinish();
        }

        cancel();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Hours are dropped: 3725000 ms left gives minutes 2 and seconds 5.
        long minutes = (millisUntilFinished % (1000 * 60 * 60)) / (1000 * 60);
        long second = (millisUntilFinished % (1000 * 60)) / (1000);
        userTime = millisInFuture - millisUntilFinished;
        if (finishListener != null) {
            finishListener.timeFlow(minutes, second);
        }
    }

    public int useTime() {
        // Elapsed whole seconds as of the last tick, truncated.
        return (int) (userTime / 1000);
    }

    public void setFinishListener(TimeFlowListener finishListener) {
        this.finishListener = finishListener;
    }

    public static interface TimeFlowListener {

        void timeFlow(long minuts, long second);

        void timeFinish();
    }
}
