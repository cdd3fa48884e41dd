/*
 * Collects a company's verification details (eight text fields plus two uploaded images) and
 * submits them as a first or repeated application. When launched with an AuthorizationStatus
 * extra, it prefills and locks the form and shows the review state. reApply unlocks the form.
 * Images come from the camera or a Matisse picker: onActivityResult previews the chosen image and
 * uploadFile sends it, storing the returned id. MyWatcher, reApply and the upload callback all
 * call checkBtn, which enables submission only when both image ids exist and every text field is
 * filled.
 */
package com.fenravel.mine.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.valdenex.common.MyTextWatcher;
import com.valdenex.common.activity.BaseTitleActivity;
import com.valdenex.common.arouter.NavigationCallbackImpl;
import com.valdenex.common.basebean.BaseResult;
import com.valdenex.common.bean.AuthorizationStatus;
import com.valdenex.common.http.Api;
import com.valdenex.common.utils.CommonToast;
import com.valdenex.common.utils.FileProviderUtils;
import com.valdenex.common.utils.ImageLoadUtil;
import com.valdenex.common.utils.UploadManager;
import com.valdenex.common.widgets.CommonPickDialog;
import com.valdenex.common.widgets.CustomTransformer;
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

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@Route(path = "/mine/company_authorization")
public class CompanyAuthorizationActivity extends BaseTitleActivity {
    @BindView(R2.id.img_tips)
    LinearLayout imgTips;
    @BindView(R2.id.name)
    ItemCompanyAuthorization name;
    @BindView(R2.id.username)
    ItemCompanyAuthorization username;
    @BindView(R2.id.social_code)
    ItemCompanyAuthorization socialCode;
    @BindView(R2.id.image_license)
    DJImageView imageLicense;
    @BindView(R2.id.bank_name)
    ItemCompanyAuthorization bankName;
    @BindView(R2.id.bank_account)
    ItemCompanyAuthorization bankAccount;
    @BindView(R2.id.image_authorization)
    DJImageView imageAuthorization;
    @BindView(R2.id.commit)
    TextView commit;
    @BindView(R2.id.icon_tips)
    ImageView iconTips;
    @BindView(R2.id.text_tips)
    TextView textTips;
    @BindView(R2.id.tips)
    TextView tips;
    @BindView(R2.id.company_mobile)
    ItemCompanyAuthorization companyMobile;
    @BindView(R2.id.company_address)
    ItemCompanyAuthorization companyAddress;
    @BindView(R2.id.email)
    ItemCompanyAuthorization email;
    /**
     * Output URI handed to the camera. It is kept here because the photo is later read from this
     * field, not from the result intent.
     */
    private Uri imageUri;
    /**
     * Most recent image from either source. If the picker returns an empty selection, it keeps its
     * previous value.
     */
    private Uri fileUri;
    private Uri fileLicense;
    private Uri fileAuthorization;
    /**
     * Identifies which slot a picked image fills. Only TYPE_LICENSE is ever tested, so any other
     * value is treated as the authorization letter.
     */
    private static final int TYPE_LICENSE = 0;
    private static final int TYPE_AUTHORIZATION = 1;
    /**
     * Values sent as "license" and "applicationLetter". They are prefilled from the status extra
     * and replaced by each successful upload.
     */
    private String licenseId;
    private String authorizationId;

    /**
     * Cached by MyWatcher so that checkBtn can run from upload callbacks without rereading the
     * fields.
     */
    private boolean isTextFilled;
    /**
     * Set by showPickDialog before a picker is launched and read when its result arrives.
     */
    private int type;
    /**
     * Makes commit use companyReAuthApply instead of companyAuthApply. Only reApply sets it, and
     * nothing clears it.
     */
    private boolean isReAuth;
    private AuthorizationStatus authorizationStatus;

    /**
     * One shared watcher serves all eight inputs, because every change recomputes the state of the
     * whole form anyway.
     */
    private void initBtnStatus() {
        MyWatcher watcher = new MyWatcher();
        name.getEditText().addTextChangedListener(watcher);
        username.getEditText().addTextChangedListener(watcher);
        socialCode.getEditText().addTextChangedListener(watcher);
        bankName.getEditText().addTextChangedListener(watcher);
        bankAccount.getEditText().addTextChangedListener(watcher);
        companyMobile.getEditText().addTextChangedListener(watcher);
        companyAddress.getEditText().addTextChangedListener(watcher);
        email.getEditText().addTextChangedListener(watcher);
    }

