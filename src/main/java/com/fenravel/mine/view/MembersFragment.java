/*
 * Lists the current user's customers in a paged RecyclerView and opens CustomerDetailActivity for
 * a tapped row. init binds views, builds the adapter over the shared data list and requests the
 * first page; later pages are requested through the adapter's load-more callback. loadData sends
 * currentPage with a page size of 20, and its reply handler is the only code that changes data and
 * currentPage, appending records and advancing the page.
 */
package com.fenravel.mine.view;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valdenex.common.bean.CustomerBean;
import com.valdenex.common.http.Api;
import com.valdenex.common.widgets.CustomTransformer;
import com.valdenex.core.basemvp.BaseFragment;
import com.valdenex.core.basemvp.BasePresenter;
import com.fenravel.mine.R;
import com.fenravel.mine.R2;
import com.fenravel.mine.adapter.MembersAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 客户
 */
public class MembersFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R2.id.recyclerview)
    RecyclerView recyclerview;
    private MembersAdapter adapter;
    /**
     * Owned by the fragment and handed to the adapter, so changes here show after
     * notifyDataSetChanged; row clicks read positions from it too.
     */
    private List<CustomerBean> data = new ArrayList<>();

    @Override
    protected void init(View view) {
        ButterKnife.bind(this, view);
        initRecyclerView();
        loadData();
    }

    private void initRecyclerView() {
        adapter = new MembersAdapter(data);
        adapter.setEnableLoadMore(true);
        // Passing recyclerview lets the adapter notice when the list reaches its end and call
        // onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, recyclerview);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The extra is the CustomerBean at the tapped position, read from the same list
                // the adapter displays.
                startActivity(new Intent(getActivity(), CustomerDetailActivity.class)
                .putExtra("data",data.get(position)));
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recyclerview;
    }


    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * Next page to request, starting at 1 and advanced only after a successful reply.
     */
    private int currentPage = 1;

    @Override
    public void onLoadMoreRequested() {
        loadData();
    }

    private void loadData() {
        Map<String, Object> map = new HashMap<>();
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("current",currentPage);
        jsonObject.put("size",20);
        map.put("page",jsonObject);
        addDisposable(Api.get().getMyCustomers(map)
                .compose(new CustomTransformer<>())
                .subscribe(result -> {
                    // On failure the footer is marked failed and the page stays, so the next load
                    // requests the same page again; when detached nothing changes.
                    if (result.code == 0 && isAdded()) {
                        // Page 1 replaces the list instead of appending to it.
                        if (1 == currentPage) {
                            data.clear();
                        }
                        currentPage += 1;
                        data.addAll(result.data.records);
                        adapter.notifyDataSetChanged();
                        // A full page of 20 may have more after it; fewer ends loading with the
                        // footer hidden. With 45 customers, pages 1 and 2 return 20 each and page
                        // 3 returns 5, ending paging; with exactly 40, a third request returns 0
                        // and ends it.
                        if (result.data.records.size() >= 20) {
                            adapter.loadMoreComplete();
                        } else {
                            adapter.loadMoreEnd(true);
                        }
                    } else if (isAdded()) {
                        adapter.loadMoreFail();
                    }
                }));
    }

}
