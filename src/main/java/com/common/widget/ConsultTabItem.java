/*
 * A tab made of a title, a red hint dot and an underline, inflated into the frame by init during
 * construction. The title comes from the cti_subTitle attribute and reaches the text view in
 * onFinishInflate, or later through setSubTitleView. setSelected switches the title and underline
 * colors and records the state in the public selected field, and setRedViewVisible toggles the
 * dot.
 */
package com.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.common.assistant.R;

/**
 * 自定义列表tab
 */
public class ConsultTabItem extends FrameLayout {

    public TextView subTitleView;//tab的标题
    public View redView; //消息提示红点
    public View bottomLineView;//线
    /**
     * Mirrors the last setSelected argument; it starts false and is not read back from the view's
     * own state.
     */
    public boolean selected;//tab是否选中
    /**
     * Holds the attribute value between the constructor and onFinishInflate; it stays null when no
     * attrs are given or the attribute is absent.
     */
    private String subTitle;

    public ConsultTabItem(Context context) {
        this(context, null);
    }

    public ConsultTabItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConsultTabItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        if (attrs != null) {
            // The styleable comes from com.common.assistant.R, while child ids and colors come
            // from com.velvotec.club.R.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CyTabItem);
            // The title is only stored here and is applied in onFinishInflate.
            subTitle = ta.getString(R.styleable.CyTabItem_cti_subTitle);
            ta.recycle();
        }
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this);
        subTitleView = (TextView) this.findViewById(com.velvotec.club.R.id.sub_title_view);
        redView = this.findViewById(com.velvotec.club.R.id.red_view);
        bottomLineView = findViewById(com.velvotec.club.R.id.bottom_line);
    }

    /**
     * The stored title is applied here. Child lookups are also done in init, so subTitleView,
     * redView and bottomLineView are set for a tab built in code too.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        //获取tab标题
        subTitleView = (TextView) this.findViewById(com.velvotec.club.R.id.sub_title_view);
        //获取红点View
        redView = this.findViewById(com.velvotec.club.R.id.red_view);
        //获取bottomline
        bottomLineView = findViewById(com.velvotec.club.R.id.bottom_line);

        // 设置标题
        subTitleView.setText(subTitle);
    }

    /**
     * 设置tab标题
     */
    public void setSubTitleView(String subTitleText) {
        // Null check in case the layout has no sub_title_view.
        if (subTitleView != null) {
            subTitleView.setText(subTitleText);
        }
    }

    /**
     * 设置消息的提示红点
     */
    public void setRedViewVisible(boolean show) {
        // GONE rather than INVISIBLE, so a hidden dot takes no space in the frame.
        redView.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * 选中变色
     */
    @Override
    public void setSelected(boolean selected) {
        // super.setSelected is not called, so the view's own selected state and any state-list
        // drawables keep their previous value.
        this.selected = selected;
        if (selected) {
            int textColor = ContextCompat.getColor(getContext(), com.velvotec.club.R.color.text_222222);
            subTitleView.setTextColor(textColor);
            bottomLineView.setBackgroundColor(textColor);

        } else {
            int textColor = ContextCompat.getColor(getContext(), com.velvotec.club.R.color.text_666666);
            subTitleView.setTextColor(textColor);
            // The unselected underline is made transparent rather than hidden, so the tab keeps
            // its height.
            bottomLineView.setBackgroundColor(ContextCompat.getColor(getContext(), com.velvotec.club.R.color.transparent));

        }

    }

    /**
     * Called from init inside the constructor, so a subclass override runs before that subclass's
     * own fields are initialized.
     */
    public int getLayoutId() {
        return com.velvotec.club.R.layout.layout_consult_tab;
    }

}
