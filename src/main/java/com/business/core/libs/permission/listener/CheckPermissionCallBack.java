/*
 * Receives the outcome for one permission; ClPermission maps each of the three methods to an
 * annotated method.
 */
package com.business.core.libs.permission.listener;

import com.business.core.libs.permission.model.Permission;

public interface CheckPermissionCallBack {
    void granted(Permission permission);

    void deniedJustShow(Permission permission);

    void deniedNeverShow(Permission permission);
}
