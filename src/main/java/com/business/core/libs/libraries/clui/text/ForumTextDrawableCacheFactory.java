/*
 * Loads bitmaps for emoji and forum icons from three sources: packaged resources by id, files in
 * EmojiDownloader's directory by name, and forum_icon/<name>.png in the assets. All three share
 * one static cache, and each public getter wraps the cached Bitmap in a new BitmapDrawable. init()
 * must run before the getters, since every loader reads the stored application context; it also
 * calls EmojiDownloader.downEmoji(). destroy() recycles and drops every cached bitmap.
 */
package com.business.core.libs.libraries.clui.text;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.business.core.libs.clutils.utils.L;
import com.business.core.libs.libraries.clui.text.emoji.EmojiDownloader;
import com.velvotec.club.R;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ForumTextDrawableCacheFactory {

    private static ForumTextDrawableCacheFactory instance = null;
    static final private int MAXENTRIES = 120;
    private static final int TYPE_TOPIC_ICON = 1;

    /**
     * Access-ordered (third argument true), so each get() moves an entry to the end, and
     * removeEldestEntry() drops the least recently used entry once size exceeds 120. Initial
     * capacity is 120 * 3 / 2 = 180.
     */
    private static final Map<String, Bitmap> EMOJI_MAP = new LinkedHashMap<String, Bitmap>(MAXENTRIES * 3 / 2, 0.7f, true) {

        private static final long serialVersionUID = 4616919256086501893L;

        @Override
        protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
            return size() > MAXENTRIES;
        }
    };

    private final static Object mLock = new Object();

    private Context context = null;

    private ForumTextDrawableCacheFactory() {
    }

    /**
     * Creates the single instance lazily under mLock, checking again inside the lock so a thread
     * that waited doesn't create a second one.
     */
    public static ForumTextDrawableCacheFactory getInstance() {
        if (instance == null) {
            synchronized (mLock) {
                if (instance == null) {
                    instance = new ForumTextDrawableCacheFactory();
                }
            }
        }

        return instance;
    }

    public void init(Context context) {
        // Stores the application context rather than the passed one, so the singleton does not
        // hold an Activity.
        this.context = context.getApplicationContext();
        EmojiDownloader.downEmoji(context);
    }

    /**
     * A failed load still returns a BitmapDrawable, with a null bitmap, rather than null.
     */
    public Drawable getEmojiDrawbale(String res) {
        Bitmap bmp = getBitmapFromResourceName(res);
        return new BitmapDrawable(context.getResources(), bmp);
    }

    public Drawable getEmojiDrawbale(int res) {
        Bitmap bmp = getBitmapFromResourceId(res);
        return new BitmapDrawable(context.getResources(), bmp);
    }

    public Drawable getTopicIconDrawable(String res) {
        Bitmap bmp = getAssetsDrawable(TYPE_TOPIC_ICON, res);
        return new BitmapDrawable(context.getResources(), bmp);
    }

    private synchronized Bitmap getAssetsDrawable(int type, String res) {
        String key = generateKey(type, res);
        Bitmap bitmap;

        if (EMOJI_MAP.containsKey(key)) {
            bitmap = EMOJI_MAP.get(key);
        } else {
            // Only TYPE_TOPIC_ICON has a loader; other types return null without caching.
            if (type == TYPE_TOPIC_ICON) {
                try {
                    String fileName = "forum_icon/" + res + ".png";
                    try (InputStream in = context.getAssets().open(fileName)) {
                        bitmap = BitmapFactory.decodeStream(in);
                    }
                } catch (Exception e) {
                    L.e(e);
                    return null;
                }
                // Failed decodes are not cached, so the next call tries again.
                if (bitmap != null) {
                    EMOJI_MAP.put(key, bitmap);
                }
            } else {
                bitmap = null;
            }
        }
        return bitmap;
    }

    private synchronized Bitmap getBitmapFromResourceId(int res) {
        // Resource ids and file names both use the "res-" prefix, while asset keys come from
        // generateKey().
        String key = "res-" + res;
        Bitmap bitmap = null;

        if (EMOJI_MAP.containsKey(key)) {
            bitmap = EMOJI_MAP.get(key);
        } else {
            try {
                bitmap = BitmapFactory.decodeResource(context.getResources(), res);
            } catch (Exception e) {
                L.e(e);
                return null;
            }
            if (bitmap != null) {
                EMOJI_MAP.put(key, bitmap);
            }
        }
        return bitmap;
    }

    private synchronized Bitmap getBitmapFromResourceName(String res) {
        String key = "res-" + res;
        Bitmap bitmap = null;

        if (EMOJI_MAP.containsKey(key)) {
            bitmap = EMOJI_MAP.get(key);
        } else {
            try {
                // res is appended directly to the path returned by emojiDir().
                String file = EmojiDownloader.emojiDir(context) + res;
                bitmap = BitmapFactory.decodeFile(file);
            } catch (Exception e) {
                L.e(e);
                return null;
            }
            if (bitmap != null) {
                EMOJI_MAP.put(key, bitmap);
            }
        }
        return bitmap;
    }

    public Drawable getLinkDrawable(int textSize) {
        Resources res = null;
        // Returns null until init() has stored a context.
        if (context != null) {
            res = context.getResources();
        }
        if (res == null) {
            return null;
        }
        Drawable linkDrawable = res.getDrawable(R.drawable.ui_text_web_icon);
        try {
            // Scales to a height of textSize, keeping the aspect ratio: a 48x32 icon at textSize
            // 24 gets width 24 * 48 / 32 = 36, in integer math.
            int width = textSize * linkDrawable.getIntrinsicWidth() / linkDrawable.getIntrinsicHeight();
            linkDrawable.setBounds(0, 0, width, textSize);
        } catch (Exception e) {
            // bounds stay unchanged if the intrinsic height is zero
        }
        return linkDrawable;
    }

    /**
     * Drawables already returned by this factory hold these bitmaps, so they must no longer be
     * drawn after this call.
     */
    public void destroy() {
        try {
            for (Bitmap bitmap : EMOJI_MAP.values()) {
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
            EMOJI_MAP.clear();
        } catch (Exception e) {
            L.e(e);
        }
    }

    /**
     * Example: type 1 and "abc" give "assets-1-abc".
     */
    private String generateKey(int type, String id) {
        return "assets-" + type + "-" + id;
    }
}
