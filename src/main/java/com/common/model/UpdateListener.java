/*
 * Generic callback that receives either a finished result of type T or an Error.
 */
package com.common.model;

/**
 * 任务状态回调接口
 */
public interface UpdateListener<T> {
    void finishUpdate(T t);

    void onError(Error e);
}
