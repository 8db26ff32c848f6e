/*
 * An AppCompatEditText that runs EmojiconHandler.addEmojis over each newly inserted span of text.
 * The emoji size starts at the line height and can be changed later.
 */
package com.common.bis.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.common.bis.widget.text.EmojiconHandler;

public class ForumEditText extends AppCompatEditText {
    private int mEmojiconSize;
    private boolean mUseSystemDefault = false;

    public ForumEditText(Context context) {
        super(context);
        init(context);
    }

    public ForumEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ForumEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mEmojiconSize = getLineHeight();
        // Setting the current text again fires onTextChanged over the whole content, so it is
        // processed with the line-height size just stored.
        setText(getText());
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        // Only insertions are processed; pure deletions have lengthAfter 0 and are skipped.
        if(lengthAfter > 0) {
            updateText(start, lengthAfter);
        }
    }

    private void updateText(int start, int lengthAfter) {
        if(!TextUtils.isEmpty(getText())) {
            EmojiconHandler.addEmojis(getContext(), getText(), mEmojiconSize, start,
                    lengthAfter, mUseSystemDefault);
        }
    }

    public CharSequence getOriginalText() {
        return getText();
    }

    public void setEmojiconSize(int pixelSize) {
        mEmojiconSize = pixelSize;
        // Runs the handler again from offset 0 so existing text picks up the new size.
        updateText(0, -1);
    }

    public void setUseSystemDefault(boolean useSystemDefault) {
        // Affects only later edits; text already processed is not run through the handler again.
        mUseSystemDefault = useSystemDefault;
    }
}
