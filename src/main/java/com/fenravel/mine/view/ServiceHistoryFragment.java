/*
 * Shows one tab of a paged service-history list. The "data" argument picks the tab and is sent to
 * the server as type position + 1. loadData requests 20 records per page, replacing the list on
 * page 1 and appending on later pages, and a sequence number lets only the newest request touch
 * the list. Rating and end-of-chat events reset to page 1. Tapping an item's child either opens a
 * rating dialog or fetches the lawyer's account and opens a chat with it.
 */
package com.fenravel.mine.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valdenex.common.arouter.NavigationCallbackImpl;
import com.valdenex.common.bean.ServiceHistoryBean;
import com.valdenex.common.event.EndChatEvent;
import com.valdenex.common.event.OrderMarkingEvent;
import com.valdenex.common.http.Api;
import com.valdenex.common.widgets.CustomEmptyView;
import com.valdenex.common.widgets.CustomTransformer;
import com.valdenex.common.widgets.EvaluateDialog;
import com.valdenex.core.basemvp.BaseFragment;
import com.valdenex.core.basemvp.BasePresenter;
import com.fenravel.mine.R;
import com.fenravel.mine.R2;
import com.fenravel.mine.adapter.ServiceHistoryAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ServiceHistoryFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R2.id.recyclerview)
    RecyclerView recyclerview;


    private ServiceHistoryAdapter adapter;
    /**
     * Shared with the adapter, so it is changed in place and never replaced; notifyDataSetChanged
     * then shows the change.
     */
    private List<ServiceHistoryBean> data = new ArrayList<>();
    /**
     * Next page to fetch; it moves forward only after a page's response is applied.
     */
    private int currentPage = 1;
    /**
     * Incremented by each request; a response is applied only if its captured number still
     * matches, so an older page cannot overwrite a reload started later.
     */
    private int loadSeq;
    int position;

    @Override
    protected void init(View view) {
        ButterKnife.bind(this, view);
        // 1.注册事件,接收并处理事件
        EventBus.getDefault().register(this);
        // The tab index comes from the "data" argument; index 0 asks the server for type 1.
        position = getArguments().getInt("data");
        initRecyclerView();
        loadData();
    }

    @Override
    public void onDestroyView() {
        // Registered in init; unregistering with the view stops events from reaching a fragment
        // whose views are gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvaluateEvent(OrderMarkingEvent event) {
        // Resetting to page 1 makes the next response clear the list before adding, so the whole
        // list reloads.
        currentPage = 1;
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvaluateEvent(EndChatEvent event) {
        currentPage = 1;
        loadData();
    }

    private void initRecyclerView() {

        adapter = new ServiceHistoryAdapter(data);
        adapter.setPosition(position);

        CustomEmptyView customEmptyView = new CustomEmptyView(getActivity());
        customEmptyView.setImageResource(R.drawable.icon_zwfwls).setText("暂无服务历史");
        adapter.setEmptyView(customEmptyView);
        // The empty view stays hidden until the first successful response, so it does not appear
        // while the first page is loading.
        adapter.isUseEmpty(false);

        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(this, recyclerview);
        //针对单个子View的事件监听,bean数据传递方式
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The child is treated as a TextView, and its label picks the action: "去评价" opens
                // the rating dialog for that order, and any other label opens a chat.
                if (TextUtils.equals(((TextView) view).getText().toString(), "去评价")) {
                    EvaluateDialog evaluateDialog = new EvaluateDialog(getActivity());
                    evaluateDialog.setOrderNo(data.get(position).getOrderNo()).show(true, true);
                } else {
                    // Skips the tap if the position is past the end of a list that a reload has
                    // shrunk.
                    if (data.size() > position) {
                        requestLawyerDetail(data.get(position).getLawyerId());

                    }
                }
            }
        });


        //默认垂直布局
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        //设置适配器
        recyclerview.setAdapter(adapter);
    }
    private void requestLawyerDetail(int id) {
        Map<String, Object> params = new HashMap<>();
        params.put("lawyerId", id);
        addDisposable(Api.get().getLawyerDetail(params)
                .compose(new CustomTransformer<>())
                .subscribe(result -> {
                    if (result.code == 0) {
                        if (this.isAdded()) {
                            Bundle bundle = new Bundle();
                            bundle.putString("userId", result.data.getAccount());
                            bundle.putBoolean("data", false);
                            // The lawyer's account is passed as userId to the chat screen. A
                            // non-zero code or a detached fragment opens nothing.
                            ARouter.getInstance().build("/easeui/chat").with(bundle).navigation(getActivity(), new NavigationCallbackImpl());
                        }
                    }
                }));
    }
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    public void onLoadMoreRequested() {
        loadData();
    }

    private void loadData() {
        Map<String, Object> map = new HashMap<>();
        JSONObject page = new JSONObject();
        page.put("current", currentPage);
        page.put("size", 20);
        map.put("page", page);
        JSONObject params = new JSONObject();
        params.put("type", position + 1);
        map.put("params", params);
        // Example: a reload starts request 3 while request 2 for page 2 is still pending; when 2
        // returns, its seq no longer equals loadSeq and it is dropped.
        final int seq = ++loadSeq;
        addDisposable(Api.get().useDetail(map)
                .compose(new CustomTransformer<>())
                .subscribe(result -> {
                    if (result.code == 0) {
                        if (this.isAdded() && seq == loadSeq) {
                            if (currentPage == 1) {
                                data.clear();
                            }
                            // Example: page 1 returns 20 records, so currentPage becomes 2 and
                            // loading more stays on. Page 2 then returns 7, fewer than 20, so
                            // paging ends.
                            currentPage++;

                            if (result.data != null && result.data.records != null)
                            data.addAll(result.data.records);
                            adapter.notifyDataSetChanged();
                            adapter.isUseEmpty(true);

                            if (result.data == null || result.data.records == null || result.data.records.size() < 20) {
                                adapter.loadMoreEnd(true);//数据全部加载完毕
                            } else {
                                adapter.loadMoreComplete();//成功获取更多数据
                            }
                        }
                    } else if (this.isAdded() && seq == loadSeq) {
                        adapter.loadMoreFail();
                    }
                }, throwable -> {
                    if (this.isAdded() && seq == loadSeq) {
                        adapter.loadMoreFail();
                    }
                }));
    }

}
