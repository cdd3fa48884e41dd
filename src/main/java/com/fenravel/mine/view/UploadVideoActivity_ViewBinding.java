/*
 * Binds UploadVideoActivity's views and clicks, and later releases them. The constructor looks up
 * each required view by id, assigns it to the activity's field, and sends clicks on image_license,
 * image_lawyer, apply and select_type to `onViewClicked` through a DebouncingOnClickListener. The
 * clickable views are kept in fields so that `unbind` can detach their listeners after clearing
 * the activity's fields.
 */
package com.fenravel.mine.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdenex.core.imageload.DJImageView;
import com.fenravel.mine.R;
import com.fenravel.mine.widgets.ItemCompanyAuthorization;

public class UploadVideoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by `unbind`; that null marks the binding as already cleared.
   */
  private UploadVideoActivity target;

  /**
   * Held only so `unbind` can remove the click listener.
   */
  private View view2131427771;

  private View view2131427770;

  private View view2131427424;

  private View view2131428250;

  @UiThread
  public UploadVideoActivity_ViewBinding(UploadVideoActivity target) {
    // Uses the window's decor view as the root for finding views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadVideoActivity_ViewBinding(final UploadVideoActivity target, View source) {
    this.target = target;

    View view;
    // `findRequiredView` fails, naming the field and method, if the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.image_license, "field 'imageLicense' and method 'onViewClicked'");
    target.imageLicense = Utils.castView(view, R.id.image_license, "field 'imageLicense'", DJImageView.class);
    view2131427771 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_lawyer, "field 'imageLawyer' and method 'onViewClicked'");
    target.imageLawyer = Utils.castView(view, R.id.image_lawyer, "field 'imageLawyer'", DJImageView.class);
    view2131427770 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handling are only looked up, checked for type and assigned.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", EditText.class);
    target.textLength = Utils.findRequiredViewAsType(source, R.id.text_length, "field 'textLength'", TextView.class);
    view = Utils.findRequiredView(source, R.id.apply, "field 'apply' and method 'onViewClicked'");
    target.apply = Utils.castView(view, R.id.apply, "field 'apply'", TextView.class);
    view2131427424 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.videoType = Utils.findRequiredViewAsType(source, R.id.video_type, "field 'videoType'", TextView.class);
    target.videoTitle = Utils.findRequiredViewAsType(source, R.id.video_title, "field 'videoTitle'", ItemCompanyAuthorization.class);
    // select_type has no field; it is found only to attach the click listener.
    view = Utils.findRequiredView(source, R.id.select_type, "method 'onViewClicked'");
    view2131428250 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadVideoActivity target = this.target;
    // A second `unbind` throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageLicense = null;
    target.imageLawyer = null;
    target.recyclerview = null;
    target.description = null;
    target.textLength = null;
    target.apply = null;
    target.videoType = null;
    target.videoTitle = null;

    // Detaching the listeners stops these views from calling back into the activity.
    view2131427771.setOnClickListener(null);
    view2131427771 = null;
    view2131427770.setOnClickListener(null);
    view2131427770 = null;
    view2131427424.setOnClickListener(null);
    view2131427424 = null;
    view2131428250.setOnClickListener(null);
    view2131428250 = null;
  }
}
