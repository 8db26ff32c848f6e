/*
 * Holds a shared string constant named for a receiver that finishes activities.
 */
package com.business.utils;

public class CoreConstant {
    public static final String RECEIVER_FINISH_ACTIVITY = "receiver_finish_activity";
}
