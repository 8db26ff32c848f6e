/*
 * API response with a code, a message, a payload of type `D` and the code that means success.
 */
package com.business.core.common.bean;

public interface IApiBase<D> {

    int getCode();

    String getMsg();

    D getData();

    int getSuccessCode();
}
