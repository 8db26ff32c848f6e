/*
 * Assigns the two view fields of a PartnerDialog from views looked up by id under a root view, and
 * later clears them. Each lookup throws if its id is missing or the view has another type.
 */
package com.business.core.common.ui.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvotec.club.R;

public class PartnerDialog_ViewBinding implements Unbinder {
  private PartnerDialog target;

  public PartnerDialog_ViewBinding(PartnerDialog target, View source) {
    this.target = target;

    target.dialogBg = Utils.findRequiredViewAsType(source, R.id.dialog_bg, "field 'dialogBg'", ImageView.class);
    target.dialogPartnerLayout = Utils.findRequiredViewAsType(source, R.id.dialog_partner_layout, "field 'dialogPartnerLayout'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    PartnerDialog target = this.target;
    // A second unbind finds the target already nulled and throws, so each binding may be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogBg = null;
    target.dialogPartnerLayout = null;
  }
}
