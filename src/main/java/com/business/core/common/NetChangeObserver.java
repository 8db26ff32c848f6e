package com.business.core.common;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Fans network connect/disconnect events (sent by NetBroadcastReceiver) out to registered
 * listeners.
 */
public class NetChangeObserver {

    public interface OnNetChangeListener {
        void onNetConnect();

        void onNetDisconnect();
    }

    private static final NetChangeObserver sSingleton = new NetChangeObserver();

    private final List<OnNetChangeListener> mListeners = new CopyOnWriteArrayList<>();

    public static NetChangeObserver getSingleton() {
        return sSingleton;
    }

    private NetChangeObserver() {
    }

    /**
     * A listener registered twice is notified once.
     */
    public void registerOnNetChangeListener(OnNetChangeListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unregisterOnNetChangeListener(OnNetChangeListener listener) {
        mListeners.remove(listener);
    }

    public void netConnect() {
        for (OnNetChangeListener listener : mListeners) {
            listener.onNetConnect();
        }
    }

    public void netDisconnect() {
        for (OnNetChangeListener listener : mListeners) {
            listener.onNetDisconnect();
        }
    }
}
