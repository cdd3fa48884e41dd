/*
 * Collects a lawyer-registration application: name, licence number, a service region chosen from
 * locally parsed area data, two uploaded photos and a grid of practice skills, then submits them
 * as one map. On start it loads the skill grid and the user's current audit status as two
 * independent requests. A pending or approved status fills the form read-only and hides the apply
 * button, and a rejected one shows the reason in a dialog. Both photo slots share one pick flow:
 * `type` records which slot was tapped, the camera or gallery result arrives in onActivityResult,
 * and uploadFile stores the returned file id in licenseId or authorizationId, which commit
 * requires before sending.
 */
package com.fenravel.mine.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.valdenex.common.MyTextWatcher;
import com.valdenex.common.UserManager;
import com.valdenex.common.activity.BaseTitleActivity;
import com.valdenex.common.adapter.SkillAreaAdapter;
import com.valdenex.common.bean.AreaBean;
import com.valdenex.common.bean.CheckStatusBean;
import com.valdenex.common.bean.SkillBean;
import com.valdenex.common.http.Api;
import com.valdenex.common.utils.CommonToast;
import com.valdenex.common.utils.ConfigUtils;
import com.valdenex.common.utils.FileProviderUtils;
import com.valdenex.common.utils.ImageLoadUtil;
import com.valdenex.common.utils.UploadManager;
import com.valdenex.common.widgets.CommonPickDialog;
import com.valdenex.common.widgets.CustomTransformer;
import com.valdenex.common.widgets.SelectAddressDialog;
import com.valdenex.core.basemvp.BasePresenter;
import com.valdenex.core.imageload.DJImageView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.fenravel.mine.R;
import com.fenravel.mine.R2;
import com.fenravel.mine.widgets.AuthFailDialog;
import com.fenravel.mine.widgets.ItemCompanyAuthorization;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import io.reactivex.internal.schedulers.RxThreadFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * ARouter can open this screen by this path instead of by its class.
 */
@Route(path = "/mine/become_lawyer")
public class BecomeLawyerActivity extends BaseTitleActivity {
    @BindView(R2.id.account)
    ItemCompanyAuthorization account;
    @BindView(R2.id.name)
    ItemCompanyAuthorization name;
    @BindView(R2.id.no)
    ItemCompanyAuthorization no;
    @BindView(R2.id.area)
    ItemCompanyAuthorization area;
    @BindView(R2.id.image_license)
    DJImageView imageLicense;
    @BindView(R2.id.image_lawyer)
    DJImageView imageLawyer;
    @BindView(R2.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R2.id.description)
    EditText description;
    @BindView(R2.id.text_length)
    TextView textLength;
    @BindView(R2.id.mobile)
    ItemCompanyAuthorization mobile;
    @BindView(R2.id.apply)
    TextView apply;
    @BindView(R2.id.icon_tips)
    ImageView iconTips;
    @BindView(R2.id.text_tips)
    TextView textTips;
    @BindView(R2.id.img_tips)
    LinearLayout imgTips;
    /**
     * Stays null until the skill-list request returns, so setInfo and getSelected both check for
     * null.
     */
    SkillAreaAdapter adapter;

    /**
     * One instance is reused for every opening of the address dialog.
     */
    private MyListener addressListener;
    /**
     * Set by the parsing thread only when at least one area was loaded; while false, selectAddress
     * shows a toast instead of opening the dialog.
     */
    private boolean isLoadDone = false;
    private List<AreaBean> areaBean = new ArrayList<>();

    /**
     * The initial selection passed to the address dialog; clickSure replaces all three with the
     * user's choice.
     */
    private String province = "北京市";
    private String city = "北京城区";
    private String county = "东城区";//选择的区

    /**
     * Request codes that tell onActivityResult whether the result came from the gallery picker or
     * the camera.
     */
    private static final int REQUEST_CODE_CHOOSE = 1;
    private static final int TAKE_PICTURE = 0;
    /**
     * fileUri is the most recent pick for either slot; imageUri is the camera output target and is
     * set before the capture intent starts.
     */
    private Uri fileUri;
    private Uri imageUri;
    /**
     * Each slot keeps its own URI so uploadFile can resolve the right file after fileUri moves on.
     */
    private Uri fileLicense;//执业资格证
    private Uri fileAuthorization;//律师照片
    private SelectAddressDialog mAddressDialog;

    private static final int TYPE_LICENSE = 0;
    private static final int TYPE_AUTHORIZATION = 1;
    /**
     * Server file ids written later by the upload callback; commit treats an empty value as not
     * yet uploaded.
     */
    private String licenseId;
    private String authorizationId;
    /**
     * Slot of the pick in progress, written by showPickDialog and read in onActivityResult, so
     * only one pick can be pending at a time.
     */
    private int type;//0:执业资格证 1:律师照片

