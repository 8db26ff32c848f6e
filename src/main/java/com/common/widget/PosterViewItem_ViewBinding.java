/*
 * Assigns PosterViewItem's annotated fields by looking up each view ID in a source view, and
 * clears them again in unbind. Each lookup is required, so a missing ID or wrong view type fails
 * during construction rather than leaving a null field.
 */
package com.common.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvotec.club.R;
import com.common.bis.widget.RatioImageView;

public class PosterViewItem_ViewBinding implements Unbinder {
  private PosterViewItem target;

  public PosterViewItem_ViewBinding(PosterViewItem target) {
    // Using the target as its own source searches the item's own inflated children.
    this(target, target);
  }

  public PosterViewItem_ViewBinding(PosterViewItem target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", RatioImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    target.newPostView = Utils.findRequiredViewAsType(source, R.id.new_post_view, "field 'newPostView'", ImageView.class);
    target.numberView = Utils.findRequiredViewAsType(source, R.id.number_view, "field 'numberView'", TextView.class);
    target.shadeView = Utils.findRequiredView(source, R.id.shade_view, "field 'shadeView'");
  }

  @Override
  public void unbind() {
    PosterViewItem target = this.target;
    // A second unbind finds target already null and throws, so unbinding is one-shot.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.titleView = null;
    target.newPostView = null;
    target.numberView = null;
    target.shadeView = null;
  }
}
