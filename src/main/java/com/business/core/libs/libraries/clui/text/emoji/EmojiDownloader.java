package com.business.core.libs.libraries.clui.text.emoji;

import android.content.Context;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Owns the local emoji image directory (files/emoji/). Images are named by the emoji's code
 * points in lower-case hex joined by '_', e.g. "1f604.png". downEmoji prepares the directory and
 * indexes the images it holds; EmojiconHandler only turns emoji into images that are present.
 */
public class EmojiDownloader {
    private static final String DIR_NAME = "emoji";
    private static volatile Set<String> sNames = Collections.emptySet();

    private EmojiDownloader() {
    }

    /**
     * Directory of the emoji images, ending with a separator so a file name can be appended.
     */
    public static String emojiDir(Context context) {
        return new File(context.getApplicationContext().getFilesDir(), DIR_NAME).getAbsolutePath() + File.separator;
    }

    /**
     * Creates the emoji directory if needed and (re)reads which images it holds.
     */
    public static void downEmoji(Context context) {
        File dir = new File(emojiDir(context));
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        Set<String> names = new HashSet<>();
        String[] files = dir.list();
        if (files != null) {
            Collections.addAll(names, files);
        }
        sNames = names;
    }

    /**
     * True when an image file of that name is in the emoji directory.
     */
    static boolean hasEmoji(String fileName) {
        return sNames.contains(fileName);
    }
}
