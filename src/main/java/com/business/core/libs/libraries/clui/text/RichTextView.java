/*
 * A TextView that runs RichTextAnalyzer on each non-empty setText, adding emoji, link, keyword,
 * first-letter-scale, mention and link-model spans in a fixed order from settings kept in its
 * fields. Those setters only store values, so they must be called before setText for the text to
 * show them. The link style decides the movement method, and in image style touch events go first
 * to an InteractiveSpanMovementMethod. Text size can come from a saved font-size preference plus a
 * text level through the overridden getTextSize, which setTextSize calls and the span steps read.
 */
package com.business.core.libs.libraries.clui.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewDebug;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.business.core.libs.clutils.utils.DipUtils;
import com.business.core.libs.libraries.clui.text.emoji.EmojiconHandler;
import com.business.core.libs.libraries.clui.text.method.InteractiveSpanMovementMethod;
import com.business.core.libs.libraries.clui.text.model.RichLinkModel;
import com.business.core.libs.libraries.clui.text.sp.ClUiConfigPrefManager;
import com.business.core.libs.libraries.clui.text.span.VerticalAlignedRoundedBackgroundSpan;
import com.business.core.libs.libraries.clui.text.util.TextFontManager;
import com.common.assistant.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RichTextView extends AppCompatTextView {
    /**
     * 链接为普通文本，无点击事件
     */
    public static final int ForumText_linkUrlStyle_normal = 0x000;
    /**
     * 链接为下划线文本
     */
    public static final int ForumText_linkUrlStyle_underline = 0x001;
    /**
     * 链接为图片类型
     */
    public static final int ForumText_linkUrlStyle_image = 0x002;

    /**
     * Holds one of the three style constants, set from the ft_linkUrlStyle attribute or
     * setLinkUrlStyle and passed to addLinks on each setText.
     */
    private int linkUrlStyle = ForumText_linkUrlStyle_normal;
    private boolean emoji;
    /**
     * Passed to EmojiconHandler.addEmojis; starts as the size read before the text level is
     * loaded.
     */
    private int mEmojiconSize;
    /**
     * Non-null only in image style; onTouchEvent checks it to decide whether spans see the touch
     * first.
     */
    private InteractiveSpanMovementMethod mInteractiveSpanMovementMethod;
    private boolean textClick;
    private HashMap<String, String> atMap;
    private int highlightColor;

    private ArrayList<String> highlightKeywords;
    private float scale;
    private ArrayList<RichLinkModel> linkModels;


    /**
     * 文字大小级别
     */
    private int textLevel = -1;

    /**
     * Reapplies the size through the overridden getTextSize so the new level takes effect at once.
     */
    public void setTextLevel(int textLevel) {
        this.textLevel = textLevel;
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize());
    }

    public RichTextView(Context context) {
        this(context, null);
    }

    public RichTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public RichTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touchEvent result of 1 means the span method consumed the event; any other result, or
        // a null method, falls back to normal TextView handling.
        boolean res = (null != mInteractiveSpanMovementMethod) && (mInteractiveSpanMovementMethod.touchEvent(this,
                SpannableString.valueOf(getText()),
                event) == 1);
        return !res ? super.onTouchEvent(event) : res;
    }

    private void init(Context context, AttributeSet attrs) {
        // Read before textLevel is loaded from attributes, so the emoji size does not follow the
        // level-based size.
        mEmojiconSize = (int) getTextSize();
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ForumText);
        this.textLevel = typedArray.getInteger(R.styleable.ForumText_ft_textLevel, -1);
        this.textClick = typedArray.getBoolean(R.styleable.ForumText_ft_textClick, false);
        this.linkUrlStyle = typedArray.getInteger(R.styleable.ForumText_ft_linkUrlStyle, ForumText_linkUrlStyle_normal);
        // Emoji handling defaults to on, while text click defaults to off and link style to
        // normal.
        this.emoji = typedArray.getBoolean(R.styleable.ForumText_ft_emoji, true);
        typedArray.recycle();

        setLinkUrlStyle(linkUrlStyle);
        // Sets the size again through getTextSize now that textLevel is known, turning the level
        // into an actual pixel size.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize());
    }

    public void setLinkUrlStyle(int linkUrlStyle) {
        this.linkUrlStyle = linkUrlStyle;
        // Cleared first so leaving image style stops onTouchEvent from routing touches to the span
        // method; normal style sets no movement method at all.
        mInteractiveSpanMovementMethod = null;
        if (this.linkUrlStyle == ForumText_linkUrlStyle_underline) {
            setMovementMethodByResetFocus(LinkMovementMethod.getInstance());
        } else if (this.linkUrlStyle == ForumText_linkUrlStyle_image) {
            mInteractiveSpanMovementMethod = InteractiveSpanMovementMethod.getInstance();
            setMovementMethodByResetFocus(mInteractiveSpanMovementMethod);
        }
    }

    private void setMovementMethodByResetFocus(MovementMethod movementMethod) {
        boolean focusable = isFocusable();
        boolean clickable = isClickable();
        boolean longClickable = isLongClickable();

        setMovementMethod(movementMethod);

        // setMovementMethod changes focusable and clickable state, restore it
        setFocusable(focusable);
        setClickable(clickable);
        setLongClickable(longClickable);
    }

    /**
     * 设置emoji图标
     */
    public void setEmoji(boolean emoji) {
        this.emoji = emoji;
    }

    public void setTextClick(boolean textClick) {
        this.textClick = textClick;
    }

    public void setmEmojiconSize(int emojiconSize) {
        mEmojiconSize = emojiconSize;
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // Null or empty text goes to super unchanged.
        if (!TextUtils.isEmpty(text)) {
            // Copied into a new builder so the caller's text is not edited and addLinks can delete
            // characters.
            SpannableStringBuilder textStr = new SpannableStringBuilder(text);


            EmojiconHandler.addEmojis(getContext(), textStr, mEmojiconSize, !emoji);

            // Links run after emoji so emoji spans inside a matched URL can be stripped.
            RichTextAnalyzer.addLinks(textStr, (int) getTextSize(), linkUrlStyle);

            // 关键字高亮
            RichTextAnalyzer.addHighlight(textStr, highlightKeywords, highlightColor);

            // 首字放大
            RichTextAnalyzer.addFirstScale(textStr, scale);

            // Mentions and link models come after the keyword step, so its removal of
            // ForegroundColorSpans cannot reach them; link models pass highAll false, so only the
            // first occurrence of each name is marked.
            RichTextAnalyzer.addAt(textStr, atMap);
            // 外部链接返回 高亮并点击回调
            RichTextAnalyzer.addLinkHighlight(getContext(), textStr, linkModels, false);

            // Hook for subclasses to add their own spans after every built-in step and before the
            // text is set.
            afterInsertSpan(textStr);

            text = textStr;
        }
        super.setText(text, type);
    }

    protected void afterInsertSpan(SpannableStringBuilder textStr) {

    }

    /**
     * Stores a copy so later edits to the caller's map have no effect; null becomes an empty map,
     * and the spans appear on the next setText.
     */
    public void setAtSpan(Map<String, String> atMap) {
        if (atMap == null) {
            this.atMap = new HashMap<>();
        } else {
            this.atMap = new HashMap<>(atMap);
        }
    }

    /**
     * 设置需要高亮并可点击的链接
     */
    public void setLinkModel(List<RichLinkModel> linkModels) {
        if (linkModels == null) {
            this.linkModels = new ArrayList<>();
        } else {
            this.linkModels = new ArrayList<>(linkModels);
        }
    }


    public void addMarkFirst(String label, int textColor, int remindBgColor) {
        addMark(0, label, textColor, remindBgColor);
    }

    /**
     * Inserts label at index into the current text and gives it a rounded background span sized at
     * 65% of the text size, with 3 dp and 2 dp values converted to pixels; for "Hello" and label
     * "Top" at 0 the result is "TopHello" with the span on 0-3.
     */
    public void addMark(int index, String label, int textColor, int bgColor) {
        final float dip2px = DipUtils.dip2pxF(2f);

        final SpannableStringBuilder ssb = new SpannableStringBuilder(getText());
        ssb.insert(index, label);
        ssb.setSpan(new VerticalAlignedRoundedBackgroundSpan(label, textColor, bgColor, getTextSize() * 0.65f, DipUtils.dip2pxF(3f), dip2px, dip2px, dip2px), index, index + label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Calls super.setText so emoji, link and the other span steps are not run again over text
        // that already carries them.
        super.setText(ssb, TextView.BufferType.SPANNABLE);
    }


    /**
     * Applied by addFirstScale on the next setText.
     */
    public void setFirstScale(float scale) {
        this.scale = scale;
    }


    /**
     * Stores the keyword color only and does not call super, so TextView's own highlight color is
     * left unchanged.
     */
    @Override
    public void setHighlightColor(int highlightColor) {
        this.highlightColor = highlightColor;
    }

    /**
     * Empty keywords are ignored; others use the default color 0xff008d31.
     */
    public void setHighlightKeyword(String highlightKeyword) {
        if (!TextUtils.isEmpty(highlightKeyword)) {
            setHighlightKeyword(highlightKeyword, 0xff008d31);
        }
    }

    /**
     * Keywords build up across calls and are never cleared here; the color passed last applies to
     * every keyword.
     */
    public void setHighlightKeyword(String highlightKeyword, int highlightColor) {
        if (highlightKeywords == null) highlightKeywords = new ArrayList<>();
        highlightKeywords.add(highlightKeyword);
        this.highlightColor = highlightColor;
    }

    public void setHighlightKeyword(List<String> highlightKeywords) {
        setHighlightKeyword(highlightKeywords, 0xff008d31);
    }

    /**
     * Appends to earlier keywords, copying the list on first use so the caller's list is not kept.
     */
    public void setHighlightKeyword(List<String> highlightKeywords, int highlightColor) {
        if (this.highlightKeywords == null) {
            this.highlightKeywords = new ArrayList<>(highlightKeywords);
        } else {
            this.highlightKeywords.addAll(highlightKeywords);
        }
        this.highlightColor = highlightColor;
    }

    @Override
    @ViewDebug.ExportedProperty(category = "text")
    public float getTextSize() {
        // The level-based size applies only when textLevel is set and the stored font-size
        // preference is not -1; a size of zero or below from TextFontManager falls back to the
        // normal size.
        if (textLevel != -1) {
            final int fontSize = ClUiConfigPrefManager.getFontSize(getContext());
            if (fontSize != -1) {
                float textSize = TextFontManager.getTextSize(getContext(), fontSize, textLevel);
                if (textSize <= 0)
                    textSize = super.getTextSize();
                else {
                    // applyDimension with COMPLEX_UNIT_PX returns the value unchanged, so a result
                    // of 36 from TextFontManager stays 36 pixels.
                    textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, textSize, getResources().getDisplayMetrics());
                }
                return textSize;
            }
        }
        return super.getTextSize();
    }
}
