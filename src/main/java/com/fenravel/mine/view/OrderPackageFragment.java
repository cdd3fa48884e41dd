/*
 * Shows one tab's package orders (orderType 6) in a paged RecyclerView, where each row can open an
 * evaluation or start an invoice request. init binds the view, builds the adapter over the data
 * list and requests page 1; each time the list nears its end, the adapter calls
 * onLoadMoreRequested, which runs loadData for the next page. The invoice button checks the
 * authorization status first and acts on it. A BillingEvent received on the main thread, while
 * this view exists and the tab is visible, sets that row's invoice status to 3.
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
import com.valdenex.common.bean.OrderPackageDetailBean;
import com.valdenex.common.event.BillingEvent;
import com.valdenex.common.http.Api;
import com.valdenex.common.widgets.CustomEmptyView;
import com.valdenex.common.widgets.CustomTransformer;
import com.valdenex.common.widgets.EvaluateDialog;
import com.valdenex.core.basemvp.BaseFragment;
import com.valdenex.core.basemvp.BasePresenter;
import com.fenravel.mine.R;
import com.fenravel.mine.R2;
import com.fenravel.mine.adapter.NewOrderPackageAdapter;
import com.fenravel.mine.widgets.AuthorizationDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderPackageFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R2.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * Filled from the "data" int argument in init.
     */
    int position;
    private NewOrderPackageAdapter adapter;
    /**
     * The list the adapter is built over; loadData and onBillevent change it and then notify the
     * adapter.
     */
    private List<OrderPackageDetailBean> data = new ArrayList<>();
    /**
     * Page number for the next request. It starts at 1 and is raised only after a successful
     * response, so a failed page is requested again on retry.
     */
    private int currentPage = 1;
    /**
     * Status from the latest getAuthStatus response, handed to BillingActivity or to the company
     * authorization route; it is null when no status record came back.
     */
    AuthorizationStatus authorizationStatus;

    @Override
    protected void init(View view) {
        // Paired with the unregister in onDestroyView, so events stop arriving once the view is
        // destroyed.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this, view);
        // getArguments() must return a bundle here, or init throws.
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
        // The event's position is used as the index into data, so it must match the row that was
        // tapped. Setting status 3 and redrawing that single row updates the screen without a
        // reload.
        data.get(position).setInvoiceStatus(3);
        adapter.notifyItemChanged(position);
    }


    /**
     * 初始化 RecyclerView 和它的适配器
     */
    private void initRecyclerView() {
        adapter = new NewOrderPackageAdapter(data);
        adapter.setEnableLoadMore(true);
        CustomEmptyView customEmptyView = new CustomEmptyView(getActivity());
        customEmptyView.setImageResource(R.drawable.icon_zwdd).setText("暂无订单");
        adapter.setEmptyView(customEmptyView);
        // Keeps "暂无订单" hidden until loadData has received its first response and switches the
        // empty view on.
        adapter.isUseEmpty(false);
        adapter.setOnLoadMoreListener(this, recyclerview);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                if (id == R.id.btn) {//右边按钮 “评价”
                    // The evaluation dialog opens only when the button reads 去评价; any other label
                    // is ignored.
                    if (TextUtils.equals(((TextView) view).getText().toString(), "去评价")) {
                        new EvaluateDialog(getActivity())
                                .setOrderNo(data.get(position).getOrderNo())
                                .show(true, true);
                    }
                } else if (id == R.id.btn_invoice) {
                    // The row index goes along with the order id so it can reach BillingActivity
                    // as the position extra.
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
     * Chooses the invoice step from the status record. A missing record opens the dialog titled
     * 还未认证, and status 2 opens it titled 认证失败. Status 0 shows a short toast and returns; status 1
     * opens BillingActivity with the status, the order id and the row. Other status values leave
     * title empty, so nothing is shown. Responses arriving after the fragment is detached are
     * ignored through isAdded().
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
                                        ToastUtils.showShort("");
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
                                                    // Passes the cached status, which is null when the
                                                    // server had no record for the user.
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
     * Loads a lawyer by id, then opens the chat route with that lawyer's account as userId and
     * data set to false; a nonzero code does nothing.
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

    private void loadData() {
        // Builds {page: {current: currentPage, size: 20}, params: {orderType: 6}} as the request
        // body.
        HashMap<String, Object> params = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("current", currentPage);
        jsonObject.put("size", 20);
        params.put("page", jsonObject);
        JSONObject jsonObject2 = new JSONObject();
        jsonObject2.put("orderType", 6);
        params.put("params", jsonObject2);
        addDisposable(Api.get().getMyOrders(params)
                .compose(new CustomTransformer<>())
                .subscribe(result -> {
                    if (result.code == 0 && isAdded()) {
                        // Only the first successful load, while currentPage is 1, replaces the
                        // list; every later page is appended.
                        if (currentPage == 1) {
                            data.clear();
                        }
                        currentPage++;
                        data.addAll(result.data.records);
                        adapter.notifyDataSetChanged();
                        adapter.isUseEmpty(true);
                        // A page of 20 or more records keeps load-more open. For example, 20
                        // records on page 1 call loadMoreComplete and set currentPage to 2. If
                        // page 2 then returns 12, loadMoreEnd(true) ends paging and hides the
                        // footer, leaving 32 rows.
                        if (result.data.records.size() >= 20) {
                            adapter.loadMoreComplete();
                        } else {
                            adapter.loadMoreEnd(true);
                        }
                    } else if (isAdded()) {
                        // Either a nonzero code or an error reports load-more failure; data and
                        // currentPage stay as they were, so the next attempt asks for the same
                        // page.
                        adapter.loadMoreFail();
                    }
                }, throwable -> {
                    if (isAdded()) {
                        adapter.loadMoreFail();
                    }
                }));
    }
}
