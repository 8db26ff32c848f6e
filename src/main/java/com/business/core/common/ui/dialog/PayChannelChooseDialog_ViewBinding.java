/*
 * Assigns the seven view fields of a PayChannelChooseDialog from views found by id under the given
 * root, and unbind sets them back to null. Both the text views and the radio controls are checked
 * against their expected classes.
 */
package com.business.core.common.ui.dialog;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvotec.club.R;

public class PayChannelChooseDialog_ViewBinding implements Unbinder {
  private PayChannelChooseDialog target;

  public PayChannelChooseDialog_ViewBinding(PayChannelChooseDialog target, View source) {
    this.target = target;

    // Each call throws if the id is absent under source or the view is not of the stated class, so
    // an incomplete layout fails here at bind time.
    target.dialogTopDes = Utils.findRequiredViewAsType(source, R.id.dialog_top_des, "field 'dialogTopDes'", TextView.class);
    target.dialogPayAli = Utils.findRequiredViewAsType(source, R.id.dialog_pay_ali, "field 'dialogPayAli'", RadioButton.class);
    target.dialogPayChat = Utils.findRequiredViewAsType(source, R.id.dialog_pay_chat, "field 'dialogPayChat'", RadioButton.class);
    target.dialogPayDes = Utils.findRequiredViewAsType(source, R.id.dialog_pay_des, "field 'dialogPayDes'", TextView.class);
    target.dialogPayCancel = Utils.findRequiredViewAsType(source, R.id.dialog_pay_cancel, "field 'dialogPayCancel'", TextView.class);
    target.dialogPaySure = Utils.findRequiredViewAsType(source, R.id.dialog_pay_sure, "field 'dialogPaySure'", TextView.class);
    target.dialogPayChannel = Utils.findRequiredViewAsType(source, R.id.dialog_pay_channel, "field 'dialogPayChannel'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    PayChannelChooseDialog target = this.target;
    // Clearing this.target first means a second unbind finds null and throws instead of clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogTopDes = null;
    target.dialogPayAli = null;
    target.dialogPayChat = null;
    target.dialogPayDes = null;
    target.dialogPayCancel = null;
    target.dialogPaySure = null;
    target.dialogPayChannel = null;
  }
}
