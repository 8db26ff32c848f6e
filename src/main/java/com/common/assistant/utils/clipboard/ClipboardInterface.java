/*
 * Static helpers around the system ClipboardManager. The readers return either every non-empty
 * item of the primary clip as text, or only the first item's text. The writers set a plain-text
 * clip with or without a label. Each call fetches the manager from the given Context. The writers
 * log NullPointerException, IllegalStateException and SecurityException instead of throwing them.
 */
package com.common.assistant.utils.clipboard;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;

import javax.annotation.Nullable;

public final class ClipboardInterface {
    private static final String TAG = "ClipboardInterface";

    private ClipboardInterface() {
        // no instance
    }

    public static ArrayList<String> getTextList(Context context) {
        // An empty list, never null, is returned when there is no clip or no usable text.
        ArrayList<String> arrayList = new ArrayList<>();
        ClipboardManager manager = getManager(context);
        ClipData data = manager.getPrimaryClip();
        if (data != null && data.getItemCount() > 0) {
            for (int i = 0; i < data.getItemCount(); i++) {
                // coerceToText also turns URI or intent items into text. Empty results are
                // skipped, so list positions need not match item indices.
                CharSequence text = data.getItemAt(i).coerceToText(context);
                if (!TextUtils.isEmpty(text)) {
                    arrayList.add(text.toString());
                }
            }
        }

        return arrayList;
    }

    @Nullable
    public static CharSequence getText(Context context) {
        ClipboardManager manager = getManager(context);
        ClipData data = manager.getPrimaryClip();
        if (data != null && data.getItemCount() > 0) {
            // Only the first item is read, and the result can be empty as well as null.
            return data.getItemAt(0).coerceToText(context);
        }
        return null;
    }

    public static void setText(CharSequence text, String label, Context context) {
        try {
            if (text != null) {
                // A null text is ignored, so the current clip stays as it is.
                getManager(context).setPrimaryClip(ClipData.newPlainText(label, text));
            }
        } catch (NullPointerException | IllegalStateException | SecurityException ex) {
            Log.w(TAG, "Clipboard bug", ex);
        }
    }

    public static void setText(CharSequence text, Context context) {
        try {
            if (text != null) {
                getManager(context).setPrimaryClip(ClipData.newPlainText(null, text));
            }
        } catch (NullPointerException | IllegalStateException | SecurityException ex) {
            Log.w(TAG, "Clipboard bug", ex);
        }
    }

    private static ClipboardManager getManager(Context context) {
        return (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }
}
