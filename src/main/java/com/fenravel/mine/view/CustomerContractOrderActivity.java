/*
 * Lists one customer's contract orders twenty per page, fetching the next page when the user
 * scrolls to the end. initView reads the customer id from the intent and sets up the list.
 * onResume starts the first load only while the list is empty, so returning to the screen keeps
 * pages already loaded. loadData wraps the paging values and the customer filter in two nested
 * JSON objects, replaces the list on page one and appends later pages.
 */
package com.fenravel.mine.view;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valdenex.common.activity.BaseTitleActivity;
import com.valdenex.common.bean.CustomerContractOrderBean;
import com.valdenex.common.http.Api;
import com.valdenex.common.widgets.CustomTransformer;
import com.valdenex.core.basemvp.BasePresenter;
import com.fenravel.mine.R;
import com.fenravel.mine.R2;
import com.fenravel.mine.adapter.CustomerContractOrderAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CustomerContractOrderActivity extends BaseTitleActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R2.id.recyclerview)
    RecyclerView recyclerview;
    private CustomerContractOrderAdapter adapter;
    private List<CustomerContractOrderBean> data = new ArrayList<>();
    private int currentPage = 1;
    private int customerId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_files;
    }

    @Override
    protected void initView(Bundle bundle) {
        setCommonTitle("合同下载");

        // A missing extra reads as 0 and is sent unchanged as the customer filter.
        customerId = getIntent().getIntExtra("data", 0);
        initRecyclerView();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The empty branch keeps a filled list; only an empty list restarts from page 1.
        if(data != null && data.size() > 0) {

        } else {
            currentPage = 1;
            loadData();
        }
    }

    private void initRecyclerView() {
        adapter = new CustomerContractOrderAdapter(data);

        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(this, recyclerview);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(manager);
        recyclerview.setAdapter(adapter);
    }

    @Nullable
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onLoadMoreRequested() {
        loadData();
    }

    private void loadData() {
        HashMap<String, Object> params = new HashMap<>();
        JSONObject object = new JSONObject();
        // The request body nests paging as page {current, size} and the filter as params
        // {customerId}.
        object.put("current", currentPage);
        object.put("size", 20);
        params.put("page", object);

        JSONObject object1 = new JSONObject();
        object1.put("customerId", customerId);
        params.put("params", object1);
        addDisposable(Api.get().getCustomerContractOrder(params)
                .compose(new CustomTransformer<>())
                .subscribe(result -> {
                    if (result.code == 0) {
                        if (!isFinishing()) {
                            // Page one replaces any earlier rows; the counter advances only after
                            // an accepted page.
                            if (currentPage == 1) {
                                data.clear();
                            }
                            currentPage++;
                            data.addAll(result.data.records);
                            adapter.notifyDataSetChanged();
                            // Twenty rows means another page may exist; fewer ends paging with the
                            // footer hidden. With 20 and then 7 rows, pages 1 and 2 load and
                            // currentPage ends at 3.
                            if (result.data.records.size() >= 20) {
                                adapter.loadMoreComplete();
                            } else {
                                adapter.loadMoreEnd(true);
                            }
                        }
                    } else {
                        // A non-zero code marks the load-more footer as failed and leaves
                        // currentPage unchanged, so a retry asks for the same page.
                        adapter.loadMoreFail();
                    }

                }));
    }
}
