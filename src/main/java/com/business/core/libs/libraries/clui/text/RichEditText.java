/*
 * Edit field that, after each insertion, passes the changed range to EmojiconHandler.addEmojis()
 * with the current emoji size and system-default flag. Deletions are not passed on.
 */
package com.business.core.libs.libraries.clui.text;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.business.core.libs.libraries.clui.text.emoji.EmojiconHandler;

public class RichEditText extends AppCompatEditText {
    /**
     * font size of emoji img
     */
    private int mEmojiconSize;
    private boolean mUseSystemDefault = false;

    public RichEditText(Context context) {
        super(context);
        init(context);
    }

    public RichEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RichEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // The emoji size starts as the text size in pixels.
        mEmojiconSize = (int) getTextSize();
        // Setting the text again runs onTextChanged() over the whole text now that mEmojiconSize
        // is set; any call made during the super constructor saw it as 0.
        setText(getText());
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int lengthAfter) {
        if (lengthAfter > 0) {
            updateText(start, lengthAfter);
        }
    }

    private void updateText(int start, int lengthAfter) {
        if (!TextUtils.isEmpty(getText())) {
            EmojiconHandler.addEmojis(getContext(), getText(), mEmojiconSize, start, lengthAfter, mUseSystemDefault);
        }
    }

    /**
     * Returns the current text, including any emoji spans.
     */
    public CharSequence getOriginalText() {
        return getText();
    }

    /**
     * Sets the emoji size in pixels and re-applies emoji spans to the text.
     */
    public void setEmojiconSize(int pixelSize) {
        mEmojiconSize = pixelSize;
        // Passes start 0 and length -1 directly to EmojiconHandler, bypassing the lengthAfter > 0
        // check in onTextChanged().
        updateText(0, -1);
    }

    public void setUseSystemDefault(boolean useSystemDefault) {
        // Only stored; it applies to text changed after this call.
        mUseSystemDefault = useSystemDefault;
    }

}
