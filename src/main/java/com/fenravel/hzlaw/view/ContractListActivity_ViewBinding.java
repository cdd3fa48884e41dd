/*
 * Connects ContractListActivity's fields to their views in the layout and sends clicks on the type
 * and industry titles to the activity's onClick. unbind clears the fields and listeners and throws
 * if it is called a second time.
 */
package com.fenravel.hzlaw.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenravel.hzlaw.R;
import com.fenravel.hzlaw.widgets.ItemContractTypeSelector;
import com.fenravel.hzlaw.widgets.ItemIndustryTypeSelector;

public class ContractListActivity_ViewBinding implements Unbinder {
  private ContractListActivity target;

  private View typeClickView;

  private View industryClickView;

  @UiThread
  public ContractListActivity_ViewBinding(ContractListActivity target) {
    // Searches from the window's decor view, so any view in the activity's layout can be found by
    // id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContractListActivity_ViewBinding(final ContractListActivity target, View source) {
    this.target = target;

    View view;
    // type and industry are both fields and click targets, so each is found once, cast, and kept
    // for unbind.
    view = Utils.findRequiredView(source, R.id.type, "field 'type' and method 'onClick'");
    target.type = Utils.castView(view, R.id.type, "field 'type'", TextView.class);
    typeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.industry, "field 'industry' and method 'onClick'");
    target.industry = Utils.castView(view, R.id.industry, "field 'industry'", TextView.class);
    industryClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    // The selectors are cast to their widget classes; a view of another type at these ids makes
    // the constructor throw, naming the field.
    target.contractType = Utils.findRequiredViewAsType(source, R.id.contract_type, "field 'contractType'", ItemContractTypeSelector.class);
    target.industryType = Utils.findRequiredViewAsType(source, R.id.industry_type, "field 'industryType'", ItemIndustryTypeSelector.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContractListActivity target = this.target;
    // target set to null marks the bindings as cleared, which makes a repeated call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.type = null;
    target.industry = null;
    target.recyclerview = null;
    target.contractType = null;
    target.industryType = null;
    target.search = null;

    // The listeners are removed so the title views stop holding this binding and, through it, the
    // activity.
    typeClickView.setOnClickListener(null);
    typeClickView = null;
    industryClickView.setOnClickListener(null);
    industryClickView = null;
  }
}
