/*
 * ButterKnife binding that fills the three annotated fields of HomeBaseGifView from a source view
 * and clears them again on unbind. The one-argument constructor uses the target itself as the
 * source.
 */
package com.common.bis.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.velvotec.club.R;

public class HomeBaseGifView_ViewBinding implements Unbinder {
  private HomeBaseGifView target;

  public HomeBaseGifView_ViewBinding(HomeBaseGifView target) {
    this(target, target);
  }

  public HomeBaseGifView_ViewBinding(HomeBaseGifView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or has the wrong type, so the layout must contain
    // all three views.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", LottieAnimationView.class);
    target.redView = Utils.findRequiredView(source, R.id.red_view, "field 'redView'");
    target.indicatorTextView = Utils.findRequiredViewAsType(source, R.id.indicator_text_view, "field 'indicatorTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeBaseGifView target = this.target;
    // Unbinding twice throws, since the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.redView = null;
    target.indicatorTextView = null;
  }
}
