/*
 * Lays children out left to right and starts a new line when the next child's width, margins
 * included, would pass the available width. onMeasure records, for each 1-based line number, the
 * tallest child height and the child count in two SparseArrays. onLayout reads them back to place
 * each line's children in order, centred vertically within the line. bindQuestionTag fills the
 * layout with one clickable TextView tag per label.
 */
package com.common.bis.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvotec.club.R;
import com.common.bis.utils.DipUtils;
import com.common.model.TestDescriptionModel;

import java.util.List;

public class FlowAutoLayout extends ViewGroup {

    /**
     * Keyed by 1-based line number, holding that line's tallest margin-inclusive child height as
     * an Integer; lineMaxChildNum is keyed the same way and holds each line's child count.
     */
    private final SparseArray<Object> lineMaxHeight;
    private final SparseArray<Object> lineMaxChildNum;

    public FlowAutoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        lineMaxHeight = new SparseArray<>();
        lineMaxChildNum = new SparseArray<>();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width=MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int totalHeight = 0;//总高度
        int line=1;//行号
        int lineHeight=0;//行高
        int lineWidth=0;//行宽
        int lineMaxChildNum = 0; //每一行的子View数
        int childCount=getChildCount();
        for (int i=0;i<childCount;i++){
            View view=getChildAt(i);
            measureChild(view, widthMeasureSpec, heightMeasureSpec);
            // Children must carry MarginLayoutParams or this cast fails; the tags built below use
            // LinearLayout.LayoutParams, which extends it.
            MarginLayoutParams params = (MarginLayoutParams) view.getLayoutParams();
            int childWidth = view.getMeasuredWidth() + params.leftMargin + params.rightMargin;
            int childHeight = view.getMeasuredHeight() + params.topMargin + params.bottomMargin;
            lineWidth += childWidth;
            if (lineWidth>width){
                totalHeight+=lineHeight;
                line++;
                lineHeight=childHeight;
                lineWidth=childWidth;
                lineMaxChildNum = 1;
            }else {
                lineHeight=Math.max(lineHeight,childHeight);
                lineMaxChildNum++;
            }
            this.lineMaxHeight.put(line, lineHeight);
            this.lineMaxChildNum.put(line, lineMaxChildNum);
        }

        int wSize = width;
        // Unless the height is EXACTLY, the measured height is the total of the finished lines
        // plus the last line, which the loop never added; the width is always the spec size.
        int hSize = heightMode != MeasureSpec.EXACTLY?
                totalHeight + lineHeight: height; //如果高度为0，则设成一行的高度
        setMeasuredDimension(wSize, hSize);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        //布局子view
        int lineCount = lineMaxHeight.size();
        int childIndex = 0; //当前行第一个子View的索引
        int lineTop = 0;    //行顶部的Y坐标
        for (int line = 1; line <= lineCount; line++) {
            int childNum = (Integer) this.lineMaxChildNum.get(line);
            int lineHeight = (Integer) this.lineMaxHeight.get(line);
            int lineLeft = 0;   //行内下一个子View的X坐标
            for(int i = 0; i < childNum; i++) {
                View view = getChildAt(i + childIndex);
                if (view != null) {
                    MarginLayoutParams params = (MarginLayoutParams) view.getLayoutParams();
                    int left = lineLeft + params.leftMargin;
                    int top = (lineHeight - view.getMeasuredHeight())/2 + lineTop;
                    view.layout(left, top, left + view.getMeasuredWidth(), top + view.getMeasuredHeight());
                    lineLeft += view.getMeasuredWidth() + params.rightMargin + params.leftMargin;
                }
            }
            // The next line's first child follows straight after this line's count, because
            // onMeasure assigned children to lines in this same order.
            childIndex += childNum;
            lineTop += lineHeight;
        }
    }

    public void bindQuestionTag(final List<TestDescriptionModel> labelList, final AutoBreakLinearLayout.OnTagItemClickListener onTagItemClickListener) {
        // Clearing first means a null or empty list leaves the layout with no tags.
        removeAllViews();
        if(labelList != null && labelList.size() > 0){
            addTestPoint();
            for (int i = 0; i < labelList.size(); i++) {
                final TextView textView = createQuestionTagTv();
                // 短标签加大左右内边距
                int deviceWidth = DipUtils.dip2px(getContext(), 12);
                // Names of three characters or fewer get 12dp horizontal padding instead of the
                // 5dp from createQuestionTagTv, and their 1dp vertical padding drops to 0.
                if(!TextUtils.isEmpty(labelList.get(i).name) && labelList.get(i).name.length() <= 3){
                    textView.setPadding(deviceWidth, 0, deviceWidth, 0);
                }
                textView.setText(labelList.get(i).name);
                final int index = i;
                textView.setOnClickListener(v -> {
                    if (onTagItemClickListener != null) {
                        onTagItemClickListener.onItemClick(labelList.get(index));
                    }
                });
                addView(textView);
            }
        }
        invalidate();
    }

    private TextView createQuestionTagTv() {
        TextView textView = new TextView(getContext());
        // Fixed 20dp height and wrap-content width; the 5dp left and top margins count toward the
        // width and line-height sums in onMeasure.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                DipUtils.dip2px(getContext(), 20));
        params.leftMargin = DipUtils.dip2px(getContext(), 5);
        params.topMargin = DipUtils.dip2px(getContext(), 5);
        int deviceWidth = DipUtils.dip2px(getContext(), 5);
        int deviceHeight = DipUtils.dip2px(getContext(), 1);
        textView.setPadding(deviceWidth, deviceHeight, deviceWidth, deviceHeight);
        textView.setLayoutParams(params);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(Color.parseColor("#098AE5"));
        textView.setBackgroundResource(R.drawable.tag_test_description_shape2);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    private void addTestPoint() {
    }
}
