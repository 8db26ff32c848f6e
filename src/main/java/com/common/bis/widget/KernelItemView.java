/*
 * Row view for one reply in a question's comment list, inflated from row_question_comment_item.
 * bindData looks up the child views into a fresh ViewHolder, then fills the like counter, the
 * image list visibility and the content text from a ReplyToMeModel; the like button edits that
 * model in place. setAdapter must be called before bindData, because binUI stops at once without
 * an adapter. changeDividerStatus relies on the holder that bindData creates.
 */
package com.common.bis.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.business.adapter.TgQuestionAdapter;
import com.business.adapter.TieBarSingleZanImgAdapter;
import com.velvotec.club.R;
import com.common.bis.utils.TextFormatUtil;
import com.common.bis.widget.text.ForumTextView;
import com.common.manager.LoginHelper;
import com.common.model.ReplyToMeModel;
import com.common.model.forum.ImageModel;

import java.util.List;

public class KernelItemView extends LinearLayout {

    private TgQuestionAdapter adapter;
    private int courseType;
    private boolean mIsVip;

    /**
     * isVip decides which best-answer mark the content text receives.
     */
    public KernelItemView(Context context, int courseType, boolean isVip) {
        super(context);
        this.courseType = courseType;
        mIsVip = isVip;

        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.row_question_comment_item, this);

    }


    /**
     * Set by bindData and null until then.
     */
    ViewHolder holder;

    public void bindData(final ReplyToMeModel model) {
        // A new holder is made on each call, so rebinding the same view repeats every lookup.
        holder = new ViewHolder();
        holder.userAvatar = (ImageView) this.findViewById(R.id.user_avatar);
        holder.userName = (TextView) this.findViewById(R.id.user_name);
        holder.replyContent = (TextView) this.findViewById(R.id.reply_content);

        holder.myContent = (ForumTextView) this.findViewById(R.id.my_content);
        holder.imgList = (ListView) this.findViewById(R.id.img_list);
        holder.container = this.findViewById(R.id.comment_item_c);
        holder.divider = this.findViewById(R.id.comment_item_divider);
        holder.dividerBottom = this.findViewById(R.id.comment_item_divider_bottom);
        holder.topDivider = this.findViewById(R.id.top_divider);

        holder.zanTv = this.findViewById(R.id.zan_tv);

        applyTheme();

        holder.topDivider.setVisibility(View.GONE);

        binUI(holder, model);
    }



    /**
     * Swaps to the bottom divider; it must be called after bindData.
     */
    public void changeDividerStatus() {
        holder.dividerBottom.setVisibility(View.VISIBLE);
        holder.divider.setVisibility(View.GONE);
    }

    public void setAdapter(TgQuestionAdapter adapter) {
        this.adapter = adapter;
    }

    private void binUI(final ViewHolder holder, final ReplyToMeModel model) {
        if (adapter == null)
            return;
        // 先判断是否点赞
        if (model.getAdmired() == 1) {
            holder.zanTv.setText(model.getAdmires());

            holder.zanTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.comment_icon_liked, 0, 0, 0);


        } else {
            holder.zanTv.setText(model.getAdmires());
            holder.zanTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.comment_icon_like, 0, 0, 0);
        }
        holder.zanTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // If either LoginHelper check returns false, the click ends with the model and the
                // label unchanged.
                if (!LoginHelper.ensureLogin(getContext())) {
                    return;
                }
                if (!LoginHelper.ensureUserInfo(getContext())) {
                    return;
                }

                // The click toggles the model too, so the next click undoes it: with admires "5"
                // and admired 1, clicks show 4, 5, 4.
                if (model.getAdmired() == 1) {

                    int count = TextFormatUtil.strToInt(model.getAdmires()) - 1;
                    model.setAdmired(0);
                    model.setAdmires(String.valueOf(count));
                    holder.zanTv.setText(String.valueOf(count));
                    // Text colour is set only here on click; binUI leaves it as the layout
                    // defines.
                    holder.zanTv.setTextColor(0xff808080);
                    holder.zanTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.comment_icon_like, 0, 0, 0);
                } else {

                    int count = TextFormatUtil.strToInt(model.getAdmires()) + 1;
                    model.setAdmired(1);
                    model.setAdmires(String.valueOf(count));
                    holder.zanTv.setText(String.valueOf(count));
                    holder.zanTv.setTextColor(0xff72c843);
                    holder.zanTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.comment_icon_liked, 0, 0, 0);
                }
            }
        });

        // 图片列表
        holder.imgList.setVisibility(View.GONE);
        // Only visibility is decided here; the images themselves are filled through initImgList.
        if (model.getImg() != null && model.getImg().size() > 0) {
            holder.imgList.setVisibility(View.VISIBLE);
        }
        String myContentStr = model.getContent();

        if (TextUtils.isEmpty(myContentStr)) {
            holder.myContent.setVisibility(View.GONE);
        } else {
            holder.myContent.setVisibility(View.VISIBLE);
            holder.myContent.setText( myContentStr);
            // 增加标记
            if (model.getIsKernel() == 1) {
                if (mIsVip) {
                    holder.myContent.addVipBestMark();
                } else {
                    holder.myContent.addBestMark2();
                }

            }

        }

    }

    public void initImgList(List<ImageModel> imgList, String questionId,
                            ListView list, Context context) {
        // A null or empty list hides the ListView and leaves any existing adapter untouched.
        if (imgList == null || imgList.size() == 0) {
            list.setVisibility(View.GONE);
            return;
        }
        list.setVisibility(View.VISIBLE);
        // An existing adapter is reused by replacing its items, which requires it to be a
        // TieBarSingleZanImgAdapter. A reused adapter keeps the questionId it was created with.
        if (list.getAdapter() != null) {
            TieBarSingleZanImgAdapter imgAdapter = (TieBarSingleZanImgAdapter) list.getAdapter();
            imgAdapter.getItems().clear();
            imgAdapter.addItems(imgList);
        } else {
            TieBarSingleZanImgAdapter imgAdapter = new TieBarSingleZanImgAdapter(context, questionId);
            list.setAdapter(imgAdapter);
            imgAdapter.addItems(imgList);
        }

    }

    public void applyTheme() {
    }

    /**
     * Caches the row's child views for binUI and changeDividerStatus.
     */
    public static class ViewHolder {
        View divider;
        View dividerBottom;
        ImageView userAvatar;
        TextView userName;
        TextView replyContent;

        ForumTextView myContent;
        ListView imgList;
        View topDivider;
        View container;

        TextView zanTv;
    }


}
