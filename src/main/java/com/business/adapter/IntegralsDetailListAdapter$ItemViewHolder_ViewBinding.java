/*
 * Connects the eight view fields of IntegralsDetailListAdapter.ItemViewHolder to their views in a
 * record row by id, then nulls each one on unbind. The target field shows whether the bindings are
 * live. unbind copies it and clears it, and throws IllegalStateException if it was already
 * cleared, so it works once per binding.
 */
package com.business.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvotec.club.R;
import com.common.widget.SuperTextView;

public class IntegralsDetailListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private IntegralsDetailListAdapter.ItemViewHolder target;

  public IntegralsDetailListAdapter$ItemViewHolder_ViewBinding(
      IntegralsDetailListAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // Each lookup throws when its id is missing from the row or names a view of another type, so
    // the row must hold all eight views.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    target.timeView = Utils.findRequiredViewAsType(source, R.id.time_view, "field 'timeView'", TextView.class);
    target.numberView = Utils.findRequiredViewAsType(source, R.id.number_view, "field 'numberView'", TextView.class);
    target.changeTextView = Utils.findRequiredViewAsType(source, R.id.change_text_view, "field 'changeTextView'", TextView.class);
    target.changedNumberView = Utils.findRequiredViewAsType(source, R.id.changed_number_view, "field 'changedNumberView'", TextView.class);
    target.changeLayout = Utils.findRequiredViewAsType(source, R.id.change_layout, "field 'changeLayout'", LinearLayout.class);
    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'itemLayout'", LinearLayout.class);
    target.tagView = Utils.findRequiredViewAsType(source, R.id.tag_view, "field 'tagView'", SuperTextView.class);
  }

  @Override
  public void unbind() {
    IntegralsDetailListAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.timeView = null;
    target.numberView = null;
    target.changeTextView = null;
    target.changedNumberView = null;
    target.changeLayout = null;
    target.itemLayout = null;
    target.tagView = null;
  }
}
