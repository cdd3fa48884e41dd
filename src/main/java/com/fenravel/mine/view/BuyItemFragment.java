/*
 * Lets the user pick quantities of single service items and buy them. The fetched item list is
 * loaded in place into a list shared with the adapter. The plus and minus buttons change an item's
 * count and recompute the total, showing a 4% saving. Users whose record reports isIpersonStatus
 * see the discounted price. Buying sends the items with a positive count and, on success, opens
 * the pay channel screen with the returned order number. A tips dialog comes before a purchase
 * unless it was already confirmed in this fragment or a stored preference turns it off.
 */
package com.fenravel.mine.view;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.valdenex.common.UserManager;
import com.valdenex.common.arouter.NavigationCallbackImpl;
import com.valdenex.common.basebean.BaseResult;
import com.valdenex.common.bean.PackageItemBean;
import com.valdenex.common.http.Api;
import com.valdenex.common.widgets.BigDecimalUtils;
import com.valdenex.common.widgets.CustomTransformer;
import com.valdenex.core.basemvp.BaseFragment;
import com.valdenex.core.basemvp.BasePresenter;
import com.fenravel.mine.R;
import com.fenravel.mine.R2;
import com.fenravel.mine.adapter.SingleServiceAdapter;
import com.fenravel.mine.widgets.BuyTipsDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * As BuyTipsDialog's listener it receives clickSure, which continues the purchase.
 */
public class BuyItemFragment extends BaseFragment implements BuyTipsDialog.BtnListener {
    @BindView(R2.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R2.id.price)
    TextView price;
    @BindView(R2.id.discount)
    TextView discount;
    @BindView(R2.id.confirm_pay)
    TextView confirmPay;
    @BindView(R2.id.discount_layout)
    LinearLayout discountLayout;
    @BindView(R2.id.vip_text)
    TextView vipText;

