/*
 * A labelled settings row holding an editable text field, whose layout and behaviour depend on an
 * edit mode read from XML attributes together with a label, a hint, a required-star flag and a
 * read-only flag. In ID-card mode a text listener switches between a right icon and a copy button
 * with a click-catching cover, driven by showCopy, which setValue derives from the value and
 * needCopyText. The copy button puts the field's text on the clipboard, and getValue returns the
 * trimmed text.
 */
package com.common.widget.setting;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.business.core.common.ui.view.BaseCustomLayout;
import com.business.core.event.EventAgent;
import com.common.assistant.R;
import com.common.assistant.toast.etoast.EToastUtils;
import com.common.assistant.utils.clipboard.ClipboardInterface;
import com.common.bis.widget.WithClearEditText;
import com.common.utils.ViewUtils;

/**
 * 编辑输入条目
 *
 */
public class EditItem extends BaseCustomLayout implements ISettingItem<String> {

    /**
     * Lies over the field in ID-card mode while copying is shown, and its clicks go to
     * editTextClickListener; it stays null in every other mode.
     */
    private View edit_cover;

    /**
     * * 四种，姓名  电话  密码  身份证
     */
    public final static int EDIT_MODE_NAME = 0;
    public final static int EDIT_MODE_PHONE = 1;
    /**
     * Has no case of its own in getLayoutId, so it falls to the default layout just as the name
     * mode does.
     */
    public final static int EDIT_MODE_PASSWORD = 2;
    public final static int EDIT_MODE_ID_CARD = 3;

    private TextView mName;
    public WithClearEditText mEditText;
    private ImageView iv_right_icon;
    /**
     * mJustShow disables the field; mHasStar shows the star marker.
     */
    private boolean mHasStar, mJustShow;
    private String mNameStr, mHintStr;
    private int mEditMode;
    private TextView tv_copy;//复制Button
    /**
     * showCopy is set by setValue and read by the ID-card text listener; needCopyText is read only
     * in setValue, so it must be set before the value to have any effect.
     */
    boolean showCopy = false;
    boolean needCopyText = false;
    private EditTextClickListener editTextClickListener = null;

    public EditItem(Context context) {
        super(context);
    }

    public EditItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int[] getStyleId() {
        return R.styleable.EditItem;
    }

    @Override
    protected void onTypedArrayCreated(TypedArray typedArray) {
        // Attribute indices 0 to 4 fill the mode, star, read-only flag, label and hint; an absent
        // mode falls back to EDIT_MODE_NAME.
        mHasStar = typedArray.getBoolean(1, false);
        mJustShow = typedArray.getBoolean(2, false);
        mNameStr = typedArray.getString(3);
        mHintStr = typedArray.getString(4);
        mEditMode = typedArray.getInt(0, EDIT_MODE_NAME);
    }

    @Override
    protected int getLayoutId() {

        // Reads mEditMode, so the mode's layout is chosen only if onTypedArrayCreated has already
        // run; PHONE and ID_CARD each get their own layout, and every other value uses the plain
        // one.
        int layoutId;

        switch (mEditMode) {
            case EDIT_MODE_PHONE:
                layoutId = com.velvotec.club.R.layout.setting_edit_item_phone;
                break;
            case EDIT_MODE_ID_CARD:
                layoutId = com.velvotec.club.R.layout.setting_edit_item_id_card;
                break;
            default:
                layoutId = com.velvotec.club.R.layout.setting_edit_item;
                break;
        }

        return layoutId;
    }

    @Override
    protected void onFinishAddView() {

        mName = findViewById(com.velvotec.club.R.id.edit_name);
        mEditText = findViewById(com.velvotec.club.R.id.edit_text);

        // The icon, cover and copy button are looked up and wired only in ID-card mode; in other
        // modes showCopy changes only gravity and focus.
        if(mEditMode==EDIT_MODE_ID_CARD){
            iv_right_icon = findViewById(com.velvotec.club.R.id.iv_right_icon);
            edit_cover = findViewById(com.velvotec.club.R.id.edit_cover);
            edit_cover.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(editTextClickListener!=null){
                        editTextClickListener.onClick(v);
                    }
                }
            });
            tv_copy = findViewById(com.velvotec.club.R.id.tv_copy);

            // Empty text always shows the icon and hides copy and cover; non-empty text swaps to
            // copy and cover only while showCopy is true.
            mEditText.setTextChangedListener((s, start, before, count, hasFocused) -> {
                if(TextUtils.isEmpty(mEditText.getText())){
                    iv_right_icon.setVisibility(VISIBLE);
                    tv_copy.setVisibility(GONE);
                    edit_cover.setVisibility(GONE);
                }else {
                    if (showCopy){
                        iv_right_icon.setVisibility(GONE);
                        tv_copy.setVisibility(VISIBLE);
                        edit_cover.setVisibility(VISIBLE);
                    }else {
                        iv_right_icon.setVisibility(VISIBLE);
                        tv_copy.setVisibility(GONE);
                        edit_cover.setVisibility(GONE);
                    }
                }

            });

            // Copies the whole untrimmed text, unlike getValue.
            tv_copy.setOnClickListener(view -> {
                String contentStr = mEditText.getText().toString();
                copyToClipboard(contentStr);
            });
        }

        if (mJustShow) {
            mEditText.setEnabled(false);
        }
        // The star view is looked up in every mode, so each layout must contain this id or
        // setVisibility is called on null.
        findViewById(com.velvotec.club.R.id.star_edit_flag).setVisibility(mHasStar ? View.VISIBLE : View.GONE);

        ViewUtils.setText(mName, mNameStr);

        ViewUtils.setHint(mEditText, mHintStr);
    }

    /**
     * 设置是否需要复制功能（有值时只显示，点击后可以复制）
     */
    public void setIsNeedCopyText(boolean needCopyText) {
        this.needCopyText = needCopyText;
    }

    //复制存储纯文本到剪贴板
    private void copyToClipboard(String textNeedCopy) {

        // Null or empty text does nothing: no event, no clipboard write and no toast.
        if (!TextUtils.isEmpty(textNeedCopy)) {
            EventAgent.onEvent(getContext(), "400_student_detail", "复制身份证");

            ClipboardInterface.setText(textNeedCopy, getContext());
            EToastUtils.show("复制成功");
        }
    }

    public EditText getEditView() {
        return mEditText;
    }

    public void setOnEditTextClickListener(EditTextClickListener editTextClickListener) {
        this.editTextClickListener = editTextClickListener;
    }

    public interface EditTextClickListener{
        void onClick(View view);
    }

    @Override
    public void setValue(String value) {
        // With a non-empty value and copying enabled, the field becomes left-aligned and
        // non-focusable so it cannot be typed into; otherwise it is right-aligned and editable
        // again. showCopy is set before setText, so any text-change callback raised by setText
        // sees the new mode.
        if(!TextUtils.isEmpty(value) && needCopyText) {
            showCopy = true;
            mEditText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            mEditText.setFocusable(false);
            mEditText.setFocusableInTouchMode(false);
            mEditText.setFocusableInTouchMode(false);
        }else {
            mEditText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            showCopy = false;
            mEditText.setFocusable(true);
            mEditText.setFocusableInTouchMode(true);
            mEditText.setFocusableInTouchMode(true);
        }
        mEditText.setText(value);
    }

    @Override
    public String getValue() {
        // Surrounding whitespace is dropped, e.g. " 123 " gives "123".
        return mEditText.getText().toString().trim();
    }
}
