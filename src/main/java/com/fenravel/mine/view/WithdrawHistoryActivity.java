/*
 * Lists the user's withdrawal records page by page, 20 at a time, with the adapter's load-more
 * footer asking for each next page. loadData picks the lawyer endpoint or the general one by the
 * user's isLawyer flag. Both callbacks follow the same paging rules: currentPage starts at 1, page
 * 1 replaces the list, and the page number advances only after a successful response.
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
import com.valdenex.common.UserManager;
import com.valdenex.common.activity.BaseTitleActivity;
import com.valdenex.common.basebean.BaseRecordsData;
import com.valdenex.common.basebean.BaseResult;
import com.valdenex.common.bean.WithdrawHistoryBean;
import com.valdenex.common.http.Api;
import com.valdenex.common.widgets.CustomTransformer;
import com.valdenex.core.basemvp.BasePresenter;
import com.fenravel.mine.R;
import com.fenravel.mine.R2;
import com.fenravel.mine.adapter.WithdrawHistoryAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述： 提现记录
 */
public class WithdrawHistoryActivity extends BaseTitleActivity
        implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R2.id.recyclerview)
    RecyclerView recyclerview;
    private WithdrawHistoryAdapter adapter;
    private List<WithdrawHistoryBean> data = new ArrayList<>();
    /**
     * Number of the next page to request. It advances only on success, so a failed page is asked
     * for again on retry.
     */
    private int currentPage = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw_history;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCommonTitle("提现记录");
        initRecyclerView();
        // The first page is requested only after the adapter and its load-more listener are in
        // place.
        loadData();
    }

    private void initRecyclerView() {
        adapter = new WithdrawHistoryAdapter(data);
        adapter.setEnableLoadMore(true);
        // Load-more listening attaches to recyclerview, which must already be bound when this
        // runs.
        adapter.setOnLoadMoreListener(this, recyclerview);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerview.setLayoutManager(manager);
        recyclerview.setAdapter(adapter);
    }

    @Override
    public void onLoadMoreRequested() {
        loadData();
    }

    private void loadData() {
        Map<String, Object> params = new HashMap<>();
        // Request body for page 2: {"page":{"current":2,"size":20},"params":{"id":<user id>}}. The
        // size must match the 20 used below to judge whether more pages exist.
        JSONObject page = new JSONObject();
        page.put("current", currentPage);
        page.put("size", 20);
        params.put("page", page);
        JSONObject para = new JSONObject();
        para.put("id", UserManager.getInstance().getUser().getUserId());
        params.put("params", para);
        if(UserManager.getInstance().getUser().isLawyer()){
            addDisposable(Api.get().getLawyerWithDrawHistory(params)
                    .compose(new CustomTransformer<>())
                    .subscribe((BaseResult<BaseRecordsData<WithdrawHistoryBean>> result) -> {
                        // isFinishing keeps a late response from touching an activity that is
                        // closing.
                        if (result.code == 0 && !isFinishing()) {
                            if (currentPage == 1) {
                                data.clear();
                            }
                            currentPage++;
                            data.addAll(result.data.records);
                            adapter.notifyDataSetChanged();
                            // A full page of 20 means more may follow. Fewer ends loading with the
                            // footer hidden; for example, 7 records on page 1 show just those 7
                            // and no further request is made.
                            if (result.data.records.size() >= 20) {
                                adapter.loadMoreComplete();
                            } else {
                                adapter.loadMoreEnd(true);
                            }
                        } else if (!isFinishing()) {
                            // A failed response puts the footer into its failed state; a retry
                            // from there calls loadData with the same currentPage.
                            adapter.loadMoreFail();
                        }
                    }));
        }else{
            // Handled the same way as the lawyer branch, but against the general history endpoint.
            addDisposable(Api.get().getWithDrawHistory(params)
                    .compose(new CustomTransformer<>())
                    .subscribe((BaseResult<BaseRecordsData<WithdrawHistoryBean>> result) -> {
                        if (result.code == 0 && !isFinishing()) {
                            if (currentPage == 1) {
                                data.clear();
                            }
                            currentPage++;
                            data.addAll(result.data.records);
                            adapter.notifyDataSetChanged();
                            if (result.data.records.size() >= 20) {
                                adapter.loadMoreComplete();
                            } else {
                                adapter.loadMoreEnd(true);
                            }
                        } else if (!isFinishing()) {
                            adapter.loadMoreFail();
                        }
                    }));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView field from this activity's view hierarchy.
        ButterKnife.bind(this);
    }

    @Nullable
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
