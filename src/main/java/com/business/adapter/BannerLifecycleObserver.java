/*
 * Declares start, resume, stop and destroy callbacks, each of which receives the LifecycleOwner,
 * for an androidx lifecycle observer.
 */
package com.business.adapter;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public interface BannerLifecycleObserver extends LifecycleObserver {

    public void onStart(LifecycleOwner owner);

    public void onResume(LifecycleOwner owner);

    public void onStop(LifecycleOwner owner);

    public void onDestroy(LifecycleOwner owner);
}
