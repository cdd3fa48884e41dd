/*
 * Lets a user upload a photo of a bank transfer as the payment voucher for an order. On start it
 * loads the payee's company name, bank and card number into three rows. Tapping the image opens a
 * dialog to take a photo or pick one from the gallery, each behind its own permission request.
 * onActivityResult previews the chosen picture and uploads it, and a successful upload stores the
 * returned id in fileId. Tapping sure then submits that id with the order number from the
 * launching intent and, on success, goes to the package or VIP purchase screen.
 */
package com.fenravel.mine.view;

import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.valdenex.common.activity.BaseTitleActivity;
import com.valdenex.common.bean.BankInfoBean;
import com.valdenex.common.http.Api;
import com.valdenex.common.utils.CommonToast;
import com.valdenex.common.utils.FileProviderUtils;
import com.valdenex.common.utils.UploadManager;
import com.valdenex.common.widgets.CommonPickDialog;
import com.valdenex.common.widgets.CustomTransformer;
import com.valdenex.core.basemvp.BasePresenter;
import com.valdenex.core.imageload.DJImageView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.fenravel.mine.R;
import com.fenravel.mine.widgets.ItemCompanyInfo;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * 类描述:支付凭证
 */

public class UploadTransferVoucherActivity extends BaseTitleActivity {
    /**
     * Request codes that tell onActivityResult which launcher returned: the camera uses 0 and the
     * Matisse picker uses 1.
     */
    private static final int REQUEST_CODE_CHOOSE = 1;
    private static final int TAKE_PICTURE = 0;
    @BindView(R.id.tips)
    TextView tips;
    @BindView(R.id.image)
    DJImageView image;
    @BindView(R.id.sure)
    TextView sure;
    @BindView(R.id.bank_account)
    ItemCompanyInfo bankAccount;
    @BindView(R.id.bank_name)
    ItemCompanyInfo bankName;
    @BindView(R.id.name)
    ItemCompanyInfo name;
    /**
     * imageUri is where the camera was told to write. fileUri is the image last chosen by either
     * route, and it is the one previewed and uploaded.
     */
    private Uri imageUri, fileUri;
    /**
     * Id that UploadManager returns for the uploaded image. It stays null until an upload
     * succeeds, and sure does nothing while it is empty.
     */
    private String fileId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_upload_transfer_voucher;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        getToolbar().setTitle("打款凭证");
        getToolbar().leftClick(view -> finish());
        getBankInfo();
    }

    private void getBankInfo() {
        HashMap<String, Object> params = new HashMap<>();
        // The query is empty. The rows are filled only when the code is 0 and the activity is
        // still open; a null data leaves them as they are.
        addDisposable(Api.get().offlineInfo(params).compose(new CustomTransformer<>()).subscribe(baseResult -> {
            if (baseResult.code == 0 && !isFinishing()) {
                if (baseResult.data != null) {
                    name.setContent(((BankInfoBean) baseResult.data).getCompany_name());
                    bankName.setContent(((BankInfoBean) baseResult.data).getBank_name());
                    bankAccount.setContent(((BankInfoBean) baseResult.data).getBank_card());
                }
            }
        }));
    }

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Nullable
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @OnClick({R.id.image, R.id.sure})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.image) {
            showPickDialog();
        } else if (id == R.id.sure) {
            // Without a finished upload there is no id to submit, so the tap is ignored instead of
            // sending an empty imgUrl.
            if (!TextUtils.isEmpty(fileId)) {
                uploadFileId();
            }
        }
    }

    private void uploadFileId() {
        HashMap<String, Object> params = new HashMap<>();
        // orderNo comes from the launching intent; if the caller did not set it, the map holds
        // null.
        params.put("orderNo", getIntent().getStringExtra("orderNo"));
        params.put("imgUrl", fileId);
        Api.get().offlineCommit(params).compose(new CustomTransformer<>()).subscribe(baseResult -> {
            if (baseResult.code == 0 && !isFinishing()) {
                ToastUtils.showShort("上传成功");
                // A missing vip extra counts as false and leads to BuyPackageActivity. CLEAR_TOP
                // removes the screens above the target activity if it is already in the task,
                // instead of stacking them.
                if (!getIntent().getBooleanExtra("vip", false)) {
                    startActivity(new Intent(this, BuyPackageActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                } else {
                    startActivity(new Intent(this, BuyVipActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
            }
        });
    }

    private void showPickDialog() {
        new CommonPickDialog(this).show(true).addClickListener(new CommonPickDialog.ClickListener() {
            @Override
            public void clickText1() {
                RxPermissions tempRxPermissions = new RxPermissions(UploadTransferVoucherActivity.this);
                // Each option asks only for the permission its own route needs. A denial shows a
                // toast, and errors are only printed.
                addDisposable(tempRxPermissions.request(Manifest.permission.CAMERA).subscribe(aBoolean -> {
                    if (aBoolean) {
                        takePicture();
                    } else {
                        CommonToast.showShort("权限请求失败");
                    }
                }, Throwable::printStackTrace));
            }

            @Override
            public void clickText2() {
                RxPermissions tempRxPermissions = new RxPermissions(UploadTransferVoucherActivity.this);
                addDisposable(tempRxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(aBoolean -> {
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
        // The URI is kept in a field because the camera writes the photo there, and
        // onActivityResult reads it back from imageUri.
        imageUri = FileProviderUtils.getOutputMediaFileUri(this);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // Lets the camera app write to the provider URI it was given.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, TAKE_PICTURE);
    }

    private void pickImage() {
        Matisse.from(this).choose(MimeType.ofImage())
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
                .restrictOrientation(SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f).forResult(REQUEST_CODE_CHOOSE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result leaves fileUri and the preview unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_CHOOSE) {
                List<Uri> mSelected = Matisse.obtainResult(data);
                // An empty selection keeps the previous fileUri, so the last chosen image is shown
                // and uploaded again.
                if (mSelected != null && !mSelected.isEmpty()) {
                    fileUri = mSelected.get(0);
                }
            } else if (requestCode == TAKE_PICTURE) {
                fileUri = imageUri;
            }
            if (fileUri != null) {
                // Shows a preview with 3dp rounded corners, converted to pixels for the screen
                // density, then starts the upload at once.
                image.asRoundRect(SizeUtils.dp2px(3)).load(String.valueOf(fileUri));
                uploadFile();
            }
        }
    }

    private void uploadFile() {
        // The progress dialog stays up until the upload succeeds or fails, and sure is enabled
        // only on success.
        dialog.setMessage("图片上传中...").show();
        // The content URI is resolved to a file path, and the file is uploaded under
        // "/app/voucher". The camera URI comes from the app's file provider, which has no path
        // column, so its content is copied to a cache file.
        File file = FileProviderUtils.toFile(this, fileUri);
        // A URI that cannot be turned into a file ends the attempt here and closes the dialog
        // shown above.
        if (file == null) {
            dialog.dismiss();
            CommonToast.showShort("图片上传失败");
            return;
        }
        UploadManager.uploadFile(file, new UploadManager.UploadListener() {
            @Override
            public void UploadSuccess(String id) {
                // fileId is set only on this path, which is what later lets sure submit.
                sure.setEnabled(true);
                fileId = id;
                dialog.dismiss();
            }

            @Override
            public void UploadFail() {
                dialog.dismiss();
                CommonToast.showShort("图片上传失败");
            }
        }, "/app/voucher");
    }
}
