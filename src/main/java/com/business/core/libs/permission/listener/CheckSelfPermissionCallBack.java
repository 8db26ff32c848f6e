/*
 * Receives permission names split into those granted and those that should still be requested.
 */
package com.business.core.libs.permission.listener;

public interface CheckSelfPermissionCallBack {
    void granted(String[] permissions);

    void shouldRequest(String[] permissions);
}
