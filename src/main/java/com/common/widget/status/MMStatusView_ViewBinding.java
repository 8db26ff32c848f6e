/*
 * Fills MMStatusView's seven bound fields from a source view, three for the loading part and four
 * for the empty part, and sets them all to null on unbind. The one-argument constructor searches
 * the target view itself, and the two-argument one searches a given view.
 */
package com.common.widget.status;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvotec.club.R;
import com.common.widget.SuperTextView;

public class MMStatusView_ViewBinding implements Unbinder {
  private MMStatusView target;

  public MMStatusView_ViewBinding(MMStatusView target) {
    this(target, target);
  }

  public MMStatusView_ViewBinding(MMStatusView target, View source) {
    this.target = target;

    // A missing or wrongly typed view throws here with the field name, so the layout must define
    // all seven ids.
    target.animImageView = Utils.findRequiredViewAsType(source, R.id.anim_image_view, "field 'animImageView'", ImageView.class);
    target.loadingTextView = Utils.findRequiredViewAsType(source, R.id.loading_text_view, "field 'loadingTextView'", TextView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", LinearLayout.class);
    target.emptyIconView = Utils.findRequiredViewAsType(source, R.id.empty_icon_view, "field 'emptyIconView'", ImageView.class);
    target.emptyTextView = Utils.findRequiredViewAsType(source, R.id.empty_text_view, "field 'emptyTextView'", TextView.class);
    target.buttonView = Utils.findRequiredViewAsType(source, R.id.button_view, "field 'buttonView'", SuperTextView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MMStatusView target = this.target;
    // Unbinding twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Afterwards the animation's update listener and setEmptyText skip their work, since each
    // checks its field for null.
    target.animImageView = null;
    target.loadingTextView = null;
    target.loadingView = null;
    target.emptyIconView = null;
    target.emptyTextView = null;
    target.buttonView = null;
    target.emptyLayout = null;
  }
}
