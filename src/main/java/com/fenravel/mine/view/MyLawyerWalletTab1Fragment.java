/*
 * Shows the first wallet tab: the withdrawable balance, a month picker, and a paged list of money
 * records for that month. It also runs a withdrawal that needs an invoice image. init binds the
 * views, reads the user and the host activity's lawyer, sets up the list and fetches page 1. Each
 * fetch sends the page number and month, appends the records, advances currentPage and shows the
 * month's income and expenditure. Picking a month resets the page to 1, so the next reply replaces
 * the list. A withdrawal runs in this order: the dialog, a camera or gallery image stored in
 * fileUri, an upload of that file, applyCash with the returned URL, and a user refresh that
 * redraws the balance.
 */
package com.fenravel.mine.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valdenex.common.UserManager;
import com.valdenex.common.activity.BaseTitleActivity;
import com.valdenex.common.bean.Lawyer;
import com.valdenex.common.bean.MoneyDetailBean;
import com.valdenex.common.bean.User;
import com.valdenex.common.http.Api;
import com.valdenex.common.utils.CommonToast;
import com.valdenex.common.utils.FileProviderUtils;
import com.valdenex.common.utils.UploadManager;
import com.valdenex.common.widgets.CommonPickDialog;
import com.valdenex.common.widgets.CustomTransformer;
import com.valdenex.common.widgets.picker.picker.OptionPicker;
import com.valdenex.core.basemvp.BaseFragment;
import com.valdenex.core.basemvp.BasePresenter;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.fenravel.mine.R;
import com.fenravel.mine.R2;
import com.fenravel.mine.adapter.MoneyDetailAdapter;
import com.fenravel.mine.widgets.LawyerApplyCashDialog;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Acts as the list's load-more listener and as the withdrawal dialog's button listener, receiving
 * clickImage and clickUpload.
 */
public class MyLawyerWalletTab1Fragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, LawyerApplyCashDialog.BtnListener {

    @BindView(R2.id.recyclerview)
    RecyclerView recyclerview;

    @BindView(R2.id.cash)
    TextView cash;
    @BindView(R2.id.withdraw)
    TextView withdraw;
    @BindView(R2.id.month)
    TextView month;
    @BindView(R2.id.in)
    TextView in;
    @BindView(R2.id.out)
    TextView out;

    /**
     * The adapter is built on this list. loadData clears it for page 1 and appends to it for later
     * pages.
     */
    private List<MoneyDetailBean> data = new ArrayList<>();

    private MoneyDetailAdapter adapter;
    private OptionPicker optionPicker;
    /**
     * Next page to request, counted from 1. Each successful reply bumps it, so after pages 1 and 2
     * it holds 3. A month pick sets it back to 1.
     */
    private int currentPage = 1;
    /**
     * Month sent with each request, from 1 to 12.
     */
    private int monthIndex;
    private User user;
    /**
     * Lawyer shown to lawyer users. It is first taken from the host activity and later replaced in
     * refreshView by the refreshed user's org lawyer. It may be null.
     */
    private Lawyer lawyer;

    @Override
    protected void init(View view) {
        ButterKnife.bind(this, view);
        user = UserManager.getInstance().getUser();
        // Casts the host to MyLawyerWalletActivity, so this fragment only works inside that
        // activity. lawyer must be set here before initRecyclerView reads it.
        lawyer = ((MyLawyerWalletActivity) getActivity()).getLawyer();
        initRecyclerView();
        loadData();
    }

    @Override
    protected BasePresenter createPresenter() {
        // There is no presenter; requests go straight through Api and are registered with
        // addDisposable.
        return null;
    }

    private void initRecyclerView() {

        adapter = new MoneyDetailAdapter(data);
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(this, recyclerview);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(manager);
        recyclerview.setAdapter(adapter);

        // Lawyers see the lawyer's current money, and the text is left as it is when there is no
        // lawyer. Other users see the rebate wallet balance. Nothing is set when there is no user.
        User user = UserManager.getInstance().getUser();
        if (user != null) {
            if (user.isLawyer()) {
                if (lawyer != null)
                    cash.setText(String.valueOf(lawyer.getCurrMoney()));
            } else {
                cash.setText(String.valueOf(user.getRebateWalletBalance()));
            }
        }

        // Calendar.MONTH counts from 0, so March gives 2 + 1 = 3.
        monthIndex = Calendar.getInstance().get(Calendar.MONTH) + 1;
        month.setText("" + monthIndex);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_lawyer_wallet_tab_1;
    }

    @Override
    public void onLoadMoreRequested() {
        // Called by the adapter near the end of the list; currentPage already points at the next
        // page.
        loadData();
    }

