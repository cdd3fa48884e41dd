/*
 * Binds StoryActivity's viewPager field to the view with id R.id.viewpager and clears it again on
 * unbind. The one-argument constructor searches the activity's window, and unbind can run only
 * once per binding.
 */
package com.fenravel.hzlaw.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenravel.hzlaw.R;

public class StoryActivity_ViewBinding implements Unbinder {
  private StoryActivity target;

  @UiThread
  public StoryActivity_ViewBinding(StoryActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoryActivity_ViewBinding(StoryActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
  }
}
