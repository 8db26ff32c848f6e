/*
 * Base callback whose success(String) and error() hooks do nothing until overridden.
 */
package com.common.callback;

public abstract class AbstractCallBack {
    /**
     * 成功后回调
     */
    public void success(String result) {

    }

    /**
     * 发生错误回调
     */
    public void error() {

    }

}
