/*
 * Lays out the images of a post or list item and decorates user-info views. The image entry points
 * switch on the item count. With no images both views are hidden. With exactly one, a single
 * ImageView is sized from the image's stored width and height, a resized URL is loaded into it and
 * gif playback is switched on or off. With two or more, a GridView is shown whose column count and
 * width are computed from maxWidth and whose cells come from a GridViewImgAdapter. Another
 * overload sizes a QR-code template view the same way for one image, and the remaining helpers
 * load an avatar and pick a level badge by range.
 */
package com.common.utils;

import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.business.adapter.GridViewImgAdapter;
import com.business.core.libs.imagetools.CacheStrategy;
import com.business.core.libs.imagetools.ImageConfig;
import com.business.core.libs.imagetools.ImageLoader;
import com.velvotec.club.R;
import com.common.bis.model.forum.ForumTopicModel;
import com.common.bis.utils.DipUtils;
import com.common.bis.utils.DisplayImageOptionsUtil;
import com.common.bis.utils.ImgSizeUtil;
import com.common.bis.utils.TextFormatUtil;
import com.common.bis.widget.CustomGifImageView;
import com.common.bis.widget.TemplateQCodeView;
import com.common.model.RecruitItemModel;
import com.common.model.forum.ImageModel;
import com.common.model.forum.MSize;

import java.util.List;

public class HandleImgUtil
{

    public interface OnHandlerCarIconListener
    {
        /**
         * 车icon处理完成后回调
         *
         * @param position 车icon的位置
         */
        void handlerCarIconComplete(int position);
    }

    /**
     * 处理单张图片或多图九宫格的公用方法
     *
     * @param imageViewImg - 图片View
     * @param gridView     - 图片列表
     * @param items        图片列表中的图片Model
     */
    public static void handleGridView(ImageView imageViewImg, GridView gridView, List<ImageModel> items, int maxWidth)
    {
        // Delegates with isSquare false, so grid cells are capped at the 80dp default width.
        handleGridView(imageViewImg, gridView, items, maxWidth, false);
    }

