/*
 * Static helpers that show toasts centered on screen, short or long, optionally with an image
 * above the text or with a caller-supplied layout. The plain and image helpers return silently
 * when called off the main thread or with a null context, so a background caller gets neither a
 * toast nor an error. showCustomMsg checks only the context and returns the toast it showed, or
 * null.
 */
package com.business.core.libs.libraries.clui.tips;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class PromptBoxUtils {
    /**
     * top is the vertical pixel offset from center passed to Toast.setGravity; the overload
     * without it uses 50.
     */
    public static void showMsgByShort(Context context, String message, int top) {
        // Compares the calling thread with the main looper's thread, so toasts are only built on
        // the UI thread.
        if (Thread.currentThread() != Looper.getMainLooper().getThread() || context == null)
            return;
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, top);
        toast.show();
    }

    public static void showMsgByShort(Context context, String message) {
        if (Thread.currentThread() != Looper.getMainLooper().getThread() || context == null)
            return;
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 50);
        toast.show();
    }

    public static void showImgMsgByShort(Context context, String message, int imgId) {
        if (Thread.currentThread() != Looper.getMainLooper().getThread() || context == null)
            return;
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        // Uses the toast's own view when it has one; otherwise it builds a vertical layout holding
        // the message text to take the image.
        LinearLayout toastView = (LinearLayout) toast.getView();
        if (toastView == null) {
            toastView = new LinearLayout(context);
            toastView.setOrientation(LinearLayout.VERTICAL);
            TextView textView = new TextView(context);
            textView.setText(message);
            toastView.addView(textView);
            toast.setView(toastView);
        }
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(imgId);
        // Index 0 places the image first, above the message text.
        toastView.addView(imageView, 0);
        toast.show();
    }

    public static void showMsgByLong(Context context, String message) {
        if (Thread.currentThread() != Looper.getMainLooper().getThread() || context == null)
            return;
        // Same as the short form but shown for LENGTH_LONG.
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 50);
        toast.show();
    }

    /**
     * 显示自定义的提示信息
     *
     * @param context
     * @param text
     * @param layoutId 布局资源id
     * @param textViewId 布局中显示文字的TextView的id
     * @return toast
     */
    public static Toast showCustomMsg(Context context, String text, int layoutId, int textViewId) {
        if (context == null) {
            return null;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent because the toast takes the view; textViewId must exist in that
        // layout, or findViewById returns null.
        View layout = inflater.inflate(layoutId, null);
        TextView textView = (TextView) layout.findViewById(textViewId);
        textView.setText(TextUtils.isEmpty(text) ? "" : text);
        // makeText also gets a non-null string; its default view is replaced by the inflated
        // layout two lines later.
        Toast toast = Toast.makeText(context, text == null ? "" : text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(layout);
        toast.show();
        return toast;
    }
}
