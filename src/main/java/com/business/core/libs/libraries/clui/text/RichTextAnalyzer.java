/*
 * Builds clickable and styled spans onto Android text: web links shown as underlined or image
 * spans, mention spans found from a map of link-to-text pairs, colored spans for caller-supplied
 * link models and keywords, and an enlarged first character. Everything is static. init must be
 * called with a SpanListener first, because each span gets the url, at or highlight listener when
 * it is created, and those listeners stay null until then. Each public add method returns without
 * change on empty input and otherwise edits the given Spannable in place, so a caller can chain
 * them on one builder before display.
 */
package com.business.core.libs.libraries.clui.text;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.util.Linkify;

import androidx.core.content.ContextCompat;

import com.business.core.libs.libraries.clui.text.model.RichLinkModel;
import com.business.core.libs.libraries.clui.text.span.AtSpan;
import com.business.core.libs.libraries.clui.text.span.EmojiconSpan;
import com.business.core.libs.libraries.clui.text.span.UrlImageSpan;
import com.business.core.libs.libraries.clui.text.span.UrlUnderlineSpan;
import com.business.core.libs.libraries.clui.text.span.listener.SpanClickListener;
import com.business.core.libs.libraries.clui.text.span.listener.SpanListener;
import com.business.core.libs.libraries.clui.text.span.util.PPUrlUtil;
import com.business.core.libs.libraries.clui.text.util.PatternsUtil;
import com.velvotec.club.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 富文本解析类
 */
public class RichTextAnalyzer {

    /**
     * Shared by every text processed here and replaced on each init call; spans created earlier
     * keep the listener they were given.
     */
    private static SpanClickListener urlListener;
    private static SpanClickListener atListener;
    private static SpanClickListener highListener;
    private static final Pattern PATTERN_LINK = PatternsUtil.AUTOLINK_WEB_URL;
    /**
     * Prefixes in the exact case makeUrl writes them; the first entry is prepended to a link that
     * starts with none of them.
     */
    private static final String[] SCHEMES = {"http://", "https://", "rtsp://", "pp://","autopaiwz://","newenergycar://","cltransfer://"};
    private static final Linkify.MatchFilter sUrlMatchFilter = (s, start, end) -> {
        return start == 0 || s.charAt(start - 1) != '@';
    };

    private RichTextAnalyzer() {
    }

    /**
     * Copies the three listeners out of spanListener, which must be non-null.
     */
    public static void init(SpanListener spanListener) {
        urlListener = spanListener.getUrlListener();
        atListener = spanListener.getAtListener();
        highListener = spanListener.getHighListener();
    }

    /**
     * linkStyle is one of the RichTextView link style constants and decides whether links become
     * underline spans, image spans or nothing.
     */
    public static void addLinks(SpannableStringBuilder textString, int textSize, int linkStyle) {
        if (!TextUtils.isEmpty(textString)) {
            applyLink(textString, textSize, linkStyle);
        }
    }

    /**
     * Keys of atMap become span links and values are the text to search for; a null or empty map
     * leaves the text untouched.
     */
    public static void addAt(Spannable textString, Map<String, String> atMap) {
        parseAtSpan(textString, atMap);
    }

    private static void parseAtSpan(Spannable textString, Map<String, String> atMap) {
        if (atMap != null && !atMap.isEmpty()) {
            Set<Map.Entry<String, String>> entrySet = atMap.entrySet();
            for (Map.Entry<String, String> entry : entrySet) {

                parseString(textString, entry, 0);
            }
        }
    }

