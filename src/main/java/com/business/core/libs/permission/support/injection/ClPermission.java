package com.business.core.libs.permission.support.injection;

import android.content.Context;

import com.business.core.libs.permission.PermissionHelper;
import com.business.core.libs.permission.listener.CheckPermissionCallBack;
import com.business.core.libs.permission.model.Permission;
import com.business.core.libs.permission.support.annon.AskAgainPermission;
import com.business.core.libs.permission.support.annon.MainPermission;
import com.business.core.libs.permission.support.annon.NeverAskPermission;

import java.lang.reflect.Method;

public class ClPermission {

    /**
     * 按注解找到目标对象中的回调方法，并根据权限申请结果反射调用
     */
    public static void initAutoPermission(Context context, final Object target, String... strings) {
        try {
            Method[] methods = target.getClass().getDeclaredMethods();
            Method mainMethod = null;
            Method askAgainMethod = null;
            Method neverAskMethod = null;
            // If several methods carry the same annotation, the last one returned by
            // getDeclaredMethods wins, and that order is unspecified. A method with MainPermission
            // is not checked for the other two annotations.
            for (Method m : methods) {
                MainPermission mainP = m.getAnnotation(MainPermission.class);
                if (mainP != null) {
                    mainMethod = m;
                } else {
                    AskAgainPermission askA = m.getAnnotation(AskAgainPermission.class);
                    if (askA != null) {
                        askAgainMethod = m;
                    } else {
                        NeverAskPermission neverA = m.getAnnotation(NeverAskPermission.class);
                        if (neverA != null) {
                            neverAskMethod = m;
                        }
                    }
                }
            }
            // Final copies let the anonymous callback capture the methods found.
            final Method finalMainP = mainMethod;
            final Method finalAgainA = askAgainMethod;
            final Method finalNeverA = neverAskMethod;
            PermissionHelper.applyChainPermission(context, new CheckPermissionCallBack() {
                @Override
                public void granted(Permission permission) {
                    // Exceptions thrown by a handler are printed and not passed on to the
                    // permission flow.
                    try {
                        if (finalMainP != null && target != null) {
                            finalMainP.invoke(target, permission);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void deniedJustShow(Permission permission) {
                    try {
                        if (finalAgainA != null && target != null) {
                            finalAgainA.invoke(target, permission);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void deniedNeverShow(Permission permission) {
                    try {
                        if (finalNeverA != null && target != null) {
                            finalNeverA.invoke(target, permission);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, strings);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
