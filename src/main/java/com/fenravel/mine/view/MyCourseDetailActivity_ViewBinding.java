/*
 * Connects MyCourseDetailActivity's view fields to the views in its layout, and clears them again
 * on unbind. The one-argument constructor searches the window's decor view. The two-argument
 * constructor looks up each id under source and throws if a view is missing or has the wrong type.
 * unbind sets every bound field back to null and may run only once per binding.
 */
package com.fenravel.mine.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdenex.core.imageload.DJImageView;
import com.fenravel.mine.R;

public class MyCourseDetailActivity_ViewBinding implements Unbinder {
  private MyCourseDetailActivity target;

  @UiThread
  public MyCourseDetailActivity_ViewBinding(MyCourseDetailActivity target) {
    // The decor view is the window's root, so the whole content tree is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCourseDetailActivity_ViewBinding(MyCourseDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is not of the given class.
    // The quoted field name appears in that error message.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", DJImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.author = Utils.findRequiredViewAsType(source, R.id.author, "field 'author'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.more = Utils.findRequiredViewAsType(source, R.id.more, "field 'more'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCourseDetailActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.title = null;
    target.author = null;
    target.status = null;
    target.description = null;
    target.more = null;
    target.recyclerview = null;
  }
}