    private static void parseString(Spannable textString, Map.Entry<String, String> entry, int formIndex) {
        String string = textString.toString();
        int startIndex = string.indexOf(entry.getValue(), formIndex);
        if (startIndex >= 0) {
            AtSpan atSpan = new AtSpan();

            atSpan.setLink(entry.getKey());

            // The title keeps the text as is, the name drops a leading @
            String title = entry.getValue();
            atSpan.setTitle(title);
            // Trimming happens before the @ check, so " @Tom" still yields name "Tom" while the
            // untrimmed title sets the span length.
            title = title.trim();
            if (title.startsWith("@")) {
                title = title.substring(1);
            }
            atSpan.setName(title);

            atSpan.setOnClickListener(atListener);
            // The span length comes from the untrimmed title, so it covers exactly the characters
            // indexOf found.
            textString.setSpan(atSpan, startIndex, startIndex + atSpan.getTitle().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            parseString(textString, entry, startIndex + atSpan.getTitle().length());
        }
    }

    /**
     * 高亮
     */
    private static void parseLinkHighlight(Context context, Spannable textString, RichLinkModel linkModel, int formIndex, boolean highAll) {
        // Returns on a null model or name; otherwise marks the first occurrence from formIndex
        // and, only when highAll is true, recurses past it to mark the rest.
        String string = textString.toString();
        if (linkModel == null || linkModel.getName() == null) {
            return;
        }
        int startIndex = string.indexOf(linkModel.getName(), formIndex);
        if (startIndex >= 0) {
            // The link color is read from the clTextColorLink resource, so the context must be
            // able to resolve it.
            AtSpan atSpan = new AtSpan(ContextCompat.getColor(context, R.color.clTextColorLink));
            atSpan.setLink(linkModel.getLink());
            String title = linkModel.getName();
            atSpan.setTitle(title);
            atSpan.setName(title);

            atSpan.setOnClickListener(highListener);
            textString.setSpan(atSpan, startIndex, startIndex + title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (highAll) {
                parseLinkHighlight(context, textString, linkModel, startIndex + title.length(), true);
            }
        }
    }

    /**
     * 解析linkModels 进行高亮，并设置点击事件
     */
    public static void addLinkHighlight(Context context, Spannable textString, List<RichLinkModel> linkModels, boolean highAll) {
        parseLinkHighlightSpan(context, textString, linkModels, highAll);
    }


    /**
     * Each model is searched from the start of the text on its own, so two models with overlapping
     * names can both put spans on the same characters.
     */
    private static void parseLinkHighlightSpan(Context context, Spannable textString, List<RichLinkModel> linkModels, boolean highAll) {
        if (linkModels != null && !linkModels.isEmpty()) {
            for (RichLinkModel m : linkModels) {
                parseLinkHighlight(context, textString, m, 0, highAll);
            }
        }
    }

    //首字放大
    public static void addFirstScale(Spannable textString, float scale) {
        // A scale of zero or below disables the step.
        if (!TextUtils.isEmpty(textString) && scale > 0) {
            applyFirstScale(textString, scale);
        }
    }

    private static void applyFirstScale(Spannable textString, float scale) {
        // Size spans touching the first character are dropped so repeated calls replace the scale
        // rather than stacking; INCLUSIVE_EXCLUSIVE lets text later inserted at index 0 join the
        // enlarged span.
        RelativeSizeSpan[] existingSzSpans = textString.getSpans(0, 1, RelativeSizeSpan.class);
        for (RelativeSizeSpan existingSzSpan : existingSzSpans) {
            textString.removeSpan(existingSzSpan);
        }
        textString.setSpan(new RelativeSizeSpan(scale), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

    }

    public static void addHighlight(Spannable textString, ArrayList<String> highlightKeywords, int highlightColor) {
        if (!TextUtils.isEmpty(textString) && highlightKeywords != null && !highlightKeywords.isEmpty()) {
            applyHighlight(textString, highlightKeywords, highlightColor);
        }
    }

    private static void applyHighlight(Spannable textString, ArrayList<String> highlightKeywords, int highlightColor) {
        // Every ForegroundColorSpan over the whole text is removed first, not only earlier keyword
        // spans, so color spans added by earlier steps are lost as well.
        ForegroundColorSpan[] existingColorSpans = textString.getSpans(0, textString.length(), ForegroundColorSpan.class);
        for (ForegroundColorSpan existingColorSpan : existingColorSpans) {
            textString.removeSpan(existingColorSpan);
        }
        for (String kw : highlightKeywords) {
            if (TextUtils.isEmpty(kw)) continue;
            // Each keyword is matched literally and case-insensitively, so "rich" colors "Rich"
            // and "RICH"; empty keywords are skipped because they would match zero-length at every
            // position.
            Matcher m = Pattern.compile(Pattern.quote(kw), Pattern.CASE_INSENSITIVE).matcher(textString);
            while (m.find()) {
                int startPos = m.start();
                int endPos = m.end();
                textString.setSpan(new ForegroundColorSpan(highlightColor), startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    private static void applyLink(SpannableStringBuilder textString, int textSize, int linkStyle) {
        // The normal style adds no links; text shorter than 5 chars is skipped.
        if (linkStyle == RichTextView.ForumText_linkUrlStyle_normal) {
            return;
        }
        if (textString.length() < 5) {
            return;
        }

        final int existingUrlSpanFindStartIndex = 0;
        final int existingUrlSpanFindEndIndex = textString.length();
        // Underline spans from an earlier pass are dropped so running again on the same builder
        // does not double them.
        final Object[] existingUrlSpans = textString.getSpans(existingUrlSpanFindStartIndex, existingUrlSpanFindEndIndex, UrlUnderlineSpan.class);
        for (Object existingUrlSpan : existingUrlSpans) {
            textString.removeSpan(existingUrlSpan);
        }

        // Image spans are removed together with the characters they cover, which is why this
        // method needs a mutable SpannableStringBuilder.
        Object[] existingImageSpans = textString.getSpans(existingUrlSpanFindStartIndex, existingUrlSpanFindEndIndex, UrlImageSpan.class);
        for (Object existingImageSpan : existingImageSpans) {
            int existingImageSpanStart = textString.getSpanStart(existingImageSpan);
            int existingImageSpanEnd = textString.getSpanEnd(existingImageSpan);
            textString.removeSpan(existingImageSpan);
            textString.replace(existingImageSpanStart, existingImageSpanEnd, "");
        }

        final Matcher m = PATTERN_LINK.matcher(textString);

        // Emoji spans inside a link are removed before the link span is set
        int gap = 0;
        while (m.find()) {
            int findStart = m.start();
            int findEnd = m.end();

            // Emoji spans are removed before the filter check, so a match preceded by '@' still
            // loses its emoji spans.
            Object[] existingEmojiconSpans = textString.getSpans(findStart + gap, findEnd + gap, EmojiconSpan.class);
            for (Object existingEmojiconSpan : existingEmojiconSpans) {
                textString.removeSpan(existingEmojiconSpan);
            }

            if (!sUrlMatchFilter.acceptMatch(textString, findStart, findEnd)) {
                continue;
            }
            String link = makeUrl(m.group(0), SCHEMES);

            if (linkStyle == RichTextView.ForumText_linkUrlStyle_image) {
                gap = PPUrlUtil.setUrl(textString, findStart, findEnd, urlListener, textSize, link);
            } else if (linkStyle == RichTextView.ForumText_linkUrlStyle_underline) {
                UrlUnderlineSpan urlSpan = new UrlUnderlineSpan(link);
                urlSpan.setOnClickListener(urlListener);
                textString.setSpan(urlSpan, findStart, findEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    private static String makeUrl(String url, String[] prefixes) {
        boolean hasPrefix = false;
        for (String prefix : prefixes) {
            if (url.regionMatches(true, 0, prefix, 0, prefix.length())) {
                hasPrefix = true;
                // Fix capitalization if necessary
                if (!url.regionMatches(false, 0, prefix, 0, prefix.length())) {
                    url = prefix + url.substring(prefix.length());
                }

                break;
            }
        }
        if (!hasPrefix) {
            url = prefixes[0] + url;
        }
        return url;
    }
}
