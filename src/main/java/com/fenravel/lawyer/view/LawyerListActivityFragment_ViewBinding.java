/*
 * Wires a LawyerListActivityFragment to its layout. The constructor looks up each required view
 * under source by id and stores it in the fragment's fields. It routes clicks on the area, work
 * time, skill area and fenzhengtai views to the fragment's single onClick, which tells them apart
 * by the view passed in. The four click views are also kept here so unbind can detach their
 * listeners. unbind clears everything and may run only once; a second call throws.
 */
package com.fenravel.lawyer.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.fenravel.lawyer.R;
import com.fenravel.lawyer.widgets.ItemLawyerAreaSelector;
import com.fenravel.lawyer.widgets.ItemLawyerWorkTimeSelector;
import com.fenravel.lawyer.widgets.ItemSkillAreaSelector;

public class LawyerListActivityFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind; null means the bindings were already cleared.
   */
  private LawyerListActivityFragment target;

  /**
   * Kept only so unbind can remove this view's click listener after the fragment field is nulled.
   */
  private View areaClickView;

  private View workTimeClickView;

  private View skillAreaClickView;

  /**
   * fenzhengtai has no field on the fragment, so this reference is the only handle to its
   * listener.
   */
  private View fenzhengtaiClickView;

  @UiThread
  public LawyerListActivityFragment_ViewBinding(final LawyerListActivityFragment target,
      View source) {
    this.target = target;

    // Utils throws if the id is absent under source or the view is not an EditText; the quoted
    // text names the field in that error.
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.area, "field 'area' and method 'onClick'");
    target.area = Utils.castView(view, R.id.area, "field 'area'", TextView.class);
    areaClickView = view;
    // The debouncing listener ignores rapid repeat clicks, so onClick is not run twice for one
    // tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.work_time, "field 'workTime' and method 'onClick'");
    target.workTime = Utils.castView(view, R.id.work_time, "field 'workTime'", TextView.class);
    workTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.skill_area, "field 'skillArea' and method 'onClick'");
    target.skillArea = Utils.castView(view, R.id.skill_area, "field 'skillArea'", TextView.class);
    skillAreaClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerviewLawyer = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerviewLawyer'", RecyclerView.class);
    target.statusView = Utils.findRequiredView(source, R.id.status_view, "field 'statusView'");
    target.lawyerArea = Utils.findRequiredViewAsType(source, R.id.lawyer_area, "field 'lawyerArea'", ItemLawyerAreaSelector.class);
    target.lawyerWorkTime = Utils.findRequiredViewAsType(source, R.id.lawyer_work_time, "field 'lawyerWorkTime'", ItemLawyerWorkTimeSelector.class);
    target.lawyerSkillArea = Utils.findRequiredViewAsType(source, R.id.lawyer_skill_area, "field 'lawyerSkillArea'", ItemSkillAreaSelector.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // Bound for its click only; no fragment field receives this view, hence the description names
    // just the method.
    view = Utils.findRequiredView(source, R.id.fenzhengtai, "method 'onClick'");
    fenzhengtaiClickView = view;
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
    LawyerListActivityFragment target = this.target;
    // Reading and clearing target first makes a repeated unbind fail loudly instead of touching
    // the fragment twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.search = null;
    target.area = null;
    target.workTime = null;
    target.skillArea = null;
    target.recyclerviewLawyer = null;
    target.statusView = null;
    target.lawyerArea = null;
    target.lawyerWorkTime = null;
    target.lawyerSkillArea = null;
    target.refreshLayout = null;

    // Dropping the listeners releases the anonymous classes, each of which captured the fragment
    // as target.
    areaClickView.setOnClickListener(null);
    areaClickView = null;
    workTimeClickView.setOnClickListener(null);
    workTimeClickView = null;
    skillAreaClickView.setOnClickListener(null);
    skillAreaClickView = null;
    fenzhengtaiClickView.setOnClickListener(null);
    fenzhengtaiClickView = null;
  }
}
