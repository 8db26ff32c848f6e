/*
 * Static checks for whether an activity, or the activity behind a fragment or context, is
 * finishing or destroyed, so callers can skip UI work on a dead screen.
 */
package com.business.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.fragment.app.Fragment;

public final class ActivityUtils {


    public static boolean isActivityDead(Activity activity) {
        if (activity == null) {
            return true;
        }
        return activity.isFinishing() || activity.isDestroyed();
    }

    public static boolean isActivityDead(Fragment fragment) {
        // A fragment not attached to an activity counts as dead.
        if (fragment == null || fragment.getActivity() == null) {
            return true;
        }
        return isActivityDead(fragment.getActivity());
    }

    public static boolean isActivityDead(Context context) {

        // Unlike the Activity and Fragment overloads, a null Context counts as alive.
        if (context == null) {
            return false;
        }
        if (context instanceof Application) {
            return false;
        } else if (context instanceof Activity) {
            return isActivityDead((Activity) context);
        } else if (context instanceof ContextWrapper) {
            // Unwraps one base context at a time until an Activity or Application is reached; any
            // other context type counts as alive.
            return isActivityDead(((ContextWrapper) context).getBaseContext());
        }
        return false;
    }
}