    private void loadData() {
        Map<String, Object> param = new HashMap<>();
        JSONObject pageParam = new JSONObject();
        // The request body holds page.current, page.size (20) and params.month.
        pageParam.put("current", currentPage);
        pageParam.put("size", 20);
        param.put("page", pageParam);

        JSONObject dataParam = new JSONObject();
        dataParam.put("month", monthIndex);
        param.put("params", dataParam);
        addDisposable(Api.get().getLawyerMoneyDetail(param)
                .compose(new CustomTransformer<>())
                .subscribe(result -> {
                    // Only a zero code updates the list. If the fragment is no longer added, the
                    // reply is dropped before anything is touched.
                    if (result.code == 0) {
                        if (!isAdded()) {
                            return;
                        }

                        // Page 1 replaces the list and later pages append. currentPage advances
                        // only on success, so a failed page is requested again on the next
                        // load-more.
                        if (currentPage == 1) {
                            data.clear();
                        }
                        currentPage++;
                        data.addAll(result.data.records);
                        adapter.notifyDataSetChanged();

                        // A full page of 20 means more may follow, and a shorter page ends
                        // load-more. For example, 45 records arrive as 20, 20 and 5, and the third
                        // reply ends it. With exactly 40 records, one more empty page is needed to
                        // end it.
                        if (result.data.records.size() >= 20) {
                            adapter.loadMoreComplete();
                        } else {
                            adapter.loadMoreEnd(true);
                        }

                        // The income and expenditure totals are rewritten from every reply, not
                        // only from page 1.
                        in.setText("收入 ¥ " + result.data.income);
                        out.setText("支出 ¥ " + result.data.expenditure);
                    } else if (isAdded()) {
                        // The page number stays unchanged, so a retry asks for the same page.
                        adapter.loadMoreFail();
                        ToastUtils.showShort("加载失败");
                    }
                }));

    }

