/*
 * Connects the confirm view of UploadServiceSuccessActivity to its onViewClicked handler and
 * undoes that link on unbind, which may run only once.
 */
package com.fenravel.mine.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenravel.mine.R;

public class UploadServiceSuccessActivity_ViewBinding implements Unbinder {
  private UploadServiceSuccessActivity target;

  private View view2131427593;

  @UiThread
  public UploadServiceSuccessActivity_ViewBinding(UploadServiceSuccessActivity target) {
    // Searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadServiceSuccessActivity_ViewBinding(final UploadServiceSuccessActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the layout has no R.id.confirm; the description string names the method in that
    // error.
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onViewClicked'");
    view2131427593 = view;
    // The debouncing listener drops further clicks until the main thread runs again, so quick
    // repeated taps do not call finish repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131427593.setOnClickListener(null);
    view2131427593 = null;
  }
}
