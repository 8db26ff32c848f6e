/*
 * Binds the fields of ExaminationListPlanAdapter.ViewHolder for ButterKnife. The constructor finds
 * each view in the source view by id and casts it to the field type. unbind nulls those fields and
 * drops the target. Every lookup is required, so a layout missing one of the ids fails at bind
 * time rather than leaving a null field. unbind can succeed only once per binding.
 */
package com.business.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvotec.club.R;

public class ExaminationListPlanAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ExaminationListPlanAdapter.ViewHolder target;

  public ExaminationListPlanAdapter$ViewHolder_ViewBinding(ExaminationListPlanAdapter.ViewHolder target, View source) {
    this.target = target;

    // The quoted field name is used in the error message if the view is missing or has the wrong
    // type.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    target.numberView = Utils.findRequiredViewAsType(source, R.id.number_view, "field 'numberView'", TextView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.text_view, "field 'textView'", TextView.class);
    target.numLayout = Utils.findRequiredViewAsType(source, R.id.num_layout, "field 'numLayout'", LinearLayout.class);
    target.disableView = Utils.findRequiredViewAsType(source, R.id.disable_view, "field 'disableView'", TextView.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", ImageView.class);
  }

  @Override
  public void unbind() {
    ExaminationListPlanAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call hit the IllegalStateException above.
    this.target = null;

    target.titleView = null;
    target.numberView = null;
    target.textView = null;
    target.numLayout = null;
    target.disableView = null;
    target.arrow = null;
  }
}
