/*
 * Connects a DescribeQuestionActivity's layout views to its fields and sends clicks on three views
 * to its onClick method. The constructor looks up each required view by id under a source view,
 * casts it to the field's type and stores it on the target. The three clickable views are also
 * held privately so unbind can later detach their listeners. unbind clears every field and
 * listener and may run only once per binding.
 */
package com.fenravel.lawyer.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenravel.lawyer.R;

public class DescribeQuestionActivity_ViewBinding implements Unbinder {
  private DescribeQuestionActivity target;

  /**
   * Holds the commit button so its listener can be removed in unbind; the two fields below do the
   * same for buy_now and vip.
   */
  private View view7f0a01e5;

  private View view7f0a04f7;

  private View view7f0a04fa;

  @UiThread
  public DescribeQuestionActivity_ViewBinding(DescribeQuestionActivity target) {
    // The default source is the activity's decor view, so the layout must already be set;
    // otherwise each required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DescribeQuestionActivity_ViewBinding(final DescribeQuestionActivity target,
      View source) {
    this.target = target;

    View view;
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", EditText.class);
    target.photoNumber = Utils.findRequiredViewAsType(source, R.id.photo_number, "field 'photoNumber'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    // The commit view is found once and serves twice, as the commit field and as a click target,
    // so a single lookup covers both uses.
    view = Utils.findRequiredView(source, R.id.commit, "field 'commit' and method 'onClick'");
    target.commit = Utils.castView(view, R.id.commit, "field 'commit'", TextView.class);
    view7f0a01e5 = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous click has
    // been handled; the click is then passed to the activity's single onClick method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.vipLayout = Utils.findRequiredViewAsType(source, R.id.vip_layout, "field 'vipLayout'", ConstraintLayout.class);
    target.consultingFee = Utils.findRequiredViewAsType(source, R.id.consulting_fee, "field 'consultingFee'", TextView.class);
    target.commitLayout = Utils.findRequiredView(source, R.id.commit_layout, "field 'commitLayout'");
    // buy_now is only a click target; it is not stored on any field of the activity.
    view = Utils.findRequiredView(source, R.id.buy_now, "method 'onClick'");
    view7f0a04f7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // vip, like buy_now, is bound only for clicks and shares the same onClick handler.
    view = Utils.findRequiredView(source, R.id.vip, "method 'onClick'");
    view7f0a04fa = view;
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
    DescribeQuestionActivity target = this.target;
    // target is nulled before the fields are cleared, so a second unbind call throws here instead
    // of touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.description = null;
    target.photoNumber = null;
    target.recyclerview = null;
    target.commit = null;
    target.vipLayout = null;
    target.consultingFee = null;
    target.commitLayout = null;

    // Removing the listeners stops these views from keeping the anonymous listeners, and through
    // them the activity, reachable.
    view7f0a01e5.setOnClickListener(null);
    view7f0a01e5 = null;
    view7f0a04f7.setOnClickListener(null);
    view7f0a04f7 = null;
    view7f0a04fa.setOnClickListener(null);
    view7f0a04fa = null;
  }
}
