/*
 * Contract for models that notify two kinds of listener: one told only that something changed, and
 * one also given a message string.
 */
package com.business.core.common;

public interface IObserveAbleModel {
    void registerListener(Listener listener);

    void unregisterListener(Listener listener);

    void notifyListeners();

    void registerListener(Listener2 listener);

    void unregisterListener(Listener2 listener);

    void notifyListeners(String msg);

    interface Listener {
        void onChange();
    }

    interface Listener2 {
        void onChange(String msg);
    }

}
