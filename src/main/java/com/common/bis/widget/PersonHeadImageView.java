/*
 * Draws a user avatar clipped to a circle, with a small badge icon pinned to its bottom-right
 * corner. init builds both children in code: the RoundedImageView fills the layout, and the badge
 * ImageView is added after it so it draws on top. onMeasure resizes the badge from the width this
 * layout is offered. The refreshHeadImg overloads load the avatar from a uid or a resource and
 * toggle the badge. setShowFrame, setOval and setCorner restyle the avatar after construction.
 */
package com.common.bis.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velvotec.club.R;
import com.common.bis.utils.DipUtils;
import com.common.bis.utils.ImgSizeUtil;
import com.common.bis.widget.roundimg.RoundedImageView;
import com.common.utils.HandleImgUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PersonHeadImageView extends RelativeLayout {
    private RoundedImageView head;
    /**
     * 50 dp in pixels; this is the width threshold that picks the badge ratio in onMeasure.
     */
    private int dp50 ;
    private ImageView vImg;

    /**
     * Starts false; setShowFrame is what adds or removes the 1 dp white border.
     */
    private boolean isShowFrame = false;
    public PersonHeadImageView(Context context) {
        super(context);
        init();
    }

    public PersonHeadImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PersonHeadImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init(){
        dp50 = DipUtils.dip2px(getContext(),50);
        head = new RoundedImageView(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        head.setLayoutParams(layoutParams);
        head.setAdjustViewBounds(true);
        head.setScaleType(ImageView.ScaleType.CENTER_CROP);
        head.setOval(true);
        if (isShowFrame){
            head.setBorderColor(getResources().getColor(R.color.white));
            head.setBorderWidth(DipUtils.dip2pxF(getContext(),1));
        }
        addView(head);

        vImg = new ImageView(getContext());
        LayoutParams vLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        vLayoutParams.leftMargin = 20;
        vLayoutParams.topMargin = 20;
        // The badge is aligned to the bottom and right edges of this layout, over the avatar's
        // corner.
        vLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
        vLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);

        vImg.setScaleType(ImageView.ScaleType.FIT_XY);
        vImg.setLayoutParams(vLayoutParams);
        vImg.setImageResource(R.drawable.user_head_v_icon);
        addView(vImg);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the size of the spec is read, and its mode is ignored. The badge params are changed
        // before super.onMeasure so the new size is used in this same pass. E.g. with dp50 = 150
        // px, a 210 px width gives a 60 px badge (2/7) and a 120 px width gives a 40 px badge
        // (1/3).
        int width = MeasureSpec.getSize(widthMeasureSpec);
        ViewGroup.LayoutParams layoutParams = vImg.getLayoutParams();
        if (width > dp50){
            layoutParams.height = layoutParams.width = width * 2 / 7;
        }
        else{
            layoutParams.height = layoutParams.width = width / 3;
        }
        vImg.setLayoutParams(layoutParams);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public RoundedImageView getHead(){
        return head;
    }

    public void setOval(boolean isOval){
        head.setOval(isOval);
    }

    public void setShowFrame(boolean showFrame) {
        isShowFrame = showFrame;
        if (isShowFrame){
            head.setBorderColor(getResources().getColor(R.color.white));
            head.setBorderWidth(DipUtils.dip2pxF(getContext(),1));
        }
        else{
            head.setBorderWidth(0f);
        }
    }

    public void refreshHeadImg(String uid, boolean isShowVIcon, DisplayImageOptions options) {

        // The URL is requested at 50 dp whatever this view's real size, and the image loader fills
        // the head view using the given options.
        String avatar = ImgSizeUtil.getAvatarUrl(getContext(), uid,DipUtils.dip2px(getContext(), 50));
        ImageLoader.getInstance().displayImage(avatar, head,options);
        if (isShowVIcon){
            vImg.setVisibility(VISIBLE);
        }
        else{
            vImg.setVisibility(GONE);
        }
    }

    public void refreshHeadImg(String uid, boolean isShowVIcon) {

        // Loading is left to HandleImgUtil with the head view and uid; only the badge visibility
        // is handled here.
        HandleImgUtil.handleUAvatar(head, uid);
        if (isShowVIcon){
            vImg.setVisibility(VISIBLE);
        }
        else{
            vImg.setVisibility(GONE);
        }
    }

    public void refreshHeadImg(int id, boolean isShowVIcon) {
        head.setImageResource(id);
        if (isShowVIcon){
            vImg.setVisibility(VISIBLE);
        }
        else{
            vImg.setVisibility(GONE);
        }
    }

    /**
     * Turns the avatar from a circle into a rounded rectangle of the given radius;
     * mutateBackground(true) applies the rounding to the background as well.
     */
    public void setCorner(float corner) {
        head.mutateBackground(true);
        head.setCornerRadius(corner);
        head.setOval(false);
    }

    /**
     * Sets both the avatar's right and bottom margins to px, pulling it in from those two edges
     * inside this layout.
     */
    public void setMarginLeftOrRight(int px) {
        RelativeLayout.LayoutParams params = (LayoutParams) head.getLayoutParams();
        params.rightMargin = px;
        params.bottomMargin = px;
        head.setLayoutParams(params);
    }
}
