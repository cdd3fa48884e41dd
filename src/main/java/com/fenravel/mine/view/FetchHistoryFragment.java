/*
 * Shows a paged, vertical list of history entries fetched through Api.get().getWallet. init binds
 * the views, builds the adapter around the shared data list and loads the first page. Each later
 * page is requested by the adapter's load-more callback. currentPage is the page the next request
 * asks for, and it advances only after a successful response.
 */
package com.fenravel.mine.view;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valdenex.common.bean.FetchHistoryBean;
import com.valdenex.common.http.Api;
import com.valdenex.common.widgets.CustomTransformer;
import com.valdenex.core.basemvp.BaseFragment;
import com.valdenex.core.basemvp.BasePresenter;
import com.fenravel.mine.R;
import com.fenravel.mine.R2;
import com.fenravel.mine.adapter.FetchHistoryAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FetchHistoryFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R2.id.recyclerview)
    RecyclerView recyclerview;
    int position;
    private List<FetchHistoryBean> data = new ArrayList<>();
    private FetchHistoryAdapter adapter;
    /**
     * Starts at 1; page 1 marks a fresh load that replaces the list contents.
     */
    private int currentPage = 1;

    @Override
    protected void init(View view) {
        ButterKnife.bind(this, view);
        // The arguments must hold an int under "data"; a missing key gives 0.
        position = getArguments().getInt("data");
        initRecyclerView();
        loadData();
    }

    private void initRecyclerView() {
        adapter = new FetchHistoryAdapter(data);
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(this, recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(linearLayoutManager);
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

    @Override
    public void onLoadMoreRequested() {
        loadData();
    }

    private void loadData() {
        Map<String, Object> map = new HashMap<>();
        map.put("page", currentPage);
        // Page size 20 must match the threshold below that decides whether more pages remain.
        map.put("limit", 20);
        addDisposable(Api.get().getWallet(map)
                .compose(new CustomTransformer<>())
                .subscribe(result -> {
                    // isAdded guards each UI update, so a response that arrives after the fragment
                    // is detached changes nothing.
                    if (result.code == 0 && isAdded()) {
                        if (currentPage == 1) {
                            data.clear();
                            currentPage++;
                        } else {
                            ++currentPage;
                        }
                        data.addAll(result.data.list);
                        adapter.notifyDataSetChanged();
                        // A full page of 20 lets the adapter ask for more, and fewer ends paging.
                        // For example, 45 entries load as 20, 20 and 5, ending on the third
                        // request with currentPage at 4.
                        if (result.data.list.size() >= 20) {
                            adapter.loadMoreComplete();
                        } else {
                            adapter.loadMoreEnd(true);
                        }
                    } else if (isAdded()) {
                        // A non-zero code leaves currentPage unchanged, so the next load-more
                        // request asks for the same page.
                        adapter.loadMoreFail();
                    }
                }));
    }
}
