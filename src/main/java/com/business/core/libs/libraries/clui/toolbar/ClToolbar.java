/*
 * Wraps an AppCompat Toolbar in a FrameLayout and sets it up from styled attributes: background
 * drawable, navigation icon, title appearance, centered title and a bottom divider. The inner
 * toolbar is stretched by the status bar height and padded at the top by the same amount. With
 * `centerTitle` set, the title and subtitle setters route to a lazily built vertical layout
 * centered inside the toolbar. Otherwise they go to the toolbar's own title fields. Extra views
 * and menu calls are forwarded to the inner toolbar.
 */
package com.business.core.libs.libraries.clui.toolbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.business.core.libs.clutils.utils.DipUtils;
import com.velvotec.club.R;

public class ClToolbar extends FrameLayout {
    protected Toolbar toolbar;
    private int backgroundResourceId;
    private int navigationIcon;
    private boolean hideNavigationIcon;
    /**
     * A style resource id, or 0 when the attribute is unset; 0 makes the centered title fall back
     * to white 18sp text.
     */
    private int mTitleTextAppearance;
    private int middleTitleColor;
    private boolean centerTitle;
    private boolean mShowDivider;//是否显示分割线
    private View divider;//底部分割线
    private int mDividerColor;//分割线颜色

    /**
     * Holds -1 when the title appearance sets no maxLines, and only positive values are applied to
     * the centered title.
     */
    private int maxLines;
    private LinearLayout mMiddleLayout;
    private TextView mMiddleTitleTextView;
    private TextView mMiddleSubTitleTextView;


    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    public ClToolbar(Context context) {
        this(context, null);
    }

