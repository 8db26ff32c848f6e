/*
 * Concrete binding for fragment_my_page. A static table maps seventeen view ids to slots 1 to 17,
 * the public constructor walks the inflated tree once with mapBindings to fill an 18-slot array,
 * and the private constructor hands each slot to the parent's fields. The layout declares no
 * variables and no observed fields, so the rebind cycle only raises and clears a dirty flag.
 * invalidateAll sets the flag and asks for a rebind, executeBindings clears it, and
 * hasPendingBindings reads it, each under the instance lock.
 */
package com.common.assistant.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.common.assistant.R;

public class FragmentMyPageBindingImpl extends FragmentMyPageBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so mapBindings has no nested bindings to create.
        sIncludes = null;
        // Keys are view ids and values are array indexes. Index 0 is kept for the root, which is
        // why the array needs 18 slots: the 17 ids plus the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.account_backdrop_wall, 1);
        sViewsWithIds.put(R.id.cy_account_action_bar, 2);
        sViewsWithIds.put(R.id.coordinator_layout, 3);
        sViewsWithIds.put(R.id.bottom_sheet, 4);
        sViewsWithIds.put(R.id.innerCoordinatorLayout, 5);
        sViewsWithIds.put(R.id.appBarLayout, 6);
        sViewsWithIds.put(R.id.cy_header_compact, 7);
        sViewsWithIds.put(R.id.trans_view, 8);
        sViewsWithIds.put(R.id.view_account_head, 9);
        sViewsWithIds.put(R.id.ll_account_tabs_container, 10);
        sViewsWithIds.put(R.id.account_creator_option, 11);
        sViewsWithIds.put(R.id.account_creator_option_setting, 12);
        sViewsWithIds.put(R.id.account_creator_option_order, 13);
        sViewsWithIds.put(R.id.view_pager, 14);
        sViewsWithIds.put(R.id.cy_account_bottom_bar, 15);
        sViewsWithIds.put(R.id.nav_bar_mask_view, 16);
        sViewsWithIds.put(R.id.iv_account_add_post, 17);
    }

    public FragmentMyPageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings visits root and its descendants and stores each view whose id is in
        // sViewsWithIds at that id's index. The count 18 must stay one more than the highest
        // index, or slot 17 would be out of range.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentMyPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order follows the id table, not the parameter list. For example,
        // accountCreatorOptionOrder takes bindings[13] while accountCreatorOptionSetting takes
        // bindings[12].
        super(bindingComponent, root, 0
            , (com.velvotec.club.home.fragment.mine.views.AccountBackdropWallView) bindings[1]
            , (android.widget.LinearLayout) bindings[11]
            , (com.velvotec.club.common.views.CyCommonOptionView) bindings[13]
            , (com.velvotec.club.common.views.CyCommonOptionView) bindings[12]
            , (com.google.android.material.appbar.FixedFlingAndDragAppBarLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[3]
            , (com.velvotec.club.home.fragment.mine.views.AccountActionBarView) bindings[2]
            , (com.velvotec.club.home.fragment.mine.views.AccountBottomActionView) bindings[15]
            , (android.widget.LinearLayout) bindings[7]
            , (com.velvotec.club.common.views.DragFrameLayout) bindings[0]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[5]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.LinearLayout) bindings[10]
            , (android.view.View) bindings[16]
            , (android.widget.TextView) bindings[8]
            , (com.velvotec.club.home.fragment.mine.views.AccountHeadView) bindings[9]
            , (com.common.widget.NoScrollViewPager) bindings[14]
            );
        // Resets the root's plain tag to null. setRootTag then links this binding to the root
        // view, so a later bind() on that view can find it.
        this.dropFrameView.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules its first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used: the value 1 means one full rebind is pending.
                mDirtyFlags = 0x1L;
        }
        // Called after the synchronized block ends, so the lock is not held while the base class
        // schedules executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the all-ones value the field starts
            // with.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, and neither argument is read.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0, no observed field exists whose change could trigger a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to bind, so execution only clears the flag. hasPendingBindings then
            // returns false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
