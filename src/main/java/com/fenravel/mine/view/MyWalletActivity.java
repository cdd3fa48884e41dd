/*
 * Shows the signed-in user's rebate wallet figures and hosts two tab fragments in a ViewPager,
 * drawing the selected tab larger and in bold. initView reads an optional Lawyer from the
 * launching intent and passes it only into the first tab's arguments, while refreshView fills the
 * header from UserManager's cached User. The toolbar text and the history button both open
 * WithdrawHistoryActivity. Helper methods get one image from the camera or the Matisse gallery
 * after a runtime permission request, keep its Uri in fileUri and hand it to the cash dialog in
 * onActivityResult. applyCash posts a withdrawal and then redraws the header from the refreshed
 * user.
 */
package com.fenravel.mine.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.valdenex.common.UserManager;
import com.valdenex.common.activity.BaseTitleActivity;
import com.valdenex.common.bean.Lawyer;
import com.valdenex.common.bean.User;
import com.valdenex.common.http.Api;
import com.valdenex.common.utils.CommonToast;
import com.valdenex.common.utils.FileProviderUtils;
import com.valdenex.common.widgets.CommonPickDialog;
import com.valdenex.common.widgets.CustomTransformer;
import com.valdenex.core.basemvp.BasePresenter;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.fenravel.mine.R;
import com.fenravel.mine.R2;
import com.fenravel.mine.widgets.ApplyCashDialog;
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

