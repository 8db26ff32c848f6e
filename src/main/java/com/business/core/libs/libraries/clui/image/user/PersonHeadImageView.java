/*
 * Shows a user avatar with an optional crown badge on top of the PersonImageView avatar and small
 * badge. The crown view is created lazily at its bottom-right corner once a measured width is
 * known. A show request made before the first measure is kept in vipViewShouldLayout, and
 * onMeasure replays it. A logo URL set before the crown exists is held in vipLogo and loaded when
 * the crown is built. While the crown is visible, the inherited small badge vImg is kept hidden,
 * so the two badges never show together.
 */
package com.business.core.libs.libraries.clui.image.user;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.business.core.libs.clutils.utils.DipUtils;
import com.business.core.libs.imagetools.ImageConfig;
import com.business.core.libs.imagetools.ImageLoader;
import com.business.core.libs.libraries.clui.image.UserImgUtils;
import com.business.core.libs.libraries.clui.image.roundimg.RoundedImageView;
import com.velvotec.club.R;

public class PersonHeadImageView extends PersonImageView {

    /**
     * Crown width in pixels. It starts at 25 dp as converted by DipUtils, and setVipImgShow
     * replaces it with two fifths of the view width, capped at that same 25 dp.
     */
    private int crownHeight;
    /**
     * Last measured width from onMeasure. It stays zero until the first measure pass, and
     * setVipImgVisible defers its work while it is zero.
     */
    private int width;
    private ImageView vipImg;
    private String vipLogo;//保存vip标识，vipImg创建前暂存
    /**
     * Pending crown-show request, set while width is still zero and cleared once setVipImgVisible
     * runs with a known width.
     */
    private boolean vipViewShouldLayout;


    public PersonHeadImageView(Context context) {
        super(context);
        crownHeight = DipUtils.dip2px(25f);
        vipViewShouldLayout = false;
    }

    public PersonHeadImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PersonHeadImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        crownHeight = DipUtils.dip2px(25f);
        vipViewShouldLayout = false;

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is stored before the replay because setVipImgVisible needs a non-zero width. The
        // replay also comes before super.onMeasure, so a newly added crown is measured in this
        // same pass.
        width = MeasureSpec.getSize(widthMeasureSpec);
        if (vipViewShouldLayout) {
            setVipImgVisible(true);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public RoundedImageView getHead() {
        return head;
    }


    /**
     * 展示圆形头像
     *
     * @param imageUrl imageUrl
     */
    public void refreshHeadImg(String imageUrl, int size, boolean vImg) {
        // The URL is resolved from imageUrl and size; the default avatar shows until the load
        // finishes.
        String validUrl = UserImgUtils.getAvatarUrl(getContext(), imageUrl, size);
        ImageLoader.displayImage(head.getContext(),
                new ImageConfig.Builder().url(validUrl).into(head).placeholder(R.drawable.ui_profile_icon_defalut_avatar)
                        .dontAnimate()
                        .build());
        // Goes through the overridden showVImg, so the small badge stays hidden while the crown is
        // visible.
        showVImg(vImg);
    }

    public void refreshHeadImg(String url, boolean vImg) {
        UserImgUtils.handleUAvatar(head, url);
        showVImg(vImg);
    }

    @Override
    public void refreshHeadImg(int drawable, boolean vImg) {
        head.setImageResource(drawable);
        showVImg(vImg);
    }

    @Override
    public void showVImg(boolean show) {
        // When the crown is showing, the show flag is ignored and vImg is forced to GONE.
        if ((vipImg != null && vipImg.getVisibility() == View.VISIBLE)) {
            vImg.setVisibility(GONE);
        } else {
            super.showVImg(show);
        }
    }

    @Override
    public void setCorner(float corner) {
        head.mutateBackground(true);//得到一个可以改动的Background
        head.setCornerRadius(corner);
        head.setOval(false);
    }

    /**
     * Gives the head the same right and bottom margin, moving it in from the bottom-right corner
     * where both badges are aligned. The cast holds because init gives head RelativeLayout params.
     */
    public void setMarginLeftOrRight(int margin) {
        LayoutParams headParam = (LayoutParams) head.getLayoutParams();
        headParam.rightMargin = margin;
        headParam.bottomMargin = margin;
        head.setLayoutParams(headParam);
    }

    public void setVipImgVisible(boolean vipImgVisible) {
        // Before the first measure, the request is only recorded. A true value is replayed by
        // onMeasure, and a false value just clears any pending show.
        if (width == 0) {
            vipViewShouldLayout = vipImgVisible;
            return;
        }
        vipViewShouldLayout = false;
        if (vipImgVisible) {
            setVipImgShow();
        } else {
            setVipImgGone();
        }
    }

    private void setVipImgShow() {
        if (vipImg == null) {
            vipImg = new ImageView(getContext());
            // Sized only when the crown is first created, so a later resize leaves the crown width
            // unchanged. For example, a width of 50 px gives 50 * 2 / 5 = 20 px, while a wide view
            // is capped at DipUtils.dip2px(25f).
            crownHeight = width * 2 / 5;
            if (crownHeight >= DipUtils.dip2px(25f)) {
                crownHeight = DipUtils.dip2px(25f);
            }

            // Fixed width and wrapped height, with the crown pinned to the parent's bottom-right
            // corner.
            LayoutParams crownParams = new LayoutParams(crownHeight,
                    LayoutParams.WRAP_CONTENT);
            crownParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            crownParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            vipImg.setScaleType(ImageView.ScaleType.FIT_XY);
            vipImg.setAdjustViewBounds(true);
            vipImg.setLayoutParams(crownParams);
            if (!TextUtils.isEmpty(vipLogo)) {
                ImageLoader.displayImage(getContext(), new ImageConfig.Builder().url(vipLogo).into(vipImg).build());
            }

            this.addView(vipImg);
        }
        vipImg.setVisibility(View.VISIBLE);
        vImg.setVisibility(GONE);
    }

    public void setVipImageUrl(String url) {
        // Before the crown exists, the URL is only stored. After that it is loaded at once,
        // vipLogo is not updated, and an empty URL is ignored.
        if (vipImg == null) {
            vipLogo = url;
        } else {
            if (!TextUtils.isEmpty(url)) {
                ImageLoader.displayImage(getContext(), new ImageConfig.Builder().url(url).into(vipImg).build());
            }
        }
    }

    private void setVipImgGone() {
        if (vipImg != null) {
            vipImg.setVisibility(GONE);
        }
    }
}
