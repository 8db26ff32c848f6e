/*
 * Writes tagged messages to the Android log under one fixed tag, prefixing each with the caller's
 * line number, simple class name and method name. Every public level method funnels into one of
 * two private log overloads. The format overload renders the text and hands it to the object
 * overload. That overload checks the WRITE_LOG switch, walks the current stack to find the caller,
 * builds the prefix and calls the matching android.util.Log method. Error-level messages are
 * written whatever the switch says.
 */
package com.business.core.libs.tools.pay.utils;

import android.util.Log;

/**
 * 日志输出信息
 */
public class CLPayLog {
    private static final String TAG = "CLPAY-LOG";
    /**
     * Public and mutable, so any code may turn non-error logging off or on; it is read on every
     * log call, and enable() can only set it back to true.
     */
    public static boolean WRITE_LOG = true;

    public static void enable(){
        WRITE_LOG = true;
    }

    // -----------------------------------------------------------------------
    // 快速日志
    // -----------------------------------------------------------------------

    public static void i() {
        // The quick forms log a literal "..." so only the caller prefix carries information, e.g.
        // "(42)MainActivity.onCreate(): ...". The call resolves to the Object overload because
        // Java tries non-varargs overloads before varargs ones.
        log(Log.INFO, null, "...");
    }

    public static void d() {
        log(Log.DEBUG, null, "...");
    }

    public static void e() {
        log(Log.ERROR, null, "...");
    }

    public static void v() {
        log(Log.VERBOSE, null, "...");
    }

    public static void w() {
        log(Log.WARN, null, "...");
    }

    // -----------------------------------------------------------------------
    // 详细【VERBOSE】的日志
    // -----------------------------------------------------------------------

    public static void v(Throwable tr) {
        // With a null message the output is just the prefix ending in "(): ", followed by the
        // throwable's stack trace.
        log(Log.VERBOSE, tr, null);
    }

    /**
     * A lone String argument such as v("50%") lands here rather than in the format overload, since
     * non-varargs overloads win, so that text is never passed through String.format.
     */
    public static void v(Object message) {
        log(Log.VERBOSE, null, message);
    }

    /**
     * The pattern is only formatted when args is non-empty; when it is, the pattern must match the
     * arguments or String.format throws out of this call.
     */
    public static void v(String formater, Object... args) {
        log(Log.VERBOSE, null, formater, args);
    }

    public static void v(Throwable tr, Object message) {
        log(Log.VERBOSE, tr, message);
    }

    public static void v(Throwable tr, String formater, Object... args) {
        log(Log.VERBOSE, tr, formater, args);
    }

    // -----------------------------------------------------------------------
    // 调试【DEBUG】的日志
    // -----------------------------------------------------------------------

    public static void d(Throwable tr) {
        log(Log.DEBUG, tr, null);
    }

    public static void d(Object message) {
        log(Log.DEBUG, null, message);
    }

    public static void d(String formater, Object... args) {
        log(Log.DEBUG, null, formater, args);
    }

    public static void d(Throwable tr, Object message) {
        log(Log.DEBUG, tr, message);
    }

    public static void d(Throwable tr, String formater, Object... args) {
        log(Log.DEBUG, tr, formater, args);
    }

    // -----------------------------------------------------------------------
    // 信息【INFO】的日志
    // -----------------------------------------------------------------------

    public static void i(Throwable tr) {
        log(Log.INFO, tr, null);
    }

    public static void i(Object message) {
        log(Log.INFO, null, message);
    }

    public static void i(String formater, Object... args) {
        log(Log.INFO, null, formater, args);
    }

    public static void i(Throwable tr, Object message) {
        log(Log.INFO, tr, message);
    }

    public static void i(Throwable tr, String formater, Object... args) {
        log(Log.INFO, tr, formater, args);
    }

    // -----------------------------------------------------------------------
    // 警告【WARN】的日志
    // -----------------------------------------------------------------------

    public static void w(Throwable tr) {
        log(Log.WARN, tr, null);
    }

    public static void w(Object message) {
        log(Log.WARN, null, message);
    }

