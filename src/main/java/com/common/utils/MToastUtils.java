/*
 * Shows centered toasts. The overloads without a Context use the application context. The Context
 * overloads call showMsg directly on the main thread and otherwise post it through a Handler on
 * the main Looper, so they never build toasts on other threads. showMsg tolerates a null message
 * and swallows any exception from building or showing the toast.
 */
package com.common.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.business.app.CyApplication;
import com.business.core.common.util.StringUtils;

public class MToastUtils {

    /**
     * Bound to the main Looper at class load, so posted runnables run on the UI thread whichever
     * thread posts them.
     */
    private static final Handler mUIHandler = new Handler(Looper.getMainLooper());

    public static void showMsgByShort(CharSequence msg) {
        showMsgByShort(CyApplication.getApplication(), msg.toString());
    }

    public static void showMsgByLong(CharSequence msg) {
        showMsgByLong(CyApplication.getApplication(), msg.toString());
    }

    public static void showMsgByShort(String msg) {
        showMsgByShort(CyApplication.getApplication(), msg);
    }

    public static void showMsgByLong(String msg) {
        showMsgByLong(CyApplication.getApplication(), msg);
    }

    public static void showMsgByShort(final Context context, final String msg) {
        if (context  == null) {
            return;
        }

        if(Thread.currentThread() == Looper.getMainLooper().getThread()) {
            showMsg(context , msg , Toast.LENGTH_SHORT);
        } else {
            mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    showMsg(context , msg , Toast.LENGTH_SHORT);
                }
            });
        }
    }

    public static void showMsgByLong(final Context context, final String msg) {
        if (context  == null) {
            return;
        }
        if(Thread.currentThread() == Looper.getMainLooper().getThread()) {
            showMsg(context , msg , Toast.LENGTH_LONG);
        } else {
            mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    showMsg(context , msg , Toast.LENGTH_LONG);
                }
            });
        }
    }

    public static void showMsg(Context context,String msg,int duration){
        if (context  == null) {
            return;
        }
        try {
            Toast toast = Toast.makeText(context, msg == null ? "" : msg, duration);
            // Centers the toast, shifted 50 pixels down by the y offset.
            toast.setGravity(Gravity.CENTER, 0, 50);
            toast.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void showMsgByLong(Throwable e) {
        // A null throwable or empty message shows nothing. A message containing "Unable to resolve
        // host" is replaced by a fixed Chinese network-error text; other messages are shown as
        // they are.
        if (e == null || StringUtils.isEmptyNull(e.getMessage())) {
            return;
        }
       if (e.getMessage().contains("Unable to resolve host")) {
            showMsgByLong(CyApplication.getApplication(),"网络连接失败，请检查网络");
        } else {
            showMsgByLong(CyApplication.getApplication(), e.getMessage());
        }
    }
}
