/*
 * Shows an avatar either as a network image or as a short text head. setImage chooses by URL: one
 * starting with "http" is loaded asynchronously into the image view, and anything else switches to
 * the text view showing at most the last two title characters. The child views are found in
 * onFinishAddView, which must run before either public setter.
 */
package com.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.business.core.common.ui.view.BaseCustomLayout;
import com.business.core.common.util.LOGGER;
import com.velvotec.club.R;
import com.common.model.PhotoImg;
import com.common.utils.ImageLoaderUtils;

/**
 * 头像显示
 */
public class PhotoImgView extends BaseCustomLayout {
    private static final String TAG = "PhotoImgView";

    private ImageView imgPhoto;
    private TextView imgText;

    public PhotoImgView(Context context) {
        super(context);
    }

    public PhotoImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.photo_img_view;
    }

    @Override
    protected void onFinishAddView() {
        // Both fields stay null until this lookup runs, and setImage and setTextSize use them
        // without checks.
        imgText = (TextView) findViewById(R.id.photo_text);
        imgPhoto = (ImageView) findViewById(R.id.photo_img);
    }

    /**
     * 显示头像照片
     * @param photoImg
     */
    public void setImage(final PhotoImg photoImg){
        // Reads photoImg.url directly, so photoImg must be non-null; an empty url or one without
        // the "http" prefix gets the text head.
        if (TextUtils.isEmpty(photoImg.url) || !photoImg.url.startsWith("http")) {
            showWordsHead(photoImg);
        }else {
            imgPhoto.setVisibility(View.VISIBLE);
            imgText.setVisibility(View.GONE);
            LOGGER.i(TAG, "start load = " + photoImg.title);
            ImageLoaderUtils.loadImage(photoImg.url, new ImageLoaderUtils.ImageLoadSuccessListener() {
                @Override
                public void onLoadSuccess(Bitmap bitmap) {
                    LOGGER.i(TAG, "onLoadSuccess = " + photoImg.title);
                    imgPhoto.setImageBitmap(bitmap);
                }

                @Override
                public void onFail() {
                    LOGGER.i(TAG, "onFail = " + photoImg.title);
                    // A failed load hands the same URL to displayPic, which fills imgPhoto itself.
                    ImageLoaderUtils.displayPic(photoImg.url, imgPhoto);
                }
            });
        }
    }

    /**
     * 设置字体大小
     * @param textSize
     */
    public void setTextSize(int textSize){
        // The size is set in sp and affects only the text head.
        imgText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }

    /**
     * 显示头像文字
     * @param photoImg
     */
    private void showWordsHead(PhotoImg photoImg){
        imgPhoto.setVisibility(View.GONE);
        imgText.setVisibility(View.VISIBLE);
        // A null or empty title keeps the previous text; a title longer than two characters is cut
        // to its last two, e.g. "Zhang Wei" gives "ei".
        if (!TextUtils.isEmpty(photoImg.title)) {
            if (photoImg.title.length() > 2) {
                StringBuffer sb = new StringBuffer();
                sb = sb.append(photoImg.title.charAt(photoImg.title.length() - 2))
                        .append(photoImg.title.charAt(photoImg.title.length() - 1));
                imgText.setText(sb.toString());
            } else {
                imgText.setText(photoImg.title);
            }
        }
    }

    /**
     * 通过字符串ID获得颜色
     * @param id
     * @return
     */
    private int getColor(String id) {
        int color = R.color.photo_01;
        if (TextUtils.isEmpty(id)) {
            return color;
        }
        // An empty id gives photo_01; otherwise the last character picks the color resource modulo
        // 4, e.g. "a17" gives 7, then photo_03. One-character ids and non-digit last characters
        // both count as 0, giving photo_00.
        String colorStr = id.length() > 1 ? id.substring(id.length() - 1, id.length()) : "0";
        int colorInt = 0;
        try {
            colorInt = Integer.parseInt(colorStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        switch (colorInt % 4) {
            case 0:
                color = R.color.photo_00;
                break;
            case 1:
                color = R.color.photo_01;
                break;
            case 2:
                color = R.color.photo_02;
                break;
            case 3:
                color = R.color.photo_03;
                break;

        }
        return color;
    }
}
