/*
 * Assigns the special-order fragment's RecyclerView field from a caller-supplied view and releases
 * it on unbind.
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
 * Binds OrderSpecialFragment's views; unbind() releases them.
 */
public class OrderSpecialFragment_ViewBinding implements Unbinder {
  private OrderSpecialFragment target;

  @UiThread
  public OrderSpecialFragment_ViewBinding(OrderSpecialFragment target, View source) {
    this.target = target;

    // Throws, naming the field, if 'recyclerview' is missing under source or is not a
    // RecyclerView.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderSpecialFragment target = this.target;
    // Nulling target before the field makes repeat calls fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
  }
}
