/*
 * Callback with one no-argument method, to be called when work succeeds.
 */
package com.common.model;

public interface IWorkCall {
    public void success();
}
