/*
 * Looks up the row's EditText and stores it in the row's content field; unbind() empties the field
 * and works only once.
 */
package com.fenravel.mine.widgets;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenravel.mine.R;

/**
 * Binds ItemCompanyAuthorization's views; unbind() releases them.
 */
public class ItemCompanyAuthorization_ViewBinding implements Unbinder {
  private ItemCompanyAuthorization target;

  @UiThread
  public ItemCompanyAuthorization_ViewBinding(ItemCompanyAuthorization target) {
    // The row inflates its layout into itself, so the row is also the tree searched.
    this(target, target);
  }

  @UiThread
  public ItemCompanyAuthorization_ViewBinding(ItemCompanyAuthorization target, View source) {
    this.target = target;

    // Throws instead of leaving content null when item_content is absent or not an EditText.
    target.content = Utils.findRequiredViewAsType(source, R.id.item_content, "field 'content'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemCompanyAuthorization target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
  }
}
