/*
 * Gives typed access to the single list view of the introduce layout. Callers either inflate the
 * layout through one of the static factories or bind a view already inflated from it. Both routes
 * go through ViewDataBinding with this layout id. That creates the generated subclass, which looks
 * up base_list and passes it to the protected constructor.
 */
package com.common.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.common.assistant.R;

/**
 * Binding for R.layout.frag_cy_introduce_view. It exposes the RecyclerView with id base_list.
 */
public abstract class FragCyIntroduceViewBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor, from the view the generated subclass found under base_list.
   */
  @NonNull
  public final RecyclerView baseList;

  /**
   * View parameters follow the field names in alphabetical order; the subclass passes its
   * mapped views in the same order.
   */
  protected FragCyIntroduceViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView baseList) {
    // The generated subclass passes 0 as the local field count because nothing in this layout is
    // observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.baseList = baseList;
  }

  @NonNull
  public static FragCyIntroduceViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragCyIntroduceViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragCyIntroduceViewBinding>inflateInternal(inflater, R.layout.frag_cy_introduce_view, root, attachToRoot, component);
  }

  @NonNull
  public static FragCyIntroduceViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragCyIntroduceViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so the returned root view still has to be
    // added to a container by the caller.
    return ViewDataBinding.<FragCyIntroduceViewBinding>inflateInternal(inflater, R.layout.frag_cy_introduce_view, null, false, component);
  }

  @NonNull
  public static FragCyIntroduceViewBinding bind(@NonNull View view) {
    // Wraps an existing view tree rather than inflating a new one, delegating with the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragCyIntroduceViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated frag_cy_introduce_view for the cast to hold.
    return (FragCyIntroduceViewBinding)bind(component, view, R.layout.frag_cy_introduce_view);
  }
}
