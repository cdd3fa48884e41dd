/*
 * Connects AllVideoNewsFragment's view fields and click handlers to a root view, and undoes this
 * on unbind. The constructor looks up the three RecyclerViews by id with a type check, and routes
 * clicks on the more-video and more-news views to target.onClick. unbind nulls those fields,
 * detaches both listeners and clears target, so a second call throws IllegalStateException.
 */
package com.fenravel.home.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenravel.home.R;

public class AllVideoNewsFragment_ViewBinding implements Unbinder {
  private AllVideoNewsFragment target;

  /**
   * The click views are kept so that unbind can remove their listeners.
   */
  private View view7f0b015a;

  private View view7f0b0157;

  @UiThread
  public AllVideoNewsFragment_ViewBinding(final AllVideoNewsFragment target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field or method in the error raised when a required view is
    // missing from source.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.recyclerviewNews = Utils.findRequiredViewAsType(source, R.id.recyclerview_news, "field 'recyclerviewNews'", RecyclerView.class);
    target.tagRecycler = Utils.findRequiredViewAsType(source, R.id.tag_recycler, "field 'tagRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.more_video, "method 'onClick'");
    view7f0b015a = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so rapid taps
    // reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_news, "method 'onClick'");
    view7f0b0157 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AllVideoNewsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.recyclerviewNews = null;
    target.tagRecycler = null;

    view7f0b015a.setOnClickListener(null);
    view7f0b015a = null;
    view7f0b0157.setOnClickListener(null);
    view7f0b0157 = null;
  }
}
