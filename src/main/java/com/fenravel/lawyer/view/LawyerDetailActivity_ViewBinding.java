/*
 * Connects LawyerDetailActivity's view fields to the views of its layout and sends clicks on four
 * of them (user content, case content, lawyer content and ask question) to target.onClick through
 * debouncing listeners. The constructor looks up each id under the source view and fails if one is
 * missing or has the wrong type. unbind nulls every field, detaches the four listeners and can run
 * only once per binding. The four click views are kept in fields of their own so that unbind can
 * still reach them after the target's fields are cleared.
 */
package com.fenravel.lawyer.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdenex.common.widgets.CommonToolbar;
import com.valdenex.core.imageload.DJImageView;
import com.google.android.material.internal.FlowLayout;
import com.fenravel.lawyer.R;

import per.wsj.library.AndRatingBar;

public class LawyerDetailActivity_ViewBinding implements Unbinder {
  private LawyerDetailActivity target;

  private View userContentView;

  private View caseContentView;

  private View lawyerContentView;

  private View askQuestionView;

  @UiThread
  public LawyerDetailActivity_ViewBinding(LawyerDetailActivity target) {
    // Searches the window's decor view, so setContentView must have run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LawyerDetailActivity_ViewBinding(final LawyerDetailActivity target, View source) {
    this.target = target;

    // Reused holder for each clickable view between its lookup, its cast and its listener setup.
    View view;
    // findRequiredViewAsType throws if R.id.status is absent or is not a TextView, and the quoted
    // text names the field in that error.
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    // statusView is kept as a plain View, so no type check is made.
    target.statusView = Utils.findRequiredView(source, R.id.statusView, "field 'statusView'");
    target.customToolbar = Utils.findRequiredViewAsType(source, R.id.customToolbar, "field 'customToolbar'", CommonToolbar.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", DJImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.orgName = Utils.findRequiredViewAsType(source, R.id.orgName, "field 'orgName'", TextView.class);
    target.workTime = Utils.findRequiredViewAsType(source, R.id.work_time, "field 'workTime'", TextView.class);
    target.ratingbar = Utils.findRequiredViewAsType(source, R.id.ratingbar, "field 'ratingbar'", AndRatingBar.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flowLayout, "field 'flowLayout'", FlowLayout.class);
    // The view is looked up as a plain View first so that the same object can be cast into the
    // field and also get the click listener; the message names both the field and the method.
    view = Utils.findRequiredView(source, R.id.user_content, "field 'userContent' and method 'onClick'");
    target.userContent = Utils.castView(view, R.id.user_content, "field 'userContent'", TextView.class);
    userContentView = view;
    // DebouncingOnClickListener ignores a tap that follows another too quickly, so a double tap
    // does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same onClick with the clicked view, so onClick has to tell
        // them apart by its id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.case_content, "field 'caseContent' and method 'onClick'");
    target.caseContent = Utils.castView(view, R.id.case_content, "field 'caseContent'", TextView.class);
    caseContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lawyer_content, "field 'lawyerContent' and method 'onClick'");
    target.lawyerContent = Utils.castView(view, R.id.lawyer_content, "field 'lawyerContent'", TextView.class);
    lawyerContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.caseDescription = Utils.findRequiredViewAsType(source, R.id.case_description, "field 'caseDescription'", TextView.class);
    target.layoutLicense = Utils.findRequiredViewAsType(source, R.id.layout_license, "field 'layoutLicense'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ask_question, "field 'askQuestion' and method 'onClick'");
    target.askQuestion = Utils.castView(view, R.id.ask_question, "field 'askQuestion'", TextView.class);
    askQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cardNo = Utils.findRequiredViewAsType(source, R.id.card_no, "field 'cardNo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LawyerDetailActivity target = this.target;
    // A second unbind throws, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.status = null;
    target.statusView = null;
    target.customToolbar = null;
    target.avatar = null;
    target.name = null;
    target.orgName = null;
    target.workTime = null;
    target.ratingbar = null;
    target.address = null;
    target.flowLayout = null;
    target.userContent = null;
    target.caseContent = null;
    target.lawyerContent = null;
    target.caseDescription = null;
    target.layoutLicense = null;
    target.askQuestion = null;
    target.cardNo = null;

    // Listeners are removed from the stored views so that they no longer hold the activity they
    // captured.
    userContentView.setOnClickListener(null);
    userContentView = null;
    caseContentView.setOnClickListener(null);
    caseContentView = null;
    lawyerContentView.setOnClickListener(null);
    lawyerContentView = null;
    askQuestionView.setOnClickListener(null);
    askQuestionView = null;
  }
}
