/*
 * Shows one package passed in the fragment arguments, lets the user toggle its optional items, and
 * keeps a price breakdown current before ordering. init binds the views and fills the list from
 * the package, then fetches a reduction ticket in the background. The ticket response and each
 * item toggle both lead to updatePrice, which reads the shared data list, reduceBean and user. The
 * buy button either orders at once or first shows a tips dialog whose confirm callback places the
 * order. A successful order opens the payment-channel route with the returned order number, and
 * the camera and gallery helpers ask for a permission before starting their activity.
 */
package com.fenravel.mine.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valdenex.common.UserManager;
import com.valdenex.common.arouter.NavigationCallbackImpl;
import com.valdenex.common.bean.ItemsBean;
import com.valdenex.common.bean.ReduceBean;
import com.valdenex.common.bean.SpecialBean;
import com.valdenex.common.bean.User;
import com.valdenex.common.http.Api;
import com.valdenex.common.utils.CommonToast;
import com.valdenex.common.utils.FileProviderUtils;
import com.valdenex.common.utils.ImageLoadUtil;
import com.valdenex.common.widgets.BigDecimalUtils;
import com.valdenex.common.widgets.CommonPickDialog;
import com.valdenex.common.widgets.CustomTransformer;
import com.valdenex.core.basemvp.BaseFragment;
import com.valdenex.core.basemvp.BasePresenter;
import com.valdenex.core.imageload.DJImageView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.fenravel.mine.R;
import com.fenravel.mine.R2;
import com.fenravel.mine.adapter.SpecialItemAdapter;
import com.fenravel.mine.widgets.BuyTipsDialog;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implements BuyTipsDialog.BtnListener so the tips dialog opened from the buy button can call
 * clickSure back on this fragment.
 */
