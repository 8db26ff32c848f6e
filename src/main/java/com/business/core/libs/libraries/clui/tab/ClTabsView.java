/*
 * Builds a horizontal tab strip from a list of titles and keeps one tab selected.
 * notifyDataChanged inflates one ClTabsTextView item per string into the scrolling container. A
 * selection can come from a tap, setCurrentPosition or a ViewPager page change through
 * TabLayoutOnPageChangeListener, and every one goes through changeTabBackground. That method
 * notifies the listener, unchecks the old tab and checks the new one. It then scrolls the strip so
 * that the neighbouring tab comes into view and animates the indicator line under the chosen tab.
 * The indicator's base width is fixed by a layout callback on the first selected item, and later
 * moves scale the line relative to that width.
 */
package com.business.core.libs.libraries.clui.tab;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.business.core.libs.clutils.utils.DipUtils;
import com.common.assistant.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ClTabsView extends RelativeLayout {
    private OnItemSelectListener listener ;
    /**
     * onSelect receives the position and the title. It is called for every accepted selection
     * request, including a tap on the tab that is already selected.
     */
    public static interface OnItemSelectListener{
        abstract void onSelect(int postion,String s);
    }

    private Context context ;

    private boolean canShowLine = false;
    private int lineColor;

    private int textSelectSize,textDefaultSize,
            titlePaddingLeft,titlePaddingRight,titlePaddingTop,titlePaddingBottom;
    private int selectColor,defaultColor;

    private boolean textAnim;
    private boolean isCenter;

    private ColumnHorizontalScrollView horizontalScrollView;
    private View indicatorView;
    private LinearLayout tabContainer,buttonContainer;

    private List<String> dataList = new ArrayList<>();

    /**
     * This is the indicator's base width in pixels. It starts at 1, so the ratio in moveBottomLine
     * never divides by zero before the first layout.
     */
    private int width = 1;
    /**
     * Holds the visible width of the scroll view. It is cached the first time that width is
     * measured as nonzero.
     */
    private int layoutWidth;
    private static final int GRAVITY_MODE_FIXED = 0;
    private static final int GRAVITY_MODE_SCROLLABLE = 1;
    /**
     * A value of -1 means no tab is selected. notifyDataChanged resets it to -1, so that its final
     * selection counts as a change.
     */
    private int currentPosition =-1;

    public ClTabsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public ClTabsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }


    public ClTabsView(Context context) {
        this(context,null);
    }

    public ClTabsView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    private void init(Context context, AttributeSet attrs){
        this.context = context;
        TypedArray  typedArray = context.obtainStyledAttributes(attrs, R.styleable.ClTabsView);
        selectColor = typedArray.getColor(R.styleable.ClTabsView_cltv_selectColor, 0xff2EA6F2);
        defaultColor = typedArray.getColor(R.styleable.ClTabsView_cltv_defaultColor, 0xff717171);
        lineColor = typedArray.getColor(R.styleable.ClTabsView_cltv_lineColor, 0xff2EA6F2);
        textSelectSize = typedArray.getDimensionPixelSize(R.styleable.ClTabsView_cltv_textSelectSize, DipUtils.dip2px(16));
        textDefaultSize = typedArray.getDimensionPixelSize(R.styleable.ClTabsView_cltv_textDefaultSize, DipUtils.dip2px(14));
        titlePaddingLeft = typedArray.getDimensionPixelSize(R.styleable.ClTabsView_cltv_titlePaddingLeft, DipUtils.dip2px(10));
        titlePaddingTop = typedArray.getDimensionPixelSize(R.styleable.ClTabsView_cltv_titlePaddingTop, DipUtils.dip2px(5));
        titlePaddingRight = typedArray.getDimensionPixelSize(R.styleable.ClTabsView_cltv_titlePaddingRight, DipUtils.dip2px(10));
        titlePaddingBottom = typedArray.getDimensionPixelSize(R.styleable.ClTabsView_cltv_titlePaddingBottom, DipUtils.dip2px(5));
        canShowLine = typedArray.getBoolean(R.styleable.ClTabsView_cltv_showLine, false);
        textAnim = typedArray.getBoolean(R.styleable.ClTabsView_cltv_textAnim, true);
        // Only the fixed mode counts as fixed; a missing attribute defaults to scrollable.
        isCenter = typedArray.getInt(R.styleable.ClTabsView_cltv_gravityMode, GRAVITY_MODE_SCROLLABLE) == GRAVITY_MODE_FIXED;
        typedArray.recycle();

        // The inflated layout has to contain the indicator, container, button container and scroll
        // view ids that are looked up below.
        LayoutInflater.from(context).inflate(com.velvotec.club.R.layout.tgui_tab_main,this,true);
        indicatorView = findViewById(com.velvotec.club.R.id.clui_tab_view_bottom_line);
        indicatorView.setBackgroundColor(lineColor);

        if (canShowLine) {
            indicatorView.setVisibility(VISIBLE);
        }else{
            indicatorView.setVisibility(GONE);
        }
        tabContainer = findViewById(com.velvotec.club.R.id.clui_tab_view_container);
        // In fixed mode, the container spans the full width. The weight of 1 that
        // notifyDataChanged gives each item then shares the spare width evenly among the tabs.
        if (isCenter){
            tabContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        buttonContainer = findViewById(com.velvotec.club.R.id.clui_tab_view_right_button);
        horizontalScrollView = findViewById(com.velvotec.club.R.id.clui_tab_view_tabs);

    }

    /**
     * Positions past the end of dataList are ignored. The listener fires before the duplicate
     * check, so choosing the current tab again still notifies without redrawing anything.
     */
    private void changeTabBackground(final int position){
        if (position > dataList.size() - 1)
            return;
        if (this.listener != null)
            this.listener.onSelect(position,dataList.get(position));

        if (currentPosition == position)
            return;

        // When nothing is selected yet (-1), any valid position counts as a move to the right.
        boolean toRight = (position > currentPosition);

        if (currentPosition != -1){
            ClTabsTextView oldV = tabContainer.getChildAt(currentPosition).
                    findViewById(com.velvotec.club.R.id.clui_tab_title);
            if (oldV != null)
                oldV.setChecked(false);
        }
        // The position falls back to 0 if it lies beyond the container's children, which guards
        // against dataList and the views differing in count.
        currentPosition = position > tabContainer.getChildCount() - 1 ? 0 : position;

        ClTabsTextView cv = tabContainer.getChildAt(currentPosition).
                findViewById(com.velvotec.club.R.id.clui_tab_title);
        if (cv != null) {
            cv.setChecked(true);
            changeScrollBarStyle(currentPosition,toRight);
            moveBottomLine(tabContainer.getChildAt(currentPosition).getWidth(),tabContainer.getChildAt(currentPosition).getLeft());
            // Selecting a tab hides its badge.
            tabContainer.getChildAt(currentPosition).findViewById(com.velvotec.club.R.id.clui_tab_badge).setVisibility(GONE);
        }
    }

    /**
     * Scrolls by the target tab's own offset, plus as much of the next tab in the direction of
     * travel as is also out of view. Moving right, for example, with the target 20px past the
     * right edge and an 80px-wide next tab 100px past it, the distance is 20 + 80 = 100. Moving
     * left, offsets are negative. A neighbour 30px out of view with a width of 80 adds -30.
     */
    private void changeScrollBarStyle(int position,boolean toRight){
        int distance = getScrollOffset(position);
        if (toRight){
            int nextOffset =  getScrollOffset(position + 1);
            View nextView = tabContainer.getChildAt(position + 1);
            if (nextOffset > 0 && nextView != null){
                if (nextOffset >= nextView.getWidth()){
                    distance += nextView.getWidth();
                }else {
                    distance += nextOffset;
                }
            }
        }else {
            int nextOffset =  getScrollOffset(position - 1);
            View nextView = tabContainer.getChildAt(position - 1);
            if (nextView != null && nextOffset < 0){
                if (nextOffset <= -nextView.getWidth()){
                    distance -= nextView.getWidth();
                }else {
                    distance += nextOffset;
                }
            }
        }
        horizontalScrollView.smoothScrollBy(distance,0);
    }


    /**
     * Nothing happens when the line is hidden or the tab has not been laid out yet (width 0).
     */
    private void moveBottomLine(int width, int left){
        if (! canShowLine || width == 0)
            return;

        // The line is scaled around its centre, so each side grows by half of width × (ratio - 1).
        // Adding that half to the tab's left edge lines up the scaled line's left edge with the
        // tab. For example, with a base of 100 and a tab 150 wide, the ratio is 1.5 and the shift
        // is 25.
        float ratio = ((float) width) / this.width;
        int moveDistance = ((int) (indicatorView.getWidth() * (ratio - 1))) / 2;

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(300);
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(indicatorView,"scaleX",indicatorView.getScaleX(),ratio),
                ObjectAnimator.ofFloat(indicatorView,"translationX",indicatorView.getTranslationX(),left+ moveDistance));
        animatorSet.start();
    }

    /**
     * Returns a positive value for the pixels by which the item's right edge runs past the visible
     * width, and a negative value for how far its left edge lies before the visible start. It
     * returns 0 when the item is fully visible or the position has no child. For example, a left
     * of 300 with a width of 120 and a layoutWidth of 360 gives 60.
     */
    private int getScrollOffset(int position){
        View itemView = tabContainer.getChildAt(position);
        if (itemView != null){
            // how far the item lies outside the visible area of the scroll view
            int[] location = new int[2];
            itemView.getLocationInWindow(location);
            // The summed left offsets of this view, the scroll view and the container are
            // subtracted from the window x, which turns it into a position relative to the strip.
            int offSet = getLeft() + horizontalScrollView.getLeft() + tabContainer.getLeft();
            if (layoutWidth == 0 && horizontalScrollView.getWidth() > 0)
                layoutWidth = horizontalScrollView.getWidth();


            location[0] -= offSet;
            if (location[0] > 0){
                int scrollPixels = location[0] + itemView.getWidth() - layoutWidth;
                if (scrollPixels > 0)
                    return scrollPixels;
                else
                    return 0;
            }else {
                return location[0];
            }
        }

        return 0;
    }

    public void setOnItemSelectListener(OnItemSelectListener l){
        this.listener = l;
    }


    /**
     * Null or empty data leaves the strip unchanged. A select index at or past the end becomes 0.
     * Every item view is rebuilt from scratch.
     */
    public void notifyDataChanged(List<String > data,int select){
        if (data != null && data.size() > 0) {

            select = select >= data.size() ? 0 : select;

            dataList.clear();
            dataList.addAll(data);

            tabContainer.removeAllViews();
            currentPosition = -1;
            View itemView = null;
            for (int i = 0; i < dataList.size(); i++) {
                String s = dataList.get(i);
                // The click listener captures this final copy of the loop index.
                final int p =i;
                // Passing this view with attach set to false inflates the item without adding it
                // here. The item is added to tabContainer below.
                itemView = LayoutInflater.from(context).inflate(com.velvotec.club.R.layout.tgui_tab_item, this, false);
                final ClTabsTextView cv = itemView.findViewById(com.velvotec.club.R.id.clui_tab_title);
                cv.setStyle(selectColor,defaultColor,
                        textDefaultSize,
                        textSelectSize,
                        titlePaddingLeft,titlePaddingRight,titlePaddingTop,
                        titlePaddingBottom,textAnim);
                cv.setText(s);

                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeTabBackground(p);
                    }
                });


                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                params.weight = 1;
                tabContainer.addView(itemView,params);


                // Only the initially selected item gets a layout listener. It waits until that
                // item has a real width, then uses the width as the indicator's base width and
                // sets the line height to 2dp.
                if (i == select){
                    final View selectedItemView = itemView;
                    final ViewTreeObserver observer = itemView .getViewTreeObserver();
                    observer .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {


                            // While the line is hidden and the item is still attached, the
                            // listener stays registered and does nothing. It therefore acts on a
                            // later layout once the line is shown.
                            if (!canShowLine && selectedItemView.getParent() == tabContainer)
                                return;

                            // The observer taken before the view was attached can differ from the
                            // one it reports later. So removal is tried on both, skipping any that
                            // is no longer alive.
                            if (observer != selectedItemView .getViewTreeObserver()) {
                                if (observer.isAlive()) {
                                    observer.removeOnGlobalLayoutListener(this);
                                }

                                if (selectedItemView.getViewTreeObserver().isAlive()) {
                                    selectedItemView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                }
                            } else if (observer.isAlive()) {
                                observer.removeOnGlobalLayoutListener(this);
                            }

                            // A tab removed by a later data change leaves the indicator alone.
                            if (selectedItemView.getParent() != tabContainer)
                                return;

                            width = selectedItemView.getWidth();
                            // The cast requires the indicator's parent in the inflated layout to
                            // be a LinearLayout.
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) indicatorView.getLayoutParams();
                            params.width = width;
                            params.height = DipUtils.dip2px(2);
                            indicatorView.setLayoutParams(params);
                            moveBottomLine(width,selectedItemView.getLeft());
                        }
                    });
                }
            }

            // At this point the items usually have no width yet, so moveBottomLine returns early
            // and the layout callback above places the line first.
            changeTabBackground(select);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public void setCurrentPosition(int position){
        changeTabBackground(position);
    }

    /**
     * This only toggles visibility. A line shown later is sized by the pending layout listener, if
     * that listener is still registered.
     */
    public void setShowLine(boolean show){
        this.canShowLine = show;
        if (canShowLine) {
            indicatorView.setVisibility(VISIBLE);
        }else{
            indicatorView.setVisibility(GONE);
        }
    }

    public int getCurrentPosition(){
        return currentPosition;
    }

    /**
     * Holds the tab view through a weak reference, so a registered pager does not keep the strip
     * alive.
     */
    public static class TabLayoutOnPageChangeListener
            implements ViewPager.OnPageChangeListener {
        private final WeakReference<ClTabsView> mTabLayoutRef;
        private int mPreviousScrollState;
        private int mScrollState;

        public TabLayoutOnPageChangeListener(ClTabsView tabLayout) {
            mTabLayoutRef = new WeakReference<>(tabLayout);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            mPreviousScrollState = mScrollState;
            mScrollState = state;
        }

        @Override
        public void onPageSelected(int position) {
            ClTabsView tabLayout = mTabLayoutRef.get();
            if (tabLayout != null) {
                // The same position is skipped, so a page change caused by a tab selection does
                // not select that tab again.
                if (tabLayout.getCurrentPosition() != position)
                tabLayout.changeTabBackground(position);
            }
        }

        private void reset() {
            mScrollState = 0;
            mPreviousScrollState = 0;
        }
    }

    public void setupWithViewPager(ViewPager viewPager){
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(new TabLayoutOnPageChangeListener(this));
        }
    }

    /**
     * A resource id of 0 is ignored. Each call appends another 30dp square image to the button
     * container.
     */
    public void addRightButton(int bg, OnClickListener l){
        if (bg == 0)
            return;
        ImageView iv = new ImageView(context);
        iv.setBackgroundResource(bg);
        iv.setOnClickListener(l);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DipUtils.dip2px(30),DipUtils.dip2px(30));
        buttonContainer.addView(iv,params);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Posted positions are checked against the child count, then the strip scrolls after the delay
     * so that tab's left edge sits at the start.
     */
    public void tabScrollTo(final int pos, long delay){
        if (tabContainer.getChildCount() -1 >= pos){
            horizontalScrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    horizontalScrollView.smoothScrollTo(tabContainer.getChildAt(pos).getLeft(),0);
                }
            },delay);
        }
    }

    /**
     * The listener is handed straight to the scroll view, which calls it only as a fling settles.
     */
    public void setScrollListener(ColumnHorizontalScrollView.ScrollViewListener l){
        horizontalScrollView.setScrollViewListener(l);
    }
}
