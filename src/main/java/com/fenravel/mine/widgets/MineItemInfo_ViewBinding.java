/*
 * Puts a MineItemInfo's item_content TextView into its content field and clears it on unbind().
 */
package com.fenravel.mine.widgets;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenravel.mine.R;

/**
 * Binds MineItemInfo's views; unbind() releases them.
 */
public class MineItemInfo_ViewBinding implements Unbinder {
  private MineItemInfo target;

  @UiThread
  public MineItemInfo_ViewBinding(MineItemInfo target) {
    this(target, target);
  }

  @UiThread
  public MineItemInfo_ViewBinding(MineItemInfo target, View source) {
    this.target = target;

    // Throws when item_content is missing or not a TextView, so a wrong layout fails here instead
    // of leaving content null.
    target.content = Utils.findRequiredViewAsType(source, R.id.item_content, "field 'content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineItemInfo target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeat unbind() throw.
    this.target = null;

    target.content = null;
  }
}
