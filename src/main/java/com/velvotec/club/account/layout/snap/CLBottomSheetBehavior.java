package com.velvotec.club.account.layout.snap;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * BottomSheetBehavior for the snap demo screens. {@link #from(View)} also works when the layout
 * declares no behavior for the sheet: one is then attached to the sheet's CoordinatorLayout params.
 */
public class CLBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {

    public CLBottomSheetBehavior() {
        super();
    }

    public CLBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Throws if the view is not a direct child of a CoordinatorLayout, or carries another kind of
     * behavior.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    public static <V extends View> CLBottomSheetBehavior<V> from(@NonNull V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) params;
        CoordinatorLayout.Behavior<?> behavior = lp.getBehavior();
        if (behavior == null) {
            CLBottomSheetBehavior<V> created = new CLBottomSheetBehavior<>();
            lp.setBehavior(created);
            return created;
        }
        if (!(behavior instanceof CLBottomSheetBehavior)) {
            throw new IllegalArgumentException("The view is not associated with CLBottomSheetBehavior");
        }
        return (CLBottomSheetBehavior<V>) behavior;
    }
}
