/*
 * Exposes the single RecyclerView of the fragment_user_artwork_list layout as baseList and
 * provides static factories that inflate that layout or bind to an existing view of it. Each
 * factory routes to ViewDataBinding's inflateInternal or bind with this layout's id and casts the
 * result. The concrete subclass supplies the list through the protected constructor.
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

public abstract class FragmentUserArtworkListBinding extends ViewDataBinding {
  /**
   * Filled with the view the subclass finds at slot 1. The root view is reachable only through
   * getRoot().
   */
  @NonNull
  public final RecyclerView baseList;

  /**
   * Only a subclass calls this, passing the RecyclerView it located after the base class has
   * stored the root and component.
   */
  protected FragmentUserArtworkListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView baseList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.baseList = baseList;
  }

  @NonNull
  public static FragmentUserArtworkListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls through to the four-argument form with the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentUserArtworkListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_user_artwork_list and attaches it to root only when attachToRoot
    // is true.
    return ViewDataBinding.<FragmentUserArtworkListBinding>inflateInternal(inflater, R.layout.fragment_user_artwork_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentUserArtworkListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentUserArtworkListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the inflated view stays detached until the caller adds
    // getRoot() somewhere.
    return ViewDataBinding.<FragmentUserArtworkListBinding>inflateInternal(inflater, R.layout.fragment_user_artwork_list, null, false, component);
  }

  @NonNull
  public static FragmentUserArtworkListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentUserArtworkListBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for this layout on a view that was already inflated; the cast assumes
    // it is this type.
    return (FragmentUserArtworkListBinding)bind(component, view, R.layout.fragment_user_artwork_list);
  }
}
