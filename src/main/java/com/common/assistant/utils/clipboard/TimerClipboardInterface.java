package com.common.assistant.utils.clipboard;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Clipboard read for the periodic check: gives the clip texts only when they differ from the
 * last check, so the same content is not handled again on every resume.
 */
public final class TimerClipboardInterface {
    private static List<String> sLastList = new ArrayList<>();

    private TimerClipboardInterface() {
        // no instance
    }

    public static synchronized List<String> timerClipboardList(Context context) {
        List<String> current;
        try {
            current = ClipboardInterface.getTextList(context);
        } catch (Exception e) {
            // clipboard not readable (e.g. app in background on Android 10+)
            return new ArrayList<>();
        }
        if (current.equals(sLastList)) {
            return new ArrayList<>();
        }
        sLastList = new ArrayList<>(current);
        return current;
    }
}
