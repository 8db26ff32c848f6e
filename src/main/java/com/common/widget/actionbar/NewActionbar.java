/*
 * Custom layout, inflated from common_actionbar through getLayoutId, with left, center and right
 * FrameLayout slots. It stays empty until setActionBarViewGetter stores a getter and fills each
 * slot with the view that getter supplies.
 */
package com.common.widget.actionbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.business.core.common.ui.view.BaseCustomLayout;
import com.velvotec.club.R;

public class NewActionbar extends BaseCustomLayout {
    private ActionBarViewGetter mActionBarViewGetter;

    public NewActionbar(Context context) {
        super(context);
    }

    public NewActionbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void initViews() {
        FrameLayout leftContainer = findViewById(R.id.left_view);
        FrameLayout centerContainer = findViewById(R.id.center_view);
        FrameLayout rightContainer = findViewById(R.id.right_view);
        onAddViews(leftContainer, centerContainer, rightContainer);
    }

    /**
     * Requests the left, then center, then right view; addView appends, so calling
     * setActionBarViewGetter twice leaves two children in each container.
     */
    protected void onAddViews(FrameLayout leftContainer, FrameLayout centerContainer, FrameLayout rightContainer) {
        leftContainer.addView(mActionBarViewGetter.getLeftView());
        centerContainer.addView(mActionBarViewGetter.getCenterView());
        rightContainer.addView(mActionBarViewGetter.getRightView());
    }

    @Override
    protected void onFinishAddView() {

    }

    public void setActionBarViewGetter(ActionBarViewGetter actionBarViewGetter) {
        mActionBarViewGetter = actionBarViewGetter;
        initViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_actionbar;
    }
}
