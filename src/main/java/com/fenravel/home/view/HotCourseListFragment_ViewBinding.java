/*
 * Assigns the fragment's RecyclerView, found in a given root, to its recyclerview field; unbind
 * clears the field and throws on any call after the first.
 */
package com.fenravel.home.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenravel.home.R;

public class HotCourseListFragment_ViewBinding implements Unbinder {
  private HotCourseListFragment target;

  @UiThread
  public HotCourseListFragment_ViewBinding(HotCourseListFragment target, View source) {
    this.target = target;

    // Fails when the root lacks this id or the view there is not a RecyclerView.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotCourseListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
  }
}
