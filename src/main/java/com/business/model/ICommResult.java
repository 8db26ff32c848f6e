/*
 * Callback class whose onSuccess does nothing until a subclass overrides it.
 */
package com.business.model;

public class ICommResult {
    public void onSuccess() {

    }
}
