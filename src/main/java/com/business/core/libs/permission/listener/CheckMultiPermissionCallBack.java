/*
 * Receives outcomes for several permissions at once, each as a list grouped by result, plus a
 * separate end() call.
 */
package com.business.core.libs.permission.listener;

import com.business.core.libs.permission.model.Permission;

import java.util.List;

public interface CheckMultiPermissionCallBack {
    void granted(List<Permission> permissionList);

    void deniedJustShow(List<Permission> permissionList);

    void deniedNeverShow(List<Permission> permissionList);

    void end();
}
