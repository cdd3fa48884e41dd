/*
 * Shows a paged, vertically scrolling list of organisations fetched from the home-org API, 20 per
 * request and filtered by orgType 2, and opens an organisation info route when a row is tapped.
 * initView builds the adapter over the shared data list and then requests the first page. The
 * adapter's load-more callback asks for later pages through the same loadData. currentPage is the
 * shared cursor: it advances only after a successful response, page 1 replaces the list, and later
 * pages append to it.
 */
package com.fenravel.home.view;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valdenex.common.activity.BaseTitleActivity;
import com.valdenex.common.bean.HomeOrg;
import com.valdenex.common.http.Api;
import com.valdenex.common.widgets.CustomTransformer;
import com.valdenex.core.basemvp.BasePresenter;
import com.fenravel.home.R;
import com.fenravel.home.R2;
import com.fenravel.home.adapter.OrgAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/home/org_list")
public class OrgListActivity extends BaseTitleActivity implements BaseQuickAdapter.RequestLoadMoreListener{

    @BindView(R2.id.recyclerview)
    RecyclerView recyclerview;

    private List<HomeOrg> data = new ArrayList<>();

    private OrgAdapter adapter;

    /**
     * Next page to request; it starts at 1 and moves up by one per successful response.
     */
    private int currentPage = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_org_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCommonTitle("王牌律所");
        initRecyclerView();
        loadData();

    }

    private void initRecyclerView() {
        adapter  = new OrgAdapter(data);
        adapter.setEnableLoadMore(true);
        // The adapter calls onLoadMoreRequested when the list is scrolled to its end.
        adapter.setOnLoadMoreListener(this,recyclerview);

        adapter.setOnItemClickListener((adapter, view, position) -> {
            // position indexes data directly because the adapter was built over this same list
            // object.
            HomeOrg org = data.get(position);
            ARouter.getInstance().build("/lawyer/org_info")
                    .withString("orgType",org.getOrgType())
                    .withInt("data",org.getId())
                    .navigation();

        });

        LinearLayoutManager manager =new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerview.setLayoutManager(manager);
        recyclerview.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    @Nullable
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onLoadMoreRequested() {
        loadData();
    }

    private void loadData() {
        Map<String,Object> map = new HashMap<>();
        map.put("page",currentPage);
        map.put("limit",20);
        map.put("orgType",2);
        addDisposable(Api.get().getHomeOrg(map)
                .compose(new CustomTransformer<>())
                .subscribe(result -> {
                    if(result.code == 0 ){
                        if(isFinishing()){
                            return;
                        }
                        // Only the first page clears the list, so a refreshed first page replaces
                        // old rows instead of duplicating them.
                        if(currentPage == 1){
                            data.clear();
                        }
                        currentPage ++;
                        data.addAll(result.data.list);
                        adapter.notifyDataSetChanged();
                        // A full page of 20 may have more behind it, so load-more stays open; for
                        // example, a page of 7 items ends it.
                        if(result.data.list.size()>=20){
                            adapter.loadMoreComplete();
                        }else {
                            adapter.loadMoreEnd(true);
                        }
                    }else if(!isFinishing()){
                        // currentPage was not advanced, so a retried load-more asks for the same
                        // page again.
                        adapter.loadMoreFail();
                    }
                }));
    }
}
