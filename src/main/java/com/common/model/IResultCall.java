/*
 * Single-method callback that receives one boolean result; usable as a lambda.
 */
package com.common.model;

public interface IResultCall {
    void success(boolean isSuccess);
}
