/*
 * Base callback whose success() and onViewClicked() hooks do nothing until overridden.
 */
package com.common.callback;

public abstract class ISimpleCallback {

    public void success() {

    }

    public void onViewClicked() {

    }

}
