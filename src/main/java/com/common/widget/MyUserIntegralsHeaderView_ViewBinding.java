/*
 * Connects a MyUserIntegralsHeaderView to its children: the constructor finds each of the seven
 * views by id in the source view and stores it in the target's matching field, and unbind sets
 * them all back to null. A missing id or a view of the wrong type fails here rather than at first
 * use.
 */
package com.common.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvotec.club.R;
import com.common.bis.widget.RatioFrameLayout;

public class MyUserIntegralsHeaderView_ViewBinding implements Unbinder {
  private MyUserIntegralsHeaderView target;

  public MyUserIntegralsHeaderView_ViewBinding(MyUserIntegralsHeaderView target) {
    // Searches the target itself, which fits because the header inflates its own children.
    this(target, target);
  }

  public MyUserIntegralsHeaderView_ViewBinding(MyUserIntegralsHeaderView target, View source) {
    this.target = target;

    target.numberView = Utils.findRequiredViewAsType(source, R.id.number_view, "field 'numberView'", TextView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    target.rightView = Utils.findRequiredViewAsType(source, R.id.right_view, "field 'rightView'", TextView.class);
    target.detailView = Utils.findRequiredViewAsType(source, R.id.detail_view, "field 'detailView'", TextView.class);
    target.placeHolderText = Utils.findRequiredViewAsType(source, R.id.place_holder_text, "field 'placeHolderText'", TextView.class);
    target.headView = Utils.findRequiredViewAsType(source, R.id.head_view, "field 'headView'", RatioFrameLayout.class);
    target.jfView = Utils.findRequiredViewAsType(source, R.id.jf_view, "field 'jfView'", TextView.class);
  }

  @Override
  public void unbind() {
    MyUserIntegralsHeaderView target = this.target;
    // Clearing this.target before the fields makes a second unbind throw instead of repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.numberView = null;
    target.titleView = null;
    target.rightView = null;
    target.detailView = null;
    target.placeHolderText = null;
    target.headView = null;
    target.jfView = null;
  }
}
