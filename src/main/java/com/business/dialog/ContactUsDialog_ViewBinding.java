/*
 * ButterKnife binding that fills ContactUsDialog's three TextView fields from the given root view
 * and sets them back to null on unbind.
 */
package com.business.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvotec.club.R;

public class ContactUsDialog_ViewBinding implements Unbinder {
  private ContactUsDialog target;

  public ContactUsDialog_ViewBinding(ContactUsDialog target, View source) {
    this.target = target;

    // Throws if the id is missing from the layout or the view is not a TextView.
    target.weChatView = Utils.findRequiredViewAsType(source, R.id.we_chat_view, "field 'weChatView'", TextView.class);
    target.phoneView = Utils.findRequiredViewAsType(source, R.id.phone_view, "field 'phoneView'", TextView.class);
    target.godView = Utils.findRequiredViewAsType(source, R.id.god_view, "field 'godView'", TextView.class);
  }

  @Override
  public void unbind() {
    ContactUsDialog target = this.target;
    // A second unbind throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.weChatView = null;
    target.phoneView = null;
    target.godView = null;
  }
}
