/*
 * Shows a post's images in one of three stacked children: a TemplateQCodeView, a single image or a
 * three-column grid. Each initImgs variant hides the whole view when the list is null or empty.
 * Otherwise it picks which child to show, hands binding to HandleImgUtil.handleGridView, and wires
 * clicks. A tapped image opens ForumShowPhotoActivity with a copy of the list; in template mode
 * the tap is reported to an OnItemTemplClickListener instead. showSingleImg shows one URL, sized
 * from an 80 dp base.
 */
package com.common.bis.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.business.core.libs.imagetools.ImageConfig;
import com.business.core.libs.imagetools.ImageLoader;
import com.common.bis.activity.base.ForumShowPhotoActivity;
import com.common.bis.model.forum.ForumTopicModel;
import com.common.bis.utils.DipUtils;
import com.common.bis.utils.ImgSizeUtil;
import com.common.bis.utils.TextFormatUtil;
import com.common.model.RecruitItemModel;
import com.common.model.forum.ImageModel;
import com.common.model.forum.MSize;
import com.common.utils.HandleImgUtil;

import java.util.ArrayList;
import java.util.List;

public class ShowGridImgView extends FrameLayout {
    private CustomGifImageView leftImg;
    private AvoidConflictGridView gridView;
    private OnItemTemplClickListener listener;
    public TemplateQCodeView temp_view;

    public ShowGridImgView(Context context) {
        super(context);
        initUI();
    }