    public static void handleGridView(ImageView imageViewImg, GridView gridView, List<ImageModel> items, int maxWidth, boolean isSquare /*是否是边长相等的图片*/)
    {
        // Both views are required because every branch sets the visibility of both; a null for
        // either leaves the item untouched.
        if (imageViewImg == null || gridView == null)
        {
            return;
        }
        int picWidth = DipUtils.dip2px(imageViewImg.getContext(), 80);//图片默认的宽
        if (items == null || items.size() == 0)
        {
            imageViewImg.setVisibility(View.GONE);
            gridView.setVisibility(View.GONE);
        }
        else if (items.size() == 1)
        {
            imageViewImg.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
            ImageModel imageModel = items.get(0);
            // Width and height are stored as strings on the model and parsed here. They are passed
            // with a 180×180 MSize to ImgSizeUtil.thumbSizeWithSize, whose result becomes the
            // view's exact layout size.
            int width = TextFormatUtil.strToInt(imageModel.getWidth());
            int height = TextFormatUtil.strToInt(imageModel.getHeight());
            MSize size = ImgSizeUtil.thumbSizeWithSize(imageViewImg.getContext(), new MSize(180, 180), new MSize(width, height), 1);
            ViewGroup.LayoutParams params = imageViewImg.getLayoutParams();
            params.width = size.width;
            params.height = size.height;
            imageViewImg.setLayoutParams(params);

            // The same computed size builds the request URL, so the loaded image matches the
            // laid-out view; that URL is then recorded on the model through setThumb.
            String urlSmall = ImgSizeUtil.appendWidthUrl(size, imageModel.getUrl(), 1);
            ImageLoader.displayImage(imageViewImg.getContext(), new ImageConfig.Builder()
                    .url(urlSmall).into(imageViewImg).cacheStrategy(CacheStrategy.ALL).placeholder(new ColorDrawable(0xffe9e9e9)).build());


            imageModel.setThumb(urlSmall);

            // The flag is set explicitly in both branches so that a view that showed a gif earlier
            // does not keep playback on for a still image; views that are not CustomGifImageView
            // are left alone.
            if (isGifFile(imageModel.getUrl()))
            {
                if (imageViewImg instanceof CustomGifImageView)
                {
                    ((CustomGifImageView) imageViewImg).setShowGif(true);
                }
            }
            else
            {
                if (imageViewImg instanceof CustomGifImageView)
                {
                    ((CustomGifImageView) imageViewImg).setShowGif(false);
                }
            }
        }
        else
        {
            imageViewImg.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
            // Three columns share maxWidth minus 10dp of spacing. If 10dp is 30px and 80dp is
            // 240px, maxWidth 930 gives (930-30)/3 = 300, which is capped to 240 unless isSquare
            // is set. maxWidth 330 gives 100, which is left unchanged.
            int cellWidth = (maxWidth - DipUtils.dip2px(imageViewImg.getContext(), 10))/3;

            // 非正方形时格子宽度不超过默认宽
            if (cellWidth > picWidth)
            {
                if (!isSquare)
                {
                    cellWidth = picWidth;
                }
            }

            GridViewImgAdapter adapter;
            // An adapter already on the grid is reused, so the cellWidth and isSquare given here
            // only take effect the first time a grid is set up.
            if (gridView.getAdapter() != null)
            {
                adapter = (GridViewImgAdapter) gridView.getAdapter();
            }
            else
            {
                adapter = new GridViewImgAdapter(gridView.getContext(), cellWidth,isSquare);
            }

            ViewGroup.LayoutParams params = gridView.getLayoutParams();
            // Two images sit in one row and four form a 2×2 block, each adding 5dp for the gap.
            // Every other count of two or more uses three columns plus 10dp.
            if (items.size() == 2)
            {
                params.width = cellWidth*2 + DipUtils.dip2px(imageViewImg.getContext(), 5);
                gridView.setNumColumns(items.size());
            }
            else if (items.size() == 4)
            {
                params.width = cellWidth*2 + DipUtils.dip2px(imageViewImg.getContext(), 5);
                gridView.setNumColumns(2);
            }
            else
            {
                params.width = cellWidth*3 + DipUtils.dip2px(imageViewImg.getContext(), 10);
                gridView.setNumColumns(3);
            }
            gridView.setLayoutParams(params);

            gridView.setAdapter(adapter);
            adapter.setUrl(items);
        }
    }

    /**
     * 多图固定三列展示
     */
    public static void handleGridView(ImageView imageViewImg, GridView gridView, List<ImageModel> items,  int maxWidth, int imgWidth)
    {
        if (imageViewImg == null || gridView == null)
        {
            return;
        }

        if (items == null || items.size() == 0)
        {
            imageViewImg.setVisibility(View.GONE);
            gridView.setVisibility(View.GONE);
        }
        else if (items.size() == 1)
        {
            imageViewImg.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
            ImageModel imageModel = items.get(0);
            int width = TextFormatUtil.strToInt(imageModel.getWidth());
            int height = TextFormatUtil.strToInt(imageModel.getHeight());
            MSize size = ImgSizeUtil.thumbSizeWithSize(imageViewImg.getContext(), new MSize(180, 180), new MSize(width, height), 1);
            ViewGroup.LayoutParams params = imageViewImg.getLayoutParams();
            params.width = size.width;
            params.height = size.height;
            imageViewImg.setLayoutParams(params);

            String urlSmall = ImgSizeUtil.appendWidthUrl(size, imageModel.getUrl(), 1);
            ImageLoader.displayImage(imageViewImg.getContext(), new ImageConfig.Builder()
                    .url(urlSmall).into(imageViewImg).cacheStrategy(CacheStrategy.ALL).placeholder(new ColorDrawable(0xffe9e9e9)).build());


            imageModel.setThumb(urlSmall);

            if (isGifFile(imageModel.getUrl()))
            {
                if (imageViewImg instanceof CustomGifImageView)
                {
                    ((CustomGifImageView) imageViewImg).setShowGif(true);
                }
            }
            else
            {
                if (imageViewImg instanceof CustomGifImageView)
                {
                    ((CustomGifImageView) imageViewImg).setShowGif(false);
                }
            }
        }
        else
        {
            imageViewImg.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
            // This overload uses com.common.utils.DipUtils rather than the imported
            // com.common.bis.utils one and never caps the width, so cells always take a third of
            // maxWidth minus 10dp.
            int space = com.common.utils.DipUtils.dip2px(imageViewImg.getContext(), 10);
            int cellWidth = (maxWidth - space)/3;

            GridViewImgAdapter adapter;
            if (gridView.getAdapter() != null)
            {
                adapter = (GridViewImgAdapter) gridView.getAdapter();
            }
            else
            {
                adapter = new GridViewImgAdapter(gridView.getContext(), cellWidth);
            }

            ViewGroup.LayoutParams params = gridView.getLayoutParams();
            // Width covers three cells plus the spacing subtracted above, e.g. 3×100+30 = 330 when
            // maxWidth is 330 and 10dp is 30px.
            params.width = cellWidth*3 + space;

            gridView.setNumColumns(3);
            gridView.setAdapter(adapter);
            adapter.setUrl(items);
        }
    }


