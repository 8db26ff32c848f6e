/*
 * Static entry points for named events and activity lifecycle hooks. The two- and one-argument
 * overloads and onEventCompat all call the three-argument onEvent, passing null for any missing
 * context or name. That method returns early unless CyApplication.APPLICATION_INIT is set, and
 * falls back to the application context when none is given. The lifecycle methods only check the
 * same flag.
 */
package com.business.core.event;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.business.app.CyApplication;

public class EventAgent {
    public static void onEvent(String eventId) {
        onEvent(null, eventId, null);
    }
    public static void onEvent(String eventId, String name) {
        onEvent(null, eventId, name);
    }
    public static void onEvent(Context context, String eventId) {
        onEvent(context, eventId, null);
    }
    /**
     * Joins three parts into one name. If name2 contains any of five fixed substrings, name1 is
     * dropped and the result is name2 + name3. Otherwise the result is all three joined, so
     * "A","B","C" gives "ABC". name2 must not be null, because contains is called on it. A null
     * name1 or name3 is joined as the text "null".
     */
    public static void onEventCompat(Context context, String eventId, String name1, String name2, String name3) {
        String name;
        if (name2.contains("\u79d1\u4e00") || name2.contains("\u79d1\u4e8c") || name2.contains("\u79d1\u4e09") || name2.contains("\u79d1\u56db") || name2.contains("\u9886\u8bc1")) {
            name = name2 + name3;
        } else {
            name = name1 + name2 + name3;
        }
        onEvent(context, eventId, name);
    }
    public static void onEvent(Context context, String eventId, String name) {
        if (!CyApplication.APPLICATION_INIT) return;
        if (context == null) {
            context = CyApplication.getApplication();
        }
        // An empty or null eventId ends the call here, after the context fallback.
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        TextUtils.isEmpty(name);
    }

    public static void onPause(Activity activity) {
        if (!CyApplication.APPLICATION_INIT) return;
    }

    public static void onResume(Activity activity) {
        if (!CyApplication.APPLICATION_INIT) return;
    }

    public static void onPageStart(Activity activity) {
        if (!CyApplication.APPLICATION_INIT) return;
    }

    public static void onPageEnd(Activity activity) {
        if (!CyApplication.APPLICATION_INIT) return;
    }
}
