/*
 * Exposes the single RecyclerView of fragment_user_post_list as baseList and offers static
 * factories that inflate that layout or bind to a view already inflated from it. Every factory
 * passes this layout's id to ViewDataBinding's inflateInternal or bind and casts the result to
 * this type. The list is set once through the protected constructor by a concrete subclass.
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

public abstract class FragmentUserPostListBinding extends ViewDataBinding {
  /**
   * Set by the subclass to the list view it located; the root stays reachable only through
   * getRoot().
   */
  @NonNull
  public final RecyclerView baseList;

  /**
   * The base class stores the component and root before the list field is filled.
   */
  protected FragmentUserPostListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView baseList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.baseList = baseList;
  }

  @NonNull
  public static FragmentUserPostListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component; attachment to root depends on attachToRoot.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentUserPostListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_user_post_list and returns the binding registered
    // for it.
    return ViewDataBinding.<FragmentUserPostListBinding>inflateInternal(inflater, R.layout.fragment_user_post_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentUserPostListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentUserPostListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the caller must add getRoot() to a container.
    return ViewDataBinding.<FragmentUserPostListBinding>inflateInternal(inflater, R.layout.fragment_user_post_list, null, false, component);
  }

  @NonNull
  public static FragmentUserPostListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentUserPostListBinding bind(@NonNull View view, @Nullable Object component) {
    // Assumes the layout id lookup yields this binding type.
    return (FragmentUserPostListBinding)bind(component, view, R.layout.fragment_user_post_list);
  }
}
