/*
 * ButterKnife binding for LawyerGuideFragment. It assigns statusView and customToolbar, and wires
 * the "go" view to onViewClicked through a debouncing listener. It keeps that view in view1658 so
 * unbind can detach the listener. There is only the two-argument constructor, so the caller must
 * supply the fragment's inflated root as the source.
 */
package com.fenravel.home.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdenex.common.widgets.CommonToolbar;
import com.fenravel.home.R;

public class LawyerGuideFragment_ViewBinding implements Unbinder {
  private LawyerGuideFragment target;

  private View view1658;

  @UiThread
  public LawyerGuideFragment_ViewBinding(final LawyerGuideFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing; the quoted text identifies which field failed
    // in that error.
    target.statusView = Utils.findRequiredView(source, R.id.status_view, "field 'statusView'");
    target.customToolbar = Utils.findRequiredViewAsType(source, R.id.custom_toolbar, "field 'customToolbar'", CommonToolbar.class);
    view = Utils.findRequiredView(source, R.id.go, "method 'onViewClicked'");
    view1658 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a rapid double
    // tap runs onViewClicked only once.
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
    LawyerGuideFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first turns a repeated unbind into an IllegalStateException.
    this.target = null;

    target.statusView = null;
    target.customToolbar = null;

    // Removing the listener drops the anonymous class's reference to the fragment, so the view no
    // longer keeps it reachable.
    view1658.setOnClickListener(null);
    view1658 = null;
  }
}
