/*
 * ButterKnife binding for VipLoginOutDialog. The constructor looks up each @BindView field by id
 * in the source view and casts it to the declared type, and unbind() clears the references. A
 * binding can be cleared only once.
 */
package com.common.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvotec.club.R;

public class VipLoginOutDialog_ViewBinding implements Unbinder {
  private VipLoginOutDialog target;

  @UiThread
  public VipLoginOutDialog_ViewBinding(VipLoginOutDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has a different type, so a
    // layout change shows up at bind time instead of later as a null field.
    target.dialogVipLogin = Utils.findRequiredViewAsType(source, R.id.dialog_vip_login, "field 'dialogVipLogin'", TextView.class);
    target.dialogVipLoginClose = Utils.findRequiredViewAsType(source, R.id.dialog_vip_login_close, "field 'dialogVipLoginClose'", ImageView.class);
    target.dialogExamWarnIconLayout = Utils.findRequiredViewAsType(source, R.id.dialog_exam_warn_icon_layout, "field 'dialogExamWarnIconLayout'", CardView.class);
  }

  @Override
  public void unbind() {
    VipLoginOutDialog target = this.target;
    // A second unbind() call fails here because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogVipLogin = null;
    target.dialogVipLoginClose = null;
    target.dialogExamWarnIconLayout = null;
  }
}
