/*
 * Shows post images stretched to the screen width less 20 dp, with the height set from each
 * image's width-to-height ratio. The image URL is derived from a thumbnail size bounded by 225 by
 * 900, and an optional description appears under the image. Tapping an image opens
 * ForumShowPhotoActivity with the whole item list and the tapped index. An image missing either
 * dimension has both set to the display width, which makes it square for the URL size calculation.
 */
package com.business.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velvotec.club.R;
import com.common.annotation.Layout;
import com.business.core.libs.libraries.clui.annotation.ResourceId;
import com.common.bis.activity.base.ForumShowPhotoActivity;
import com.common.bis.utils.DipUtils;
import com.common.bis.utils.DisplayImageOptionsUtil;
import com.common.bis.utils.ImgSizeUtil;
import com.common.bis.utils.TextFormatUtil;
import com.common.bis.widget.text.ForumTextView;
import com.common.model.forum.ImageModel;
import com.common.model.forum.MSize;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class TieBarSingleZanImgAdapter extends
        ListBaseAdapter<ImageModel, TieBarSingleZanImgAdapter.ZanImgHolder> {
    private Context context;
    private DisplayImageOptions options;
    /**
     * Screen width in pixels minus 20 dp, set only by the two-argument constructor.
     */
    private float widthPx;
    /**
     * Together with MAX_LIMIT_HEIGHT, the bounding size passed to ImgSizeUtil when picking the
     * thumbnail URL.
     */
    private int LIMIT_WIDTH = 225;
    private int MAX_LIMIT_HEIGHT = 900;
    private String fid;

    public TieBarSingleZanImgAdapter(Context context, Class<ZanImgHolder> itemViewClazz) {
        super(context, itemViewClazz);
    }

    public TieBarSingleZanImgAdapter(Context context, String fid) {
        this(context, ZanImgHolder.class);
        this.context = context;
        this.fid = fid;
        // 初始化一些图片所需要的参数
        widthPx = context.getResources().getDisplayMetrics().widthPixels;
        widthPx = widthPx - DipUtils.dip2px(context, 20);
        options = DisplayImageOptionsUtil.getNormalImageOptions();
    }

    @Override
    public void populateHolder(final int position, View convertView, ViewGroup parent,
                               final ImageModel data,
                               ZanImgHolder holder) {
        // This branch writes back into the model but leaves the view's layout params unchanged.
        if (TextUtils.isEmpty(data.getWidth()) || TextUtils.isEmpty(data.getHeight())) {
            data.setWidth(String.valueOf(widthPx));
            data.setHeight(String.valueOf(widthPx));
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                    holder.imgCotnent.getLayoutParams();
            // For an 800 by 400 image, the ratio is 2; with widthPx at 1040 the view gets 1040 by
            // 520.
            float ration = Float.valueOf(TextFormatUtil.strToInt(data.getWidth()))
                    / Float.valueOf(TextFormatUtil.strToInt(data.getHeight()));
            layoutParams.width = (int) widthPx;
            layoutParams.height = (int) (widthPx / ration);
        }

        // 限制ImageView的最大宽度
        holder.imgCotnent.setMaxWidth((int) widthPx);
        int picWidth = TextFormatUtil.strToInt(data.getWidth());
        int picHeigth = TextFormatUtil.strToInt(data.getHeight());

        // 设置图片大小
        MSize referSize = ImgSizeUtil.thumbSizeWithSize(getContext(),
                new MSize(LIMIT_WIDTH, MAX_LIMIT_HEIGHT),
                new MSize(picWidth, picHeigth), 1);
        String url = ImgSizeUtil.appendWidthUrl(referSize, data.getUrl(), 1);
        ImageLoader.getInstance().displayImage(url,
                holder.imgCotnent, options);

        if (data != null && !TextUtils.isEmpty(data.getDesc())) {
            holder.tvDescribe.setText(data.getDesc());
            holder.tvDescribe.setVisibility(View.VISIBLE);
        } else {
            holder.tvDescribe.setVisibility(View.GONE);
        }
        holder.imgCotnent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(v.getContext(), ForumShowPhotoActivity.class);
                    // The cast needs the items to be a Parcelable ArrayList; any failure,
                    // including a failed cast or launch, is caught and printed.
                    intent.putParcelableArrayListExtra("tag_need_photo_model_list",
                            (ArrayList<? extends Parcelable>) getItems());
                    intent.putExtra("tag_need_photo_current_index", position);
                    // Uses the stored context, which only the two-argument constructor sets.
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Layout(R.layout.row_forum_tiebar_zan_img_item)
    public static class ZanImgHolder {
        @ResourceId(R.id.img_content)
        public ImageView imgCotnent;
        @ResourceId(R.id.tvDescribe)
        public ForumTextView tvDescribe;
    }
}
