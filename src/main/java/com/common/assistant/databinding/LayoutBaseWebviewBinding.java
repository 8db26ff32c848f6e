/*
 * Gives typed access to the layout_base_webview layout. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with that layout id, and bind maps an already inflated root
 * through the parent's bind. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the deprecated variants that take one. The subclass
 * constructor resolves both views, and this class only stores them.
 */
package com.common.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.business.core.libs.webview.TgWebView;
import com.common.assistant.R;

/**
 * Binding for R.layout.layout_base_webview: the page WebView and the progress bar above it.
 */
public abstract class LayoutBaseWebviewBinding extends ViewDataBinding {
  /**
   * Filled from the view with id web_progress and marked non-null, so the layout must keep that
   * id.
   */
  @NonNull
  public final ProgressBar webProgress;

  /**
   * Filled from the view with id web_view; that view has to be a TgWebView, or the cast in the
   * Impl constructor fails.
   */
  @NonNull
  public final TgWebView webView;

  /**
   * View parameters follow the field names in alphabetical order; the subclass passes its
   * mapped views in the same order.
   */
  protected LayoutBaseWebviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar webProgress, TgWebView webView) {
    // The Impl passes 0 as the local field count because the layout declares no observable
    // variables.
    super(_bindingComponent, _root, _localFieldCount);
    this.webProgress = webProgress;
    this.webView = webView;
  }

  @NonNull
  public static LayoutBaseWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // If attachToRoot is true and root is non-null, the inflated view is added to root; if
    // attachToRoot is false, root only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutBaseWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutBaseWebviewBinding>inflateInternal(inflater, R.layout.layout_base_webview, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutBaseWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutBaseWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null root and attachToRoot false, so the caller must add the returned root
    // to a parent itself.
    return ViewDataBinding.<LayoutBaseWebviewBinding>inflateInternal(inflater, R.layout.layout_base_webview, null, false, component);
  }

  @NonNull
  public static LayoutBaseWebviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutBaseWebviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated layout_base_webview for the cast to hold.
    return (LayoutBaseWebviewBinding)bind(component, view, R.layout.layout_base_webview);
  }
}
