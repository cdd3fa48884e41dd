/*
 * ButterKnife binder for MyServiceSpecialFragment: the constructor finds the required view with id
 * recyclerView inside source and stores it in target.recyclerview, while unbind clears that field
 * and the stored target reference.
 */
package com.fenravel.mine.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenravel.mine.R;

public class MyServiceSpecialFragment_ViewBinding implements Unbinder {
  private MyServiceSpecialFragment target;

  @UiThread
  public MyServiceSpecialFragment_ViewBinding(MyServiceSpecialFragment target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyServiceSpecialFragment target = this.target;
    // Calling unbind twice throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
  }
}