    @Override
    protected int getLayoutId() {
        return R.layout.activity_become_lawyer;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCommonTitle("律师入驻");
        addressListener = new MyListener();
        // Area parsing starts first so the data is likely ready by the time the region row is
        // tapped.
        initJsonData();
        description.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // The counter is rebuilt from the whole text on each change, for example 12
                // characters shows 12/500.
                textLength.setText(description.getText().toString().length() + "/500");
            }
        });

        // The account row shows the signed-in user's mobile and is locked, and the region row is
        // locked so it can only be set through the dialog.
        account.setContent(UserManager.getInstance().getUser().getMobile());
        account.setContentEnable(false);
        area.setContentEnable(false);

        // Any exception from hiding the keyboard is swallowed so it cannot stop the screen from
        // starting.
        try {
            KeyboardUtils.hideSoftInput(this);
        } catch (Exception e) {

        }

        // The two requests complete in no fixed order; setInfo marks skills only if the skill list
        // has already arrived.
        getData();
        getCheckStatus();
    }

    private void getCheckStatus() {
        addDisposable(Api.get()
                .getCheckStatus()
                .compose(new CustomTransformer<>())
                .subscribe(result -> {
                    // Non-zero codes and responses that arrive after the screen starts finishing
                    // are ignored.
                    if (result.code == 0 && !isFinishing()) {
                        CheckStatusBean data = (CheckStatusBean) result.data;
                        if (data == null) return;

                        // Status 0, 1 and 2 each get a branch; any other value leaves the form
                        // editable and unchanged.
                        if (data.getAuditStatus() == 0) {//待审核
                            imgTips.setVisibility(View.VISIBLE);
                            iconTips.setBackgroundResource(R.drawable.icon_examine3);
                            textTips.setText("审核中");
                            textTips.setTextColor(Color.parseColor("#CCCCCC"));
                            apply.setVisibility(View.GONE);
                            setInfo(data,false);
                        } else if (data.getAuditStatus() == 1) {//未通过
                            // For a rejection only the name is prefilled, and the dialog shows the
                            // review remark; re-apply keeps the editable form, cancel closes the
                            // screen.
                            name.setContent(data.getPayee());
                            new AuthFailDialog(this).show(true, true)
                                    .setData(data.getCheckRemark())
                                    .setBtnListener(new AuthFailDialog.BtnListener() {
                                        @Override
                                        public void clickReApply() {
                                            apply.setText("申请");
                                        }

                                        @Override
                                        public void clickCancel() {
                                            finish();
                                        }
                                    });
                            apply.setText("重新申请");
                        } else if (data.getAuditStatus() == 2) {//审核通过
                            imgTips.setVisibility(View.VISIBLE);
                            iconTips.setBackgroundResource(R.drawable.icon_examine1);
                            textTips.setText("审核通过");
                            textTips.setTextColor(Color.parseColor("#2F69F8"));
                            apply.setVisibility(View.GONE);
                            name.setContent(data.getPayee());
                            mobile.setContent(data.getPayeePhone());
                            setInfo(data,false);
                        }
                    }
                })
        );

    }

    /**
     * Copies the saved application into the form and sets whether its inputs can be edited; both
     * callers pass false. Skills are matched by id with a nested loop, so a skillList of [3, 7]
     * selects the grid items whose ids are 3 and 7, and ids absent from the grid are ignored.
     */
    private void setInfo(CheckStatusBean bean,boolean enable) {
        name.setContent(bean.getName());
        no.setContent(bean.getLicenseNo());
        ImageLoadUtil.load(imageLicense, bean.getCertificatePic());
        ImageLoadUtil.load(imageLawyer, bean.getPic());
        description.setText(bean.getIntroduction());
        mobile.setContent(bean.getInviterPhone());
        name.setContentEnable(enable);
        no.setContentEnable(enable);
        description.setEnabled(enable);
        mobile.setContentEnable(enable);
        imageLicense.setEnabled(enable);
        imageLawyer.setEnabled(enable);
        area.setEnabled(false);
        if (adapter != null) {
            adapter.setEnable(enable);
        }
        List<Integer> skillList = bean.getSkillList();
        // Nothing more to do when the saved application has no skills.
        if (skillList == null || skillList.size() <= 0) return;

        // Skills cannot be marked before the grid has data, so this returns early.
        if (adapter == null || adapter.getData() == null || adapter.getData().size() <= 0)
            return;
        for (Integer integer : skillList) {
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (integer.intValue() == adapter.getData().get(i).getId()) {
                    adapter.getData().get(i).isSelected = true;
                }
            }

        }
        // The whole grid is redrawn because any number of items may have changed.
        adapter.notifyDataSetChanged();
    }

    /**
     * Fetches the selectable skills; a successful response builds a new adapter through setData.
     */
    private void getData() {
        addDisposable(Api.get()
                .getSkillList()
                .compose(new CustomTransformer<>())
                .subscribe(result -> {
                    if (result.code == 0 && !isFinishing()) {
                        setData((List<SkillBean>) result.data);
                    }
                })
        );
    }

    /**
     * Receives the dialog's selection and stores the names so the next opening starts from them;
     * the codes are not kept here because commit reads the region code from the dialog itself. The
     * row shows only province and city joined by a dash, for example A-B.
     */
    public class MyListener implements SelectAddressDialog.BtnListener {

        @Override
        public void clickSure(String province, String city, String county, String provinceCode, String cityCode, String countyCode) {
            BecomeLawyerActivity.this.province = province;
            BecomeLawyerActivity.this.city = city;
            BecomeLawyerActivity.this.county = county;
            area.setContent(BecomeLawyerActivity.this.province + "-" + BecomeLawyerActivity.this.city);
        }
    }

    /**
     * No presenter is used; network calls are made directly from this activity.
     */
    @Override
    @Nullable
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * Fields marked with BindView stay null until ButterKnife.bind returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * One handler serves all four clickable views: the annotation lists R2 ids, and the branches
     * compare against R ids at runtime.
     */
    @OnClick({R2.id.image_license, R2.id.image_lawyer, R2.id.apply,R2.id.area})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.image_license) {
            showPickDialog(TYPE_LICENSE);
        } else if (id == R.id.image_lawyer) {
            showPickDialog(TYPE_AUTHORIZATION);
        } else if (id == R.id.apply) {
            commit();
        } else if (id == R.id.area) {
            selectAddress();
        }
    }

    /**
     * Parses the area list on a separate thread and appends it to areaBean, then raises
     * isLoadDone.
     */
    private void initJsonData() {
        new RxThreadFactory("city").newThread(() -> {
            List<AreaBean> appCityList = ConfigUtils.getJsonData(BecomeLawyerActivity.this);
            if (appCityList != null && appCityList.size() != 0) {
                areaBean.addAll(appCityList);
                isLoadDone = true;
            }
        }).start();
    }

    /**
     * The first opening creates the dialog and gives it the area data; later openings reuse it and
     * only restore the selection and listener.
     */
    private void selectAddress() {
        if (!isLoadDone) {
            ToastUtils.showShort("正在解析城市数据");
            return;
        }
        if (mAddressDialog == null) {
            mAddressDialog = new SelectAddressDialog(this);
            mAddressDialog.show(true, true)
                    .setData(areaBean, false)
                    .setAddress(province, city, county)
                    .setBtnListener(addressListener);
        } else {
            mAddressDialog.show(true, true)
                    .setAddress(province, city, county).setBtnListener(addressListener);
        }
    }

    /**
     * Checks run in order, and the first failure shows a toast and stops. The region check needs
     * an existing dialog with a selected code, so the region must be chosen through the dialog
     * even though default names are shown. Both photo checks pass only after the upload callbacks
     * have set their ids.
     */
    private void commit() {
        if (TextUtils.isEmpty(name.getContent())) {
            ToastUtils.showShort("请输入姓名");
            return;
        }
        if (mAddressDialog == null || TextUtils.isEmpty(mAddressDialog.getSelectAdCode())) {
            ToastUtils.showShort("请选择所在区域");
            return;
        }
        if (TextUtils.isEmpty(no.getContent())) {
            ToastUtils.showShort("请输入执照编号");
            return;
        }
        if (TextUtils.isEmpty(licenseId)) {
            ToastUtils.showShort("请上传执业资格证");
            return;
        }
        if (TextUtils.isEmpty(authorizationId)) {
            ToastUtils.showShort("请上传律师照片");
            return;
        }
        if (TextUtils.isEmpty(no.getContent())) {
            ToastUtils.showShort("请输入执照编号");
            return;
        }
        // The applicant's user id and mobile come from the signed-in user; inviterPhone comes from
        // the editable mobile row, and skills is an empty list if the grid never loaded.
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", UserManager.getInstance().getUser().getUserId());
        map.put("mobile", UserManager.getInstance().getUser().getMobile());//申请人手机号
        map.put("name", name.getContent());
        map.put("pic", authorizationId);//律师照片
        map.put("certificatePic", licenseId);//执业资格证
        map.put("licenseNo", no.getContent());//执照编号
        map.put("skills", getSelected());//从业领域
        map.put("introduction", description.getText().toString());
        map.put("inviterPhone", mobile.getContent());
        map.put("upor",mAddressDialog.getSelectAdCode());//区域编码
        addDisposable(Api.get()
                .saveLawyer(map)
                .compose(new CustomTransformer<>())
                .subscribe(result -> {
                    // On success the user is told the application is awaiting review and the
                    // screen closes; other codes leave the form as it was.
                    if (result.code == 0 && !isFinishing()) {
                        ToastUtils.showShort("律师入驻申请成功，等待审核");
                        finish();
                    }
                })
        );
    }

    /**
     * Records the slot first so the result can be routed back to it. The first option takes a
     * photo after the CAMERA permission is granted, the second opens the gallery after storage
     * permission is granted, and a refusal shows a toast.
     */
    private void showPickDialog(int type) {
        this.type = type;
        new CommonPickDialog(this)
                .show(true)
                .addClickListener(new CommonPickDialog.ClickListener() {
                    @Override
                    public void clickText1() {
                        RxPermissions permissions = new RxPermissions(BecomeLawyerActivity.this);
                        addDisposable(permissions.request(Manifest.permission.CAMERA)
                                .subscribe(b -> {
                                    if (b) {
                                        takePicture();
                                    } else {
                                        CommonToast.showShort("权限请求失败");
                                    }
                                }, Throwable::printStackTrace));
                    }

                    @Override
                    public void clickText2() {
                        RxPermissions permissions = new RxPermissions(BecomeLawyerActivity.this);
                        addDisposable(permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .subscribe(b -> {
                                    if (b) {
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
     * 拍照
     */
    private void takePicture() {
        // The output URI comes from FileProviderUtils, and the write-grant flag lets the camera
        // app write the photo to it.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        imageUri = FileProviderUtils.getOutputMediaFileUri(this);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, TAKE_PICTURE);
    }
    /**
     * 选择照片
     */
    private void pickImage() {
        // Opens the Matisse picker for a single image; the filter returns null for every item, so
        // no image is rejected.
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
     * Only RESULT_OK is handled, so a cancelled pick leaves both slots unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_CHOOSE) {
                List<Uri> mSelected = Matisse.obtainResult(data);
                // If the picker returns no items, fileUri keeps its previous value.
                if (mSelected != null && !mSelected.isEmpty()) {
                    fileUri = mSelected.get(0);
                }
            } else if (requestCode == TAKE_PICTURE) {
                fileUri = imageUri;
            }

            // The preview uses 3 dp rounded corners, and the URI is stored for the current slot
            // before that slot is uploaded.
            if (type == TYPE_LICENSE) {
                imageLicense.asRoundRect(SizeUtils.dp2px(3))
                        .load(String.valueOf(fileUri));
                fileLicense = fileUri;
            } else {
                imageLawyer.asRoundRect(SizeUtils.dp2px(3))
                        .load(String.valueOf(fileUri));
                fileAuthorization = fileUri;
            }
            uploadFile(type);
        }
    }
    /**
     * 上传到服务器
     *
     * @param type
     */
    private void uploadFile(int type) {
        // The content URI is resolved to a file before upload, a camera photo copied to a cache
        // file. The callback picks its field from the type captured when this method was called,
        // so a later slot change does not redirect it.
        File file = FileProviderUtils.toFile(this, type == TYPE_LICENSE ? fileLicense : fileAuthorization);
        // If the URI cannot be resolved to a file, nothing is uploaded and the slot's id keeps its
        // previous value.
        if (file == null) {
            return;
        }
        // Uploads under the /app/auth path; the callback stores the returned id, which commit
        // later sends.
        UploadManager.uploadFile(file, fileId -> {
            if (type == TYPE_LICENSE) {
                this.licenseId = fileId;
            } else {
                this.authorizationId = fileId;
            }
        }, "/app/auth");
    }

    //设置数据
    public void setData(List<SkillBean> list) {
        // Each call makes a new adapter and shows the skills four to a row.
        adapter = new SkillAreaAdapter(list);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        recyclerview.setLayoutManager(gridLayoutManager);
        recyclerview.setAdapter(adapter);
    }

    /**
     * Returns an empty list while the skill grid is not yet loaded, otherwise the adapter's
     * selected labels.
     */
    public List<Integer> getSelected() {
        if (adapter == null) {
            return new ArrayList<Integer>();
        }
        return adapter.getLabels();
    }
}
