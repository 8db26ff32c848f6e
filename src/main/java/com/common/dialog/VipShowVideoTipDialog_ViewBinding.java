/*
 * ButterKnife binding for VipShowVideoTipDialog. It looks up the single @BindView ImageView by id
 * and casts it, and unbind() clears it. A second unbind() throws IllegalStateException because
 * target is already null.
 */
package com.common.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvotec.club.R;

public class VipShowVideoTipDialog_ViewBinding implements Unbinder {
  private VipShowVideoTipDialog target;

  @UiThread
  public VipShowVideoTipDialog_ViewBinding(VipShowVideoTipDialog target, View source) {
    this.target = target;

    // Throws during binding if the layout has no view with this id or the view is not an
    // ImageView.
    target.mDialogEnterVideo = Utils.findRequiredViewAsType(source, R.id.dialog_enter_video, "field 'mDialogEnterVideo'", ImageView.class);
  }

  @Override
  public void unbind() {
    VipShowVideoTipDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDialogEnterVideo = null;
  }
}