    public ClToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.clToolbarStyle);
    }

    public ClToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a =
                getContext()
                        .obtainStyledAttributes(
                                attrs,
                                com.common.assistant.R.styleable.ClToolbar,
                                defStyleAttr,
                                0);
        // Resource ids default to 0, and `init` treats 0 as "not set" for the background, icon and
        // divider color.
        backgroundResourceId = a.getResourceId(com.common.assistant.R.styleable.ClToolbar_clt_background, 0);
        navigationIcon = a.getResourceId(com.common.assistant.R.styleable.ClToolbar_clt_navigationIcon, 0);
        hideNavigationIcon = a.getBoolean(com.common.assistant.R.styleable.ClToolbar_clt_hideNavigationIcon, false);
        mTitleTextAppearance = a.getResourceId(com.common.assistant.R.styleable.ClToolbar_clt_titleTextAppearance, 0);
        centerTitle = a.getBoolean(com.common.assistant.R.styleable.ClToolbar_clt_centerTitle, false);
        mShowDivider = a.getBoolean(com.common.assistant.R.styleable.ClToolbar_clt_showDivider, false);
        // Read as a color resource id and resolved with `getColor` only when the divider is built.
        mDividerColor = a.getResourceId(com.common.assistant.R.styleable.ClToolbar_clt_dividerColor, 0);

        //拿到单行的属性
        TypedArray maxArray = context.obtainStyledAttributes(mTitleTextAppearance, new int[]{android.R.attr.maxLines});
        maxLines = maxArray.getInt(0, -1);
        maxArray.recycle();
        // Read before `a.recycle()`, because a recycled TypedArray must not be read again.
        boolean includeStatusBar = a.getBoolean(com.common.assistant.R.styleable.ClToolbar_clt_includeStatusBar, true);
        a.recycle();
        init(includeStatusBar);
    }

    protected void init(boolean includeStatusBar) {
        toolbar = new Toolbar(getContext());
        // When the style sets no background, the inner toolbar keeps its default background.
        if (backgroundResourceId > 0) {
            Drawable drawable = ContextCompat.getDrawable(getContext(), backgroundResourceId);
            if (drawable != null) {
                if (drawable instanceof BitmapDrawable) {
                    BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                    bitmapDrawable.setDither(true);
                    bitmapDrawable.setFilterBitmap(true);
                    // FILL with both CLIP flags stretches or crops a bitmap background over the
                    // whole toolbar, including the status bar padding, instead of tiling or
                    // centering it.
                    bitmapDrawable.setGravity(Gravity.FILL | Gravity.CLIP_HORIZONTAL | Gravity.CLIP_VERTICAL);
                }
                toolbar.setBackground(drawable);
            }

        }

        // `hideNavigationIcon` wins over a configured icon.
        if (!hideNavigationIcon && navigationIcon != 0) {
            setNavigationIcon(navigationIcon);
        }

        int statusBarHeight = 0;
        if (includeStatusBar) {
            statusBarHeight = getResources().getDimensionPixelSize(getContext().getResources()
                    .getIdentifier("status_bar_height", "dimen", "android"));
        }
        // A zero minimum height falls back to 48 dp through DipUtils. For example, a status bar of
        // 72 px and a minimum height of 144 px give a 216 px tall toolbar with 72 px of top
        // padding, so its content keeps 144 px below the status bar.
        int toolbarHeight = ViewCompat.getMinimumHeight(toolbar);
        toolbarHeight = toolbarHeight == 0 ? DipUtils.dip2px(48) : toolbarHeight;
        resizeToolbar(statusBarHeight, statusBarHeight + toolbarHeight);
        // Added after `resizeToolbar` so that it already has its layout params, and before the
        // divider so that the divider is drawn on top of it.
        addView(toolbar);
        if (mShowDivider) {
            //存在分割线
            addTitleBarDivider(getContext());
        }

        if (isInEditMode()) {
            setTitle("Toolbar");
        }
    }

    /**
     * Reuses an existing divider view, so calling this again re-adds the same view.
     */
    private void addTitleBarDivider(Context context) {
        if (divider == null) {
            divider = new View(context);
        }
        // One pixel high at the bottom of the frame, overlapping the toolbar's last pixel row.
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        layoutParams.gravity = Gravity.BOTTOM;
        divider.setLayoutParams(layoutParams);
        if (mDividerColor != 0) {
            divider.setBackgroundColor(getResources().getColor(mDividerColor));
        }
        addView(divider);
    }


    /**
     * Does nothing unless the divider was created, which only happens when `clt_showDivider` is
     * true.
     */
    public void setDividerVisibility(int visibility) {
        if (divider != null) {
            divider.setVisibility(visibility);
        }
    }

    /**
     * Top padding is this frame's own top padding plus the status bar height. The layout height is
     * the full value passed in, so the caller must include the status bar height in it.
     */
    public void resizeToolbar(int statusBarHeight, int toolBarHeight) {
        toolbar.setPadding(getPaddingLeft(), getPaddingTop() + statusBarHeight, getPaddingRight(),
                getPaddingBottom());

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, toolBarHeight);
        toolbar.setLayoutParams(layoutParams);
    }

    /**
     * Detaches the toolbar from whatever parent holds it, resizes it and appends it to this frame
     * again.
     */
    public void reLoadToolbar(int statusBarHeight, int toolBarHeight) {
        if (toolbar.getParent() != null) {
            ((ViewGroup) toolbar.getParent()).removeView(toolbar);
        }
        resizeToolbar(statusBarHeight, toolBarHeight);
        addView(toolbar);
    }

    public void removeMenuItem(int resId) {
        Menu menu = toolbar.getMenu();
        menu.removeItem(resId);
    }

    public void setMenuItemVisible(int id, boolean visible) {
        MenuItem menuItem = toolbar.getMenu().findItem(id);
        if (menuItem != null) {
            menuItem.setVisible(visible);
        }
    }

    public void setMenuItemTitle(int resId, CharSequence charSequence) {
        MenuItem menuItem = toolbar.getMenu().findItem(resId);
        if (menuItem != null) {
            menuItem.setTitle(charSequence);
        }
    }

    /**
     * Uses the toolbar's default layout params, while the overload below sets an explicit gravity
     * through `addSystemView`.
     */
    public void addView2Toolbar(View view) {
        toolbar.addView(view);
    }

    public void addView2Toolbar(View view, int gravity) {
        addSystemView(view, gravity);
    }

    public void inflateMenu(int menuId) {
        toolbar.inflateMenu(menuId);
    }

    public void setTitleMaxLine(int maxLine) {
        if (mMiddleTitleTextView != null) {
            mMiddleTitleTextView.setMaxLines(maxLine);
        }
    }

    /**
     * The centered title view is built once. Later calls only replace its text, so appearance,
     * maxLines and color are fixed at creation unless changed through the color setters.
     */
    public void setMiddleTitle(CharSequence text) {
        addCenterView();
        if (mMiddleTitleTextView == null) {
            mMiddleTitleTextView = new TextView(getContext());
            mMiddleTitleTextView.setEllipsize(TextUtils.TruncateAt.END);
            if (maxLines > 0) {
                mMiddleTitleTextView.setMaxLines(maxLines);
            }
            if (mTitleTextAppearance > 0) {
                mMiddleTitleTextView.setTextAppearance(getContext(), mTitleTextAppearance);
            } else {
                mMiddleTitleTextView.setTextColor(0xFFFFFFFF);
                mMiddleTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            }
            // A nonzero color stored by `setMiddleTitleTextColor` overrides the appearance's
            // color. A value of 0 means no override.
            if (middleTitleColor != 0) {
                mMiddleTitleTextView.setTextColor(middleTitleColor);
            }

            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            mMiddleTitleTextView.setLayoutParams(params);
            mMiddleLayout.addView(mMiddleTitleTextView);
        }
        mMiddleTitleTextView.setText(text);
        if (TextUtils.isEmpty(text)) {
            //清除文本的时候问题 在清理的时候需要请求布局，不然文本显示会有问题
            mMiddleTitleTextView.requestLayout();
        }
    }

    /**
     * Builds the vertical centered container once and adds it to the inner toolbar, not to this
     * frame. Title and subtitle stack inside it in the order they were first set.
     */
    private void addCenterView() {
        if (mMiddleLayout == null) {
            mMiddleLayout = new LinearLayout(getContext());
            mMiddleLayout.setOrientation(LinearLayout.VERTICAL);
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            mMiddleLayout.setLayoutParams(params);
            mMiddleLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            // These FrameLayout params are not Toolbar params, so `addSystemView` converts them
            // through `generateLayoutParams` and then applies the horizontal-center gravity.
            addSystemView(mMiddleLayout, params.gravity);
        }
    }

    /**
     * Stored so that a title view created later also gets this color.
     */
    public void setMiddleTitleTextColor(int color) {
        middleTitleColor = color;
        if (mMiddleTitleTextView != null) {
            mMiddleTitleTextView.setTextColor(color);
        }
    }

    /**
     * If this runs before `setMiddleTitle`, the subtitle is added first and so sits above the
     * title in the vertical container.
     */
    public void setMiddleSubTitle(CharSequence text) {
        addCenterView();
        if (mMiddleSubTitleTextView == null) {
            mMiddleSubTitleTextView = new TextView(getContext());
            mMiddleSubTitleTextView.setEllipsize(TextUtils.TruncateAt.END);
            mMiddleSubTitleTextView.setMaxLines(1);
            mMiddleSubTitleTextView.setTextColor(getResources().getColor(R.color.cl_sub_title_color));
            mMiddleSubTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            mMiddleSubTitleTextView.setLayoutParams(params);
            mMiddleLayout.addView(mMiddleSubTitleTextView);
        }
        mMiddleSubTitleTextView.setText(text);
    }

    /**
     * Not stored: it has no effect before the subtitle view exists.
     */
    public void setMiddleSubTitleTextColor(int color) {
        if (mMiddleSubTitleTextView != null) {
            mMiddleSubTitleTextView.setTextColor(color);
        }
    }

    /**
     * Reuses the view's Toolbar params if it has them, converts any other params, and falls back
     * to wrap-content when there are none. The given gravity always overwrites the gravity from
     * the params.
     */
    private void addSystemView(View v, int gravity) {
        final ViewGroup.LayoutParams vlp = v.getLayoutParams();
        final Toolbar.LayoutParams lp;
        if (vlp == null) {
            lp = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT,
                    Toolbar.LayoutParams.WRAP_CONTENT);
        } else if (!(vlp instanceof Toolbar.LayoutParams)) {
            lp = generateLayoutParams(vlp);
        } else {
            lp = (Toolbar.LayoutParams) vlp;
        }
        lp.gravity = gravity;
        toolbar.addView(v, lp);
    }

    /**
     * Checks the most specific type first, so that Toolbar or ActionBar gravity and margins are
     * copied before falling back to the plain width and height.
     */
    @Override
    protected Toolbar.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        if (p instanceof Toolbar.LayoutParams) {
            return new Toolbar.LayoutParams((Toolbar.LayoutParams) p);
        } else if (p instanceof ActionBar.LayoutParams) {
            return new Toolbar.LayoutParams((ActionBar.LayoutParams) p);
        } else if (p instanceof MarginLayoutParams) {
            return new Toolbar.LayoutParams((MarginLayoutParams) p);
        } else {
            return new Toolbar.LayoutParams(p);
        }
    }

    /**
     * Each title or subtitle setter below routes on `centerTitle`: the centered views when true,
     * the toolbar's built-in title and subtitle when false.
     */
    public void setTitleTextColor(int color) {
        if (centerTitle) {
            setMiddleTitleTextColor(color);
        } else {
            toolbar.setTitleTextColor(color);
        }
    }

    public void setTitle(int resId) {
        setTitle(getContext().getText(resId));
    }

    public void setTitle(CharSequence title) {
        if (centerTitle) {
            setMiddleTitle(title);
        } else {
            toolbar.setTitle(title);
        }
    }

    public void setSubTitle(CharSequence subTitle) {
        if (centerTitle) {
            setMiddleSubTitle(subTitle);
        } else {
            toolbar.setSubtitle(subTitle);
        }
    }

    public void setSubTitleTextColor(int color) {
        if (centerTitle) {
            setMiddleSubTitleTextColor(color);
        } else {
            toolbar.setSubtitleTextColor(color);
        }
    }

    /**
     * Always applies to the toolbar's built-in subtitle, even when `centerTitle` is set.
     */
    public void setSubtitleTextAppearance(int subtitleTextAppearance) {
        toolbar.setSubtitleTextAppearance(getContext(), subtitleTextAppearance);
    }

    public void setLogo(int resId) {
        toolbar.setLogo(resId);
    }

    public void setLogo(Drawable drawable) {
        toolbar.setLogo(drawable);
    }

    public void setNavigationIcon(int resId) {
        toolbar.setNavigationIcon(resId);
    }

    public void setNavigationIcon(Drawable icon) {
        toolbar.setNavigationIcon(icon);
    }

    public void setNavigationOnClickListener(View.OnClickListener listener) {
        toolbar.setNavigationOnClickListener(listener);
    }

    public Menu getMenu() {
        return toolbar.getMenu();
    }

    public void setOnMenuItemClickListener(Toolbar.OnMenuItemClickListener listener) {
        toolbar.setOnMenuItemClickListener(listener);
    }

    public void setPopTheme(int resId) {
        toolbar.setPopupTheme(resId);
    }

    /**
     * Includes the status bar height that `resizeToolbar` adds.
     */
    public int getToolbarPaddingTop() {
        return toolbar.getPaddingTop();
    }

    /**
     * Measures the minimum height of the outer frame rather than the inner toolbar. A zero minimum
     * height falls back to 48 dp, and a zero status bar height to 25 dp. For example, 0 and 0 give
     * a height of 25 dp + 48 dp with 25 dp of top padding. A null toolbar is ignored.
     */
    public static void setFixedToolbarSize(Context context, ClToolbar clToolbar) {
        if (clToolbar != null) {
            int toolbarHeight = ViewCompat.getMinimumHeight(clToolbar);
            toolbarHeight = toolbarHeight == 0 ? DipUtils.dip2px(48) : toolbarHeight;

            int statusBarHeight = context.getResources()
                    .getDimensionPixelSize(context.getResources().getIdentifier("status_bar_height", "dimen", "android"));
            statusBarHeight = statusBarHeight == 0 ? DipUtils.dip2px(25) : statusBarHeight;
            clToolbar.resizeToolbar(statusBarHeight, statusBarHeight + toolbarHeight);
        }
    }
}
