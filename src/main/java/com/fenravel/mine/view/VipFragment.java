/*
 * Shows one service package passed in the arguments under "data": its icon, its price and its
 * items in a four-column grid, where tapping an item opens a dialog with its description and
 * applied scope. Users with the isIpersonStatus flag see the price cut by 4% and a discount row in
 * place of the VIP upsell text. Other users can tap that upsell text to open the VIP purchase
 * route. Buying posts the package id and snapshotId, sometimes after a tips dialog that a shared
 * preference can turn off, and a returned order number leads to the pay-channel screen. A matching
 * RefreshVipEvent or a call to refresh swaps in a new bean and redraws it through initData, which
 * needs the adapter built first.
 */
package com.fenravel.mine.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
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
import com.valdenex.common.basebean.BaseResult;
import com.valdenex.common.bean.PackagesBean;
import com.valdenex.common.event.RefreshVipEvent;
import com.valdenex.common.http.Api;
import com.valdenex.common.utils.CommonToast;
import com.valdenex.common.utils.FileProviderUtils;
import com.valdenex.common.utils.ImageLoadUtil;
import com.valdenex.common.widgets.BigDecimalUtils;
import com.valdenex.common.widgets.CommonDialog;
import com.valdenex.common.widgets.CommonPickDialog;
import com.valdenex.common.widgets.CustomTransformer;
import com.valdenex.core.basemvp.BaseFragment;
import com.valdenex.core.basemvp.BasePresenter;
import com.valdenex.core.imageload.DJImageView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.fenravel.mine.R;
import com.fenravel.mine.R2;
import com.fenravel.mine.adapter.PackageItemAdapter;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VipFragment extends BaseFragment implements BuyTipsDialog.BtnListener {
    /**
     * Request codes for the camera and the album picker, kept distinct so that a result can be
     * matched to the screen that produced it.
     */
    private final static int TAKE_PICTURE = 0;
    private final static int REQUEST_CODE_CHOOSE = 1;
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
     * The adapter gets this list once at construction; afterwards it is only cleared and refilled,
     * never reassigned, so the adapter keeps seeing the same list.
     */
    private List<PackagesBean.ItemsListBean> data = new ArrayList<>();
    private PackageItemAdapter adapter;
    private PackagesBean packagesBean;
    private Uri imageUri;
    /**
     * Set once the tips dialog has been confirmed; later buy taps in this fragment then go
     * straight to buyPackage, whatever the preference holds.
     */
    private boolean hasShownDialog = false;
    @Override
    protected void init(View view) {
        ButterKnife.bind(this, view);
        // getArguments is read without a null check, so the fragment must be created with an
        // arguments Bundle; a missing "data" entry leaves packagesBean null and skips the price
        // texts.
        packagesBean = getArguments().getParcelable("data");
        if(null != packagesBean){
            // The savings is 4% of the price: a price of 100 gives 4, shown both in the upsell
            // text and in the discount row.
            double discountPrice = BigDecimalUtils.multiply(packagesBean.getPrice(), 0.04);
            vipText.setText("开通VIP可节省" + discountPrice + "元");
            discount.setText(String.valueOf(discountPrice));
        }
        // For flagged users the upsell text is hidden and the discount row shown; initData sets
        // the matching reduced price.
        if (UserManager.getInstance().getUser().isIpersonStatus()) {
            vipText.setVisibility(View.GONE);
            confirmPay.setText("¥");
            discountLayout.setVisibility(View.VISIBLE);
        }
        // Registered here and unregistered in onDestroyView, so events only reach the fragment
        // while its view exists.
        EventBus.getDefault().register(this);
        // initRecyclerView must run before initData, because initData calls notifyDataSetChanged
        // on the adapter created there.
        initRecyclerView();
        initData();
    }

    private void initRecyclerView() {
        adapter = new PackageItemAdapter(data);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PackagesBean.ItemsListBean bean = data.get(position);
                // No dialog opens when both texts are empty. With only a description, the content
                // is that line followed by a CRLF; with both, the scope line comes on the next
                // line.
                if (!TextUtils.isEmpty(bean.getDescription()) || !TextUtils.isEmpty(bean.getAppliedScope())) {
                    String fuWuMiaoShu = bean.getDescription();
                    String fuWuShiXian = bean.getAppliedScope();
                    StringBuilder builder = new StringBuilder();
                    if (!TextUtils.isEmpty(fuWuMiaoShu)) {
                        builder.append("服务描述：" + fuWuMiaoShu);
                        builder.append("\r\n");
                    }
                    if (!TextUtils.isEmpty(fuWuShiXian)) {
                        builder.append("服务时限：" + fuWuShiXian);
                    }
                    CommonDialog.BUILDER().setTitle("提示")
                            .content(builder)
                            .hideCancel(true)
                            .build(getActivity()).show();
                }
            }
        });
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 4);
        recyclerview.setLayoutManager(manager);
        recyclerview.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshVip(RefreshVipEvent event) {
        // Each page takes only the refreshed bean of its own package.
        if (null != packagesBean && event.mPackagesBean.getId() == packagesBean.getId()) {
            // initData redraws the items, icon and price; the savings text and discount set in
            // init keep their earlier values.
            packagesBean = event.mPackagesBean;
            initData();
        }
    }

    private void initData() {
        if (null != packagesBean) {
            // Cleared and refilled in place so that the adapter's list reference stays the same.
            data.clear();
            data.addAll(packagesBean.getItemsList());
            adapter.notifyDataSetChanged();
            if (!TextUtils.isEmpty(packagesBean.getIcon())) {
                ImageLoadUtil.load(image, packagesBean.getIcon());
            } else {
                // With no icon URL the image is hidden, and nothing here makes it visible again if
                // a later bean has an icon.
                image.setVisibility(View.GONE);
            }
            if (UserManager.getInstance().getUser().isIpersonStatus()) {
                // Flagged users pay 96% of the price, which matches the 4% savings from init: a
                // price of 100 shows as 96.0.
                packagePrice.setText(String.valueOf(packagesBean.getPrice() * 0.96));
            } else {
                packagePrice.setText(String.valueOf(packagesBean.getPrice()));
            }
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vip;
    }

    @OnClick({R2.id.vip_text, R2.id.download, R2.id.buy_package})
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.vip_text) {
            ARouter.getInstance().build("/mine/buy_vip")
                    .navigation(getActivity(), new NavigationCallbackImpl());
        } else if (i == R.id.download) {
            Bundle bundle = new Bundle();
            bundle.putString("title", "委托协议模板");
            bundle.putString("fileUrl", "https://docs.example/html5/deal/trust.docx");
            ARouter.getInstance().build("/mine/file_preview").with(bundle)
                    .navigation(getActivity(), new NavigationCallbackImpl());
        } else if (i == R.id.buy_package) {
            // needShowTips defaults to true when it was never stored, so the tips dialog appears
            // on the first buy tap; once it is confirmed, clickSure continues the purchase.
            if(!hasShownDialog &&  SPUtils.getInstance().getBoolean("needShowTips",true)){
                new BuyTipsDialog(getActivity()).show(true,true).setBtnListener(this);
            }else{
                buyPackage();
            }
        }
    }

    private void buyPackage() {
        Map<String, Object> params = new HashMap<>();
        // packagesBean must not be null here; the snapshotId is sent along with the package id.
        params.put("id", packagesBean.getId());
        params.put("snapshotId", packagesBean.getSnapshotId());
        addDisposable(Api.get().buyPackage(params)
                .compose(new CustomTransformer<>())
                .subscribe((BaseResult<String> result) -> {
                    // Only code 0 leads on: the order number in result.data goes to the
                    // pay-channel screen, and isAdded stops the navigation once the fragment has
                    // left its activity.
                    if (result.code == 0) {
                        if (isAdded()) {
                            ARouter.getInstance().build("/mine/select_pay_channel")
                                    .withParcelable("data", null)
                                    .withString("orderNo", result.data)
                                    .navigation(getActivity(), new NavigationCallbackImpl());
                        }
                    }
                }));
    }

    private void createVipOrder(String value) {
        Map<String, Object> params = new HashMap<>();
        // The package id is sent as the VIP level; agentLicense is added only for a non-empty
        // value, so a null or empty value sends the level alone.
        params.put("level", packagesBean.getId());
        if (!TextUtils.isEmpty(value)) {
            params.put("agentLicense", value);
        }
        addDisposable(Api.get().createVipOrder(params)
                .compose(new CustomTransformer<>())
                .subscribe((BaseResult<String> result) -> {
                    if (result.code == 0) {
                        if (isAdded()) {
                            ARouter.getInstance().build("/mine/select_pay_channel")
                                    .withParcelable("data", null)
                                    .withString("orderNo", result.data)
                                    .navigation(getActivity(), new NavigationCallbackImpl());
                        }
                    }
                }));
    }

    /**
     * Offers the camera or the album. Each choice first requests its permission and opens the
     * capture or the picker only when it is granted; otherwise a toast reports the refusal.
     */
    private void showPickDialog() {
        new CommonPickDialog(getActivity())
                .show(true)
                .addClickListener(new CommonPickDialog.ClickListener() {
                    @Override
                    public void clickText1() {
                        RxPermissions rxPermissions = new RxPermissions(getActivity());
                        addDisposable(rxPermissions.request(Manifest.permission.CAMERA)
                                .subscribe((Boolean aBoolean) -> {
                                    if (aBoolean) {
                                        takePicture();
                                    } else {
                                        CommonToast.showShort("权限请求失败");
                                    }
                                }, Throwable::printStackTrace));
                    }

                    @Override
                    public void clickText2() {
                        RxPermissions rxPermissions = new RxPermissions(getActivity());
                        addDisposable(rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .subscribe((Boolean aBoolean) -> {
                                    if (aBoolean) {
                                        pickImage();
                                    } else {
                                        CommonToast.showShort("权限请求失败");
                                    }
                                }, Throwable::printStackTrace));
                    }
                }).setText1("拍照").setText2("从手机相册选择");
    }

    private void takePicture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The URI is kept in imageUri because, with EXTRA_OUTPUT, the camera writes the full image
        // to it instead of returning the image in the result.
        imageUri = FileProviderUtils.getOutputMediaFileUri(getActivity());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // Lets the camera app write to the content URI it is handed.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, TAKE_PICTURE);
    }

    private void pickImage() {
        // Allows a single image and requests it with REQUEST_CODE_CHOOSE, so its result can be
        // told apart from TAKE_PICTURE.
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
     * Unlike onRefreshVip, takes the bean without comparing ids; a null bean leaves the screen as
     * it was, because initData checks for null.
     */
    public void refresh(PackagesBean packagesBean) {
        this.packagesBean = packagesBean;
        initData();
    }

    @Override
    public void clickSure(boolean hasCheck) {
        hasShownDialog = true;
        if(!hasCheck ){
            SPUtils.getInstance().put("needShowTips",false);
        }
        buyPackage();
    }
}
