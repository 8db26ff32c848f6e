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
 * Binding for R.layout.common_dialog_new: the message text and the cancel and confirm buttons
 * of CommonDialogNew.
 */
public abstract class CommonDialogNewBinding extends ViewDataBinding {
  @NonNull
  public final TextView dialogCancel;

  @NonNull
  public final TextView dialogContent;

  @NonNull
  public final TextView dialogSure;

  /**
   * View parameters follow the field names in alphabetical order; the subclass passes its
   * mapped views in the same order.
   */
  protected CommonDialogNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView dialogCancel, TextView dialogContent, TextView dialogSure) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogCancel = dialogCancel;
    this.dialogContent = dialogContent;
    this.dialogSure = dialogSure;
  }

  @NonNull
  public static CommonDialogNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CommonDialogNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CommonDialogNewBinding>inflateInternal(inflater, R.layout.common_dialog_new, root, attachToRoot, component);
  }

  @NonNull
  public static CommonDialogNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CommonDialogNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CommonDialogNewBinding>inflateInternal(inflater, R.layout.common_dialog_new, null, false, component);
  }

  @NonNull
  public static CommonDialogNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CommonDialogNewBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated common_dialog_new for the cast to hold.
    return (CommonDialogNewBinding)bind(component, view, R.layout.common_dialog_new);
  }
}
