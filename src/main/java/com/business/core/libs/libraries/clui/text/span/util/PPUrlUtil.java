/*
 * Inserts a fixed four-character label at a link's position in a builder. It then attaches an
 * ImageUrlSpan and a UrlImageSpan that share the link and listener and hold references to each
 * other. Positions are given in the text as it was before any insertion; setUrl shifts them by the
 * labels already present and returns the total shift.
 */
package com.business.core.libs.libraries.clui.text.span.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.business.core.libs.libraries.clui.text.ForumTextDrawableCacheFactory;
import com.business.core.libs.libraries.clui.text.span.ImageUrlSpan;
import com.business.core.libs.libraries.clui.text.span.UrlImageSpan;
import com.business.core.libs.libraries.clui.text.span.listener.SpanClickListener;

public class PPUrlUtil {
    /**
     * 将link链接替换为图片+文字，并设置点击事件
     */
    public static int setUrl(
            SpannableStringBuilder stringBuilder, int startIndex,
            int linkPosition, SpanClickListener listener,
            int textSize, String linkUrl
    ) {
        // Each UrlImageSpan already in the builder added one four-character label, so original
        // positions move right by count * 4. This holds only if every such span came from this
        // method. Example: two earlier labels turn linkPosition 50 into 58.
        int count = stringBuilder.getSpans(0, stringBuilder.length(), UrlImageSpan.class).length;
        int offset = count * 4;
        //插入的位置
        linkPosition = offset + linkPosition;

        String string = "网页链接";
        stringBuilder.insert(linkPosition, string);
        // Icon drawable sized at 80% of textSize, truncated to int: 20 gives 16.
        ImageUrlSpan imageSpan = new ImageUrlSpan(ForumTextDrawableCacheFactory.getInstance().getLinkDrawable((int) (textSize * 0.8f)), linkUrl);
        imageSpan.setOnClickListener(listener);
        // The image span covers the shifted startIndex up to the start of the inserted label.
        stringBuilder.setSpan(imageSpan, startIndex + offset, linkPosition, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        UrlImageSpan urlSpan = new UrlImageSpan(linkUrl);
        urlSpan.setOnClickListener(listener);
        stringBuilder.setSpan(urlSpan, linkPosition, linkPosition + string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        urlSpan.setSpan(imageSpan);
        imageSpan.setTextSpan(urlSpan);
        // Returns the total shift including this label. Example: after two earlier labels, 8 + 4 =
        // 12.
        return offset + string.length();
    }
}
