/*
 * Keeps one shared instance that stores the latest callback of each kind (single, multi,
 * self-check) plus a permission array, and passes result events to whichever matching callback is
 * set. Callers register through an ApplyPermissionListener overload before a request starts; the
 * component that runs the request later reads getPermission and reports back through the
 * granted/denied/end methods. All three callback kinds share one permission array, so registering
 * any kind overwrites the permissions of the others. Requests themselves are delegated to a static
 * ExtraPermissionUtils created alongside the instance.
 */
package com.business.core.libs.permission;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.business.core.libs.permission.listener.CheckMultiPermissionCallBack;
import com.business.core.libs.permission.listener.CheckPermissionCallBack;
import com.business.core.libs.permission.listener.CheckSelfPermissionCallBack;
import com.business.core.libs.permission.model.Permission;

import java.util.List;

/**
 * 普通操作
 */
public class NormalOperate {

    private static NormalOperate instance;
    /**
     * Static and created in getInstance, so every delegating method below uses this one object.
     */
    private static ExtraPermissionUtils utils;
    //单个权限
    private CheckPermissionCallBack listener;

    //多个权限
    private CheckMultiPermissionCallBack listenerMulti;

    //自行检查
    private CheckSelfPermissionCallBack listenerCheckSelf;

    /**
     * Shared by all three callback kinds; whichever ApplyPermissionListener overload ran last
     * decides its contents.
     */
    private String[] permission;

    /**
     * Lazily creates both the instance and utils on first call; later calls return the same
     * instance.
     */
    public static NormalOperate getInstance() {
        if (instance == null) {
            instance = new NormalOperate();
        }
        if (utils == null) {
            utils = new ExtraPermissionUtils();
        }
        return instance;
    }

    /**
     * Each overload replaces only its own callback slot, so callbacks of the other kinds set
     * earlier stay registered.
     */
    public void ApplyPermissionListener(CheckPermissionCallBack listener, String... permission) {
        this.listener = listener;
        this.permission = permission;
    }

    public void ApplyPermissionListener(CheckMultiPermissionCallBack listener, String... permission) {
        this.listenerMulti = listener;
        this.permission = permission;
    }

    public void ApplyPermissionListener(CheckSelfPermissionCallBack listener, String... permission) {
        this.listenerCheckSelf = listener;
        this.permission = permission;
    }

    public CheckPermissionCallBack getListener() {
        return listener;
    }

    public CheckMultiPermissionCallBack getMultiListener() {
        return listenerMulti;
    }

    public CheckSelfPermissionCallBack getCheckSelfListener() {
        return listenerCheckSelf;
    }

    public String[] getPermission() {
        return permission;
    }

    /**
     * 通过
     */
    public void granted(Permission permission) {
        // With no single-permission callback registered, the event is dropped without error.
        if (getListener() != null)
            getListener().granted(permission);
    }

    /**
     * 拒绝，但仍可继续询问
     */
    public void deniedJustShow(Permission permission) {
        if (getListener() != null)
            getListener().deniedJustShow(permission);
    }

    /**
     * 拒绝并且不继续询问
     */
    public void deniedNeverShow(Permission permission) {
        if (getListener() != null)
            getListener().deniedNeverShow(permission);
    }

    /**
     * 多个权限 通过
     */
    public void multiGranted(List<Permission> permissions) {
        if (getMultiListener() != null)
            getMultiListener().granted(permissions);
    }

    /**
     * 多个权限 拒绝，但仍可继续询问
     */
    public void multiDeniedJustShow(List<Permission> permissions) {
        if (getMultiListener() != null)
            getMultiListener().deniedJustShow(permissions);
    }

    /**
     * 多个权限 拒绝并且不继续询问
     */
    public void multiDeniedNeverShow(List<Permission> permissions) {
        if (getMultiListener() != null)
            getMultiListener().deniedNeverShow(permissions);
    }

    /**
     * 多个权限 结束
     */
    public void multiEnd() {
        // Signals to the multi callback that the request has finished, separately from the
        // granted/denied reports.
        if (getMultiListener() != null)
            getMultiListener().end();
    }

    /**
     * 自行检查 是否授权
     */
    public void checkSelfGranted(String[] permissions) {
        // Self-check results carry raw permission names rather than Permission objects.
        if (getCheckSelfListener() != null)
            getCheckSelfListener().granted(permissions);
    }

    /**
     * 自行检查 是否需要授权
     */
    public void checkSelfShouldRequest(String[] permissions) {
        if (getCheckSelfListener() != null)
            getCheckSelfListener().shouldRequest(permissions);
    }

    /**
     * Pure delegation to utils; the permissions used are whatever the last registration stored.
     */
    public void CheckPermisssion(Context context) {
        utils.checkPermisssion(context);
    }

    public void ApplyPermission(Activity activity) {
        utils.ApplyPermission(activity);
    }

    public void ApplyMultiPermission(LifecycleOwner lifecycleOwner) {
        utils.ApplyMultiPermission(lifecycleOwner);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        utils.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    /**
     * Drops the callbacks but leaves the permission array and utils in place.
     */
    public void clean() {
        listener = null;
        listenerMulti = null;
        listenerCheckSelf = null;
    }
}
