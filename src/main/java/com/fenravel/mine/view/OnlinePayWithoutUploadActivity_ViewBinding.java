/*
 * ButterKnife binding that routes clicks on the two buttons of OnlinePayWithoutUploadActivity to
 * its onViewClicked and removes those listeners again in unbind.
 */
package com.fenravel.mine.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenravel.mine.R;

public class OnlinePayWithoutUploadActivity_ViewBinding implements Unbinder {
  private OnlinePayWithoutUploadActivity target;

  /**
   * Each bound view is held only so unbind can remove its listener and drop the reference.
   */
  private View view7f0b006b;

  private View view7f0b04a1;

  @UiThread
  public OnlinePayWithoutUploadActivity_ViewBinding(OnlinePayWithoutUploadActivity target) {
    // With no explicit root, views are looked up under the window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OnlinePayWithoutUploadActivity_ViewBinding(final OnlinePayWithoutUploadActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.upload_entrustment_agreement, "method 'onViewClicked'");
    view7f0b04a1 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap starts the next
    // screen once, not twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_home, "method 'onViewClicked'");
    view7f0b006b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is nulled on the first call, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0b04a1.setOnClickListener(null);
    view7f0b04a1 = null;
    view7f0b006b.setOnClickListener(null);
    view7f0b006b = null;
  }
}
