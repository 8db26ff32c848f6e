package com.business.core.common.ui;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.business.core.libs.clutils.utils.StatusBarUtil;
import com.business.views.TgActionBarView;
import com.common.bis.widget.RatioImageView;
import com.velvotec.club.R;

/**
 * Default controller of a base activity. The view tree it builds is:
 * root (vertical LinearLayout) → title bar (TgActionBarView, when visible), custom title bar
 * container (gone until used), content frame (background image R.id.root_background_bg, gone
 * until set, under the layout from getContentViewId()).
 * Subclasses change the status bar look through the UIExtend methods and can add views in
 * onInitViews().
 */
public abstract class BaseUIController<T extends Activity & BaseActivityUI> extends UIExtend implements IBaseUIController {

    private static IBaseUIController.BaseUIParams sBaseUIParams;

    private final T mActivity;
    private LinearLayout mRootLinearLayout;
    private FrameLayout mContentFrame;
    private View mRightView;
    protected TgActionBarView tgBarView;
    protected FrameLayout mCustomActionBar;

    /**
     * App-wide title bar look, used when an activity's getBaseUIParams() is null.
     */
    public static void initBaseUIParams(IBaseUIController.BaseUIParams params) {
        sBaseUIParams = params;
    }

    public BaseUIController(T activity) {
        mActivity = activity;
    }

    public T getActivity() {
        return mActivity;
    }

    @Override
    public void initActivity() {
        T activity = mActivity;
        activity.onStartCreateView();

        int color = ContextCompat.getColor(activity, statusBarColor());
        StatusBarUtil.setStatusBarBackgroundColor(activity, color, isDarkMode());
        if (translucentStatus()) {
            StatusBarUtil.extendContentToStatusBar(activity, !fitSystemWindows());
        }

        mRootLinearLayout = new LinearLayout(activity);
        mRootLinearLayout.setOrientation(LinearLayout.VERTICAL);
        mRootLinearLayout.setFitsSystemWindows(fitSystemWindows());

        tgBarView = new TgActionBarView(activity);
        mRootLinearLayout.addView(tgBarView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setupActionBar();

        mCustomActionBar = new FrameLayout(activity);
        mCustomActionBar.setVisibility(View.GONE);
        mRootLinearLayout.addView(mCustomActionBar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mContentFrame = new FrameLayout(activity);
        RatioImageView background = new RatioImageView(activity);
        background.setId(R.id.root_background_bg);
        background.setAdjustViewBounds(true);
        background.setScaleType(ImageView.ScaleType.FIT_XY);
        background.setVisibility(View.GONE);
        mContentFrame.addView(background, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mRootLinearLayout.addView(mContentFrame, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        int layoutId = activity.getContentViewId();
        if (layoutId != 0) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            if (activity instanceof DataBindingUI) {
                ViewDataBinding binding = null;
                View content;
                try {
                    binding = DataBindingUtil.inflate(inflater, layoutId, mContentFrame, false);
                } catch (RuntimeException ignored) {
                    // Not a <layout> file; inflated the plain way below.
                }
                if (binding != null) {
                    content = binding.getRoot();
                } else {
                    content = inflater.inflate(layoutId, mContentFrame, false);
                }
                mContentFrame.addView(content);
                activity.setContentView(mRootLinearLayout);
                ((DataBindingUI) activity).onCreateDataBinding(binding);
            } else {
                mContentFrame.addView(inflater.inflate(layoutId, mContentFrame, false));
                activity.setContentView(mRootLinearLayout);
            }
        } else {
            activity.setContentView(mRootLinearLayout);
        }

        onInitViews();
        activity.onFinishCreateView();
    }

    private IBaseUIController.BaseUIParams params() {
        IBaseUIController.BaseUIParams params = mActivity.getBaseUIParams();
        return params != null ? params : sBaseUIParams;
    }

    private void setupActionBar() {
        final T activity = mActivity;
        if (!activity.isActionBarVisible()) {
            tgBarView.setVisibility(View.GONE);
            return;
        }
        IBaseUIController.BaseUIParams params = params();
        if (params != null) {
            tgBarView.getActionBarView().setBackgroundColor(params.getBarBgColor());
            tgBarView.getMTitle().setTextColor(params.getTitleTextColor());
            tgBarView.getMTitleDiver().setBackgroundColor(params.getBarDiverColor());
            if (params.getTitleHeight() > 0) {
                ViewGroup.LayoutParams lp = tgBarView.getActionBarView().getLayoutParams();
                if (lp != null) {
                    lp.height = params.getTitleHeight();
                    tgBarView.getActionBarView().setLayoutParams(lp);
                }
            }
            if (params.getBackDrawable() != 0) {
                tgBarView.getMBack().setImageResource(params.getBackDrawable());
            }
        }
        tgBarView.getMTitle().setText(activity.getTitleText());
        tgBarView.getMTitleDiver().setVisibility(activity.isTitleBarDiverVisible() ? View.VISIBLE : View.GONE);
        tgBarView.getMBarLogo().setVisibility(showBarLogo() ? View.VISIBLE : View.GONE);

        tgBarView.getMBack().setVisibility(activity.hasBack() ? View.VISIBLE : View.GONE);
        View.OnClickListener left = activity.getLeftViewOnClickListener();
        if (left != null) {
            tgBarView.getMBack().setOnClickListener(left);
        } else {
            tgBarView.getMBack().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!activity.onActionbarBackPressed()) {
                        activity.onBackPressed();
                    }
                }
            });
        }

