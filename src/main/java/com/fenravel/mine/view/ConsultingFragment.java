/*
 * Shows one tab of the user's orders as a paged list, twenty orders per page. The tab index from
 * the arguments picks an order-status filter for every request. loadData fetches the page held in
 * currentPage and fills the shared data list that backs the adapter: page one replaces the list
 * and later pages append. Two EventBus subscribers and a visibility check restart from page one.
 * Tapping an item button either opens an evaluate dialog for that order or looks up the order's
 * lawyer and routes to the chat screen.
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valdenex.common.arouter.NavigationCallbackImpl;
import com.valdenex.common.bean.OrderDetailBean;
import com.valdenex.common.event.EndChatEvent;
import com.valdenex.common.event.OrderMarkingEvent;
import com.valdenex.common.http.Api;
import com.valdenex.common.widgets.CustomTransformer;
import com.valdenex.common.widgets.EvaluateDialog;
import com.valdenex.core.basemvp.BaseFragment;
import com.valdenex.core.basemvp.BasePresenter;
import com.fenravel.mine.R;
import com.fenravel.mine.R2;
import com.fenravel.mine.adapter.OrderAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers itself as the adapter's load-more listener, so scrolling to the end of the list calls
 * onLoadMoreRequested.
 */
public class ConsultingFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R2.id.recyclerview)
    RecyclerView recyclerview;
    private OrderAdapter adapter;
    private List<OrderDetailBean> data = new ArrayList<>();
    /**
     * Next page number to request. It starts at 1 and rises by one after each successful response,
     * so after pages 1 and 2 have loaded it holds 3.
     */
    private int currentPage = 1;
    /** True while a page-1 request has not yet finished. */
    private boolean firstPageLoading;
    /**
     * Tab index read from the arguments. Values 1 and 2 select a status filter in loadData; any
     * other value sends no filter.
     */
    int position;
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    protected void init(View view) {
        ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroyView. EventBus throws if the same subscriber is
        // registered twice without an unregister in between.
        EventBus.getDefault().register(this);
        // The fragment must be created with an arguments bundle. A missing data key reads as 0,
        // which requests orders with no status filter.
        position = getArguments().getInt("data");
        initRecyclerView();
        loadData();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvaluateEvent(OrderMarkingEvent event) {
        // Resetting to page 1 does not clear the list here. The success callback clears it just
        // before adding the new first page, so the old rows stay visible until then.
        currentPage = 1;
        loadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The tab reloads only when it becomes visible with an empty list. A filled list is kept
        // as it is. The pager marks its first page visible before the page is set up; init's own
        // load covers that one, so a second first page is not appended.
        if (isVisibleToUser && adapter != null) {
            if(data != null && data.size() > 0) {

            } else if (!firstPageLoading) {
                currentPage = 1;
                loadData();
            }
        }
    }

    /**
     * 聊天结束事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvaluateEvent(EndChatEvent event) {
        // Same reload as the other subscriber; the two differ only in the event type they receive.
        currentPage = 1;
        loadData();
    }

    private void initRecyclerView() {
        adapter = new OrderAdapter(data);

        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(this, recyclerview);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Inside this listener, position is the clicked adapter position, which shadows
                // the tab index field. The clicked child is cast to TextView, and its visible text
                // decides the action, so changing that label in the adapter changes which branch
                // runs.
                if (TextUtils.equals(((TextView)view).getText().toString(), "去评价")) {
                    EvaluateDialog dialog = new EvaluateDialog(getActivity());
                    dialog.setOrderNo(data.get(position).getOrderNo());
                    dialog.show(true, true);
                } else {
                    // Orders without a bill have no lawyer to route to, so the tap does nothing.
                    if (data.size() > position  && data.get(position).getBill() != null) {
                        requestLawyerDetail(data.get(position).getBill().getLawyerId());
                    }
                }
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(manager);
        recyclerview.setAdapter(adapter);
    }

    private void requestLawyerDetail(int lawyerId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("lawyerId", lawyerId);
        addDisposable(Api.get().getLawyerDetail(params)
                .compose(new CustomTransformer<>())
                .subscribe(result -> {
                    if (result.code == 0) {
                        // The response can arrive after the fragment is detached. Navigation is
                        // skipped then, and a non-zero code also produces no navigation and no
                        // message.
                        if (isAdded()) {
                            Bundle bundle = new Bundle();
                            bundle.putString("userId", result.data.getAccount());
                            bundle.putBoolean("data", false);

                            ARouter.getInstance().build("/easeui/chat")
                                    .with(bundle)
                                    .navigation(getActivity(), new NavigationCallbackImpl());
                        }
                    }
                }));
    }

    @Override
    public void onLoadMoreRequested() {
        loadData();
    }

    private void loadData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", currentPage);
        params.put("limit", 20);
        // Tab 1 filters on status 4 and tab 2 on status 20; other tabs send no orderStatus key.
        if(position == 1) {
            params.put("orderStatus", 4);
        } else if(position == 2) {
            params.put("orderStatus", 20);
        }

        // Captured before the request so that doFinally clears the flag only for page-one
        // requests, even though the success callback changes currentPage.
        final boolean firstPage = currentPage == 1;
        if (firstPage) {
            firstPageLoading = true;
        }
        addDisposable(Api.get().getOrders(params)
                .compose(new CustomTransformer<>())
                .doFinally(() -> {
                    if (firstPage) {
                        firstPageLoading = false;
                    }
                })
                .subscribe(result -> {

                    if (result.code == 0) {
                        if (isAdded()) {
                            // Reads currentPage at response time, so a reset to 1 by an event or
                            // by the visibility check clears the old rows here.
                            if (currentPage == 1) {
                                data.clear();
                            }
                            currentPage++;
                            data.addAll(result.data.records);
                            adapter.notifyDataSetChanged();
                            // A full page of 20 means more may exist; fewer ends paging, and true
                            // hides the end footer. For 45 orders, pages 1 and 2 return 20 each
                            // and allow more, while page 3 returns 5 and ends loading.
                            if (result.data.records.size() >= 20) {
                                adapter.loadMoreComplete();
                            } else {
                                adapter.loadMoreEnd(true);
                            }
                        }
                    }

                }));
    }
}
