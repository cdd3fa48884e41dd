/*
 * Lists one tab's orders (orderType 5) page by page in a RecyclerView and lets each row start an
 * evaluation or an invoice request. init binds views, builds the adapter over the data list and
 * loads page 1; after that, the adapter's load-more callback calls loadData for each later page.
 * The invoice button first checks the authorization status and, depending on the result, opens
 * BillingActivity, shows a toast or opens an AuthorizationDialog. A BillingEvent delivered on the
 * main thread marks a row's invoice status as 3, but only while this fragment's view is alive and
 * the tab is visible.
 */
package com.fenravel.mine.view;

import android.content.Intent;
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
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valdenex.common.arouter.NavigationCallbackImpl;
import com.valdenex.common.bean.AuthorizationStatus;
import com.valdenex.common.bean.OrderPackageItemDetailBean;
import com.valdenex.common.event.BillingEvent;
import com.valdenex.common.http.Api;
import com.valdenex.common.widgets.CustomEmptyView;
import com.valdenex.common.widgets.CustomTransformer;
import com.valdenex.common.widgets.EvaluateDialog;
import com.valdenex.core.basemvp.BaseFragment;
import com.valdenex.core.basemvp.BasePresenter;
import com.fenravel.mine.R;
import com.fenravel.mine.R2;
import com.fenravel.mine.adapter.NewOrderItemAdapter;
import com.fenravel.mine.widgets.AuthorizationDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderItemFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R2.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * Set from the "data" int argument in init.
     */
    int position;
    private NewOrderItemAdapter adapter;
    /**
     * The list the adapter is built over; loadData and onBillevent change it and then notify the
     * adapter so the rows redraw.
     */
    private List<OrderPackageItemDetailBean> data = new ArrayList<>();
    /**
     * Next page to request, starting at 1. It goes up by one after each successful response and
     * stays the same on failure, so a retried load-more asks for the same page.
     */
    private int currentPage = 1;
    /**
     * Last status returned by getAuthStatus, passed on to BillingActivity or to the company
     * authorization route; it is null when the server sent no status record.
     */
    AuthorizationStatus authorizationStatus;

    @Override
    protected void init(View view) {
        // Registered here and unregistered in onDestroyView, so BillingEvents reach this fragment
        // only while its view exists.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this, view);
        // Throws if the fragment was created without an arguments bundle.
        position = getArguments().getInt("data");
        initRecyclerView();
        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBillevent(BillingEvent event){
        // Only the tab on screen sent the invoice; the other live tabs keep their rows.
        if (!getUserVisibleHint()) return;
        int position = event.position;
        // event.position is used directly as an index into data, so it must still point at the
        // same row. Status 3 is set locally, without refetching the page.
        data.get(position).setInvoiceStatus(3);
        adapter.notifyItemChanged(position);
    }


    /**
     * 初始化 RecyclerView 和它的适配器
     */
    private void initRecyclerView() {
        adapter = new NewOrderItemAdapter(data);
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(this, recyclerview);
        CustomEmptyView customEmptyView = new CustomEmptyView(getActivity());
        customEmptyView.setImageResource(R.drawable.icon_zwdd).setText("暂无订单");
        adapter.setEmptyView(customEmptyView);
        // The empty view stays hidden until the first response arrives and loadData turns it on,
        // so "暂无订单" does not flash before any data is loaded.
        adapter.isUseEmpty(false);


        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                if (id == R.id.btn) {//右边按钮 “评价”
                    // Only the label text decides whether the evaluation dialog opens; any other
                    // text on this button does nothing here.
                    if (TextUtils.equals(((TextView) view).getText().toString(), "去评价")) {
                        new EvaluateDialog(getActivity())
                                .setOrderNo(data.get(position).getOrderNo())
                                .show(true, true);
                    }
                } else if (id == R.id.btn_invoice) {
                    // Passes the order id and the row index; the row index is what getAuthStatus
                    // later sends to BillingActivity as the position extra.
                    getAuthStatus(data.get(position).getId(), position);
                }
            }

        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.setAdapter(adapter);
    }
    /**
     * Chooses the invoice action from the authorization status. No record opens the dialog titled
     * 还未认证, and status 2 opens it titled 认证失败. Status 0 shows a toast, and status 1 opens
     * BillingActivity with the status, the order id and the row. Any other status leaves title
     * empty, so nothing happens. isAdded() drops responses that arrive after the fragment is
     * detached.
     */
    private void getAuthStatus(int orderId, int row) {
        addDisposable(
                Api.get().getAuthorizationStatus()
                        .compose(new CustomTransformer<>())
                        .subscribe(result -> {
                            if (result.code == 0 && isAdded()) {
                                String title = "";
                                authorizationStatus = result.data;
                                if (result.data == null){
                                    title = "还未认证";
                                }else{
                                    if (result.data.getStatus() == 2) {
                                        title = "认证失败";
                                    }else if(result.data.getStatus() == 0){
                                        ToastUtils.showShort("企业认证审核中，请耐心等待，\n审核成功即可开票");
                                        return;
                                    }else if(result.data.getStatus() == 1){
                                        startActivity(new Intent(getActivity(),BillingActivity.class).putExtra("data",authorizationStatus).putExtra("orderId",orderId).putExtra("position",row));
                                        return;
                                    }
                                }
                                if (!TextUtils.isEmpty(title)) {
                                    new AuthorizationDialog(getActivity())
                                            .show(true, true)
                                            .setData(title)
                                            .setBtnListener(new AuthorizationDialog.BtnListener() {

                                                @Override
                                                public void goHome() {

                                                }

                                                @Override
                                                public void goAuthorization() {
                                                    // authorizationStatus is null here when the server
                                                    // returned no status record.
                                                    ARouter.getInstance().
                                                            build("/mine/company_authorization").
                                                            withParcelable("data", authorizationStatus).
                                                            navigation(getActivity(), new NavigationCallbackImpl());

                                                }
                                            });
                                }
                            }
                        })
        );
    }

    /**
     * Fetches a lawyer by id and opens the chat route with that lawyer's account as userId; a
     * nonzero code does nothing.
     */
    private void requestLawyerDetail(int id) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("lawyerId", id);
        addDisposable(
                Api.get().getLawyerDetail(params)
                        .compose(new CustomTransformer<>())
                        .subscribe(result -> {
                            if (result.code == 0 && isAdded()) {
                                //启动 ARouter 并且传递参数
                                Bundle bundle = new Bundle();
                                bundle.putString("userId", result.data.getAccount());
                                bundle.putBoolean("data", false);
                                ARouter.getInstance()
                                        .build("/easeui/chat")
                                        .with(bundle)
                                        .navigation(getActivity(), new NavigationCallbackImpl());
                            }
                        })
        );
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
    @Override
    public void onLoadMoreRequested() {
        loadData();
    }

    /**
     * The request body is {page: {current: currentPage, size: 20}, params: {orderType: 5}}.
     */
    private void loadData() {
        HashMap<String, Object> params = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("current", currentPage);
        jsonObject.put("size", 20);
        params.put("page", jsonObject);
        JSONObject jsonObject2 = new JSONObject();
        jsonObject2.put("orderType", 5);
        params.put("params", jsonObject2);
        addDisposable(Api.get().getMyOrdersItem(params)
                .compose(new CustomTransformer<>())
                .subscribe(result -> {
                    if (result.code == 0 && isAdded()) {
                        // The list is cleared only while currentPage is still 1, that is, on the
                        // first successful load; later pages append.
                        if (currentPage == 1) {
                            data.clear();
                        }
                        currentPage++;
                        data.addAll(result.data.records);
                        adapter.notifyDataSetChanged();
                        adapter.isUseEmpty(true);
                        // A full page of 20 means more may follow. For example, if page 1 returns
                        // 20 records, loading continues with currentPage 2. If page 2 then returns
                        // 7, loadMoreEnd(true) stops further requests and hides the footer,
                        // leaving 27 rows shown.
                        if (result.data.records.size() >= 20) {
                            adapter.loadMoreComplete();
                        } else {
                            adapter.loadMoreEnd(true);
                        }
                    } else if (isAdded()) {
                        // A nonzero code and a thrown error both mark load-more as failed without
                        // touching currentPage or data.
                        adapter.loadMoreFail();
                    }
                }, throwable -> {
                    if (isAdded()) {
                        adapter.loadMoreFail();
                    }
                }));
    }
}
