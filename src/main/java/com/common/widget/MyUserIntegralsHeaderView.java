/*
 * Inflates layout_user_integrals_header_view into this LinearLayout and binds its child views with
 * ButterKnife; callers then set the number, title, detail, right and jf texts, or hide parts of
 * the header. Every setter checks its view for null first, so a call made while the fields are
 * unbound does nothing instead of throwing.
 */
package com.common.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvotec.club.R;
import com.common.bis.widget.RatioFrameLayout;
import com.common.callback.ISimpleCallback;

public class MyUserIntegralsHeaderView extends LinearLayout {
    /**
     * Gives callers the jf TextView itself, for changes the setters below don't cover; it returns
     * null while the views are unbound.
     */
    public TextView getJfView() {
        return jfView;
    }

    @BindView(R.id.number_view)
    TextView numberView;
    @BindView(R.id.title_view)
    TextView titleView;
    @BindView(R.id.right_view)
    TextView rightView;
    @BindView(R.id.detail_view)
    TextView detailView;
    @BindView(R.id.place_holder_text)
    TextView placeHolderText;
    @BindView(R.id.head_view)
    RatioFrameLayout headView;
    @BindView(R.id.jf_view)
    TextView jfView;

    public MyUserIntegralsHeaderView(Context context) {
        this(context, null);
    }

    public MyUserIntegralsHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so inflation and binding run once per instance.
     */
    public MyUserIntegralsHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Passing this as the root attaches the layout's children to this view, and binding must
        // come after because the lookups need those children to exist.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_user_integrals_header_view, this);
        ButterKnife.bind(this);
    }

    public void setRightViewIcon(int res) {
        // Each drawable's bounds are set to its minimum size because setCompoundDrawables draws
        // with the bounds a drawable already has; without them the left icon and right arrow would
        // have no size.
        Drawable drawable = ContextCompat.getDrawable(getContext(), res);
        drawable.setBounds(0,
                0,
                drawable.getMinimumWidth(),
                drawable.getMinimumHeight());

        Drawable arrowD = ContextCompat.getDrawable(getContext(), R.drawable.mine_arrow);
        arrowD.setBounds(0,
                0,
                arrowD.getMinimumWidth(),
                arrowD.getMinimumHeight());

        if (rightView != null) {
            rightView.setCompoundDrawables(drawable,
                    null,
                    arrowD,
                    null);
        }
    }

    public void showRightView(ISimpleCallback callback) {
        if (rightView != null) {
            rightView.setVisibility(VISIBLE);
            // Each call replaces the previous listener; with a null callback the view is still
            // shown but clicks do nothing.
            rightView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onViewClicked();
                    }
                }
            });
        }
    }

    /**
     * The click listener set by showRightView stays attached while the view is gone.
     */
    public void hideRightView() {
        if (rightView != null) {
            rightView.setVisibility(GONE);
        }
    }

    public void setTitleText(String value) {
        if (titleView != null) {
            titleView.setText(value);
        }
    }

    public void setDetailText(String value) {
        if (detailView != null) {
            detailView.setText(value);
        }
    }

    public void setRightText(String value) {
        if (rightView != null) {
            rightView.setText(value);
        }
    }

    public void setNumberViewText(String value) {
        if (numberView != null) {
            numberView.setText(value);
        }
    }

    public void setJFText(String value) {
        if (jfView != null) {
            jfView.setText(value);
        }
    }

    public void hiddenHeaderView() {
        if (headView != null) {
            headView.setVisibility(GONE);
        }
    }

    public void hiddenRightJFView() {
        if (jfView != null) {
            jfView.setVisibility(GONE);
        }
    }
}