public class SpecialFragment extends BaseFragment implements BuyTipsDialog.BtnListener {
    @BindView(R2.id.image)
    DJImageView image;
    @BindView(R2.id.package_content)
    TextView packageContent;
    @BindView(R2.id.price)
    TextView packagePrice;
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerview;
    @BindView(R2.id.vip_text)
    TextView vipText;
    @BindView(R2.id.confirm_pay)
    TextView confirmPay;
    @BindView(R2.id.discount)
    TextView discount;
    @BindView(R2.id.discount_layout)
    LinearLayout discountLayout;
    /**
     * Stays null when the "data" argument is absent; initData and updatePrice then do nothing, but
     * buyPackage and createVipOrder read it without a check.
     */
    private SpecialBean packagesBean;
    /**
     * The adapter is built on this same list instance, so it is refilled in place with clear and
     * addAll. Flipping selected on an element is the state that updatePrice and buyPackage read.
     */
    private List<ItemsBean> data = new ArrayList<>();
    private SpecialItemAdapter adapter;
    private User user;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_special;
    }

    @Override
    protected void init(View view) {
        ButterKnife.bind(this, view);
        // Requires arguments to be set, because getArguments() is dereferenced directly; the
        // "data" entry must be a SpecialBean or the cast throws.
        packagesBean = (SpecialBean) getArguments().getSerializable("data");
        if (packagesBean != null) {
            // A 4% saving on the base price, for example 250 gives 10.0, shown both in the VIP
            // hint and in the discount label.
            double reduce = BigDecimalUtils.multiply(packagesBean.price, 0.04);
            vipText.setText("开通VIP可节省" + reduce + "元");
            discount.setText(String.valueOf(reduce));
        }
        user = UserManager.getInstance().getUser();
        // The user must be non-null here and in updatePrice. For VIP users the upsell hint is
        // hidden and the discount row is shown instead.
        if (user.isIpersonStatus()) {
            vipText.setVisibility(View.GONE);
            confirmPay.setText("¥");
            discountLayout.setVisibility(View.VISIBLE);
        }
        // The order matters: initData calls notifyDataSetChanged, so the adapter must exist first,
        // and the ticket is requested last so that updatePrice sees the filled list.
        initRecyclerView();
        initData();
        getTicketOfReduce();
    }

    /**
     * Null until the ticket request returns code 0; updatePrice treats null as no reduction, and
     * buyPackage then sends no ticket fields.
     */
    ReduceBean reduceBean;

    private void getTicketOfReduce() {
        addDisposable(Api.get().getTicketOfReduce()
                .compose(new CustomTransformer<>())
                .subscribe(t -> {
                    // isAdded stops a late response from touching views after the fragment is
                    // detached. A non-zero code leaves reduceBean null and keeps the price that
                    // initData set.
                    if (t.code == 0 && isAdded()) {
                        reduceBean = t.data;
                        updatePrice();
                    }
                }));
    }

    /**
     * Worked example: base 100, one selected item at 20 and a ticket of 10 give a total of 110 and
     * a vipReduce of 4.4. A VIP user sees a discount of 14.4 and a result of 105.6, and any other
     * user sees 110.
     */
    private void updatePrice() {
        if (packagesBean == null) return;
        Double selectedPrice = 0.0;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).selected) {
                selectedPrice = BigDecimalUtils.add(selectedPrice, data.get(i).price);
            }
        }
        // The ticket amount is subtracted after the selected items are added, so the 4% VIP cut
        // applies to the already reduced total.
        Double reduce = reduceBean == null ? 0.0 : reduceBean.price.doubleValue();
        Double totalPrice = BigDecimalUtils.subtract(BigDecimalUtils.add(packagesBean.price, selectedPrice), reduce);
        Double vipReduce = BigDecimalUtils.multiply(totalPrice, 0.04);
        if (user.isIpersonStatus()) {
            discount.setText("" + BigDecimalUtils.add(vipReduce, reduce));
            totalPrice = BigDecimalUtils.multiply(totalPrice, 0.96);
        }
        packagePrice.setText("" + totalPrice);
        // The reduction rows are hidden while there is no reduction and shown again once there is one.
        if (reduce == 0.0) {
            text2.setVisibility(View.GONE);
            dialog_reduce.setVisibility(View.GONE);
        } else {
            text2.setVisibility(View.VISIBLE);
            dialog_reduce.setVisibility(View.VISIBLE);
            dialog_reduce.setText("-￥" + reduce);
        }
        // The VIP reduction label is set for every user, while only VIP users get it applied to
        // totalPrice and to the discount row.
        this.vipReduce.setText("￥" + vipReduce);
        // The total row shows the base price plus the selected items before any reduction, and the
        // result row shows the final figure.
        dialog_total.setText("￥" + BigDecimalUtils.add(packagesBean.price, selectedPrice));
        dialog_result.setText("￥" + totalPrice);
    }

    private void initRecyclerView() {
        adapter = new SpecialItemAdapter(data);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Items marked sale cannot be toggled; buyPackage includes them in itemIds
                // whatever their selected flag.
                ItemsBean itemsBean = data.get(position);
                if (itemsBean.sale)
                    return;
                itemsBean.selected = !itemsBean.selected;
                // Only the tapped row is redrawn, and the price is then recomputed from the whole
                // list.
                adapter.notifyItemChanged(position);
                updatePrice();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void initData() {
        if (packagesBean != null) {
            data.clear();
            data.addAll(packagesBean.items);
            adapter.notifyDataSetChanged();
            if (!TextUtils.isEmpty(packagesBean.icon)) {
                ImageLoadUtil.load(image, packagesBean.icon);
            } else image.setVisibility(View.GONE);
            if (UserManager.getInstance().getUser().isIpersonStatus()) {
                // This first figure applies the VIP 4% cut to the base price only. updatePrice
                // replaces it once a ticket arrives or an item is toggled.
                packagePrice.setText(String.valueOf(packagesBean.price * 0.96));
            } else packagePrice.setText(String.valueOf(packagesBean.price));
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @OnClick({R2.id.vip_text, R2.id.download, R2.id.buy_package, R2.id.details, R2.id.close})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.vip_text) {
            ARouter.getInstance().build("/mine/buy_vip")
                    .navigation(getActivity(),new NavigationCallbackImpl());
        } else if (id == R.id.download) {
            Bundle bundle = new Bundle();
            bundle.putString("title", "委托协议模板");
            bundle.putString("fileUrl", "https://files.example/html5/deal/trust.docx");
            ARouter.getInstance().build("/mine/file_preview").with(bundle).navigation(getActivity(),new NavigationCallbackImpl());

        } else if (id == R.id.buy_package) {
            // The tips dialog is skipped once it has been confirmed in this fragment, or once
            // "needShowTips" has been stored as false (the default read is true).
            if (hasShownDialog || !SPUtils.getInstance().getBoolean("needShowTips", true)) {
                buyPackage();
            } else new BuyTipsDialog(getActivity()).show(true, true).setBtnListener(this);
        } else if (id == R.id.details) {
            // details and close only toggle the visibility of the price breakdown layout that
            // updatePrice fills.
            detailLayout.setVisibility(View.VISIBLE);
        } else if (id == R.id.close) {
            detailLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the order request from the package id and snapshot, the optional ticket, and a
     * comma-separated list of item ids.
     */
    private void buyPackage() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", packagesBean.id);
        map.put("snapshotId", packagesBean.snapshotId);
        if (reduceBean != null) {
            map.put("ticketId", reduceBean.ticketId);
            map.put("reduce", reduceBean.price);
        }
        StringBuilder ids = new StringBuilder();
        // Example: items 1 (sale), 2 (selected) and 3 (neither) produce "1,2".
        for (int i = 0; i < data.size(); i++) {
            if (!data.get(i).sale && !data.get(i).selected)
                continue;
            // A comma is appended only when ids already holds an id, so the list has no leading
            // separator.
            if (!TextUtils.isEmpty(ids.toString())) ids.append(",");
            ids.append("" + data.get(i).id);
        }
        map.put("itemIds", ids.toString());
        addDisposable(Api.get().purchaseSpecial(map)
                .compose(new CustomTransformer<>())
                .subscribe(v -> {
                    if (v.code == 0 && isAdded())
                        //跳转到选择支付方式界面
                        ARouter.getInstance()
                                .build("/mine/select_pay_channel")
                                .withParcelable("data", null)
                                .withString("orderNo", v.data)
                                .navigation(getActivity(),new NavigationCallbackImpl());
                }));
    }


    /**
     * Orders a VIP level, keyed by the package id, and adds agentLicense only when it is
     * non-empty. On code 0 it routes to the payment-channel screen with the returned order number.
     */
    private void createVipOrder(String agentLicense) {
        Map<String, Object> map = new HashMap<>();
        map.put("level", packagesBean.id);
        if (!TextUtils.isEmpty(agentLicense))
            map.put("agentLicense", agentLicense);

        addDisposable(Api.get().createVipOrder(map)
                .compose(new CustomTransformer<>())
                .subscribe(v -> {
                    if (v.code == 0 && isAdded())
                        //跳转到选择支付方式界面
                        ARouter.getInstance()
                                .build("/mine/select_pay_channel")
                                .withParcelable("data", null)
                                .withString("orderNo", v.data)
                                .navigation(getActivity(),new NavigationCallbackImpl());
                }));
    }

    /**
     * Request codes that tell the results of the camera intent and the Matisse picker apart.
     */
    private static final int TAKE_PICTURE = 0;
    private static final int REQUEST_CODE_CHOOSE = 1;

    /**
     * Offers two choices, and each one requests its own runtime permission first. A denial shows a
     * toast, and a stream error is only printed.
     */
    private void showPickDialog() {
        new CommonPickDialog(getActivity()).show(true)
                .addClickListener(new CommonPickDialog.ClickListener() {
                    @Override
                    public void clickText1() {
                        RxPermissions rxPermission = new RxPermissions(getActivity());
                        addDisposable(rxPermission.request(Manifest.permission.CAMERA).subscribe(granted -> {
                            if (granted) {
                                takePicture();
                            } else {
                                CommonToast.showShort("权限请求失败");
                            }
                        }, Throwable::printStackTrace));
                    }

                    @Override
                    public void clickText2() {
                        RxPermissions rxPermission = new RxPermissions(getActivity());
                        addDisposable(rxPermission.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
                            if (granted) {
                                pickImage();
                            } else {
                                CommonToast.showShort("权限请求失败");
                            }
                        }, Throwable::printStackTrace));
                    }
                })
                .setText1("拍照")
                .setText2("从手机相册选择");
    }

    /**
     * Kept so that the location the camera was told to write to is still known when the result
     * comes back.
     */
    private Uri imageUri;

    private void takePicture() {
        Intent i = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        imageUri = FileProviderUtils.getOutputMediaFileUri(getActivity());
        i.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, imageUri);
        // Lets the camera app write to the content URI that imageUri points at.
        i.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(i, TAKE_PICTURE);
    }

    private void pickImage() {
        // Opens Matisse for images only, one at most, with a grid cell of about 120dp converted to
        // pixels.
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .countable(true)
                .maxSelectable(1)
                .addFilter(new Filter() {
                    @Override
                    protected Set<MimeType> constraintTypes() {
                        return null;
                    }

                    @Override
                    public IncapableCause filter(Context context, Item item) {
                        return null;
                    }
                })
                .gridExpectedSize(SizeUtils.dp2px(120))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .forResult(REQUEST_CODE_CHOOSE);
    }

    /**
     * These views make up the price breakdown layout, and updatePrice writes to every one of them.
     */
    @BindView(R2.id.total)
    TextView dialog_total;
    @BindView(R2.id.reduce)
    TextView dialog_reduce;
    @BindView(R2.id.vip_reduce)
    TextView vipReduce;
    @BindView(R2.id.result)
    TextView dialog_result;
    @BindView(R2.id.text2)
    TextView text2;
    @BindView(R2.id.layout_detail)
    View detailLayout;

    /**
     * Remembered only for this fragment instance; the persisted preference covers later visits.
     */
    private boolean hasShownDialog = false;

    @Override
    public void clickSure(boolean notShare) {
        hasShownDialog = true;
        // Only when notShare is false is the dialog turned off for later visits by storing
        // "needShowTips" as false.
        if (!notShare)
            SPUtils.getInstance().put("needShowTips", false);
        buyPackage();
    }
}
