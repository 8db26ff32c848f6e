/*
 * Wires the five views of IncomListAdapter.ViewHolder from a row view by id and type, and nulls
 * them again on unbind. Clearing target first makes a second unbind throw IllegalStateException.
 */
package com.business.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvotec.club.R;
import com.common.widget.SuperTextView;

public class IncomListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private IncomListAdapter.ViewHolder target;

  public IncomListAdapter$ViewHolder_ViewBinding(IncomListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type, so the row layout must
    // contain all five.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    target.detail = Utils.findRequiredViewAsType(source, R.id.detail, "field 'detail'", TextView.class);
    target.timeView = Utils.findRequiredViewAsType(source, R.id.time_view, "field 'timeView'", TextView.class);
    target.moneyView = Utils.findRequiredViewAsType(source, R.id.money_view, "field 'moneyView'", TextView.class);
    target.tag = Utils.findRequiredViewAsType(source, R.id.tag, "field 'tag'", SuperTextView.class);
  }

  @Override
  public void unbind() {
    IncomListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.detail = null;
    target.timeView = null;
    target.moneyView = null;
    target.tag = null;
  }
}
