/*
 * Gives typed access to the three views with ids in the community fragment layout. Every static
 * inflate and bind method ends in ViewDataBinding's inflateInternal or bind with this layout id,
 * which builds the generated subclass. That subclass maps the views by id and hands them to the
 * protected constructor, which stores them in final fields that are never reassigned.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.common.assistant.R;
import com.common.bis.widget.RatioImageView;

/**
 * Binding for R.layout.frag_community_view: the post bar image, the pull-to-refresh container and
 * the thread list inside it.
 */
public abstract class FragCommunityViewBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView communityList;

  @NonNull
  public final RatioImageView communityPostBar;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * View parameters follow the field names in alphabetical order; the subclass passes its
   * mapped views in the same order.
   */
  protected FragCommunityViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView communityList, RatioImageView communityPostBar,
      SwipeRefreshLayout refreshLayout) {
    // The generated subclass passes 0 here, since the layout observes no fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.communityList = communityList;
    this.communityPostBar = communityPostBar;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public static FragCommunityViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The non-deprecated overloads only fill in DataBindingUtil's default component and delegate
    // to the deprecated ones, which do the work.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragCommunityViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params for the new view; with true, the
    // inflated view is also added to root.
    return ViewDataBinding.<FragCommunityViewBinding>inflateInternal(inflater, R.layout.frag_community_view, root, attachToRoot, component);
  }

  @NonNull
  public static FragCommunityViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragCommunityViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the layout root's layout_ attributes have nothing to apply to, so the caller
    // sets layout params when adding the view.
    return ViewDataBinding.<FragCommunityViewBinding>inflateInternal(inflater, R.layout.frag_community_view, null, false, component);
  }

  @NonNull
  public static FragCommunityViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Unlike inflate, this creates no new views; it wraps a view tree that already exists.
   */
  @Deprecated
  @NonNull
  public static FragCommunityViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated frag_community_view for the cast to hold.
    return (FragCommunityViewBinding)bind(component, view, R.layout.frag_community_view);
  }
}
