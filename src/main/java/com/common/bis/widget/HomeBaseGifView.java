/*
 * Compound icon view with an image slot, a small badge dot and a counter label, inflated from
 * layout_base_gif_image and bound by ButterKnife into the three public fields. setUrl with a
 * string plays a looping Lottie animation for URLs ending in .json and otherwise loads the image
 * with Glide; setUrl with a resource id always loads through Glide. showReadView and setNoticeText
 * toggle the badge and the counter independently.
 */
package com.common.bis.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.business.core.common.util.StringUtils;
import com.velvotec.club.R;
import com.common.utils.GlideUtils;

public class HomeBaseGifView extends LinearLayout {


    @BindView(R.id.image)
    public LottieAnimationView image;

    @BindView(R.id.red_view)
    public View redView;

    @BindView(R.id.indicator_text_view)
    public TextView indicatorTextView;

    public HomeBaseGifView(Context context) {
        this(context, null);
    }

    public HomeBaseGifView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeBaseGifView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_base_gif_image, this);
        // Binding must follow inflation, because the binding looks the views up among this view's
        // children.
        ButterKnife.bind(this);
    }

    private String imageUrl;
    private int resId;
    private String gifImageUrl;


    public void setUrl(String imageUrl) {
        // An empty or null URL is ignored, which leaves the previous image in place.
        if (image != null && !StringUtils.isEmptyNull(imageUrl)) {
            this.imageUrl = imageUrl;
            // The suffix check is case-sensitive, so only ".json" in lower case selects Lottie.
            if (imageUrl.endsWith(".json")){
                image.setAnimationFromUrl(imageUrl);
                image.setRepeatCount(LottieDrawable.INFINITE);
                image.playAnimation();
            }else {
                GlideUtils.INSTANCE.loadImageView(getContext(), this.imageUrl, image);
            }
        }
    }

    public void setUrl(int resId) {
        if (image == null) {
            return;
        }
        this.resId = resId;
        GlideUtils.INSTANCE.loadImageView(getContext(), this.resId, image);
    }

    /**
     * A non-empty redColor must be in a form that Color.parseColor accepts, such as #RRGGBB. It
     * replaces the dot's background with a rounded rectangle of that colour, while an empty one
     * keeps the current background.
     */
    public void showReadView(boolean show,String redColor) {
        if (redView == null) {
            return;
        }
        if (!TextUtils.isEmpty(redColor)){
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);//画出来的形状为长方形
            drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);//图形的渐变模式 这里使用 线形渐变
            drawable.setCornerRadius(60);//弧度
            drawable.setColor(Color.parseColor(redColor));//填充色
            redView.setBackground(drawable);
        }
        redView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setNoticeText(String text) {
        if (indicatorTextView == null) {
            return;
        }
        // Both an empty text and "0" hide the counter, so a zero count shows nothing.
        if (!StringUtils.isEmptyNull(text) && !"0".equalsIgnoreCase(text)) {
            indicatorTextView.setVisibility(View.VISIBLE);
            indicatorTextView.setText(text);
        } else {
            indicatorTextView.setVisibility(View.GONE);
        }
    }

    public void setGifUrl(String gifImageUrl) {
        this.gifImageUrl = gifImageUrl;
    }


}
