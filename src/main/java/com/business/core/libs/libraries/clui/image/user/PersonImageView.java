/*
 * Builds an avatar widget as a RelativeLayout holding a full-size rounded image (head) and a small
 * square badge (vImg) pinned to the bottom-right corner. The badge starts hidden. The XML
 * constructor reads the frame flag and the optional maximum sizes and passes them to init, while
 * the code-only constructor passes zeros. Each measure pass resizes the badge as a fraction of the
 * current width. Subclasses work on both children through the protected fields.
 */
package com.business.core.libs.libraries.clui.image.user;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.business.core.libs.clutils.utils.DipUtils;
import com.business.core.libs.libraries.clui.image.roundimg.RoundedImageView;
import com.common.assistant.R;

public class PersonImageView extends RelativeLayout {
    protected RoundedImageView head;
    protected ImageView vImg;
    protected boolean isShowFrame;
    /**
     * Width threshold in pixels that picks the badge size ratio in onMeasure.
     */
    private int dp50;

    public PersonImageView(Context context) {
        super(context);
        init(0, 0);

    }

    public PersonImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PersonImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ClPersonHeadImageView, defStyle, 0);
        // Read before init runs, so the border set up in init reflects the XML value. The
        // single-argument constructor leaves this false.
        isShowFrame = ta.getBoolean(R.styleable.ClPersonHeadImageView_clph_showFrame, false);
        float maxWidth = ta.getDimension(R.styleable.ClPersonHeadImageView_clph_maxWidth, 0f);
        float maxHeight = ta.getDimension(R.styleable.ClPersonHeadImageView_clph_maxHeight, 0f);
    
        ta.recycle();

        init(maxWidth, maxHeight);
    }

    private void init(float maxWidth, float maxHeight) {
        dp50 = DipUtils.dip2px(50f);
        head = new RoundedImageView(getContext());

        LayoutParams headParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        head.setLayoutParams(headParams);
        head.setAdjustViewBounds(true);
        head.setScaleType(ImageView.ScaleType.CENTER_CROP);
        head.setOval(true);
        // setShowFrame after construction adds or removes the border again.
        if (isShowFrame) {
            head.setBorderColor(Color.WHITE);
            head.setBorderWidth(DipUtils.dip2pxF(1f));
        }

        // The 0f defaults from the attributes leave no limit, because only positive values are
        // applied.
        if (maxWidth > 0) {
            head.setMaxWidth((int) maxWidth);
        }
        if (maxHeight > 0) {
            head.setMaxHeight((int) maxHeight);
        }
        this.addView(head);

        // Added after head, so the badge draws above the avatar. Its 20-pixel left and top margins
        // are raw pixels and are not passed through DipUtils.
        vImg = new ImageView(getContext());

        LayoutParams vParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        vParams.leftMargin = 20;
        vParams.topMargin = 20;
        vParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        vParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        vImg.setScaleType(ImageView.ScaleType.FIT_XY);
        vImg.setLayoutParams(vParams);
        this.addView(vImg);
        vImg.setVisibility(GONE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        ViewGroup.LayoutParams layoutParams = vImg.getLayoutParams();
        // The badge is square and integer-divided from the measured width. For example, if dp50 is
        // 100 px, a width of 140 gives 140 * 2 / 7 = 40 and a width of 90 gives 90 / 3 = 30.
        if (width > dp50) {
            layoutParams.width = layoutParams.height = width * 2 / 7;
        } else {
            layoutParams.width = layoutParams.height = width / 3;
        }
        vImg.setLayoutParams(layoutParams);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setOval(boolean isOval) {
        head.setOval(isOval);
    }

    public void setShowFrame(boolean showFrame) {
        isShowFrame = showFrame;
        if (isShowFrame) {
            head.setBorderColor(Color.WHITE);
            head.setBorderWidth(DipUtils.dip2pxF(1f));
        } else {
            // Turning the frame off only zeroes the border width and leaves the color as it was.
            head.setBorderWidth(0f);
        }
    }

    public void showVImg(boolean showContent) {
        if (showContent) {
            vImg.setVisibility(View.VISIBLE);
        } else {
            vImg.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the badge visibility directly instead of calling showVImg. A subclass that gates the
     * badge in showVImg must also override this method, as PersonHeadImageView does.
     */
    public void refreshHeadImg(int drawable, boolean showVImg) {
        head.setImageResource(drawable);

        if (showVImg) {
            vImg.setVisibility(View.VISIBLE);
        } else {
            vImg.setVisibility(View.GONE);
        }
    }

    public void setCorner(float corner) {

        head.mutateBackground(true);//得到一个可以改动的Background
        head.setCornerRadius(corner);
        head.setOval(false);
    }
}
