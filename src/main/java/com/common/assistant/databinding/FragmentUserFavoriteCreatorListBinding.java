/*
 * Gives typed access to the one RecyclerView in fragment_user_favorite_creator_list and offers
 * static factories that inflate that layout or bind to a view already built from it. All factories
 * end in ViewDataBinding's inflateInternal or bind with this layout's id, and the result is cast
 * to this class. A subclass provides the list through the protected constructor, and after that
 * the field never changes.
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

public abstract class FragmentUserFavoriteCreatorListBinding extends ViewDataBinding {
  /**
   * Holds the view the subclass maps to slot 1; the root is not kept in this class.
   */
  @NonNull
  public final RecyclerView baseList;

  /**
   * The base class receives the component and root before the list field is assigned.
   */
  protected FragmentUserFavoriteCreatorListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView baseList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.baseList = baseList;
  }

  @NonNull
  public static FragmentUserFavoriteCreatorListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, attaching to root only if attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentUserFavoriteCreatorListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_user_favorite_creator_list and returns the
    // binding registered for it.
    return ViewDataBinding.<FragmentUserFavoriteCreatorListBinding>inflateInternal(inflater, R.layout.fragment_user_favorite_creator_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentUserFavoriteCreatorListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentUserFavoriteCreatorListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The inflated view has no parent; the caller must add getRoot() before it can be shown.
    return ViewDataBinding.<FragmentUserFavoriteCreatorListBinding>inflateInternal(inflater, R.layout.fragment_user_favorite_creator_list, null, false, component);
  }

  @NonNull
  public static FragmentUserFavoriteCreatorListBinding bind(@NonNull View view) {
    // For a view already inflated from this layout; uses the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentUserFavoriteCreatorListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast depends on the base lookup resolving this layout id to this binding type.
    return (FragmentUserFavoriteCreatorListBinding)bind(component, view, R.layout.fragment_user_favorite_creator_list);
  }
}
