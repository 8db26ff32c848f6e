/*
 * Checks and opens the app's notification settings and guesses whether the system notification
 * background is dark. isNotificationEnabled reads the post-notification app op through reflection
 * on AppOpsManager. The dark-background check builds a blank notification, inflates or applies its
 * content layout and walks its views with recurseGroup to find the title color, then compares that
 * color with black. Both lookup methods store the color in the static currentNotificationColor.
 */
package com.common.utils;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;

import com.business.app.CyApplication;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class NotificationUitl {

    /**
     * Names read by reflection: the AppOpsManager static field holding the notification op code,
     * and the method that checks an op without throwing.
     */
    private static final String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";

    private static final String CHECK_OP_NO_THROW = "checkOpNoThrow";

    public static int currentNotificationColor = -1;

    /**
     * Marker text set as the title so that the title TextView can be recognised by its content.
     */
    public static final String FAKE_TITLE = "FAKE_TITLE";

    /**
     * RGB distance, cast to int, below which isColorsSimilar treats two colors as alike.
     */
    public static final double COLOR_THRESHOLD =180.0;

    /**
     * 判断应用是否已经打开通知
     *
     * @return 是否打开通知
     */
    public static boolean isNotificationEnabled() {
        boolean flag = false;
        AppOpsManager mAppOps = (AppOpsManager) CyApplication.getAppContext().getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = CyApplication.getAppContext().getApplicationInfo();
        String pkg = CyApplication.getAppContext().getApplicationContext().getPackageName();
        int uid = appInfo.uid;

        // Any caught reflection failure leaves flag false, so notifications are reported as off.
        try {
            Class appOpsClass = Class.forName(AppOpsManager.class.getName());
            // checkOpNoThrow takes the op code, uid and package name and returns a mode; only
            // MODE_ALLOWED counts as enabled. The field is static, so the object passed to get is
            // ignored.
            Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);

            int value = (Integer) opPostNotificationValue.get(Integer.class);
            flag =(((Integer) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) )== AppOpsManager.MODE_ALLOWED);

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return flag;
    }

    /**
     * 通知栏背景是否是暗色
     */
    public static boolean isDarkNotificationBg(Context context) {
        // Title text close to black implies a light background. A title color far from black, such
        // as white at a distance of about 442, is taken as a dark background.
        return !isColorsSimilar(android.graphics.Color.BLACK, getNotificationTitleColor(context));
    }

    /**
     * 跳转到通知页设置
     */
    public static void goSettingNotify(Activity activity){
        // Opens the app details screen for this package; it is started from the activity itself,
        // so no new-task flag is set.
        Uri localUri = Uri.parse("package:" + activity.getPackageName());
        Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",localUri);
        activity.startActivity(localIntent);
    }

    /**
     * 判断前景色和背景色是否非常相似（忽略透明度），相似时难以看清文字
     *
     * @return true代表难以区分，false代表很好区分
     */
    public static boolean isColorsSimilar(int foreColor, int backColor) {
        // Alpha is forced to 0xff so that only RGB counts. Black against gray (100,100,100) gives
        // sqrt(30000) ≈ 173 < 180, so similar; black against white gives about 442, so distinct.
        int threshold = (int) COLOR_THRESHOLD;
        foreColor = foreColor | 0xff000000;
        backColor = backColor | 0xff000000;
        int simR = Color.red(foreColor) - Color.red(backColor);
        int simG = Color.green(foreColor) - Color.green(backColor);
        int simB = Color.blue(foreColor) - Color.blue(backColor);
        double distance = Math.sqrt(simR * simR + simG * simG + simB * simB);
        if (distance < threshold) {
            return true;
        }
        return false;
    }

    /**
     * 获取通知标题默认颜色
     */
    public static int getNotificationTitleColor(Context context) {

        // The -1 start value fails this test, so the first call always inspects a layout; a stored
        // positive value is returned without doing so.
        if (currentNotificationColor > 0) {
            return currentNotificationColor;
        }

        if (context instanceof AppCompatActivity) {
            currentNotificationColor = getNotificationTitleColorCompat(context);
        } else {
            currentNotificationColor = getNotificationTitleColorInternal(context);
        }
        return currentNotificationColor;
    }

    /**
     * 使用自带的Builder 找到对应的布局，获取view里面最大号的字体的颜色
     */
    public static int getNotificationTitleColorCompat(Context context) {
        // A notification with no title text; its layout is inflated from the layout id, so text
        // size rather than text content identifies the title.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        Notification notification = builder.build();
        int layoutId = getContentView(context, notification).getLayoutId();
        View notificationView = LayoutInflater.from(context).inflate(layoutId, null);
        TextView title = notificationView.findViewById(android.R.id.title);
        // Without a view under android.R.id.title, all TextViews are gathered and the largest text
        // size wins. A tie keeps the first; with no TextViews the stored color stays unchanged.
        if (title == null) {
            ArrayList<TextView> textViews = new ArrayList<>();
            recurseGroup(notificationView, new Filter() {
                @Override
                public void filter(View view) {
                    if (view instanceof TextView) {
                        textViews.add((TextView) view);
                    }
                }
            });
            float maxTextSize = Integer.MIN_VALUE;
            int maxIndex = -1;
            int preSize = textViews.size();
            for (int i = 0; i < preSize; i++) {
                float textSize = textViews.get(i).getTextSize();
                if (textSize > maxTextSize) {
                    maxIndex = i;
                    maxTextSize = textSize;
                }
            }

            //字号最大的视为标题
            if (maxIndex >= 0) {
                currentNotificationColor = textViews.get(maxIndex).getCurrentTextColor();
            }
        } else {
            currentNotificationColor = title.getCurrentTextColor();
        }
        return currentNotificationColor;
    }

    /**
     * 从通知栏布局里面找到标题的字体颜色
     */
    public static int getNotificationTitleColorInternal(Context context) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setContentTitle(FAKE_TITLE);
        Notification notification = builder.build();
        // apply turns the RemoteViews into real views, with a throwaway FrameLayout as the parent.
        View notificationView = getContentView(context, notification).apply(context, new FrameLayout(context));
        TextView title = notificationView.findViewById(android.R.id.title);
        if (title == null) {
            recurseGroup(notificationView, new Filter() {
                @Override
                public void filter(View view) {
                    if (view instanceof TextView) {
                        TextView text = (TextView) view;

                        // If no TextView shows the marker text, the stored color is left
                        // unchanged; if several do, the last one visited wins.
                        if (FAKE_TITLE.equals(text.getText().toString())) {
                            currentNotificationColor = text.getCurrentTextColor();
                        }
                    }
                }
            });
        } else {
            currentNotificationColor = title.getCurrentTextColor();
        }
        return currentNotificationColor;
    }

    /**
     * Pre-order depth-first walk: the filter sees each view before its children, and a null view
     * or filter ends that branch.
     */
    public static void recurseGroup(View gp, Filter filter) {
        if (gp == null || filter == null) {
            return;
        }
        filter.filter(gp);
        if (gp instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) gp;
            int count = group.getChildCount();
            for (int i = 0; i < count; i++) {
                recurseGroup(group.getChildAt(i), filter);
            }
        }
    }

    private static RemoteViews getContentView(Context context, Notification notification) {
        // From API 24 a built notification may carry no contentView, so the layout is recreated
        // from a recovered builder. On older versions the stored contentView is returned as is,
        // possibly null.
        if (notification.contentView == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Notification.Builder.recoverBuilder(context, notification).createContentView();
        }
        return notification.contentView;
    }

    private interface Filter {
        void filter(View view);
    }



    /**
     * 跳转设置界面
     */
    public static void openPush(Context context) {
        // From API 26 the per-app notification settings screen is opened with the package extra;
        // older versions open the app details screen instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent intent = new Intent();

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);

            // android 8.0引导
            intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
            intent.putExtra("android.provider.extra.CHANNEL_ID", context.getApplicationInfo().uid);

            context.startActivity(intent);
        } else {
            try {
                Intent intent = new Intent();
                // NEW_TASK lets this start from a non-activity context; the API 26 branch also
                // sets it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package",context.getPackageName(), null));
                context.startActivity(intent);
            } catch (Exception e) {

                // If the app details screen can't be started, the general settings screen is
                // tried, and a failure there is only logged.
                try {
                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                    context.startActivity(intent);
                } catch (Exception settingsException) {
                    settingsException.printStackTrace();
                }
            }
        }
    }
}
