/*
 * Wraps one int password-status flag behind a plain getter and setter.
 */
package com.common.model.bean;

public class IsPassword {
    //是否设置密码0是没设置，1设置了
    private int isPassword;

    public void setIsPassword(int isPassword) {
        this.isPassword = isPassword;
    }

    public int getIsPassword() {
        return isPassword;
    }
}
