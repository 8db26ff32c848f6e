package com.common.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.common.assistant.R;

/**
 * Binding for R.layout.layout_center_text, the title shown in the middle of the action bar.
 */
public abstract class LayoutCenterTextBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvCenter;

  /**
   * View parameters follow the field names in alphabetical order; the subclass passes its
   * mapped views in the same order.
   */
  protected LayoutCenterTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvCenter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCenter = tvCenter;
  }

  @NonNull
  public static LayoutCenterTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutCenterTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutCenterTextBinding>inflateInternal(inflater, R.layout.layout_center_text, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutCenterTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutCenterTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutCenterTextBinding>inflateInternal(inflater, R.layout.layout_center_text, null, false, component);
  }

  @NonNull
  public static LayoutCenterTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutCenterTextBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated layout_center_text for the cast to hold.
    return (LayoutCenterTextBinding)bind(component, view, R.layout.layout_center_text);
  }
}
