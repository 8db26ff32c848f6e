/*
 * Callback that receives one piece of data of type `T`.
 */
package com.business.core.common.net;

public interface DataReceiver<T> {
    void onReceiveData(T data);
}
