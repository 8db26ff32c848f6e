package com.business.adapter;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Forwards the owner's start, resume, stop and destroy events to a {@link BannerLifecycleObserver}
 * (e.g. a banner that must pause its auto-scroll); on destroy it also unregisters itself.
 */
public class BannerLifecycleObserverAdapter implements LifecycleEventObserver {

    private final LifecycleOwner mLifecycleOwner;
    private final BannerLifecycleObserver mObserver;

    public BannerLifecycleObserverAdapter(LifecycleOwner owner, BannerLifecycleObserver observer) {
        mLifecycleOwner = owner;
        mObserver = observer;
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        switch (event) {
            case ON_START:
                mObserver.onStart(mLifecycleOwner);
                break;
            case ON_RESUME:
                mObserver.onResume(mLifecycleOwner);
                break;
            case ON_STOP:
                mObserver.onStop(mLifecycleOwner);
                break;
            case ON_DESTROY:
                mObserver.onDestroy(mLifecycleOwner);
                source.getLifecycle().removeObserver(this);
                break;
            default:
                break;
        }
    }
}