    @OnClick({R2.id.withdraw, R2.id.month})
    public void onViewClicked(View view) {
        // A zero balance stops the dialog from opening. For lawyers a missing lawyer counts as
        // zero, since the dialog and applyCash read its money.
        if (view.getId() == R.id.withdraw) {
            if (user.isLawyer()) {
                if (null == lawyer || lawyer.getCurrMoney() == 0) {
                    ToastUtils.showShort("可提现金额不能为0");
                    return;
                }
            } else {
                if (user.getRebateWalletBalance() == 0) {
                    ToastUtils.showShort("可提现金额不能为0");
                    return;
                }
            }
            // The dialog is created once and reused. onActivityResult later puts the chosen image
            // into it.
            if (mCashDialog == null) {
                mCashDialog = new LawyerApplyCashDialog(getActivity());
            }
            // The amount shown comes from withdrawableMoney, the same value applyCash sends.
            mCashDialog.show(true, true).setData(String.valueOf(withdrawableMoney())).setBtnListener(this);

        } else if (view.getId() == R.id.month) {
            // Labels run from 1月 to 12月, so list position p maps to month p + 1.
            List<String> list = new ArrayList<>();
            for (int i = 1; i < 13; i++) {
                list.add(i + "月");
            }
            // The picker and its listener are built on the first click and reused on later clicks.
            if (optionPicker == null) {
                optionPicker = new OptionPicker(getActivity(), list);
                optionPicker.setLabel("选择月份");
                optionPicker.setTextColor(Color.parseColor("#3F51B5"));
                optionPicker.setCancelTextColor(Color.parseColor("#666666"));
                optionPicker.setSubmitTextColor(Color.parseColor("#3F51B5"));
                optionPicker.setDividerVisible(false);
                optionPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int position, String item) {
                        // Position 0 is January, so the fourth row (position 3) loads month 4 from
                        // page 1.
                        monthIndex = position + 1;
                        month.setText(String.valueOf(monthIndex));
                        currentPage = 1;
                        loadData();
                    }
                });
            }
            optionPicker.show();
        }
    }


    /**
     * Re-reads the user after a withdrawal to update the balance text, and the lawyer with it.
     */
    private void refreshView() {
        user = UserManager.getInstance().getUser();
        if (user != null) {
            if (user.isLawyer()) {
                // For lawyers, the lawyer now comes from the refreshed user rather than from the
                // host activity.
                lawyer = user.getOrgLawyer();
                if (lawyer != null)
                    cash.setText(String.valueOf(lawyer.getCurrMoney()));
            } else {
                cash.setText(String.valueOf(user.getRebateWalletBalance()));
            }
        }
    }


    /**
     * Called by the dialog's upload button. fileUri must already have been set by
     * onActivityResult.
     */
    @Override
    public void clickUpload() {
        //上传图片和申请金额
        if (fileUri == null) {
            ToastUtils.showShort("请先上传发票");
            return;
        }
        // Resolves the chosen URI to a file, copying the camera's photo to a cache file. If that
        // is not an existing regular file, nothing happens and no message is shown.
        File file = FileProviderUtils.toFile(getActivity(), fileUri);
        if (file == null || !file.exists() || !file.isFile()) {
            return;
        }
        ((BaseTitleActivity) getActivity()).dialog.setMessage("图片上传中...").show();
        // The file goes to the /app/invoice path, and applyCash runs only on success, with the
        // returned URL. Both outcomes dismiss the activity's progress dialog, and a failed upload
        // shows no message.
        UploadManager.uploadFile(file, new UploadManager.UploadListener() {
            @Override
            public void UploadSuccess(String url) {
                applyCash(url);
                ((BaseTitleActivity) getActivity()).dialog.dismiss();
            }

            @Override
            public void UploadFail() {
                ((BaseTitleActivity) getActivity()).dialog.dismiss();
            }
        }, "/app/invoice");
    }

    /** What a withdrawal takes: a lawyer's current money, else the user's rebate balance. */
    private double withdrawableMoney() {
        return user.isLawyer() ? lawyer.getCurrMoney() : user.getRebateWalletBalance();
    }

    private void applyCash(String url) {
        Map<String, Object> param = new HashMap<>();

        // Sends the whole withdrawable balance, read when the request is built.
        param.put("money", withdrawableMoney());
        param.put("imgUrl", url);
        addDisposable(Api.get().applyLawyerCash(param)
                .compose(new CustomTransformer<>())
                .subscribe(result -> {
                    // Only a zero code closes the dialog and refreshes the user. On other codes
                    // the dialog stays open and no message is shown.
                    if (result.code == 0) {
                        if (!isAdded()) {
                            return;
                        }
                        ToastUtils.showShort("申请提现成功");
                        mCashDialog.dismiss();
                        // The balance text is redrawn only once the refreshed user has arrived.
                        UserManager.getInstance().refreshUserInfo(new UserManager.GetUserCallBack() {
                            @Override
                            public void getUserSuccess() {
                                refreshView();
                            }
                        });
                    }
                }));
    }

    @Override
    public void clickImage() {
        showPickDialog();
    }

    /**
     * Text1 takes a photo once the camera permission is granted. Text2 opens the gallery once the
     * storage permission is granted. A denial shows a toast, and errors are printed.
     */
    private void showPickDialog() {
        new CommonPickDialog(getActivity())
                .show(true).addClickListener(new CommonPickDialog.ClickListener() {
            @Override
            public void clickText1() {
                RxPermissions rxPermissions = new RxPermissions(getActivity());
                addDisposable(rxPermissions.request(Manifest.permission.CAMERA)
                        .subscribe(aBoolean -> {
                            if (aBoolean)
                                takePicture();
                            else
                                CommonToast.showShort("权限请求失败");
                        }, Throwable::printStackTrace));

            }

            @Override
            public void clickText2() {
                RxPermissions rxPermissions = new RxPermissions(getActivity());
                addDisposable(rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(aBoolean -> {
                            if (aBoolean)
                                pickImage();
                            else
                                CommonToast.showShort("权限请求失败");
                        }, Throwable::printStackTrace));

            }
        }).setText1("拍照")
                .setText2("从手机相册选择");

    }

    /**
     * Camera output URI, held until the capture result arrives and then copied into fileUri.
     */
    private Uri imageUri;

    /**
     * Request code that marks the camera result in onActivityResult.
     */
    private static final int TAKE_PICTURE = 0;

    private void takePicture() {
        // The camera writes the full-size photo to imageUri, so the result intent is not read for
        // the image. The camera app is granted write access to that URI.
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");

        //获取原图
        imageUri = FileProviderUtils.getOutputMediaFileUri(getActivity());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, TAKE_PICTURE);
    }


    /**
     * Request code that marks the gallery result in onActivityResult.
     */
    private static final int REQUEST_CODE_CHOOSE = 1;

    private void pickImage() {
        Matisse.from(this)
                .choose(MimeType.ofImage())//只显示图片
                .countable(true)//true:选中后显示数字;false:选中后显示对号
                .maxSelectable(1)//可选的最大数
                .addFilter(new Filter() {
                    // Returning no incapable cause lets every image through.
                    @Override
                    protected Set<MimeType> constraintTypes() {
                        return null;
                    }

                    @Override
                    public IncapableCause filter(Context context, Item item) {
                        return null;
                    }
                })
                .gridExpectedSize(SizeUtils.dp2px(120))//图片显示表格的大小
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)//图像选择和预览活动所需的方向
                .thumbnailScale(0.85f)//缩放比例
                .forResult(REQUEST_CODE_CHOOSE);//请求码

    }

    /**
     * Invoice image to upload. It is set only on RESULT_OK and keeps an earlier pick until it is
     * replaced.
     */
    private Uri fileUri;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled result keeps the earlier fileUri. Both pickers are reached only through the
        // dialog's clickImage, so mCashDialog is already set here.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_CHOOSE) {
                List<Uri> mDatas = Matisse.obtainResult(data);
                if (mDatas != null && !mDatas.isEmpty()) {
                    // Only the first URI is taken, and maxSelectable(1) allows just one.
                    fileUri = mDatas.get(0);
                    mCashDialog.setImage(fileUri);
                }
            } else if (requestCode == TAKE_PICTURE) {
                fileUri = imageUri;
                mCashDialog.setImage(fileUri);
            }


        }
    }


    /**
     * Created on the first withdraw click and reused after that; applyCash dismisses it on
     * success.
     */
    private LawyerApplyCashDialog mCashDialog;

}
