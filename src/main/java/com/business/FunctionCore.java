/*
 * Stores the application passed to init statically and returns it from getApp, which returns null
 * until init is called.
 */
package com.business;

public class FunctionCore {
    protected static BaseCoreApplication appContext;

    public static void init(BaseCoreApplication app) {
        appContext = app;
    }

    public static BaseCoreApplication getApp() {
        return appContext;
    }
}