    /**
     * Recomputes emptiness for all eight fields on every change, no matter which field fired, then
     * refreshes the button.
     */
    class MyWatcher extends MyTextWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            super.onTextChanged(s, start, before, count);
            boolean nameEmpty = TextUtils.isEmpty(name.getEditText().getText().toString());
            boolean hasUsername = !TextUtils.isEmpty(username.getEditText().getText().toString());
            boolean hasSocialCode = !TextUtils.isEmpty(socialCode.getEditText().getText().toString());
            boolean hasBankName = !TextUtils.isEmpty(bankName.getEditText().getText().toString());
            boolean hasBankAccount = !TextUtils.isEmpty(bankAccount.getEditText().getText().toString());
            boolean hasCompanyMobile = !TextUtils.isEmpty(companyMobile.getEditText().getText().toString());
            boolean hasCompanyAddress = !TextUtils.isEmpty(companyAddress.getEditText().getText().toString());
            boolean hasEmail = !TextUtils.isEmpty(email.getEditText().getText().toString());
            // This is true only when all eight fields are non-empty.
            isTextFilled = !nameEmpty && hasUsername && hasSocialCode && hasBankName && hasBankAccount && hasCompanyMobile && hasCompanyAddress && hasEmail;
            checkBtn();
        }
    }

    /**
     * Leaves the button untouched until both image ids are non-empty, then mirrors isTextFilled.
     * For example, with the license uploaded but the letter id still null, nothing changes; with
     * both ids set and the email empty, the button is disabled.
     */
    private void checkBtn() {
        if (!TextUtils.isEmpty(licenseId) && !TextUtils.isEmpty(authorizationId)) {
            commit.setEnabled(isTextFilled);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_authorization;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCommonTitle("企业认证");
        // A missing extra means a first application: nothing is prefilled or locked, and the
        // status switch is skipped.
        authorizationStatus = getIntent().getParcelableExtra("data");
        if (authorizationStatus != null) {
            // Ids come from the existing application, so a resubmission without new uploads sends
            // them again.
            licenseId = authorizationStatus.getLicense();
            authorizationId = authorizationStatus.getApplicationLetter();
            // The form starts read-only here. Only reApply makes it editable again.
            setUserClickEnable(false);
            name.setContent(authorizationStatus.getCompanyName());
            username.setContent(authorizationStatus.getArtificialPerson());
            socialCode.setContent(authorizationStatus.getCreditCode());
            bankName.setContent(authorizationStatus.getBankName());
            bankAccount.setContent(authorizationStatus.getBankAcount());
            companyAddress.setContent(authorizationStatus.getCompanyAddress());
            companyMobile.setContent(authorizationStatus.getCompanyPhone());
            email.setContent(authorizationStatus.getEmail());
            if (!TextUtils.isEmpty(authorizationStatus.getLicense())) {
                ImageLoadUtil.load(imageLicense, authorizationStatus.getLicense());
            }
            if (!TextUtils.isEmpty(authorizationStatus.getApplicationLetter())) {
                ImageLoadUtil.load(imageAuthorization, authorizationStatus.getApplicationLetter());
            }
            // Statuses 0 and 2 relabel the button so that a click routes to reApply. Status 1
            // hides submission. Any other value leaves the layout as it is.
            switch (authorizationStatus.getStatus()) {
                case 0:
                    imgTips.setVisibility(View.VISIBLE);
                    iconTips.setBackgroundResource(R.drawable.icon_examine3);
                    textTips.setText("审核中");
                    textTips.setTextColor(Color.parseColor("#CCCCCC"));
                    commit.setText("重新认证");
                    break;
                case 1:
                    imgTips.setVisibility(View.VISIBLE);
                    iconTips.setBackgroundResource(R.drawable.icon_examine1);
                    textTips.setText("审核通过");
                    textTips.setTextColor(Color.parseColor("#2F69F8"));
                    commit.setVisibility(View.GONE);
                    tips.setVisibility(View.GONE);
                    break;
                case 2:
                    imgTips.setVisibility(View.GONE);
                    commit.setText("重新认证");

                    // Shows the remark. Choosing reapply unlocks the form at once. Cancel leaves
                    // it locked, with the relabelled button as the other way in.
                    AuthFailDialog dialog = new AuthFailDialog(this);
                    dialog.show(true, true).setData(authorizationStatus.getRemark()).setBtnListener(new AuthFailDialog.BtnListener() {
                        @Override
                        public void clickReApply() {
                            reApply();
                        }

                        @Override
                        public void clickCancel() {

                        }
                    });
                    break;
            }
        }

        // Watchers are attached two seconds later, so the setContent calls above never reach
        // MyWatcher. isTextFilled therefore stays false until a field is edited.
        commit.postDelayed(new Runnable() {
            @Override
            public void run() {
                initBtnStatus();
            }
        }, 2000);
    }

    /**
     * Disabling the two image views also stops their clicks from reaching onViewClicked, so no
     * picker can open while the form is locked.
     */
    private void setUserClickEnable(boolean b) {
        name.setContentEnable(b);
        username.setContentEnable(b);
        socialCode.setContentEnable(b);
        bankName.setContentEnable(b);
        bankAccount.setContentEnable(b);
        companyMobile.setContentEnable(b);
        companyAddress.setContentEnable(b);
        email.setContentEnable(b);
        imageLicense.setEnabled(b);
        imageAuthorization.setEnabled(b);
    }

    @Override
    @Nullable
    protected BasePresenter createPresenter() {
        // There is no presenter; commit calls Api directly.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and routes the listed @OnClick ids through
        // CompanyAuthorizationActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @OnClick({R2.id.image_license, R2.id.image_authorization, R2.id.commit, R2.id.download})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.image_license) {
            showPickDialog(TYPE_LICENSE);
        } else if (id == R.id.image_authorization) {
            showPickDialog(TYPE_AUTHORIZATION);
        } else if (id == R.id.commit) {
            // The button label doubles as its mode. The label that reApply sets triggers a submit.
            // Any other label, such as the one set for status 0 or 2, calls reApply instead.
            String buttonText = commit.getText().toString();
            if (TextUtils.equals("去认证", buttonText)) {
                commit(isReAuth);
            } else {
                reApply();
            }
        } else if (id == R.id.download) {
            Bundle bundle = new Bundle();
            bundle.putString("title", "企业认证公函模板");
            bundle.putString("fileUrl", "https://company.example/html5/deal/attestation.docx");
            // Opens the file_preview route with the title and file URL carried in the bundle.
            ARouter.getInstance().build("/mine/file_preview").with(bundle).navigation(this, new NavigationCallbackImpl());
        }
    }

    /**
     * Order matters here. The label must change so that the next click submits rather than
     * unlocking again, and checkBtn runs so the button reflects images that were already uploaded.
     */
    private void reApply() {
        //重新认证
        isReAuth = true;
        commit.setText("去认证");
        checkBtn();
        setUserClickEnable(true);
    }

    private void commit(boolean isReAuth) {
        // The email must pass RegexUtils.isEmail. On failure a toast is shown and no request is
        // sent.
        if (!RegexUtils.isEmail(email.getContent())) {
            ToastUtils.showShort("请输入正确的邮箱");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("companyName", name.getContent());
        map.put("artificialPerson", username.getContent());
        map.put("creditCode", socialCode.getContent());
        map.put("license", licenseId);
        map.put("bankName", bankName.getContent());
        // The key is spelled the same as the getBankAcount getter used to prefill this field.
        map.put("bankAcount", bankAccount.getContent());
        map.put("companyPhone", companyMobile.getContent());
        map.put("companyAddress", companyAddress.getContent());
        map.put("email", email.getContent());
        map.put("applicationLetter", authorizationId);

        if (isReAuth) {
            Api.get().companyReAuthApply(map).compose(new CustomTransformer<>()).subscribe(objectBaseResult -> {
                // Only code 0 closes the screen. For any other code this subscriber does nothing
                // and the form stays as filled. The isFinishing check avoids toasting over an
                // activity that is already closing.
                if (objectBaseResult.code == 0 && !isFinishing()) {
                    ToastUtils.showShort("提交成功，等待审核...");
                    finish();
                }
            });
        } else {
            Api.get().companyAuthApply(map).compose(new CustomTransformer<>()).subscribe(objectBaseResult -> {
                if (objectBaseResult.code == 0 && !isFinishing()) {
                    ToastUtils.showShort("提交成功，等待审核...");
                    finish();
                }
            });
        }
    }


    private void showPickDialog(int type) {
        // Stored for onActivityResult, which needs it to pick the slot for the returned image.
        this.type = type;
        CommonPickDialog dialog = new CommonPickDialog(this);
        dialog.show(true).addClickListener(new CommonPickDialog.ClickListener() {
            @Override
            public void clickText1() { //拍照
                // The camera path asks only for CAMERA, while the album path asks for
                // WRITE_EXTERNAL_STORAGE. A denial shows a toast and launches nothing.
                RxPermissions permissions = new RxPermissions(CompanyAuthorizationActivity.this);
                addDisposable(permissions.request(Manifest.permission.CAMERA)
                        .subscribe(granted -> {
                            if (granted) {
                                takePicture();
                            } else {
                                CommonToast.showShort("权限请求失败");
                            }
                        }, throwable -> throwable.printStackTrace()));
            }

            @Override
            public void clickText2() { //从相册选图
                RxPermissions permissions = new RxPermissions(CompanyAuthorizationActivity.this);
                addDisposable(permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(granted -> {
                            if (granted) {
                                pickImage();
                            } else {
                                CommonToast.showShort("权限请求失败");
                            }
                        }, throwable -> throwable.printStackTrace()));
            }
        }).setText1("拍照").setText2("从手机相册选择");
    }


    /**
     * These request codes tell the two result sources apart. They share the values 0 and 1 with
     * the TYPE_ constants but are unrelated to them.
     */
    private static final int TAKE_PICTURE = 0;//拍照的请求代码
    private static final int REQUEST_CODE_CHOOSE = 1;


    private void takePicture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);//启动摄像头
        // Stored before launch because the photo is read back from this field when the result
        // arrives.
        imageUri = FileProviderUtils.getOutputMediaFileUri(this);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);//设置拍照完成后图片文件的存放路径
        // Lets the camera app write to the provider URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, TAKE_PICTURE);//启动带返回的拍照活动
    }


    private void pickImage() {
        // Single-selection image picker. Its result comes back to onActivityResult under
        // REQUEST_CODE_CHOOSE.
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


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, leaving previews and ids unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_CHOOSE) { //选择图片
                List<Uri> select = Matisse.obtainResult(data);
                if (select != null && !select.isEmpty()) {
                    fileUri = select.get(0);
                }

            } else if (requestCode == TAKE_PICTURE) {
                fileUri = imageUri;
            }

            // Example: type 1 picked from the album sets fileUri to the first selection, shows it
            // in imageAuthorization, stores it in fileAuthorization, then calls uploadFile(1).
            if (type == TYPE_LICENSE) {
                imageLicense.asRoundRect(SizeUtils.dp2px(3)).load(String.valueOf(fileUri));
                fileLicense = fileUri;
            } else {
                imageAuthorization.asRoundRect(SizeUtils.dp2px(3)).load(String.valueOf(fileUri));
                fileAuthorization = fileUri;
            }

            // The upload starts right away. The preview stays even if the file can't be resolved
            // or the upload never reports an id.
            uploadFile(type);
        }
    }

    private void uploadFile(int type) {
        Uri uri = type == TYPE_LICENSE ? fileLicense : fileAuthorization;
        // The content URI is resolved to a filesystem path, because the upload takes a File. The
        // camera URI comes from a file provider with no path column, so its content is copied instead.
        File file = FileProviderUtils.toFile(this, uri);
        // When no file is obtained, the method returns quietly: the stored id keeps its old value
        // and the button is not rechecked.
        if (file == null) {
            return;
        }
        // The callback reads the captured parameter, not the field, so a later showPickDialog
        // can't send this id to the wrong slot. It stores the id and then rechecks the button.
        UploadManager.uploadFile(file, fileId -> {
            if (type == TYPE_LICENSE) {
                this.licenseId = fileId;
            } else {
                authorizationId = fileId;
            }
            checkBtn();
        }, "/app/auth");
    }
}
