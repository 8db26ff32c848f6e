/*
 * Judges Retrofit responses whose body is a BaseJsonHolder by their code and presence, and shows
 * server or error messages as long toasts.
 */
package com.common.bis.utils;

import com.blankj.utilcode.util.ToastUtils;
import com.business.model.BaseJsonHolder;
import com.business.model.JsonObjectHolder;
import com.common.model.JsonListHolder;

import retrofit2.Response;

public class DataUtils {
    public static boolean isOK(Response<? extends BaseJsonHolder> response) {
        // Treats body code 0 as success.
        return isOK(response,0);
    }

    public static boolean isOK(Response<? extends BaseJsonHolder> response,int code) {
        // A null response or a null body gives false whatever the code.
        if (response != null && response.body() != null &&  response.body().getCode() == code) {
            return true;
        }
        return false;
    }

    public static boolean isCodeZero(Response<? extends BaseJsonHolder> response) {
        // For a non-null response this gives the same result as isOK(response).
        if (response.body() != null && response.body().getCode() == 0) {
            return true;
        }
        return false;
    }

    public static boolean isNotNull(Response<? extends BaseJsonHolder> response) {
        // Checks only that a body exists; the code is not checked. isValidation below returns the
        // same result.
        if (response != null && response.body() != null) {
            return true;
        }
        return false;
    }

    public static boolean isValidation(Response<? extends BaseJsonHolder> response) {
        if (response != null && response.body() != null) {
            return true;
        }
        return false;
    }

    public static void showMsg(Response<? extends BaseJsonHolder> response) {
        if (response != null && response.body() != null) {
            // An empty message shows no toast.
            if(StringUtils.isNotEmpty(response.body().getMsg())){
                ToastUtils.showLong(response.body().getMsg());
            }
        }
    }

    public static void showMsg(JsonObjectHolder<?> body) {
        if (body != null) {
            if(StringUtils.isNotEmpty(body.getMsg())){
                ToastUtils.showLong(body.getMsg());
            }
        }
    }

    public static void showMsg(Throwable body) {
        if (body != null) {
            // Shows the throwable's message without the empty check the other overloads make.
            ToastUtils.showLong(body.getMessage());
        }
    }

    public static void showMsg(JsonListHolder<?> body) {
        if (body != null) {
            // JsonListHolder carries its text in getMessage rather than getMsg.
            if(StringUtils.isNotEmpty(body.getMessage())){
                ToastUtils.showLong(body.getMessage());
            }
        }
    }
}
