package com.business.core.libs.libraries.clui.text.sp;

import android.content.Context;

/**
 * UI settings of the clui text views, kept in the "clui_config" prefs file.
 */
public class ClUiConfigPrefManager {

    private static final String PREFS_FILE = "clui_config";
    private static final String KEY_FONT_SIZE = "font_size";

    /**
     * The user's font size level; -1 when none was chosen.
     */
    public static int getFontSize(Context context) {
        return context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE).getInt(KEY_FONT_SIZE, -1);
    }
}
