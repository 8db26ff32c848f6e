/*
 * Model base that forwards each listener call to a private `ObserveAbleModel`, so it gets weakly
 * held, duplicate-free listeners by composition. Calling `notifyListeners(String)` also reaches
 * the plain listeners, because the delegate chains on to `notifyListeners()`.
 */
package com.business.core.common;

public class SimpleModel implements IModel {
    /**
     * Owned by this model and never replaced.
     */
    private final ObserveAbleModel mObserveAbleModel = new ObserveAbleModel();


    @Override
    public void registerListener(Listener listener) {
        mObserveAbleModel.registerListener(listener);
    }

    @Override
    public void unregisterListener(Listener listener) {
        mObserveAbleModel.unregisterListener(listener);
    }

    @Override
    public void notifyListeners() {
        mObserveAbleModel.notifyListeners();
    }

    @Override
    public void registerListener(Listener2 listener) {
        mObserveAbleModel.registerListener(listener);

    }

    @Override
    public void unregisterListener(Listener2 listener) {
        mObserveAbleModel.unregisterListener(listener);
    }

    @Override
    public void notifyListeners(String msg) {
        mObserveAbleModel.notifyListeners(msg);
    }
}
