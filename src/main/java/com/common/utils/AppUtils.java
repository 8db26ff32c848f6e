/*
 * Provides an update-check entry point whose body is empty, so calling it does nothing.
 */
package com.common.utils;

public class AppUtils {

    public static void checkUpdate() {
    }
}
