/*
 * Shows one photo bucket as an inflated item with a caption and an icon, centered in this
 * LinearLayout. The caption shows either a title with a count (setMsg) or a package name
 * (setPackageName), whichever was called last. The size and package name fields are kept so
 * callers can read them back.
 */
package com.common.bis.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvotec.club.R;
import com.common.bis.utils.MutilPhotoUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class PhotoBucketView extends LinearLayout {
    private View mainView;
    private TextView msg;
    private ImageView imgIcon;
    private String packageName;
    private int size;
    private List<String> imgUrl;
    private DisplayImageOptions options;
    public PhotoBucketView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context){
        // Inflating with a null parent drops the root's layout_ attributes, so addView gives the
        // item this LinearLayout's default params.
        mainView = LayoutInflater.from(context).inflate(R.layout.photo_bucket_item, null);
        msg = (TextView) mainView.findViewById(R.id.img_package);
        imgIcon = (ImageView) mainView.findViewById(R.id.img_icon);
        addView(mainView);
        setGravity(Gravity.CENTER);
        options = MutilPhotoUtil.getScaleOptions();
    }
    public String getPackageName() {
        return packageName;
    }

    public void setMsg(String title, int size){
        // A null title clears the caption; otherwise, e.g., "Camera" and 12 show as the title, a
        // full-width colon and 12. The size argument is only displayed, not stored in the size
        // field.
        msg.setText(title == null ? "":title+"："+size);
    }
    public void setPackageName(String packageName) {
        this.packageName = packageName;
        msg.setText(packageName);
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setData(List<String> imgUrl){

    }

    public void updateData(String imgPath, final int currentSize , String packageName){

    }

}
