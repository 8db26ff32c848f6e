/*
 * Attaches the content, checkView and timeView fields of IntegralMsgListAdapter.ItemViewHolder to
 * their views in a row and nulls them on unbind. A second unbind throws because target is already
 * null.
 */
package com.business.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvotec.club.R;

public class IntegralMsgListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private IntegralMsgListAdapter.ItemViewHolder target;

  public IntegralMsgListAdapter$ItemViewHolder_ViewBinding(IntegralMsgListAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws if its id is absent from the row or names a view of another
    // type.
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.checkView = Utils.findRequiredViewAsType(source, R.id.check_view, "field 'checkView'", TextView.class);
    target.timeView = Utils.findRequiredViewAsType(source, R.id.time_view, "field 'timeView'", TextView.class);
  }

  @Override
  public void unbind() {
    IntegralMsgListAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.checkView = null;
    target.timeView = null;
  }
}
