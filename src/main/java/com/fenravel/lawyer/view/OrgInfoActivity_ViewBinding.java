/*
 * Binds OrgInfoActivity's fields to views found by id and sends clicks on back, honor, passport
 * and more to its single onClick. The one-argument constructor searches the window's decor view.
 * unbind nulls every bound field and removes the four click listeners, and it may run only once.
 */
package com.fenravel.lawyer.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdenex.core.imageload.DJImageView;
import com.fenravel.lawyer.R;
import com.youth.banner.Banner;

public class OrgInfoActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private OrgInfoActivity target;

  /**
   * These four views are kept only so unbind can detach their listeners.
   */
  private View backClickView;

  private View honorClickView;

  private View passportClickView;

  private View moreClickView;

  @UiThread
  public OrgInfoActivity_ViewBinding(OrgInfoActivity target) {
    // The decor view spans the whole window, so every id in the activity's content layout can be
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrgInfoActivity_ViewBinding(final OrgInfoActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a Banner; the quoted text names the field in
    // the error.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    View view;
    // The same local is reused for each clickable view: it is looked up, cast into the field,
    // remembered and given a listener.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backClickView = view;
    // The debouncing listener ignores rapid repeat clicks before calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.honor, "field 'honor' and method 'onClick'");
    target.honor = Utils.castView(view, R.id.honor, "field 'honor'", TextView.class);
    honorClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.passport, "field 'passport' and method 'onClick'");
    target.passport = Utils.castView(view, R.id.passport, "field 'passport'", TextView.class);
    passportClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views only receive fields and get no click handler.
    target.orgName = Utils.findRequiredViewAsType(source, R.id.org_name, "field 'orgName'", TextView.class);
    target.orgAddress = Utils.findRequiredViewAsType(source, R.id.org_address, "field 'orgAddress'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    view = Utils.findRequiredView(source, R.id.more, "field 'more' and method 'onClick'");
    target.more = Utils.castView(view, R.id.more, "field 'more'", TextView.class);
    moreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerviewLawyer = Utils.findRequiredViewAsType(source, R.id.recyclerview_lawyer, "field 'recyclerviewLawyer'", RecyclerView.class);
    target.orgImg = Utils.findRequiredViewAsType(source, R.id.org_img, "field 'orgImg'", DJImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrgInfoActivity target = this.target;
    // Clearing target before the fields makes a repeated unbind throw instead of acting twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.back = null;
    target.honor = null;
    target.passport = null;
    target.orgName = null;
    target.orgAddress = null;
    target.description = null;
    target.more = null;
    target.recyclerviewLawyer = null;
    target.orgImg = null;

    // Removing the listeners releases the anonymous classes that captured the activity as target.
    backClickView.setOnClickListener(null);
    backClickView = null;
    honorClickView.setOnClickListener(null);
    honorClickView = null;
    passportClickView.setOnClickListener(null);
    passportClickView = null;
    moreClickView.setOnClickListener(null);
    moreClickView = null;
  }
}
