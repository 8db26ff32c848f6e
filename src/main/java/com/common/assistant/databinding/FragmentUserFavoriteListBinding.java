/*
 * Gives typed access to the two views of fragment_user_favorite_list, a LinearLayout tab strip and
 * a NoScrollViewPager, and offers static factories that inflate that layout or bind to a view
 * already built from it. Each factory passes this layout's id to ViewDataBinding's inflateInternal
 * or bind and casts the result. The concrete subclass supplies both views through the protected
 * constructor.
 */
package com.common.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.common.assistant.R;
import com.common.widget.NoScrollViewPager;

public abstract class FragmentUserFavoriteListBinding extends ViewDataBinding {
  /**
   * Receives the view the subclass finds at slot 1.
   */
  @NonNull
  public final LinearLayout tlUserFavoriteTabs;

  /**
   * Receives the view at slot 2, the pager.
   */
  @NonNull
  public final NoScrollViewPager vpUserFavoritePager;

  /**
   * Both views must be passed in this order, tabs first, because swapping them would not compile:
   * the types differ.
   */
  protected FragmentUserFavoriteListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout tlUserFavoriteTabs, NoScrollViewPager vpUserFavoritePager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tlUserFavoriteTabs = tlUserFavoriteTabs;
    this.vpUserFavoritePager = vpUserFavoritePager;
  }

  @NonNull
  public static FragmentUserFavoriteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; root is the parent when attachToRoot is true, and only a source
    // of layout parameters otherwise.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentUserFavoriteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_user_favorite_list and returns the binding
    // registered for that id.
    return ViewDataBinding.<FragmentUserFavoriteListBinding>inflateInternal(inflater, R.layout.fragment_user_favorite_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentUserFavoriteListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentUserFavoriteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Leaves the new view detached, so the caller adds getRoot() to a container.
    return ViewDataBinding.<FragmentUserFavoriteListBinding>inflateInternal(inflater, R.layout.fragment_user_favorite_list, null, false, component);
  }

  @NonNull
  public static FragmentUserFavoriteListBinding bind(@NonNull View view) {
    // Binds to an existing view from this layout with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentUserFavoriteListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the layout id resolving to this binding class.
    return (FragmentUserFavoriteListBinding)bind(component, view, R.layout.fragment_user_favorite_list);
  }
}
