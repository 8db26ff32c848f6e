/*
 * Poster card that inflates its own layout, binds five child views with ButterKnife and fills them
 * from a PosterEntity in configData. All constructors funnel into the three-argument one, so the
 * views exist before configData can be called.
 */
package com.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvotec.club.R;
import com.common.bis.widget.RatioImageView;
import com.common.model.PosterEntity;
import com.common.utils.ImageLoaderUtils;

/**
 * using to Poster Show
 */

public class PosterViewItem extends LinearLayout {


    @BindView(R.id.image_view)
    RatioImageView imageView;
    @BindView(R.id.title_view)
    TextView titleView;
    @BindView(R.id.new_post_view)
    ImageView newPostView; //是否是新推出的海报
    @BindView(R.id.number_view)
    TextView numberView; //已使用海报的教练数
    @BindView(R.id.shade_view)
    View shadeView;  //海报的遮罩层

    public PosterViewItem(Context context) {
        this(context, null);
    }

    public PosterViewItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PosterViewItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        ButterKnife.bind(this);
    }

    private void init() {
        // Inflating with this as root attaches the layout's views to this LinearLayout, which the
        // binding then searches.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_poster_item, this);
        ButterKnife.bind(this);
    }

    public void configData(PosterEntity entity) {
        titleView.setText(entity.title);
        ImageLoaderUtils.displayPic(entity.image, imageView);
        newPostView.setVisibility(entity.is_new ? VISIBLE : GONE);
        // The count is formatted into the label, e.g. amount 12 shows "12位教练已使用"; the label is
        // hidden when amount is zero or negative.
        numberView.setText(String.format("%s位教练已使用", "" + entity.amount));
        numberView.setVisibility(entity.amount > 0 ? VISIBLE : GONE);
        // mask decides whether the overlay covering the poster is shown.
        if (entity.mask)
            shadeView.setVisibility(VISIBLE);
        else {
            shadeView.setVisibility(GONE);
        }
    }
}
