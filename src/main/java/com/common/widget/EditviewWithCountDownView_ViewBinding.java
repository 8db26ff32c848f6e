/*
 * ButterKnife binder for EditviewWithCountDownView. The constructor fills its three view fields
 * from the source view and wires the clear button to click, and unbind reverses both.
 */
package com.common.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvotec.club.R;

public class EditviewWithCountDownView_ViewBinding implements Unbinder {
    private EditviewWithCountDownView target;
    private View clearBtnView;

    public EditviewWithCountDownView_ViewBinding(EditviewWithCountDownView target) {
        // The view itself serves as the search root for its ids.
        this(target, target);
    }

    public EditviewWithCountDownView_ViewBinding(EditviewWithCountDownView target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing or has another type, so a layout
        // without these views fails at bind time.
        target.descEt = Utils.findRequiredViewAsType(source, R.id.desc_et, "field 'descEt'", EditText.class);
        target.countDownTv = Utils.findRequiredViewAsType(source, R.id.count_down_tv, "field 'countDownTv'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.clear_btn, "field 'clearBtn' and method 'click'");
        target.clearBtn = view;
        // Kept apart from target.clearBtn so unbind can still detach the listener after clearing
        // the target's fields.
        clearBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click();
            }
        });
    }

    @Override
    public void unbind() {
        EditviewWithCountDownView target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.descEt = null;
        target.countDownTv = null;
        target.clearBtn = null;

        clearBtnView.setOnClickListener(null);
        clearBtnView = null;
    }
}
