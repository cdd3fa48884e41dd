/*
 * Shows one customer's profile header and a list of per-service detail rows, and opens that
 * customer's order list for the tapped service. onCreate binds the views, fills the header from
 * the CustomerBean passed in the intent, then asks the customers endpoint for one record filtered
 * by that user id. On success, the returned record replaces the bean, the header is redrawn from
 * it, and its details become the list. customerBean is shared by the header, the request and the
 * click handler.
 */
package com.fenravel.mine.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valdenex.common.activity.BaseTitleActivity;
import com.valdenex.common.bean.CustomerBean;
import com.valdenex.common.http.Api;
import com.valdenex.common.utils.ImageLoadUtil;
import com.valdenex.common.widgets.CustomTransformer;
import com.valdenex.core.basemvp.BasePresenter;
import com.valdenex.core.imageload.DJImageView;
import com.fenravel.mine.R;
import com.fenravel.mine.R2;
import com.fenravel.mine.adapter.CustomerDetailAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CustomerDetailActivity extends BaseTitleActivity {

    @BindView(R2.id.avatar)
    DJImageView avatar;
    @BindView(R2.id.name)
    TextView name;
    @BindView(R2.id.mobile)
    TextView mobile;
    @BindView(R2.id.time)
    TextView time;
    @BindView(R2.id.total_order)
    TextView totalOrder;
    @BindView(R2.id.total_price)
    TextView totalPrice;
    @BindView(R2.id.recyclerview)
    RecyclerView recyclerview;
    private CustomerDetailAdapter adapter;
    /**
     * Backing list of the adapter, replaced as a whole on each successful detail response.
     */
    private List<CustomerBean.DetailsBean> data = new ArrayList<>();
    /**
     * Starts as the intent extra, then becomes the first record returned by the server.
     */
    private CustomerBean customerBean;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_detail;
    }

    @Override
    protected void initView(Bundle bundle) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setCommonTitle("我的客户");
        initRecyclerView();
        // Must run before getDetail, which reads the user id from the bean loaded here. The
        // activity needs a CustomerBean extra under data; otherwise getDetail fails on a null
        // bean.
        initBaseInfo();
        getDetail();
    }

    private void initRecyclerView() {
        adapter = new CustomerDetailAdapter(data);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row's goods name picks the target screen, and rows with any other name do
                // nothing on tap. Both screens read the user id back with getIntExtra under the
                // key data.
                if (TextUtils.equals("法务咨询", data.get(position).getGoodsName())) {
                    startActivity(new Intent(CustomerDetailActivity.this, CustomerLawyerOrderActivity.class).putExtra("data", customerBean.getUserId()));
                } else if (TextUtils.equals("合同下载", data.get(position).getGoodsName())) {
                    startActivity(new Intent(CustomerDetailActivity.this, CustomerContractOrderActivity.class).putExtra("data", customerBean.getUserId()));
                }
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(manager);
        recyclerview.setAdapter(adapter);
    }

    private void initBaseInfo() {
        // keep the loaded detail once present instead of re-reading the intent extra
        if(customerBean == null) {
            customerBean = getIntent().getParcelableExtra("data");
        }
        if(customerBean != null) {
            ImageLoadUtil.load(avatar, customerBean.getAvator());
            name.setText(customerBean.getNickName());
            mobile.setText(customerBean.getUserMobile());
            time.setText(customerBean.getTime());
            totalOrder.setText(String.valueOf(customerBean.getOrderCounts()));
            totalPrice.setText(String.valueOf(customerBean.getMoneyTotals()));
        }
    }

    private void getDetail() {
        HashMap<String, Object> params = new HashMap<>();
        JSONObject object = new JSONObject();
        // With a page size of 1, only the first matching record is requested and used.
        object.put("current", 1);
        object.put("size", 1);
        params.put("page", object);

        JSONObject object1 = new JSONObject();
        object1.put("userId", customerBean.getUserId());
        params.put("params", object1);
        addDisposable(Api.get().getMyCustomers(params)
                .compose(new CustomTransformer<>())
                .subscribe(result -> {

                    if (result.code == 0) {
                        if (!isFinishing()) {
                            // An empty result leaves the header from the intent in place and the
                            // list empty.
                            if (result.data.records.size() > 0 && result.data.records.get(0) != null) {
                                customerBean = result.data.records.get(0);
                                // Redraws the header from the new bean. The null check inside
                                // initBaseInfo keeps this bean rather than the intent extra.
                                initBaseInfo();

                                data.clear();
                                // The details of that record replace the rows in place, so the
                                // adapter that holds the same list only needs a refresh.
                                data.addAll(result.data.records.get(0).getDetails());
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }

                }));
    }
}
