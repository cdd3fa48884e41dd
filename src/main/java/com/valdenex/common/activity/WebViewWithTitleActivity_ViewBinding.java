/*
 * Binds a WebViewWithTitleActivity's webView field to the WebView with id webView, not web_view as
 * used by WebViewActivity. By default the view is searched under the decor view. unbind releases
 * the field once and throws if called again.
 */
package com.valdenex.common.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdenex.common.R;

public class WebViewWithTitleActivity_ViewBinding implements Unbinder {
  private WebViewWithTitleActivity target;

  @UiThread
  public WebViewWithTitleActivity_ViewBinding(WebViewWithTitleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewWithTitleActivity_ViewBinding(WebViewWithTitleActivity target, View source) {
    this.target = target;

    // Throws at bind time when the layout lacks this id or the view found is not a WebView.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewWithTitleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
