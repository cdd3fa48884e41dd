/*
 * Lists the user's VIP orders (type 4) in a paged RecyclerView, and each row can open an
 * evaluation dialog or start invoicing. init builds the adapter over the data list and loads page
 * 1; scrolling to the end calls onLoadMoreRequested, which reuses loadData for the next page.
 * currentPage moves forward only when a reply succeeds. The invoice button checks the company
 * authorization status and opens BillingActivity only when that status is 1. A BillingEvent
 * received on the main thread then marks the row at its position as invoice status 3 and redraws
 * that row.
 */
package com.fenravel.mine.view;

import android.annotation.SuppressLint;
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
import com.valdenex.common.bean.OrderVIPDetailBean;
import com.valdenex.common.event.BillingEvent;
import com.valdenex.common.http.Api;
import com.valdenex.common.widgets.CustomEmptyView;
import com.valdenex.common.widgets.CustomTransformer;
import com.valdenex.common.widgets.EvaluateDialog;
import com.valdenex.core.basemvp.BaseFragment;
import com.valdenex.core.basemvp.BasePresenter;
import com.fenravel.mine.R;
import com.fenravel.mine.R2;
import com.fenravel.mine.adapter.NewOrderVIPAdapter;
import com.fenravel.mine.widgets.AuthorizationDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderVIPFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R2.id.recyclerview)
    RecyclerView recyclerview;


    /**
     * Given to the adapter in initRecyclerView; loadData and onBillevent change it in place and
     * then notify the adapter.
     */
    private List<OrderVIPDetailBean> data = new ArrayList<>();
    private NewOrderVIPAdapter adapter;
    /**
     * Next page to fetch, starting at 1; it grows only after a successful reply, so page 1 is
     * always the one that clears the list.
     */
    private int currentPage = 1;
    /**
     * Read from the "data" argument in init, so arguments must be set before the fragment is
     * shown.
     */
    int position;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    protected void init(View rootView) {
        // Paired with the unregister in onDestroyView, so BillingEvent delivery follows the life
        // of the view.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this, rootView);
        position = getArguments().getInt("data");

        // The adapter has to be built before loadData, whose reply notifies it.
        initRecyclerView();
        loadData();
    }


    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBillevent(BillingEvent event) {
        // Only the tab on screen sent the invoice; the other live tabs keep their rows.
        if (!getUserVisibleHint()) return;
        int ps = event.position;
        // Sets invoice status 3 locally and redraws only that row, with no reload; ps must index
        // an existing row.
        data.get(ps).setInvoiceStatus(3);
        adapter.notifyItemChanged(ps);
    }

    private void initRecyclerView() {
        adapter = new NewOrderVIPAdapter(data);
        adapter.setEnableLoadMore(true);
        CustomEmptyView emptyView = new CustomEmptyView(getActivity());
        emptyView.setImageResource(R.drawable.icon_zwdd);
        emptyView.setText("暂无订单");
        adapter.setEmptyView(emptyView);
        // Hides the empty view until the first successful reply, so "暂无订单" is not shown while page
        // 1 is loading.
        adapter.isUseEmpty(false);
        adapter.setOnLoadMoreListener(this, recyclerview);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                if (id == R.id.btn) {
                    TextView textView = (TextView) view;
                    String word = textView.getText().toString();
                    // Opens the evaluation dialog for the row's order number only when the button
                    // reads "去评价"; any other label is ignored here.
                    if (TextUtils.equals(word, "去评价")) {
                        new EvaluateDialog(getActivity()).setOrderNo(data.get(position).getOrderNo()).show(true, true);
                    }
                } else if (id == R.id.btn_invoice) {
                    //开票
                    getAuthStatus(data.get(position).getId(), position);
                }
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setAdapter(adapter);

    }

    /**
     * 判断开票认证状态
     */
    AuthorizationStatus authorizationStatus;

    /**
     * Fetches the company authorization status: null data or status 2 shows AuthorizationDialog,
     * status 0 shows a toast, and status 1 opens BillingActivity with the status, orderId and row.
     * Any other status shows nothing. A nonzero code, or a reply that arrives after the fragment
     * is detached, leaves the screen unchanged.
     */
    @SuppressLint("CheckResult")
    private void getAuthStatus(int orderId, int row) {
        addDisposable(Api.get().getAuthorizationStatus()
                .compose(new CustomTransformer<>())
                .subscribe(httpResult -> {
                    if (httpResult.code == 0) {
                        if (isAdded()) {
                            // Stored so the goAuthorization callback, which runs later, can pass
                            // the same status on; it is null when none exists.
                            authorizationStatus = httpResult.data;
                            String authStatusText = "";
                            if (httpResult.data == null) {
                                //未认证
                                authStatusText = "还未认证";

                            } else if (httpResult.data.getStatus() == 2) {
                                //认证失败
                                authStatusText = "认证失败";
                            } else if (httpResult.data.getStatus() == 0) {
                                //审核中
                                ToastUtils.showShort("企业认证审核中，请耐心等待");
                                // Returning here keeps the authorization dialog below from
                                // opening.
                                return;
                            } else if (httpResult.data.getStatus() == 1) {
                                //认证完成，进入开票界面
                                startActivity(new Intent(getActivity(), BillingActivity.class)
                                        .putExtra("data", authorizationStatus)
                                        .putExtra("orderId",orderId)
                                        .putExtra("position",row)
                                );
                                // "position" carries the row index, the same kind of index
                                // onBillevent later uses on data.
                                return;
                            }
                            // Only null data, status 2, or an unhandled status reach this point;
                            // an unhandled status leaves the text empty, so no dialog opens.
                            if (!TextUtils.isEmpty(authStatusText)) {
                                new AuthorizationDialog(getActivity()).show(true, true).setData(authStatusText).setBtnListener(new AuthorizationDialog.BtnListener() {
                                    @Override
                                    public void goHome() {

                                    }

                                    @Override
                                    public void goAuthorization() {
                                        // Opens the company authorization page with the saved
                                        // status, which may be null.
                                        ARouter.getInstance().build("/mine/company_authorization")
                                                .withParcelable("data", authorizationStatus)
                                                .navigation(getActivity(), new NavigationCallbackImpl());
                                    }
                                });
                            }
                        }
                    }


                }));

    }

    /**
     * Fetches the lawyer by id and, on a zero code while still attached, opens the chat route with
     * that lawyer's account as userId and the "data" flag set to false.
     */
    @SuppressLint("CheckResult")
    private void requestLawyerDetail(int id) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("lawyerId", id);
        addDisposable(Api.get().getLawyerDetail(paramsMap)
                .compose(new CustomTransformer<>())
                .subscribe(httpResult -> {
                    if (httpResult.code == 0) {
                        if (isAdded()) {
                            //进入聊天页面
                            Bundle bundle = new Bundle();
                            bundle.putString("userId", httpResult.data.getAccount());
                            bundle.putBoolean("data", false);
                            ARouter.getInstance().build("/easeui/chat").with(bundle)
                                    .navigation(getActivity(), new NavigationCallbackImpl());
                        }
                    }
                }));

    }


    @Override
    public void onLoadMoreRequested() {

        // currentPage already names the next page, because each successful reply advanced it.
        loadData();
    }

    /**
     * Requests 20 VIP orders (type 4) for currentPage. On a zero code it clears the list for page
     * 1, appends the records and moves the page on. A full page keeps load-more active and a short
     * one ends it. For example, replies of 20 and then 12 rows leave currentPage at 3 and end
     * paging. If the last page holds exactly 20, one more request that returns 0 ends it.
     */
    @SuppressLint("CheckResult")
    private void loadData() {

        Map<String, Object> paramsMap = new HashMap<>();

        JSONObject page = new JSONObject();
        page.put("current", currentPage);
        page.put("size", 20);

        paramsMap.put("page", page);
        JSONObject params = new JSONObject();
        //订单类型 4 VIP
        params.put("orderType", 4);
        paramsMap.put("params", params);

        addDisposable(Api.get().getMyOrdersVIP(paramsMap).compose(new CustomTransformer<>())
                .subscribe(httpResult -> {

                    if (httpResult.code == 0) {
                        if (isAdded()) {
                            if (currentPage == 1) {
                                // Clearing only on page 1 makes a restart replace the rows, while
                                // later pages append.
                                data.clear();
                            }
                            // Advanced only on success, so a failed page keeps its number for the
                            // retry.
                            currentPage++;
                            data.addAll(httpResult.data.records);
                            adapter.notifyDataSetChanged();
                            adapter.isUseEmpty(true);
                            // A short page means there is nothing more, so load-more ends here.
                            if (httpResult.data.records.size() >= 20) {
                                adapter.loadMoreComplete();
                            } else {
                                adapter.loadMoreEnd(true);
                            }
                        }
                    } else {
                        // Any nonzero code reports the load as failed to the adapter, whether or
                        // not the fragment is still attached.
                        adapter.loadMoreFail();
                    }


                }));
    }
}
