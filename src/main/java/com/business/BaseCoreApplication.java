/*
 * Tracks the app's activities through lifecycle callbacks and offers static queries over them.
 * onCreate must run before the static stack helpers, because it creates stackMap.
 * initActivityLifecycleCallbacks must be called for any tracking to happen. Each created activity
 * goes into both the activities list and stackMap, keyed by hashCode, and leaves both when
 * destroyed; start and stop move a foreground counter, while create and resume set
 * currentActivity. isContainActivity walks a list built from stackMap by getStackList, and can
 * finish every activity that does not match.
 */
package com.business;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.util.Pair;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BaseCoreApplication extends Application {
    public static boolean APPLICATION_INIT = false;
    private Activity currentActivity;
    // 存放activity的集合
    public final ArrayList<Activity> activities = new ArrayList<>();
    /**
     * Keyed by activity hashCode in creation order; it stays null until onCreate runs, so
     * getStackList needs onCreate to have run first.
     */
    public static LinkedHashMap<Integer, Activity> stackMap;
    /**
     * Positive while at least one activity is between onStart and onStop; zero means no activity
     * is visible.
     */
    public int foregroundActivityCount = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        stackMap = new LinkedHashMap<>();
    }

    /**
     * 判断是否存在某个Activity
     */
    public static boolean isContainActivity(Class targetCls) {
        return isContainActivity(targetCls, false);
    }

    /**
     * 获取当前Application中最前端的 Activity
     *
     * @return Current Activity
     */
    public Activity getCustomActivity() {
        return currentActivity;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * 初始化Application 生命周期
     */
    public void initActivityLifecycleCallbacks() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Set on create as well as on resume, so it already points at a new activity
                // before that activity resumes.
                currentActivity = activity;
                if (stackMap != null) {
                    stackMap.put(activity.hashCode(), activity);
                }

                // Keeps the list free of a duplicate entry if the same instance is reported twice.
                if (!activities.contains(activity)) {
                    activities.add(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // 用来跟踪前台Activity数，来判断应用是否进入了前台，还是在后台
                if (foregroundActivityCount < 0) {
                    foregroundActivityCount = 0;
                }
                foregroundActivityCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                foregroundActivityCount--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Drops the activity from both collections so destroyed activities are no longer
                // held or returned.
                activities.remove(activity);
                if (stackMap != null) {
                    stackMap.remove(activity.hashCode());
                }
            }
        });
    }

    /**
     * 移出并关闭Activity集合中最后一个Activity
     */
    public void exitAllActivity() {
        try {
            Activity closeActivity = null;
            // Takes only the most recently added activity; on an empty list get(-1) throws and the
            // empty catch turns the call into a no-op.
            closeActivity = activities.get(activities.size() - 1);
            activities.remove(closeActivity);
            closeActivity.finish();
        } catch (Exception e) {
        }
    }

    /**
     * 返回Activity堆栈
     */
    public static LinkedHashMap<Integer, Activity> getStackMap() {
        return stackMap;
    }

    /**
     * 本地应用是否存在某个Activity
     *
     * @param targetCls   target cls
     * @param isFinishAll finish all activity
     * @return 是否存在目标栈
     */
    public static boolean isContainActivity(Class targetCls, boolean isFinishAll) {
        if (targetCls == null) return false;
        boolean isContains = false;
        List<Pair<Integer, Activity>> stackList = getStackList();
        for (Pair<Integer, Activity> pair : stackList) {
            // A match sets the flag but the loop goes on, so with isFinishAll every non-matching
            // activity is finished and every matching one is kept.
            if (pair.second != null && targetCls.isInstance(pair.second)) {
                isContains = true;
            } else {
                if (isFinishAll && pair.second != null) {
                    pair.second.finish();
                }
            }
        }
        return isContains;
    }

    /**
     * 获取当前Application 中Activity堆栈
     *
     * @return list activity
     */
    public static List<Pair<Integer, Activity>> getStackList() {
        List<Pair<Integer, Activity>> stackList = new ArrayList<>();
        Set<Map.Entry<Integer, Activity>> entrySet = getStackMap().entrySet();
        for (Map.Entry<Integer, Activity> entry : entrySet) {
            stackList.add(new Pair<>(entry.getKey(), entry.getValue()));
        }
        return stackList;
    }

    /**
     * 关闭Android P 弹框
     */
    public static void closeAndroidPDialog() {
        try {
            // Only runs from Android P onward; earlier versions skip the reflection entirely.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Class aClass = Class.forName("android.content.pm.PackageParser$Package");
                Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
                declaredConstructor.setAccessible(true);
                Class cls = Class.forName("android.app.ActivityThread");
                Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
                declaredMethod.setAccessible(true);
                // Gets the process's ActivityThread from its static currentActivityThread method,
                // which is why invoke takes a null receiver.
                Object activityThread = declaredMethod.invoke(null);
                Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
                mHiddenApiWarningShown.setAccessible(true);
                // Marks the hidden API warning as already shown on that instance; any reflection
                // failure is printed and otherwise ignored.
                mHiddenApiWarningShown.setBoolean(activityThread, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