    public ShowGridImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI();
    }

    /**
     * temp_view is added first, so in the FrameLayout the single image and then the grid draw on
     * top of it.
     */
    private void initUI() {
        leftImg = createSingleImg();
        gridView = createGridView();
        temp_view = createSingleTemplate();
        addView(temp_view);
        addView(leftImg);
        addView(gridView);
    }

    public void initImgs(final List<ImageModel> imageModels, int maxNum, final AvoidConflictGridView.OnNoItemClickListener listener) {
        // The listener argument is not passed on, and isThridFl is fixed at false.
        initImgs(imageModels, maxNum, false);
    }

    public void initImgs(final List<ImageModel> imageModels, int maxNum, boolean isThridFl) {
        // A null or empty list hides the view and returns before any binding, so listeners set by
        // an earlier call stay in place.
        if (imageModels == null || imageModels.size() == 0) {
            setVisibility(View.GONE);
            return;
        } else setVisibility(VISIBLE);
        HandleImgUtil.handleGridView(leftImg, gridView, imageModels, maxNum, isThridFl);
        leftImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), ForumShowPhotoActivity.class);
                // The list is copied into an ArrayList because the extra must be one. This click
                // opens the viewer with no start position, unlike the grid, which passes the
                // tapped index.
                intent.putParcelableArrayListExtra("tag_need_photo_model_list", new ArrayList<>(imageModels));
                v.getContext().startActivity(intent);
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ForumShowPhotoActivity.enter(ShowGridImgView.this.getContext(), new ArrayList<ImageModel>(imageModels), position);
            }
        });
    }

    public interface OnItemTemplClickListener {
        void onItemTemplationClick(View v, String tid, String content, String url);
    }

    public void initImgs(final List<ImageModel> imageModels, int maxNum, final ForumTopicModel topic, final RecruitItemModel rlm, final OnItemTemplClickListener onItemClickListener) {
        if (imageModels == null || imageModels.size() == 0) {
            setVisibility(View.GONE);
            return;
        } else setVisibility(VISIBLE);
        // A null rlm means plain images shown through leftImg and the grid. Any non-null rlm
        // switches to the template and hides leftImg and the grid.
        if (rlm == null) {//单图显示
            leftImg.setVisibility(VISIBLE);
            temp_view.setVisibility(GONE);
            HandleImgUtil.handleGridView(leftImg, gridView, imageModels, maxNum, false);
        } else {//单图模版显示
            leftImg.setVisibility(GONE);
            gridView.setVisibility(GONE);
            temp_view.setVisibility(VISIBLE);
            HandleImgUtil.handleGridView(temp_view, imageModels, topic, rlm);
        }
        // One listener serves both the single image and the template. Without rlm it opens the
        // viewer at index 0. With rlm it sends the template view, rlm's tid, the topic content
        // with null avoided, and the first image's URL. topic must not be null in template mode,
        // because getContent is called on it.
        OnClickListener singleClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rlm == null)
                    ForumShowPhotoActivity.enter(ShowGridImgView.this.getContext(), new ArrayList<ImageModel>(imageModels), 0);
                else {
                    if (onItemClickListener != null)
                        onItemClickListener.onItemTemplationClick(temp_view, rlm.getTid(), TextFormatUtil.strAvoidNull(topic.getContent()), imageModels.get(0).getUrl());
                }
            }
        };
        temp_view.setOnClickListener(singleClickListener);
        leftImg.setOnClickListener(singleClickListener);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions at or past the list size are ignored, so a grid cell with no matching
                // image opens nothing.
                if (imageModels != null && imageModels.size() != 0 && position < imageModels.size())
                    ForumShowPhotoActivity.enter(ShowGridImgView.this.getContext(), new ArrayList<ImageModel>(imageModels), position);
            }
        });
    }

    /**
     * The template shows only when the list holds exactly one image and rlm is set. Every other
     * case, including one image with no rlm, goes to the grid.
     */
    public void initImgs(final List<ImageModel> imageModels, int maxNum, final ForumTopicModel topic, final RecruitItemModel rlm, boolean isThridFl) {
        if (imageModels == null || imageModels.size() == 0) {
            setVisibility(View.GONE);
            return;
        } else setVisibility(VISIBLE);
        //单图
        if (imageModels.size() <= 1 && rlm != null) {
            leftImg.setVisibility(GONE);
            gridView.setVisibility(GONE);
            temp_view.setVisibility(VISIBLE);
            HandleImgUtil.handleGridView(temp_view, imageModels, topic, rlm);
        }
        //普通图
        else {
            // Both leftImg and temp_view are hidden before handleGridView, which gets 0 in place
            // of a boolean and so picks its int overload. This variant sets no click listener on
            // leftImg or temp_view.
            leftImg.setVisibility(GONE);
            temp_view.setVisibility(GONE);
            HandleImgUtil.handleGridView(leftImg, gridView, imageModels, maxNum, 0);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (imageModels != null && imageModels.size() != 0 && position < imageModels.size())
                        ForumShowPhotoActivity.enter(ShowGridImgView.this.getContext(), new ArrayList<ImageModel>(imageModels), position);
                }
            });
        }
    }

    /**
     * Always shows the view and hides the grid. ImgSizeUtil computes the size from an 80 by 80 dp
     * base, and it is written into leftImg's layout params before loading.
     */
    public void showSingleImg(final String url, int placeHolder) {
        setVisibility(VISIBLE);
        leftImg.setVisibility(VISIBLE);
        gridView.setVisibility(GONE);
        MSize size = ImgSizeUtil.getSingleImgSize(getContext(), new MSize(DipUtils.dip2px(getContext(), 80), DipUtils.dip2px(getContext(), 80)));
        ViewGroup.LayoutParams params = leftImg.getLayoutParams();
        params.width = size.width;
        params.height = size.height;
        leftImg.setLayoutParams(params);
        // With no URL, the placeholder resource is shown and the click listener is removed, so a
        // listener left from an earlier URL cannot open the viewer.
        if (TextUtils.isEmpty(url)) {
            leftImg.setImageResource(placeHolder);
            leftImg.setOnClickListener(null);
        } else {
            // The thumbnail URL is built for the computed size and loaded with a solid
            // ColorDrawable placeholder shown while it arrives.
            final String thumb = ImgSizeUtil.appendWidthUrl(size, url, 1);
            ImageLoader.displayImage(leftImg.getContext(),
                    new ImageConfig.Builder().url(thumb)
                            .into(leftImg)
                            .placeholder(new ColorDrawable(0xffe9e9e9))
                            .build());
            leftImg.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(url)) {
                        // The viewer gets a one-item list that carries both the full URL and its
                        // thumbnail URL.
                        ArrayList<ImageModel> imgList = new ArrayList<>();
                        ImageModel im = new ImageModel();
                        im.setUrl(url);
                        im.setThumb(thumb);
                        imgList.add(im);
                        Intent intent = new Intent(v.getContext(), ForumShowPhotoActivity.class);
                        intent.putParcelableArrayListExtra("tag_need_photo_model_list", imgList);
                        v.getContext().startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * 显示单图
     */
    private CustomGifImageView createSingleImg() {
        // Wraps its content with a 5 dp right margin and crops to fill, keeping the image's aspect
        // ratio within its bounds.
        CustomGifImageView img = new CustomGifImageView(getContext());
        FrameLayout.LayoutParams layParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layParam.rightMargin = DipUtils.dip2px(getContext(), 5);
        img.setLayoutParams(layParam);
        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        img.setAdjustViewBounds(true);
        return img;
    }

    /**
     * 创建模版view
     */
    private TemplateQCodeView createSingleTemplate() {
        // Assigns the field as well as returning it, so the assignment in initUI stores the same
        // view.
        temp_view = new TemplateQCodeView(getContext());
        return temp_view;
    }

    /**
     * 显示多图
     */
    private AvoidConflictGridView createGridView() {
        // Full width, with three columns and 5 dp spacing both ways. The selector is fully
        // transparent, so a tapped cell shows no highlight, and the grid is not focusable.
        AvoidConflictGridView gridView = new AvoidConflictGridView(getContext());
        gridView.setFocusable(false);
        FrameLayout.LayoutParams layParam = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        gridView.setLayoutParams(layParam);
        gridView.setSelector(new ColorDrawable(0x00));
        gridView.setNumColumns(3);
        gridView.setVerticalSpacing(DipUtils.dip2px(getContext(), 5));
        gridView.setHorizontalSpacing(DipUtils.dip2px(getContext(), 5));
        return gridView;
    }
}
