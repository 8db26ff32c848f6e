/*
 * Shows a grid of square images from ImageModel URLs. Each getView call builds a new ImageView
 * whose side is mWidth and gives it a grey background. It then loads the URL, resolved through
 * ImgSizeUtil, with Universal Image Loader using the normal display options. setUrl copies the
 * given list into the adapter's own list and refreshes.
 */
package com.business.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.common.bis.utils.DipUtils;
import com.common.bis.utils.DisplayImageOptionsUtil;
import com.common.bis.utils.ImgSizeUtil;
import com.common.model.forum.ImageModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GridViewImgAdapter extends BaseAdapter {
    private List<ImageModel> imgList = new ArrayList<>();
    private DisplayImageOptions options;
    private int mWidth;
    private Context context;
    /**
     * Upper bound for mWidth, applied on each getView.
     */
    private int tempWidth;

    public GridViewImgAdapter(Context c, int width) {
        context = c;
        mWidth = width;

        tempWidth = width;
        options = DisplayImageOptionsUtil.getNormalImageOptions();
    }

    public GridViewImgAdapter(Context c, int width, boolean hasTopic) {
        context = c;
        mWidth = width;

        // Without a topic, the bound is 80dp converted to pixels. For example, a width of 300 is
        // later cut down to dip2px(80) whenever that value is smaller.
        tempWidth = (hasTopic) ? width : DipUtils.dip2px(c, 80.0f);
        options = DisplayImageOptionsUtil.getNormalImageOptions();
    }

    public int getCount() {
        return imgList.size();
    }

    public Object getItem(int postion) {
        return imgList.get(postion);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused, so each call allocates a fresh ImageView.
        ImageView imageView = new ImageView(context);
        // Opaque light grey, visible until the image arrives.
        imageView.setBackgroundColor(0xffe9e9e9);

        // Lowering mWidth is permanent, so the size never grows back. For example, width 300 with
        // a bound of 240 makes every cell 240 by 240.
        if (mWidth > tempWidth) {
            mWidth = tempWidth;
        }

        imageView.setLayoutParams(new AbsListView.LayoutParams(mWidth, mWidth));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        ImageLoader.getInstance().displayImage(ImgSizeUtil.getImgUrl(context, imgList.get(position).getUrl()), imageView, options);
        return imageView;
    }

    public void setUrl(List<ImageModel> list) {
        // Copies the elements, so later changes to the caller's list do not reach the grid. The
        // argument must be non-null.
        imgList.clear();
        imgList.addAll(list);

        notifyDataSetChanged();
    }
}
