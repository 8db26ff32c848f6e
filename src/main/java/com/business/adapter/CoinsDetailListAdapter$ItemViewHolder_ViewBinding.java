/*
 * Butter Knife binding for CoinsDetailListAdapter.ItemViewHolder. The constructor finds six views
 * by id in the row view and assigns them to the holder's fields, failing if one is missing or of
 * the wrong type; unbind clears them again.
 */
package com.business.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvotec.club.R;

public class CoinsDetailListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private CoinsDetailListAdapter.ItemViewHolder target;

  public CoinsDetailListAdapter$ItemViewHolder_ViewBinding(CoinsDetailListAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name is used only in the error message when the view cannot be found or
    // cast.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    target.timeView = Utils.findRequiredViewAsType(source, R.id.time_view, "field 'timeView'", TextView.class);
    target.numberView = Utils.findRequiredViewAsType(source, R.id.number_view, "field 'numberView'", TextView.class);
    target.changeTextView = Utils.findRequiredViewAsType(source, R.id.change_text_view, "field 'changeTextView'", TextView.class);
    target.changedNumberView = Utils.findRequiredViewAsType(source, R.id.changed_number_view, "field 'changedNumberView'", TextView.class);
    target.changeLayout = Utils.findRequiredViewAsType(source, R.id.change_layout, "field 'changeLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CoinsDetailListAdapter.ItemViewHolder target = this.target;
    // Unbinding works once: the first call nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.timeView = null;
    target.numberView = null;
    target.changeTextView = null;
    target.changedNumberView = null;
    target.changeLayout = null;
  }
}
