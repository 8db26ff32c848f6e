/*
 * Groups three callback interfaces for animation start, stop and per-frame value updates on a
 * typed View; the private constructor blocks instances.
 */
package com.common.utils;

import android.view.View;

public class AnimationListener {

    private AnimationListener() {

    }

    public interface Start{
        void onStart();
    }

    public interface Stop {
        void onStop();
    }

    public interface Update<V extends View> {
        void update(V animationView, float val);
    }
}
