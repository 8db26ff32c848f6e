/*
 * Finds the current process name and compares it with the package name to decide whether this is
 * the main process. getProcessName tries three sources in order: Application.getProcessName on API
 * 28 and later, then the ActivityManager list of running processes matched by pid, then the first
 * line of /proc/<pid>/cmdline. It returns null when none of these gives a name.
 */
package com.common.assistant.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.List;

/**
 * Tells whether the code runs in the app's main process (process name equal to the package name).
 */
public final class MainProcessUtil {

    private MainProcessUtil() {
    }

    public static boolean isMainProcess(Context context) {
        String processName = getProcessName(context);
        // An unknown name is treated as the main process, so start-up work is not skipped.
        return TextUtils.isEmpty(processName) || processName.equals(context.getPackageName());
    }

    public static String getProcessName(Context context) {
        // Android P is API 28, where Application.getProcessName exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        int pid = Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            // A null list from getRunningAppProcesses falls through to the cmdline file.
            List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
            if (list != null) {
                for (ActivityManager.RunningAppProcessInfo info : list) {
                    if (info.pid == pid) {
                        return info.processName;
                    }
                }
            }
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String line = reader.readLine();
            // cmdline separates the name and its arguments with NUL bytes; trim removes chars up
            // to U+0020, so trailing NULs are dropped.
            return line == null ? null : line.trim();
        } catch (Exception e) {
            // Any read failure returns null, which isMainProcess treats as the main process.
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
