/*
 * Listener registry with two lists of weak references, one per listener kind, so registering a
 * listener does not keep it alive. Copy-on-write lists let register, unregister and notify run
 * while another loop is iterating. `notifyListeners(String)` informs the message listeners first
 * and then the plain ones, so a plain listener hears both kinds of notification.
 */
package com.business.core.common;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

public class ObserveAbleModel implements IObserveAbleModel {
    /**
     * Entries whose listener has been collected stay in the list, and every loop skips them by
     * checking `get()` for null.
     */
    private CopyOnWriteArrayList<WeakReference<Listener>> mListeners = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<WeakReference<Listener2>> mListener2s = new CopyOnWriteArrayList<>();

    @Override
    public void registerListener(Listener listener) {
        // Duplicates are found by `equals` against live entries, so registering the same listener
        // twice stores it once.
        if (!contains(listener)) {
            mListeners.add(new WeakReference<>(listener));
        }
    }

    private boolean contains(Listener listener) {
        if (!mListeners.isEmpty()) {
            for (WeakReference<Listener> weakReference : mListeners) {
                Listener listener1 = weakReference.get();
                if (listener1 != null && listener1.equals(listener)) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public void unregisterListener(Listener listener) {
        // Removing inside the loop is allowed because the iterator walks a snapshot of the
        // copy-on-write list; each live entry equal to the argument is removed.
        for (WeakReference<Listener> weakReference : mListeners) {
            Listener listener1 = weakReference.get();
            if (listener1 != null && listener1.equals(listener)) {
                mListeners.remove(weakReference);
            }
        }
    }

    @Override
    public void notifyListeners() {
        if (!mListeners.isEmpty()) {
            for (WeakReference<Listener> weakReference : mListeners) {
                Listener listener1 = weakReference.get();
                // Cleared references are skipped, so a collected listener is not called.
                if (listener1 != null) {
                    listener1.onChange();
                }
            }
        }
    }

    @Override
    public void registerListener(Listener2 listener) {
        if (!contains(listener)) {
            mListener2s.add(new WeakReference<>(listener));
        }
    }

    private boolean contains(Listener2 listener) {
        if (!mListener2s.isEmpty()) {
            for (WeakReference<Listener2> weakReference : mListener2s) {
                Listener2 listener1 = weakReference.get();
                if (listener1 != null && listener1.equals(listener)) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public void unregisterListener(Listener2 listener) {
        for (WeakReference<Listener2> weakReference : mListener2s) {
            Listener2 listener1 = weakReference.get();
            if (listener1 != null && listener1.equals(listener)) {
                mListener2s.remove(weakReference);
            }
        }
    }

    @Override
    public void notifyListeners(String msg) {
        if (!mListener2s.isEmpty()) {
            for (WeakReference<Listener2> weakReference : mListener2s) {
                Listener2 listener1 = weakReference.get();
                if (listener1 != null) {
                    listener1.onChange(msg);
                }
            }
        }

        // Plain listeners are notified after the message listeners, without the message.
        notifyListeners();
    }
}
