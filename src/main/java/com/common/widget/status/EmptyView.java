/*
 * A placeholder for empty content that inflates an icon, message and button layout into itself and
 * binds those views with ButterKnife. Each setter for text, button label or icon also makes the
 * view visible, while hidden and show toggle visibility without touching content.
 */
package com.common.widget.status;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvotec.club.R;
import com.common.widget.SuperTextView;

public class EmptyView extends FrameLayout {
    @BindView(R.id.empty_icon_view)
    ImageView emptyIconView;
    @BindView(R.id.empty_text_view)
    TextView emptyTextView;
    @BindView(R.id.button_view)
    SuperTextView buttonView;
    @BindView(R.id.empty_layout)
    LinearLayout emptyLayout;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(getContext()).inflate(R.layout.base_empty_view, this);
        // Binding has to follow inflation, because the bound views are found among the children
        // just added.
        ButterKnife.bind(this);
    }

    public void setEmptyText(String tips) {
        emptyTextView.setText(tips);
        setVisibility(VISIBLE);
    }

    public void setButtonText(String tips) {
        buttonView.setText(tips);
        setVisibility(VISIBLE);
    }

    public void setEmptyIcon(int resId) {
        emptyIconView.setImageResource(resId);
        setVisibility(VISIBLE);
    }

    /**
     * GONE means the view takes no layout space while hidden.
     */
    public void hidden() {
        setVisibility(GONE);
    }

    public void show() {
        setVisibility(VISIBLE);
    }
}
