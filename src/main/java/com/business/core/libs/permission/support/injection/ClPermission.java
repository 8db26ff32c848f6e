/*
 * Connects annotated methods on a target object to permission results. initAutoPermission scans
 * the target class's declared methods for MainPermission, AskAgainPermission and
 * NeverAskPermission. It then passes PermissionHelper.applyChainPermission a callback that, for
 * each outcome, reflectively calls the matching method with the Permission. Outcomes without an
 * annotated method are ignored, and every exception is printed and swallowed.
 */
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
    public static void initAutoPermission(Context context, final Object target, String... permissions) {
        try {
            // getDeclaredMethods sees private methods of the target's own class but not inherited
            // ones. Its order is unspecified, so if two methods share an annotation, which one is
            // kept is not fixed.
            Method[] methods = target.getClass().getDeclaredMethods();
            Method mainMethod = null;
            Method askAgainMethod = null;
            Method neverAskMethod = null;
            for (Method m : methods) {
                // A method carrying several of the annotations is taken only for the first one in
                // the order Main, AskAgain, NeverAsk.
                MainPermission mainPermission = m.getAnnotation(MainPermission.class);
                if (mainPermission != null) {
                    mainMethod = m;
                } else {
                    AskAgainPermission askAgainPermission = m.getAnnotation(AskAgainPermission.class);
                    if (askAgainPermission != null) {
                        askAgainMethod = m;
                    } else {
                        NeverAskPermission neverAskPermission = m.getAnnotation(NeverAskPermission.class);
                        if (neverAskPermission != null) {
                            neverAskMethod = m;
                        }
                    }
                }
            }
            // Copied to final locals so the anonymous callback can capture them.
            final Method finalMainMethod = mainMethod;
            final Method finalAskAgainMethod = askAgainMethod;
            final Method finalNeverAskMethod = neverAskMethod;
            PermissionHelper.applyChainPermission(context, new CheckPermissionCallBack() {
                @Override
                public void granted(Permission permission) {
                    try {
                        if (finalMainMethod != null && target != null) {
                            // The annotated method must accept one Permission argument; otherwise
                            // invoke throws and the error is only printed.
                            finalMainMethod.invoke(target, permission);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void deniedJustShow(Permission permission) {
                    try {
                        if (finalAskAgainMethod != null && target != null) {
                            finalAskAgainMethod.invoke(target, permission);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void deniedNeverShow(Permission permission) {
                    try {
                        if (finalNeverAskMethod != null && target != null) {
                            finalNeverAskMethod.invoke(target, permission);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, permissions);
        } catch (Exception e) {
            // A null target fails at getClass and lands here, and no permission is requested.
            e.printStackTrace();
        }
    }


}
