/*
 * Assigns the three view fields of a SuperCoinSignNewDialog from views looked up by id under the
 * root view, and nulls them again on unbind. The button is looked up by
 * androidx.core.R.id.dialog_button, not by the app's own R class, which must match the id the
 * dialog's onClick compares against.
 */
package com.business.core.common.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvotec.club.R;

public class SuperCoinSignNewDialog_ViewBinding implements Unbinder {
  private SuperCoinSignNewDialog target;

  public SuperCoinSignNewDialog_ViewBinding(SuperCoinSignNewDialog target, View source) {
    this.target = target;

    target.dialogBg = Utils.findRequiredViewAsType(source, R.id.dialog_bg, "field 'dialogBg'", ImageView.class);
    target.dialogButton = Utils.findRequiredViewAsType(source, androidx.core.R.id.dialog_button, "field 'dialogButton'", TextView.class);
    target.dialogSignNewLayout = Utils.findRequiredViewAsType(source, R.id.dialog_sign_new_layout, "field 'dialogSignNewLayout'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    SuperCoinSignNewDialog target = this.target;
    // Unbinding twice throws, because the first call already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogBg = null;
    target.dialogButton = null;
    target.dialogSignNewLayout = null;
  }
}
