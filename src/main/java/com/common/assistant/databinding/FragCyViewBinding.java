package com.common.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.common.assistant.R;

/**
 * Binding for R.layout.frag_cy_view: the home list and the refresh layout that wraps it.
 */
public abstract class FragCyViewBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView baseList;

  @NonNull
  public final SwipeRefreshLayout ptrListRefresh;

  /**
   * View parameters follow the field names in alphabetical order; the subclass passes its
   * mapped views in the same order.
   */
  protected FragCyViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView baseList, SwipeRefreshLayout ptrListRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.baseList = baseList;
    this.ptrListRefresh = ptrListRefresh;
  }

  @NonNull
  public static FragCyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragCyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragCyViewBinding>inflateInternal(inflater, R.layout.frag_cy_view, root, attachToRoot, component);
  }

  @NonNull
  public static FragCyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragCyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragCyViewBinding>inflateInternal(inflater, R.layout.frag_cy_view, null, false, component);
  }

  @NonNull
  public static FragCyViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragCyViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated frag_cy_view for the cast to hold.
    return (FragCyViewBinding)bind(component, view, R.layout.frag_cy_view);
  }
}
