/*
 * Lists the user's files in a paged RecyclerView. A tap on a row's child view fetches that file's
 * contract details and opens the file preview route. onResume loads page 1 while the list is
 * empty. loadData requests currentPage with a limit of 20, appends the results and advances
 * currentPage, and the adapter's load-more callback calls loadData for the next page. The empty
 * view is hidden until the first successful response.
 */
package com.fenravel.mine.view;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valdenex.common.activity.BaseTitleActivity;
import com.valdenex.common.arouter.NavigationCallbackImpl;
import com.valdenex.common.bean.MyFileBean;
import com.valdenex.common.http.Api;
import com.valdenex.common.widgets.CustomEmptyView;
import com.valdenex.common.widgets.CustomTransformer;
import com.valdenex.core.basemvp.BasePresenter;
import com.fenravel.mine.R;
import com.fenravel.mine.R2;
import com.fenravel.mine.adapter.MyFileAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的文件
 */
@Route(path = "/mine/my_files")
public class MyFilesActivity extends BaseTitleActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R2.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * Backing list that the adapter holds by reference. loadData changes it in place and then
     * notifies the adapter.
     */
    private List<MyFileBean> data = new ArrayList<>();
    private MyFileAdapter adapter;
    /**
     * The 1-based page loadData requests next. onResume resets it to 1 when the list is empty, and
     * each successful response increments it.
     */
    private int currentPage = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_files;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCommonTitle("我的文件");
        initRecyclerView();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads only when nothing is shown, so coming back from the preview keeps the loaded
        // pages.
        if(data==null||data.size()<=0){
            currentPage = 1;
            loadData();
        }

    }
    private void initRecyclerView() {
        adapter = new MyFileAdapter(data);
        adapter.setEnableLoadMore(true);
        CustomEmptyView emptyView = new CustomEmptyView(this);
        emptyView.setImageResource(R.drawable.icon_zwwj).setText("暂无文件");
        adapter.setEmptyView(emptyView);
        // Kept off until loadData succeeds, so "no files" is not shown before the first result.
        adapter.isUseEmpty(false);
        adapter.setOnLoadMoreListener(this, recyclerview);


        // Only clicks on child views that the adapter registers as clickable reach this listener.
        // A tap on the bare row does not.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MyFileBean bean = data.get(position);
                // The contract name becomes the preview screen's title.
                getContractDetail(bean.getContractId(), bean.getContractName());
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.setAdapter(adapter);
    }

    /**
     * Fetches the contract info and, on success, opens the file preview route with the result
     * under "data" and the title under "title". The isFinishing check avoids navigating from a
     * closing activity.
     */
    private void getContractDetail(int id, String title) {
        addDisposable(Api.get().getContractInfo(id).compose(new CustomTransformer<>())
                .subscribe(baseResult -> {
                    if (baseResult.code == 0) {
                        if (isFinishing()) {
                            return;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("data", baseResult.data);
                        bundle.putString("title", title);
                        ARouter.getInstance().build("/mine/file_preview").with(bundle).navigation(this, new NavigationCallbackImpl());
                    }
                }));
    }

    @Nullable
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onLoadMoreRequested() {
        loadData();
    }

    private void loadData() {
        Map<String,Object> map =new HashMap<>();
        // page and limit are sent as Integer values.
        map.put("page",currentPage);
        map.put("limit",20);
        addDisposable(Api.get().getMyFiles(map).compose(new CustomTransformer<>())
                .subscribe(baseResult -> {
                    if (baseResult.code == 0) {
                        if (isFinishing()) {
                            return;
                        }

                        // Page 1 replaces the list and later pages append. For example, the first
                        // load requests page 1, clears data and sets currentPage to 2.
                        if (currentPage == 1) {
                            data.clear();
                        }
                        currentPage++;
                        adapter.isUseEmpty(true);
                        if(baseResult.data!=null&&baseResult.data.list!=null){
                            data.addAll(baseResult.data.list);
                        }
                        adapter.notifyDataSetChanged();
                        try {
                            // A full page of 20 keeps load-more enabled and a shorter page ends
                            // it. A null data or list ends it as well.
                            if (baseResult.data != null && baseResult.data.list != null
                                    && baseResult.data.list.size() >= 20) {
                                adapter.loadMoreComplete();
                            } else {
                                adapter.loadMoreEnd(true);
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }));
    }
}