    public static void w(String formater, Object... args) {
        log(Log.WARN, null, formater, args);
    }

    public static void w(Throwable tr, Object message) {
        log(Log.WARN, tr, message);
    }

    public static void w(Throwable tr, String formater, Object... args) {
        log(Log.WARN, tr, formater, args);
    }

    // -----------------------------------------------------------------------
    // 错误【ERROR】的日志
    // -----------------------------------------------------------------------

    public static void e(Throwable tr) {
        log(Log.ERROR, tr, null);
    }

    public static void e(Object message) {
        log(Log.ERROR, null, message);
    }

    public static void e(String formater, Object... args) {
        log(Log.ERROR, null, formater, args);
    }

    public static void e(Throwable tr, Object message) {
        log(Log.ERROR, tr, message);
    }

    public static void e(Throwable tr, String formater, Object... args) {
        log(Log.ERROR, tr, formater, args);
    }

    /**
     * Renders the text before delegating; with no args the pattern passes through unchanged.
     * Example: ("%d items", 3) becomes "3 items" and then goes to the object overload.
     */
    private static void log(int type, Throwable tr, String formater, Object... args) {
        final String msg = ((args == null || args.length == 0) ? formater : String.format(formater, args));
        log(type, tr, msg);
    }

    private static void log(int type, Throwable tr, Object message) {
        // ERROR is always written; every other level returns here while WRITE_LOG is false, before
        // the stack is captured.
        if ((type != Log.ERROR) && !WRITE_LOG) {
            return;
        }

        final StackTraceElement[] elements =  Thread.currentThread().getStackTrace();

        // The caller is the first frame after the run of this class's own frames, so any number
        // of wrapper layers inside this class is skipped.
        int index = 0;
        while (!CLPayLog.class.getName().equals(elements[index].getClassName())) {
            index++;
        }
        while (CLPayLog.class.getName().equals(elements[index].getClassName())) {
            index++;
        }
        final StackTraceElement element = elements[index];
        String className = element.getClassName();
        // Keeps only the part after the last dot, so a.b.Outer$Inner becomes Outer$Inner; a name
        // with no dot stays whole, because lastIndexOf gives -1 and substring then starts at 0.
        className = className.substring(className.lastIndexOf(".") + 1);
        final int lineNumber = element.getLineNumber();
        final String methodName = element.getMethodName();

        final StringBuilder builder = new StringBuilder();
        // The prefix takes the form (line)Class.method(): for example "(57)PayActivity.onClick():
        // paid".
        builder.append("(").append(lineNumber).append(")");
        builder.append(className).append(".").append(methodName).append("(): ");
        // A null message leaves just the prefix, which the Throwable-only overloads rely on.
        if (message != null) {
            builder.append(message.toString());
        }

        // type only ever comes from this class's own calls with the five Log constants, so one
        // case always matches. Each case passes the throwable only when it is present, so that Log
        // appends its stack trace.
        switch (type) {
            case Log.VERBOSE:
                if (tr != null) {
                    Log.v(TAG, builder.toString(), tr);
                } else {
                    Log.v(TAG, builder.toString());
                }
                break;

            case Log.DEBUG:
                if (tr != null) {
                    Log.d(TAG, builder.toString(), tr);
                } else {
                    Log.d(TAG, builder.toString());
                }
                break;

            case Log.INFO:
                if (tr != null) {
                    Log.i(TAG, builder.toString(), tr);
                } else {
                    Log.i(TAG, builder.toString());
                }
                break;

            case Log.WARN:
                if (tr != null) {
                    Log.w(TAG, builder.toString(), tr);
                } else {
                    Log.w(TAG, builder.toString());
                }
                break;

            case Log.ERROR:
                if (tr != null) {
                    Log.e(TAG, builder.toString(), tr);
                } else {
                    Log.e(TAG, builder.toString());
                }
                break;
        }
    }

    /**
     * Reports the switch only; error-level messages are logged regardless of its value.
     */
    public static boolean isEnable() {
        return WRITE_LOG;
    }
}
