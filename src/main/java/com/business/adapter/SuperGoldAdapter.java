/*
 * Binds a horizontal run of daily sign-in cells, each labelled with its day number and coin
 * amount. Every cell except the last is widened to the divider width plus 40 dp, and the connector
 * lines are hidden at the two outer ends. The look depends on the status string: "0" means signed,
 * "1" means claimable through the base adapter's child-click listener, and any other value means a
 * future day that answers with a toast. A freshly signed item plays a two-part flip once,
 * switching to the gray signed look between the halves.
 */
package com.business.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.util.Pair;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.velvotec.club.R;
import com.common.assistant.model.SuperGoldSignModel;
import com.common.assistant.toast.etoast.EToastUtils;
import com.common.bis.utils.DensityUtil;
import com.common.utils.AnimationTools;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 超级金币阶梯列表
 *
 */
public class SuperGoldAdapter extends BaseQuickAdapter<SuperGoldSignModel, BaseViewHolder> {

    /**
     * Extra width given to every cell except the last, in pixels, on top of a fixed 40 dp.
     */
    private int mDivideWidth;

    /**
     * The same list handed to the base adapter, kept here to find the last index.
     */
    private List<SuperGoldSignModel> mData;

    public SuperGoldAdapter(List<SuperGoldSignModel> data, int divideWidth) {
        super(R.layout.adapter_super_gold, data);
        mDivideWidth = divideWidth;
        mData = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, SuperGoldSignModel item) {
        ConstraintLayout rootView = (ConstraintLayout) helper.getView(R.id.root_view);
        // The layout's own width is saved in a tag on the first bind, so a recycled cell that
        // lands in the last slot can get it back.
        if (rootView.getTag(R.id.root_view) == null) {
            rootView.setTag(R.id.root_view, rootView.getLayoutParams().width);
        }
        // With 7 days, positions 0 to 5 get mDivideWidth plus 40 dp and position 6 takes the saved
        // original width.
        if (helper.getAdapterPosition() != mData.size() - 1) {
            rootView.getLayoutParams().width = mDivideWidth + DensityUtil.dip2px(mContext, 40);
        } else {
            rootView.getLayoutParams().width = (Integer) rootView.getTag(R.id.root_view);
        }

        helper.setText(R.id.adapter_gold_day, "第" + item.getDay() + "天");

        View leftLine = helper.getView(R.id.left_line);
        View rightLine = helper.getView(R.id.right_line);
        View goldItem = helper.getView(R.id.item_super_gold);
        View item_super_gold_coin = helper.getView(R.id.item_super_gold_coin);
        // With a single item, position 0 takes the first branch, so its right line stays visible.
        if (helper.getAbsoluteAdapterPosition() == 0) {
            leftLine.setVisibility(View.INVISIBLE);
            rightLine.setVisibility(View.VISIBLE);
        } else if (helper.getAbsoluteAdapterPosition() == mData.size() - 1) {
            leftLine.setVisibility(View.VISIBLE);
            rightLine.setVisibility(View.INVISIBLE);
        } else {
            leftLine.setVisibility(View.VISIBLE);
            rightLine.setVisibility(View.VISIBLE);
        }

        // A recycled cell may still carry another day's signed look or toast handler.
        item_super_gold_coin.setBackgroundResource(R.drawable.signin_button_yellow);
        helper.setTextColor(R.id.adapter_gold_day, Color.parseColor("#333333"));
        goldItem.setOnClickListener(null);

        // 本次签到结束，如果状态是已签到需要执行旋转动画
        if ("0".equals(item.getStatus())) {
            // The flag is cleared before the animation starts, so a later rebind of this item
            // shows the static signed look instead of replaying the flip.
            if (item.getNeed_animation()) {
                item.setNeed_animation(false);
                helper.setText(R.id.adapter_gold_number, item.getCoin());
                // This routes taps on the coin item to the child-click listener registered on the
                // base adapter.
                helper.addOnClickListener(R.id.item_super_gold);

                @SuppressLint("ObjectAnimatorBinding")
                Pair<AnimatorSet, AnimatorSet> pair = AnimationTools.rotate3dAnimationTwoViews(mContext, goldItem, goldItem);
                // The signed look is applied only when the first half ends, hidden mid-flip, and
                // then the second half starts.
                pair.first.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        item_super_gold_coin.setBackgroundResource(R.drawable.signin_ok_gray);
                        helper.setText(R.id.adapter_gold_day, "已签");
                        helper.setTextColor(R.id.adapter_gold_day, Color.parseColor("#999999"));
                        helper.setText(R.id.adapter_gold_number, "");
                        pair.second.start();
                    }
                });
                pair.first.start();

            } else {
                item_super_gold_coin.setBackgroundResource(R.drawable.signin_ok_gray);
                helper.setText(R.id.adapter_gold_day, "已签");
                helper.setTextColor(R.id.adapter_gold_day, Color.parseColor("#999999"));
                helper.setText(R.id.adapter_gold_number, "");
            }
        } else if ("1".equals(item.getStatus())) {
            helper.setText(R.id.adapter_gold_number, item.getCoin());
            helper.addOnClickListener(R.id.item_super_gold);
        } else {
            helper.setText(R.id.adapter_gold_number, item.getCoin());
            // A future day gets its own click handler, which the reset above removes again if the
            // view is rebound to another day.
            goldItem.setOnClickListener(v -> EToastUtils.show("签到时间还没到哦"));
        }

    }


}