    /**
     * The adapter wraps the same list object that loadData clears and refills, so only a notify is
     * needed after each load.
     */
    private SingleServiceAdapter adapter;
    private List<PackageItemBean> data = new ArrayList<>();
    /**
     * Becomes true once the tips dialog is confirmed, so this fragment instance goes straight to
     * buying after that.
     */
    private boolean hasShownDialog = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_buy_item;
    }

    /**
     * The adapter must exist before loadData, because the response callback notifies it.
     */
    @Override
    protected void init(View view) {
        ButterKnife.bind(this, view);
        // Users with this status see the discount row instead of the VIP prompt.
        if (UserManager.getInstance().getUser().isIpersonStatus()) {
            vipText.setVisibility(View.GONE);
            confirmPay.setText("¥");
            discountLayout.setVisibility(View.VISIBLE);
        }
        initRecyclerView();
        loadData();
    }

    private void loadData() {
        addDisposable(Api.get()
                .getPackageItem(new HashMap<>())
                .compose(new CustomTransformer<BaseResult<List<PackageItemBean>>>())
                .subscribe(result -> {
                    // isAdded drops a response that arrives after the fragment is detached.
                    if (result.code == 0 && isAdded()) {
                        data.clear();
                        data.addAll(result.data);
                        adapter.notifyDataSetChanged();
                    }
                }));
    }

    private void initRecyclerView() {
        adapter = new SingleServiceAdapter(data);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            int id = view.getId();
            // The button changes the count on the bean itself, then the whole list is redrawn and
            // the total recomputed.
            if (id == R.id.btn_reduce) {
                PackageItemBean bean = (PackageItemBean) adapter.getData().get(position);
                bean.setNumber(bean.getNumber() - 1);
            } else if (id == R.id.btn_increase) {
                PackageItemBean bean = (PackageItemBean) adapter.getData().get(position);
                bean.setNumber(bean.getNumber() + 1);
            }
            adapter.notifyDataSetChanged();
            refreshPrice();
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.setAdapter(adapter);
    }

    /**
     * Sums count times price over items with a positive count, then takes 4% as the saving.
     * Example: two items at 50 and one at 100 give 200, a saving of 8 and 192 to pay. Status users
     * see 192 and others see 200. The saving text is updated either way.
     */
    private void refreshPrice() {
        List<PackageItemBean> data1 = adapter.getData();
        float totalPrice = 0;
        for (int i = 0; i < data1.size(); i++) {
            if (data1.get(i).getNumber() > 0) {
                totalPrice += (data1.get(i).getNumber() * data1.get(i).getPrice());
            }
        }
        double totalDiscount = BigDecimalUtils.multiply(totalPrice, 0.04);
        vipText.setText("开通VIP可节省" + totalDiscount + "元");
        discount.setText(String.valueOf(totalDiscount));
        double totalConfirmPrice = BigDecimalUtils.subtract(totalPrice, totalDiscount);
        if (UserManager.getInstance().getUser().isIpersonStatus()) {
            vipText.setVisibility(View.GONE);
            confirmPay.setText("¥");
            discountLayout.setVisibility(View.VISIBLE);
            price.setText(String.valueOf(totalConfirmPrice));
        } else {
            price.setText(String.valueOf(totalPrice));
        }

    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * The annotation uses R2 ids, while the runtime checks compare against R ids.
     */
    @OnClick({R2.id.vip_text, R2.id.download, R2.id.buy_package})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.vip_text) {
            ARouter.getInstance().build("/mine/buy_vip")
                    .navigation(getActivity(), new NavigationCallbackImpl());
        } else if (id == R.id.download) {
            Bundle bundle = new Bundle();
            bundle.putString("title", "委托协议模板");
            bundle.putString("fileUrl", "https://docs.example/html5/deal/trust.docx");
            ARouter.getInstance().build("/mine/file_preview")
                    .with(bundle)
                    .navigation(getActivity(), new NavigationCallbackImpl());
        } else if (id == R.id.buy_package) {
            // It buys directly once the dialog was confirmed here or when "needShowTips" is stored
            // false; the preference defaults to true, so the first purchase shows the dialog.
            if (hasShownDialog || !SPUtils.getInstance().getBoolean("needShowTips", true)) {
                buyItems();
            } else {
                new BuyTipsDialog(getActivity())
                        .show(true, true)
                        .setBtnListener(this);
            }
        }
    }

    /**
     * Only items with a count above zero are sent, each as its id, count and snapshotId.
     */
    private void buyItems() {
        JSONArray itemList = new JSONArray();
        List<PackageItemBean> data1 = adapter.getData();
        for (int i = 0; i < data1.size(); i++) {
            if (data1.get(i).getNumber() > 0) {
                JSONObject json = new JSONObject();
                PackageItemBean packageItemBean = data1.get(i);
                json.put("id", packageItemBean.getId());
                json.put("count", packageItemBean.getNumber());
                json.put("snapshotId", packageItemBean.getSnapshotId());
                itemList.add(json);
            }
        }
        // With nothing selected a toast is shown and no request is made.
        if (itemList.size() <= 0) {
            ToastUtils.showShort("请先选择服务");
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("itemsList", itemList);
        addDisposable(Api.get()
                .buyPackageItem(params)
                .compose(new CustomTransformer<BaseResult<String>>())
                .subscribe(result -> {
                    // The response data is the order number, and the pay channel screen gets it
                    // with a null "data" parcel.
                    if (result.code == 0 && isAdded()) {
                        ARouter.getInstance().build("/mine/select_pay_channel")
                                .withParcelable("data", null)
                                .withString("orderNo", result.data)
                                .navigation(getActivity(), new NavigationCallbackImpl());
                    }
                }));
    }

    /**
     * When the box is left unchecked, needShowTips is stored false and later purchases skip the
     * dialog; a checked box leaves the preference unchanged. Either way, this purchase goes ahead.
     */
    @Override
    public void clickSure(boolean cbChecked) {
        hasShownDialog = true;
        if (!cbChecked) {
            SPUtils.getInstance().put("needShowTips", false);
        }
        buyItems();
    }

    @Nullable
    @Override
    protected BasePresenter createPresenter() {
        // No presenter; this fragment calls Api directly.
        return null;
    }
}
