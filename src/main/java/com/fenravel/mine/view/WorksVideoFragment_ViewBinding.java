/*
 * Sets the video-works fragment's RecyclerView field from a supplied root view and releases it on
 * unbind.
 */
package com.fenravel.mine.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenravel.mine.R;

/**
 * Binds WorksVideoFragment's views; unbind() releases them.
 */
public class WorksVideoFragment_ViewBinding implements Unbinder {
  private WorksVideoFragment target;

  @UiThread
  public WorksVideoFragment_ViewBinding(WorksVideoFragment target, View source) {
    // Stored so unbind clears the fragment bound here.
    this.target = target;

    // A required lookup: absent or mistyped views stop binding with an exception.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorksVideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes repeat unbinds fail.
    this.target = null;

    target.recyclerview = null;
  }
}