    /**
     * 处理二维码
     *
     * @param qrCodelayout - 二维码View
     * @param items        图片列表中的图片Model
     */
    public static void handleGridView(TemplateQCodeView qrCodelayout, List<ImageModel> items, ForumTopicModel forumTopicModel, RecruitItemModel recruitItemModel)
    {
        if (qrCodelayout == null)
        {
            return;
        }
        // Only zero or one image is handled; with two or more the layout's visibility and size are
        // left as they were.
        if (items == null || items.size() == 0)
        {
            qrCodelayout.setVisibility(View.GONE);
        }
        else if (items.size() == 1)
        {
            qrCodelayout.setVisibility(View.VISIBLE);
            ImageModel imageModel = items.get(0);
            int width = TextFormatUtil.strToInt(imageModel.getWidth());
            int height = TextFormatUtil.strToInt(imageModel.getHeight());
            MSize size = ImgSizeUtil.thumbSizeWithSize(qrCodelayout.getContext(), new MSize(180, 180), new MSize(width, height), 1);
            ViewGroup.LayoutParams params = qrCodelayout.getLayoutParams();
            params.width = size.width;
            params.height = size.height;
            qrCodelayout.setLayoutParams(params);
            // The computed layout width is handed to bindData along with both models.
            qrCodelayout.bindData(params.width, forumTopicModel, recruitItemModel, false);
        }
    }

    public static boolean isGifFile(String fileUrl)
    {
        // Case-insensitive suffix test: "a.GIF" matches, but "a.gif?w=100" does not because the
        // query follows the extension; null or empty gives false.
        return !TextUtils.isEmpty(fileUrl) && (fileUrl.toLowerCase().endsWith(".gif"));
    }

    /**
     * 设置用户头像
     *
     * @param userImg   - 头像
     * @param avatarUrl - 头像url
     */
    public static void handleUAvatar(ImageView userImg, String avatarUrl)
    {
        if (userImg == null)
        {
            return;
        }
        // The avatar URL is requested for 50dp converted to pixels and loaded through Universal
        // Image Loader's shared instance with the person-image display options.
        int suitedSize = DipUtils.dip2px(userImg.getContext(), 50);
        String avatar = ImgSizeUtil.getAvatarUrl(userImg.getContext(), avatarUrl, suitedSize);
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(avatar, userImg,
                DisplayImageOptionsUtil.getPersonImageOptions());
    }

    /**
     * 设置用户等级
     *
     * @param levelText - 显示用户等级的Text控件
     * @param level     - 用户等级
     */
    public static void handleLevle(TextView levelText, int level)
    {
        if (levelText == null)
        {
            return;
        }

        // Levels 1–3 get badge one, 4–5 badge two, 6–8 badge three, and 9 and above badge four. A
        // level of 0 or below fails the first test but passes level <= 5, so it gets
        // level_icon_two.
        if (level >= 1 && level <= 3)
        {
            levelText.setBackgroundResource(R.drawable.level_icon_one);
        }
        else if (level <= 5)
        {
            levelText.setBackgroundResource(R.drawable.level_icon_two);
        }
        else if (level <= 8)
        {
            levelText.setBackgroundResource(R.drawable.level_icon_three);
        }
        else
        {
            levelText.setBackgroundResource(R.drawable.level_icon_four);
        }
        // The number is always shown as text over whichever background was chosen.
        levelText.setText(String.valueOf(level));
    }
}