@Route(path = "/mine/my_wallet")
public class MyWalletActivity extends BaseTitleActivity {
    @BindView(R2.id.total)
    TextView total;
    @BindView(R2.id.to_pay)
    TextView toPay;
    @BindView(R2.id.remind)
    TextView remind;
    @BindView(R2.id.smart)
    SmartTabLayout smart;
    @BindView(R2.id.view_pager)
    ViewPager viewPager;
    /**
     * Cached copy of UserManager's user, replaced on each refreshView; applyCash dereferences it,
     * so it must be non-null by then.
     */
    private User user;
    FragmentPagerItemAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_wallet;
    }

    /**
     * Only used to build the first tab's arguments in initViewPager.
     */
    private Lawyer lawyer;
    @Override
    protected void initView(Bundle savedInstanceState) {
        // getParcelableExtra yields null when no "data" extra is present, and that null is passed
        // on to MyWalletTab1Fragment unchanged.
        lawyer = getIntent().getParcelableExtra("data");
        // Nothing is shown in the header if UserManager has no user yet.
        refreshView();
        setCommonTitle("我的钱包");
        TextView rightView = getToolbar().getRightText();
        rightView.setVisibility(View.VISIBLE);
        rightView.setText("提现历史");
        rightView.setTextColor(Color.parseColor("#2F69F8"));
        // Same destination as the history button handled in onClick.
        rightView.setOnClickListener(v->{
            startActivity(new Intent(this,WithdrawHistoryActivity.class));
        });
        // Both titles must be added before initViewPager, which reads indexes 0 and 1 and sizes
        // the bold loop by this list.
        tabs.add("我的佣金");
        tabs.add("我的法粒");
        initViewPager(tabs);
    }
    /**
     * Re-reads the user on each call so it picks up data replaced by refreshUserInfo; total and
     * to-pay are set as returned, while the balance goes through String.valueOf.
     */
    private void refreshView(){
        this.user = UserManager.getInstance().getUser();
        if (user!=null){
            total.setText(user.getRebateWalletTotal());
            toPay.setText(user.getRebateWalletWait());
            remind.setText(String.valueOf(user.getRebateWalletBalance()));
        }
    }
    /**
     * Tab titles; its size must equal the number of pages added in initViewPager, because
     * setTabBold visits tabs 0 to size-1.
     */
    private List<String> tabs = new ArrayList<>();
    private void initViewPager(List<String> tabList) {
        FragmentPagerItems pages = new FragmentPagerItems(this);

        Bundle bundle = new Bundle();
        // Only the first page receives the lawyer; the second page gets an empty Bundle.
        bundle.putParcelable("lawyer",lawyer);
        pages.add(FragmentPagerItem.of(tabList.get(0), MyWalletTab1Fragment.class,bundle));
        pages.add(FragmentPagerItem.of(tabList.get(1), MyWalletTab2Fragment.class,new Bundle()));
        mAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
        viewPager.setAdapter(mAdapter);
        //加粗tablayout字体
        smart.setViewPager(viewPager);
        // Registered after smart.setViewPager, which builds the tab views from the adapter and so
        // must follow setAdapter; the listener restyles the tabs on every swipe or tap.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setTabBold(position);
            }
        });
        // onPageSelected does not fire for the initial page, so page 0 is styled explicitly.
        setTabBold(0);

    }

    /**
     * Resets every tab to 14sp regular, then sets the chosen one to 16sp bold; for example,
     * position 1 leaves tab 0 at 14 regular and tab 1 at 16 bold. The casts rely on
     * SmartTabLayout's default tab view being a TextView.
     */
    private void setTabBold(int position) {
        for (int i = 0; i < tabs.size(); i++) {
            ((TextView) smart.getTabAt(i)).setTypeface(Typeface.DEFAULT);
            ((TextView) smart.getTabAt(i)).setTextSize(14);
        }
        ((TextView) smart.getTabAt(position)).setTextSize(16);
        ((TextView) smart.getTabAt(position)).setTypeface(Typeface.DEFAULT_BOLD);
    }

    private void loadData() {
        Map<String,Object> body = new HashMap<>();
        addDisposable(Api.get().getWallet(body)
                .compose(new CustomTransformer<>())
                .subscribe(o->{
                    if (o.code == 0) {
                        if (isFinishing()) return;
                    }
                }));
    }
    @Override
    @Nullable
    protected BasePresenter createPresenter() {
        // No presenter; network calls go straight through Api.get().
        return null;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind looks the views up in the window, so the layout must already be
        // inflated or findRequiredView throws.
        ButterKnife.bind(this);
    }

    @OnClick({R2.id.history, R2.id.withdraw})
    public void onClick(View view) {
        int withdraw = R.id.withdraw;
        // Same destination as the toolbar text set up in initView.
        if (view.getId() == R.id.history){
            startActivity(new Intent(this,WithdrawHistoryActivity.class));
        } else if (view.getId() == R.id.withdraw){

        }
    }
    private void takePicture() {
        // With EXTRA_OUTPUT the camera writes the full image to imageUri instead of returning it
        // in the result Intent, which is why onActivityResult reads imageUri rather than data.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        imageUri = FileProviderUtils.getOutputMediaFileUri(this);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // Lets the camera app write into the FileProvider content URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        startActivityForResult(intent, TAKE_PICTURE);
    }

    /**
     * Request codes that tell camera results (0) from gallery results (1) in onActivityResult.
     */
    private static final int TAKE_PICTURE = 0;
    private Uri imageUri;
    private static final int REQUEST_CODE_CHOOSE = 1;
    private void pickImage() {
        // Opens Matisse limited to images, with one selectable item, a 120dp grid cell and a 0.85
        // thumbnail scale; the result comes back under REQUEST_CODE_CHOOSE.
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
                .restrictOrientation(-1)
                .thumbnailScale(0.85f)
                .forResult(REQUEST_CODE_CHOOSE);
    }
    private Uri fileUri;
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored and leave fileUri unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_CHOOSE) {
                List<Uri> uris = Matisse.obtainResult(data);
                if (uris != null && !uris.isEmpty()) {
                    // maxSelectable(1) allows at most one Uri, so the first one is taken.
                    Uri uri = uris.get(0);
                    fileUri = uri;
                    mCashDialog.setImage(fileUri);
                }
            } else if (requestCode == TAKE_PICTURE) {
                // The camera result carries no Uri of its own, so the one fixed in takePicture is
                // used.
                fileUri = imageUri;
                mCashDialog.setImage(fileUri);

            }
        }
    }

    private void applyCash(String url) {
        Map<String, Object> body = new HashMap<>();
        // Requires user to be non-null; the whole rebate balance is requested as money, and url is
        // sent as imgUrl.
        body.put("id", user.getUserId());
        body.put("money", user.getRebateWalletBalance());
        body.put("imgUrl", url);
        addDisposable(Api.get().applyCash(body)
                .compose(new CustomTransformer<>())
                .subscribe(result -> {
                    if (result.code == 0) {
                        // Skips UI work once the activity is finishing.
                        if (isFinishing()) return;
                        ToastUtils.showShort("申请提现成功");
                        mCashDialog.dismiss();
                        // refreshView runs in the callback passed to refreshUserInfo, so the
                        // header is redrawn from the reloaded user.
                        UserManager.getInstance().refreshUserInfo(() -> {
                            refreshView();
                        });

                    }
                }));
    }
    private ApplyCashDialog mCashDialog;
    private void showPickDialog() {
        // Two-choice dialog: the first text takes a photo and the second picks from the gallery,
        // and each asks for its permission first.
        new CommonPickDialog(this).show(true)
                .addClickListener(new CommonPickDialog.ClickListener() {
                    @Override
                    public void clickText1() {
                        RxPermissions rxPermissions = new RxPermissions(MyWalletActivity.this);
                        // takePicture starts only when CAMERA is granted; a denial shows a toast,
                        // and a stream error is only printed.
                        addDisposable(rxPermissions.request(Manifest.permission.CAMERA)
                                .subscribe(aBoolean -> {
                            if (aBoolean){
                                takePicture();
                            }else{
                                CommonToast.showShort("权限请求失败");
                            }
                        },e->{e.printStackTrace();}));

                    }

                    @Override
                    public void clickText2() {
                        RxPermissions rxPermissions = new RxPermissions(MyWalletActivity.this);
                        // The gallery path asks for WRITE_EXTERNAL_STORAGE before Matisse opens.
                        addDisposable(rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .subscribe(aBoolean -> {
                                    if (aBoolean){
                                        pickImage();
                                    }else{
                                        CommonToast.showShort("权限请求失败");
                                    }
                                },e->{e.printStackTrace();}));
                    }
                })
                .setText1("拍照")
                .setText2("从手机相册选择");
    }
}
