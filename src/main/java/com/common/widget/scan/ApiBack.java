package com.common.widget.scan;

/**
 * Result of one recognition request: success carries the value, fail a message for the user.
 */
public interface ApiBack<T> {

    void success(T result);

    void fail(String msg);
}
