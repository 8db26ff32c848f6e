/*
 * Holds typed references to the views of the fragment_my_page layout and offers static factories
 * that either inflate that layout or attach to a view already inflated from it. Every factory ends
 * in ViewDataBinding's inflateInternal or bind with R.layout.fragment_my_page and casts the result
 * to this type, so the layout resource and this class must stay in step. The fields are final and
 * set once by the constructor, which only a subclass can call. That subclass decides which found
 * view goes into which field.
 */
package com.common.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velvotec.club.common.views.CyCommonOptionView;
import com.velvotec.club.common.views.DragFrameLayout;
import com.velvotec.club.home.fragment.mine.views.AccountActionBarView;
import com.velvotec.club.home.fragment.mine.views.AccountBackdropWallView;
import com.velvotec.club.home.fragment.mine.views.AccountBottomActionView;
import com.velvotec.club.home.fragment.mine.views.AccountHeadView;
import com.common.assistant.R;
import com.common.widget.NoScrollViewPager;
import com.google.android.material.appbar.FixedFlingAndDragAppBarLayout;

/**
 * Abstract, so callers get a concrete instance from the factories below and reach views through
 * the public fields instead of looking them up by id.
 */
public abstract class FragmentMyPageBinding extends ViewDataBinding {
  @NonNull
  public final AccountBackdropWallView accountBackdropWall;

  @NonNull
  public final LinearLayout accountCreatorOption;

  @NonNull
  public final CyCommonOptionView accountCreatorOptionOrder;

  @NonNull
  public final CyCommonOptionView accountCreatorOptionSetting;

  @NonNull
  public final FixedFlingAndDragAppBarLayout appBarLayout;

  @NonNull
  public final LinearLayout bottomSheet;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final AccountActionBarView cyAccountActionBar;

  @NonNull
  public final AccountBottomActionView cyAccountBottomBar;

  @NonNull
  public final LinearLayout cyHeaderCompact;

  /**
   * Unlike the other fields, which hold descendants, this one receives the layout's root view: the
   * subclass below passes slot 0 of its found-view array here.
   */
  @NonNull
  public final DragFrameLayout dropFrameView;

  @NonNull
  public final CoordinatorLayout innerCoordinatorLayout;

  @NonNull
  public final ImageView ivAccountAddPost;

  @NonNull
  public final LinearLayout llAccountTabsContainer;

  @NonNull
  public final View navBarMaskView;

  @NonNull
  public final TextView transView;

  @NonNull
  public final AccountHeadView viewAccountHead;

  @NonNull
  public final NoScrollViewPager viewPager;

  /**
   * Arguments follow the alphabetical order of the field names, not the order of views in the
   * layout. A subclass must put each view in its own slot, because the two CyCommonOptionView
   * slots, or the four LinearLayout slots, would accept a swapped view without a type error.
   * _localFieldCount tells the base class how many observable fields it has to track.
   */
  protected FragmentMyPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AccountBackdropWallView accountBackdropWall, LinearLayout accountCreatorOption,
      CyCommonOptionView accountCreatorOptionOrder, CyCommonOptionView accountCreatorOptionSetting,
      FixedFlingAndDragAppBarLayout appBarLayout, LinearLayout bottomSheet,
      CoordinatorLayout coordinatorLayout, AccountActionBarView cyAccountActionBar,
      AccountBottomActionView cyAccountBottomBar, LinearLayout cyHeaderCompact,
      DragFrameLayout dropFrameView, CoordinatorLayout innerCoordinatorLayout,
      ImageView ivAccountAddPost, LinearLayout llAccountTabsContainer, View navBarMaskView,
      TextView transView, AccountHeadView viewAccountHead, NoScrollViewPager viewPager) {
    // Java requires this call first, so the base class stores the root and component before any
    // view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.accountBackdropWall = accountBackdropWall;
    this.accountCreatorOption = accountCreatorOption;
    this.accountCreatorOptionOrder = accountCreatorOptionOrder;
    this.accountCreatorOptionSetting = accountCreatorOptionSetting;
    this.appBarLayout = appBarLayout;
    this.bottomSheet = bottomSheet;
    this.coordinatorLayout = coordinatorLayout;
    this.cyAccountActionBar = cyAccountActionBar;
    this.cyAccountBottomBar = cyAccountBottomBar;
    this.cyHeaderCompact = cyHeaderCompact;
    this.dropFrameView = dropFrameView;
    this.innerCoordinatorLayout = innerCoordinatorLayout;
    this.ivAccountAddPost = ivAccountAddPost;
    this.llAccountTabsContainer = llAccountTabsContainer;
    this.navBarMaskView = navBarMaskView;
    this.transView = transView;
    this.viewAccountHead = viewAccountHead;
    this.viewPager = viewPager;
  }

  /**
   * Uses the default component registered with DataBindingUtil. When attachToRoot is true the
   * inflated tree is added to root; when false, root only supplies layout parameters.
   */
  @NonNull
  public static FragmentMyPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMyPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_my_page through DataBindingUtil and returns the
    // binding registered for that layout. The type argument only fixes the static return type.
    return ViewDataBinding.<FragmentMyPageBinding>inflateInternal(inflater, R.layout.fragment_my_page, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container until the
   * caller adds it somewhere.
   */
  @NonNull
  public static FragmentMyPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMyPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false leaves the inflated view detached; the caller must add getRoot() to a
    // parent itself.
    return ViewDataBinding.<FragmentMyPageBinding>inflateInternal(inflater, R.layout.fragment_my_page, null, false, component);
  }

  @NonNull
  public static FragmentMyPageBinding bind(@NonNull View view) {
    // Meant for a view already inflated from fragment_my_page, for example one handed to a
    // fragment after creation, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMyPageBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind looks up the binding for R.layout.fragment_my_page, and the cast assumes that
    // lookup yields this type.
    return (FragmentMyPageBinding)bind(component, view, R.layout.fragment_my_page);
  }
}
