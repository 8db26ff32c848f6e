/*
 * Binds a HomeGroupAdapter.ItemViewHolder's item field to the HomeGridItem in a row view and
 * clears it on unbind. Because unbind clears target first, a second call throws.
 */
package com.business.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.business.views.HomeGridItem;
import com.velvotec.club.R;

public class HomeGroupAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private HomeGroupAdapter.ItemViewHolder target;

  public HomeGroupAdapter$ItemViewHolder_ViewBinding(HomeGroupAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if R.id.item is missing from the row or is not a HomeGridItem.
    target.item = Utils.findRequiredViewAsType(source, R.id.item, "field 'item'", HomeGridItem.class);
  }

  @Override
  public void unbind() {
    HomeGroupAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item = null;
  }
}
