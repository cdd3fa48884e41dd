/*
 * Lists business orders page by page, filtered by an optional user name typed in a search box and
 * an optional start and end date chosen in date dialogs. Any filter change, whether a keyboard
 * search or a picked date, sets currentPage back to 1 and calls loadData, whose first-page
 * response replaces the list. Scrolling to the end calls loadData again for the next page. The
 * date fields keep the last chosen year, month and day, so a reopened picker starts on that
 * choice.
 */
package com.fenravel.mine.view;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valdenex.common.activity.BaseTitleActivity;
import com.valdenex.common.bean.MyBusinessOrderBean;
import com.valdenex.common.http.Api;
import com.valdenex.common.widgets.CustomTransformer;
import com.valdenex.core.basemvp.BasePresenter;
import com.fenravel.mine.R;
import com.fenravel.mine.R2;
import com.fenravel.mine.adapter.MyBusinessOrderAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

@Route(path = "/mine/business_order")
public class MyBusinessOrderActivity extends BaseTitleActivity implements BaseQuickAdapter.RequestLoadMoreListener {
  @BindView(R2.id.left_image)
  AppCompatImageView leftImage;
  @BindView(R2.id.start_time)
  TextView           startTime;
  @BindView(R2.id.start_layout)
  LinearLayout       startLayout;
  @BindView(R2.id.end_time)
  TextView           endTime;
  @BindView(R2.id.end_layout)
  LinearLayout       endLayout;
  @BindView(R2.id.recyclerView)
  RecyclerView       recyclerview;
  @BindView(R2.id.username)
  EditText           username;
  private MyBusinessOrderAdapter adapter;
  /**
   * Shared with the adapter; loadData replaces its contents on page 1 and appends to it on later
   * pages.
   */
  private List<MyBusinessOrderBean> data        = new ArrayList<>();
  /**
   * Next page to fetch, starting at 1 and incremented only after a successful response.
   */
  private int                       currentPage = 1;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
  }

  @Override
  protected @Nullable BasePresenter createPresenter() {
    return null;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_my_business_order;
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    hideToolbar();
    initEditTextSearchListener();
    initRecyclerView();
    // The first page is fetched here, before any filter has been set.
    loadData();
  }

  private void initEditTextSearchListener() {
    username.setOnEditorActionListener((v, actionId, event) -> {
      // Only the keyboard's search action starts a query. Returning false for every other action
      // lets the EditText handle it normally.
      if (actionId == EditorInfo.IME_ACTION_SEARCH) {
        KeyboardUtils.hideSoftInput(this);
        currentPage = 1;
        loadData();
        return true;
      }
      return false;
    });
  }

  private void initRecyclerView() {
    adapter = new MyBusinessOrderAdapter(data);
    adapter.setEnableLoadMore(true);
    adapter.setOnLoadMoreListener(this, recyclerview);
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    layoutManager.setOrientation(RecyclerView.VERTICAL);
    recyclerview.setLayoutManager(layoutManager);
    recyclerview.setAdapter(adapter);
  }

  @Override
  public void onLoadMoreRequested() {
    loadData();
  }

  private void loadData() {
    HashMap<String, Object> params = new HashMap<>();
    // Paging is nested under "page" as current and size, and filters go under "params"; "params"
    // is left out completely when no filter is set.
    JSONObject page = new JSONObject();
    page.put("current", currentPage);
    page.put("size", 20);
    params.put("page", page);

    JSONObject search = new JSONObject();
    if (!TextUtils.isEmpty(username.getText().toString())) {
      search.put("userName", username.getText().toString());
    }
    // Until a date is picked, each date TextView shows its placeholder label, so comparing against
    // that label tells whether the start or end filter exists.
    if (!TextUtils.equals("开始日期", startTime.getText().toString())) {
      // A picked start date in yyyy-MM-dd form is sent as the beginning of that day.
      search.put("startTime", startTime.getText().toString() + " 00:00:00");
    }
    if (!TextUtils.equals("结束日期", endTime.getText().toString())) {
      // The end date is sent as the last second of its day, so orders on that whole day are
      // included.
      search.put("endTime", endTime.getText().toString() + " 23:59:59");
    }
    if (search.size() > 0) {
      params.put("params", search);
    }
    addDisposable(Api.get().getMyBusinessOrder(params)
            .compose(new CustomTransformer<>())
            .subscribe(result -> {
              if (result.code == 0 && !isFinishing()) {
                if (currentPage == 1) {
                  data.clear();
                }
                currentPage = currentPage + 1;
                data.addAll(result.data.records);
                adapter.notifyDataSetChanged();
                // Fewer than 20 records marks the last page, so load-more stops and the footers
                // are removed. For 25 matches, the second response holds 5 records and ends
                // paging.
                if (result.data.records.size() >= 20) {
                  adapter.loadMoreComplete();
                } else {
                  adapter.loadMoreEnd(true);
                  adapter.removeAllFooterView();
                }
              } else if (!isFinishing()) {
                adapter.loadMoreFail();
              }
            }, throwable -> {
              if (!isFinishing()) {
                adapter.loadMoreFail();
              }
            }));
  }

  @OnClick({R2.id.back_icon, R2.id.start_layout, R2.id.end_layout})
  public void onViewClicked(View view) {
    // The ids are compared with if-else against R while the annotation uses R2, because R ids in a
    // library module are not compile-time constants and so cannot be switch cases.
    int i = view.getId();
    if (i == R.id.back_icon) {
      finish();
    } else if (i == R.id.start_layout) {
      showTimePicker(0);
    } else if (i == R.id.end_layout) {
      showTimePicker(1);
    }
  }

  //开始时间，结束时间
  private int yearStart, yearEnd, monthStart, monthEnd, dayStart, dayEnd;

  //显示时间选择器
  private void showTimePicker(final int type) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(new Date());

    // type 0 edits the start date and any other value edits the end date. Picking a date stores
    // the raw picker values, updates the label and reloads from page 1.
    DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {

      @Override
      public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // The picker's month is 0-based, so the fifth month's ninth day arrives as month 4 and day
        // 9 and is written as "-05-09" after the year.
        String time = year + "-" + String.format("%02d", month + 1)
                + "-" + String.format("%02d", dayOfMonth);
        if (type == 0) {
          yearStart = year;
          monthStart = month;
          dayStart = dayOfMonth;
          startTime.setText(time);
        } else {
          yearEnd = year;
          monthEnd = month;
          dayEnd = dayOfMonth;
          endTime.setText(time);
        }
        currentPage = 1;
        loadData();
      }
    };
    int year;
    int month;
    int day;
    // a stored year marks a picked date; month 0 is January, not "unset"
    if (type == 0) {
      if (yearStart != 0) {
        year = yearStart;
      } else {
        year = calendar.get(Calendar.YEAR);
      }
      if (yearStart != 0) {
        month = monthStart;
      } else {
        month = calendar.get(Calendar.MONTH);
      }
      // day falls back to today only when it is 0, and a picked day never is 0 because days start
      // at 1.
      if (dayStart != 0) {
        day = dayStart;
      } else {
        day = calendar.get(Calendar.DAY_OF_MONTH);
      }
    } else {
      if (yearEnd != 0) {
        year = yearEnd;
      } else {
        year = calendar.get(Calendar.YEAR);
      }
      if (yearEnd != 0) {
        month = monthEnd;
      } else {
        month = calendar.get(Calendar.MONTH);
      }
      if (dayEnd != 0) {
        day = dayEnd;
      } else {
        day = calendar.get(Calendar.DAY_OF_MONTH);
      }
    }
    DatePickerDialog dialog = new DatePickerDialog(this, listener, year, month, day);
    // Dates after the current moment are disabled in the picker.
    dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
    dialog.show();
  }

}