        int rightId = activity.getTitleRightViewId();
        if (rightId != 0) {
            tgBarView.getRightViewSub().setLayoutResource(rightId);
            mRightView = tgBarView.getRightViewSub().inflate();
            View.OnClickListener right = activity.getTitleRightViewOnClickListener();
            if (right != null) {
                mRightView.setOnClickListener(right);
            }
        }
    }

    /**
     * Called after the view tree is set as content and before onFinishCreateView.
     */
    public void onInitViews() {
    }

    @Override
    public LinearLayout getRootLinearLayout() {
        return mRootLinearLayout;
    }

    @Override
    public View getRootView() {
        return mRootLinearLayout;
    }

    @Override
    public View getRightView() {
        return mRightView;
    }

    @Override
    public View getActionBarView() {
        if (tgBarView != null && tgBarView.getVisibility() == View.VISIBLE) {
            return tgBarView;
        }
        return null;
    }

    @Override
    public void setTitle(String title) {
        if (tgBarView != null) {
            tgBarView.getMTitle().setText(title);
        }
    }

    @Override
    public String getTitle() {
        if (tgBarView == null || tgBarView.getMTitle().getText() == null) {
            return "";
        }
        return tgBarView.getMTitle().getText().toString();
    }

    @Override
    public void onDestroy() {
        mRightView = null;
    }

    @Override
    public void setTitleBgColor428(String color) {
        Integer value = parseColor(color);
        if (tgBarView != null && value != null) {
            tgBarView.getActionBarView().setBackgroundColor(value);
        }
    }

    @Override
    public void setTitleColor428(String color) {
        Integer value = parseColor(color);
        if (tgBarView != null && value != null) {
            tgBarView.getMTitle().setTextColor(value);
        }
    }

    @Override
    public void setTitleStatusColor(boolean light) {
        StatusBarUtil.setStatusBarTextColor(mActivity, !light);
    }

    @Override
    public void setTitleDividerVisible(boolean visible) {
        if (tgBarView != null) {
            tgBarView.getMTitleDiver().setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setTitleBackIconColor(String color) {
        Integer value = parseColor(color);
        if (tgBarView != null && value != null) {
            tgBarView.getMBack().setColorFilter(value);
        }
    }

    /**
     * The color value of a string such as "#ff3366", or null when it is not a color.
     */
    private static Integer parseColor(String color) {
        if (color == null) {
            return null;
        }
        try {
            return Color.parseColor(color.trim());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
