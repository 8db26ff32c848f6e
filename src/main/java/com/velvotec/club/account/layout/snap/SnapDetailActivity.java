/*
 * Shows a detail screen with a NestedScrollView bottom sheet and a second, fixed tab row that
 * appears once the sheet content has scrolled far enough. onFinishCreateView fills the list, wires
 * the tabs, sets a -44dp trigger offset and attaches a sheet callback that only logs, then
 * installs the scroll listeners. Every scroll position goes through updateStickyTabVisibility,
 * which reads the header and tab heights once and compares scrollY with the threshold from
 * calculateStickyThreshold. The inline and fixed tab rows share one click listener, and
 * onTabSelected keeps both rows in the same selected state.
 */
package com.velvotec.club.account.layout.snap;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.business.activity.base.TgFragmentActivity;
import com.business.core.libs.clutils.utils.StatusBarUtil;
import com.velvotec.club.R;
import com.velvotec.club.common.views.CyTabItem;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class SnapDetailActivity extends TgFragmentActivity {

    public static final String TAG = "DetailActivity";
    // 当前选中的 Tab 索引
    private int currentSelectedTab = 0;

    // 头部视图
    private View headerView;

    // Tab 容器
    private LinearLayout stickyTabContainer;

    // fixed 的容器
    private LinearLayout stickyTabFixed;

    // 头部高度
    private int headerHeight;

    // Tab 高度
    private int tabHeight;

    // 自定义触发固定的滚动阈值（像素），-1 表示使用默认值（headerHeight + tabHeight）
    private int stickyThreshold = -1;

    // 触发固定的滚动偏移量（dp），0 表示不偏移
    private float stickyOffsetDp = 0;


    @Override
    public void onFinishCreateView() {
        // adapter数据设置
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        // Fills the list with 50 generated rows, labelled 测试数据:0 through 测试数据:49.
        RecyclerDataUtils.setRecyclerAdater(this, recyclerView, "测试数据", 50);

        // 初始化固定 Tab 模块
        initStickyTab();

        // Moves the trigger 44dp earlier; on a screen of density 3 this subtracts 132px from the
        // header-plus-tab height.
        setStickyOffset(-44);

        ViewGroup sheet = findViewById(R.id.bottom_sheet);
        // The callback below only logs each state change and each slide offset; it plays no part
        // in the sticky tab logic.
        CLBottomSheetBehavior<ViewGroup> from = CLBottomSheetBehavior.from(sheet);
        from.setBottomSheetCallback(new CLBottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                switch (newState) {
                    case BottomSheetBehavior.STATE_COLLAPSED:
                        //默认的折叠状态
                        Log.e(TAG, "====" + "默认的折叠状态");
                        break;
                    case BottomSheetBehavior.STATE_EXPANDED:
                        //处于完全展开的状态
                        Log.e(TAG, "====" + "处于完全展开的状态");
                        break;
                    case BottomSheetBehavior.STATE_HIDDEN:
                        //下滑动完全隐藏
                        Log.e(TAG, "====" + "下滑动完全隐藏");
                        break;
                    case BottomSheetBehavior.STATE_DRAGGING:
                        //用户正在向上或者向下拖动
                        Log.e(TAG, "====" + "用户正在向上或者向下拖动");
                        break;
                    case BottomSheetBehavior.STATE_SETTLING:
                        //视图从脱离手指自由滑动到最终停下的这一小段时间
                        Log.e(TAG, "====" + "视图从脱离手指自由滑动到最终停下的这一小段时间");
                        break;
                    case BottomSheetBehavior.STATE_HALF_EXPANDED:
                        //中间位置
                        Log.e(TAG, "====" + "中间位置");
                        break;

                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                Log.e(TAG, "====slideOffset=" + slideOffset);

            }
        });

        // The bottom_sheet view must be a NestedScrollView, otherwise this cast throws.
        setupScrollListener((NestedScrollView) sheet);
    }

    /**
     * 初始化固定 Tab 模块
     */
    private void initStickyTab() {
        // 获取头部视图
        headerView = findViewById(R.id.layout_bottom_sheet);

        // 获取 Tab 容器
        stickyTabContainer = findViewById(R.id.sticky_tab_container);

        // initStickyTab must run before any scroll update or margin setter, because those read
        // headerView, stickyTabContainer and stickyTabFixed without null checks.
        stickyTabFixed = findViewById(R.id.sticky_tab_fixed);

        // 获取状态栏高度（结果未使用）
        stickyTabFixed.post(new Runnable() {
            @Override
            public void run() {
                StatusBarUtil.getStatusBarHeight(SnapDetailActivity.this);
            }
        });

        // 设置 Tab 点击监听
        setupTabClickListeners();
    }

    /**
     * 设置 Tab 点击监听
     */
    private void setupTabClickListeners() {
        // 原始位置的 Tab
        CyTabItem tabItem1 = findViewById(R.id.tab_item_1);
        CyTabItem tabItem2 = findViewById(R.id.tab_item_2);
        CyTabItem tabItem3 = findViewById(R.id.tab_item_3);

        // 固定状态的 Tab
        CyTabItem tabItemFixed1 = findViewById(R.id.tab_item_fixed_1);
        CyTabItem tabItemFixed2 = findViewById(R.id.tab_item_fixed_2);
        CyTabItem tabItemFixed3 = findViewById(R.id.tab_item_fixed_3);

        // One listener serves all six tab views and maps the inline and fixed view of each tab to
        // the same position; an unrecognised id falls back to position 0.
        View.OnClickListener tabClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = 0;
                if (v.getId() == R.id.tab_item_1 || v.getId() == R.id.tab_item_fixed_1) {
                    position = 0;
                } else if (v.getId() == R.id.tab_item_2 || v.getId() == R.id.tab_item_fixed_2) {
                    position = 1;
                } else if (v.getId() == R.id.tab_item_3 || v.getId() == R.id.tab_item_fixed_3) {
                    position = 2;
                }

                onTabSelected(position);
            }
        };

        tabItem1.setOnClickListener(tabClickListener);
        tabItem2.setOnClickListener(tabClickListener);
        tabItem3.setOnClickListener(tabClickListener);

        tabItemFixed1.setOnClickListener(tabClickListener);
        tabItemFixed2.setOnClickListener(tabClickListener);
        tabItemFixed3.setOnClickListener(tabClickListener);

        // 设置初始选中状态
        onTabSelected(0);
    }

    /**
     * Tab 选中回调
     */
    private void onTabSelected(int position) {
        currentSelectedTab = position;

        // 更新原始位置的 Tab 选中状态
        CyTabItem tabItem1 = findViewById(R.id.tab_item_1);
        CyTabItem tabItem2 = findViewById(R.id.tab_item_2);
        CyTabItem tabItem3 = findViewById(R.id.tab_item_3);

        // Both rows are updated on every selection, so the inline and fixed rows always show the
        // same selected tab, whichever one was tapped.
        tabItem1.setSelected(position == 0);
        tabItem2.setSelected(position == 1);
        tabItem3.setSelected(position == 2);

        // 更新固定状态 Tab 的选中状态
        CyTabItem tabItemFixed1 = findViewById(R.id.tab_item_fixed_1);
        CyTabItem tabItemFixed2 = findViewById(R.id.tab_item_fixed_2);
        CyTabItem tabItemFixed3 = findViewById(R.id.tab_item_fixed_3);

        tabItemFixed1.setSelected(position == 0);
        tabItemFixed2.setSelected(position == 1);
        tabItemFixed3.setSelected(position == 2);
    }

    /**
     * 设置滚动监听，动态控制 Tab 固定状态
     * 当滚动距离达到阈值时显示固定的 Tab
     */
    private void setupScrollListener(NestedScrollView bottomSheet) {
        // 确保在 bottomSheet 测量完成后再添加监听器
        bottomSheet.post(new Runnable() {
            // Posting queues the registration on the main thread instead of running it now.
            // Heights may still be 0 at that point, which updateStickyTabVisibility handles by
            // returning early.
            @Override
            public void run() {
                // 方法 1：使用 OnScrollChangedListener
                bottomSheet.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                    // This listener fires for scrolls anywhere in the view tree but always reads
                    // the sheet's own scrollY. The NestedScrollView listener below feeds the same
                    // update, and repeated calls only change visibility when scrollY crosses the
                    // threshold.
                    @Override
                    public void onScrollChanged() {
                        // 获取当前滚动位置
                        int scrollY = bottomSheet.getScrollY();
                        updateStickyTabVisibility(scrollY);
                    }
                });

                // 方法 2：使用 NestedScrollView.OnScrollChangeListener
                bottomSheet.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(@NonNull NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        updateStickyTabVisibility(scrollY);
                    }
                });

                // 首次调用，检查初始状态
                updateStickyTabVisibility(bottomSheet.getScrollY());
            }
        });
    }

    /**
     * 更新固定 Tab 的可见性
     * @param scrollY 滚动距离
     */
    private void updateStickyTabVisibility(int scrollY) {
        // 如果头部和 Tab 高度还未计算，先计算
        if (headerHeight <= 0 || tabHeight <= 0) {
            // The heights are read lazily because the views may not be measured yet. Once both are
            // positive they are kept and are not refreshed after later size changes.
            headerHeight = headerView.getHeight();
            tabHeight = stickyTabContainer.getHeight();

            if (headerHeight <= 0 || tabHeight <= 0) {
                // Leaves stickyTabFixed as it is, so nothing changes until a later call finds both
                // heights measured.
                return; // 视图还未绘制完成，等待下次调用
            }
        }

        // 计算滚动阈值
        int threshold = calculateStickyThreshold();

        // 当滚动距离达到阈值时显示固定的 Tab
        if (scrollY >= threshold) {
            // 显示固定的 Tab
            if (stickyTabFixed.getVisibility() != View.VISIBLE) {
                // Visibility is only written when it actually changes, so repeated callbacks on
                // the same side of the threshold make no calls.
                stickyTabFixed.setVisibility(View.VISIBLE);
                Log.d(TAG, "显示固定 Tab, scrollY=" + scrollY + ", threshold=" + threshold);
            }
        } else {
            // 隐藏固定的 Tab
            if (stickyTabFixed.getVisibility() != View.GONE) {
                stickyTabFixed.setVisibility(View.GONE);
                Log.d(TAG, "隐藏固定 Tab, scrollY=" + scrollY + ", threshold=" + threshold);
            }
        }
    }

    /**
     * 计算固定 Tab 的滚动阈值
     * 默认值 = 头部高度 + Tab 高度 + stickyOffset
     * 如果设置了自定义阈值，则使用自定义阈值 + stickyOffset
     */
    private int calculateStickyThreshold() {
        // Example: header 600px, tabs 120px, stickyOffsetDp -44 and density 2.625 give a base of
        // 720 and an offset of -44 × 2.625 = -115.5, truncated to -115, so the threshold is 605.
        // scrollY 610 then shows the fixed row, and 600 hides it.
        int baseThreshold;

        // stickyThreshold starts at -1, which means the threshold comes from the measured heights.
        // Any value of 0 or more is used as pixels, so a custom 0 with no offset shows the fixed
        // row at every scroll position.
        if (stickyThreshold >= 0) {
            // 使用自定义阈值（像素值）
            baseThreshold = stickyThreshold;
        } else {
            // 默认值：Header 高度 + Tab 高度
            baseThreshold = headerHeight + tabHeight;
        }

        // 应用偏移量（dp 转 px）
        if (stickyOffsetDp != 0) {
            // The offset is converted with the current density on every call, unlike
            // setStickyThresholdDp, which converts once when the value is set.
            float density = getResources().getDisplayMetrics().density;
            int offsetPx = (int) (stickyOffsetDp * density);
            return baseThreshold + offsetPx;
        }

        return baseThreshold;
    }

    /**
     * 设置触发固定的滚动阈值（像素）
     * @param threshold 滚动阈值，-1 表示使用默认值（headerHeight + tabHeight）
     */
    public void setStickyThreshold(int threshold) {
        this.stickyThreshold = threshold;
    }

    /**
     * 设置触发固定的滚动偏移量（dp）
     * 可以正值：往下调整（更晚触发）
     * 可以负值：往上调整（更早触发）
     * @param offsetDp 以 dp 为单位的偏移量
     */
    public void setStickyOffset(float offsetDp) {
        this.stickyOffsetDp = offsetDp;
    }

    /**
     * 设置触发固定的滚动阈值（dp）
     * @param dp 以 dp 为单位的阈值
     */
    public void setStickyThresholdDp(float dp) {
        float density = getResources().getDisplayMetrics().density;
        // The value is stored already in pixels, so calculateStickyThreshold treats it like one
        // from setStickyThreshold; any result below 0 selects the header-plus-tab default.
        this.stickyThreshold = (int) (dp * density);
    }

    /**
     * 动态设置固定 Tab 的 marginTop（以 dp 为单位）
     * 用于微调固定 Tab 在屏幕顶部的位置
     * @param marginTopDp marginTop 值（dp）
     */
    public void setStickyTabTopMargin(float marginTopDp) {
        // The change is posted to the main thread, and initStickyTab must have run first. The
        // parent must give stickyTabFixed margin layout params, otherwise the cast throws.
        stickyTabFixed.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.MarginLayoutParams params =
                    (ViewGroup.MarginLayoutParams) stickyTabFixed.getLayoutParams();
                if (params != null) {
                    float density = getResources().getDisplayMetrics().density;
                    params.topMargin = (int) (marginTopDp * density);
                    // Setting the params back requests a new layout, which is what makes the new
                    // margin take effect.
                    stickyTabFixed.setLayoutParams(params);
                }
            }
        });
    }

    /**
     * 动态设置固定 Tab 的 marginTop（以 px 为单位）
     * 用于微调固定 Tab 在屏幕顶部的位置
     * @param marginTopPx marginTop 值（px）
     */
    public void setStickyTabTopMarginPx(int marginTopPx) {
        // Same as setStickyTabTopMargin but takes pixels directly, with no density conversion.
        stickyTabFixed.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.MarginLayoutParams params =
                    (ViewGroup.MarginLayoutParams) stickyTabFixed.getLayoutParams();
                if (params != null) {
                    params.topMargin = marginTopPx;
                    stickyTabFixed.setLayoutParams(params);
                }
            }
        });
    }

    /**
     * Overrides of base activity hooks that set a transparent status bar colour, a translucent
     * status bar, no action bar, no system-window fitting and activity_snap_detail as the content
     * layout.
     */
    @Override
    public int statusBarColor() {
        return R.color.transparent;
    }

    @Override
    public boolean translucentStatus() {
        return true;
    }

    @Override
    public boolean isActionBarVisible() {
        return false;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_snap_detail;
    }

    @Override
    public boolean fitSystemWindows() {
        return false;
    }
}
