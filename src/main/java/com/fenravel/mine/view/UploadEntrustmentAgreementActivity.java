/*
 * Lets the user attach a screenshot of an entrustment agreement to an order before moving on to an
 * online payment screen. The image comes from the camera or from a single-item gallery pick, each
 * guarded by a runtime permission. onActivityResult previews the chosen Uri and uploads the file,
 * and the returned id is stored in fileId. Tapping sure either sends fileId with the orderNo
 * intent extra and opens the with-upload payment screen, or, when no fileId exists, opens the
 * without-upload screen. When the mustUpload extra is true, sure stays disabled until an upload
 * has succeeded.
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
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.valdenex.common.activity.BaseTitleActivity;
import com.valdenex.common.basebean.BaseResult;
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
import com.fenravel.mine.R2;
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

public class UploadEntrustmentAgreementActivity extends BaseTitleActivity {
    /**
     * Request code used to recognise the gallery result in onActivityResult.
     */
    private static final int REQUEST_CODE_CHOOSE = 1;
    /**
     * Request code used to recognise the camera result in onActivityResult.
     */
    private static final int TAKE_PICTURE = 0;


    @BindView(R2.id.tips)
    TextView tips;
    @BindView(R2.id.image)
    DJImageView image;
    @BindView(R2.id.sure)
    TextView sure;

    /**
     * Read from the launching intent; when true, an uploaded image is required before sure becomes
     * usable.
     */
    private boolean mustUpload;
    /**
     * Destination handed to the camera; it is copied into fileUri only when the capture returns
     * RESULT_OK.
     */
    private Uri imageUri;
    /**
     * Uri of the most recently chosen image from either source; uploadFile reads this value.
     */
    private Uri fileUri;
    /**
     * Server id from the last successful upload. While it is empty, it decides both whether sure
     * is enabled under mustUpload and which payment screen sure opens.
     */
    private String fileId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_upload_entrustment_agreement;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        getToolbar().setTitle("委托协议");
        getToolbar().leftClick(v -> finish());

        mustUpload = getIntent().getBooleanExtra("mustUpload", false);
        // A required upload starts with sure disabled; without mustUpload the user can continue
        // without any image.
        if (mustUpload){
            tips.setText("*委托协议截图");
            sure.setEnabled(false);
        }

    }

    @Override
    protected @Nullable
    BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R2.id.image, R2.id.sure})
    public void onViewClicked(View view) {
        int id = view.getId();
        // Compared against R ids, while the annotation uses R2, because ButterKnife needs constant
        // ids in library modules.
        if (id == R.id.image) {
            showPickDialog();
        } else if (id == R.id.sure) {
            if (!TextUtils.isEmpty(fileId)) {
                uploadFileId();
            } else {
                // With no uploaded file, the order number is forwarded to the payment screen that
                // works without one.
                startActivity(new Intent(this, OnlinePayWithoutUploadActivity.class).putExtra("orderNo", getIntent().getStringExtra("orderNo")));
            }
        }
    }

    private void uploadFileId() {
        Map<String, Object> params = new HashMap<>();
        params.put("type", 1);
        // The order number comes from the launching intent; if the extra is absent, getStringExtra
        // yields null and null is sent.
        params.put("orderNo", getIntent().getStringExtra("orderNo"));
        params.put("fileId", fileId);

        Api.get().uploadFileId(params).compose(new CustomTransformer<>()).subscribe(result -> {
            if (result.code == 0 && !isFinishing()) {
                ToastUtils.showShort("上传成功");
                // After success the payment screen opens without receiving the order number, and
                // this activity is not finished.
                startActivity(new Intent(this, OnlinePayWithUploadActivity.class));

            }
        });

    }

    private void uploadFile() {
        // The progress dialog shown here is dismissed on every outcome below: conversion failure,
        // upload success and upload failure.
        dialog.setMessage("图片上传中...").show();
        // The picked content Uri is turned into a file path because the upload takes a File. The
        // camera Uri cannot be resolved to a path, so its content is copied to a cache file.
        File file = FileProviderUtils.toFile(this, fileUri);
        // If the Uri cannot be turned into a file, the upload is abandoned and sure is restored
        // exactly as it is after a failed upload.
        if (file == null) {
            dialog.dismiss();
            sure.setEnabled(!mustUpload || !TextUtils.isEmpty(fileId));
            CommonToast.showShort("图片上传失败");
            return;
        }
        UploadManager.uploadFile(file, new UploadManager.UploadListener() {
            @Override
            public void UploadSuccess(String id) {
                // Any successful upload enables sure, whether or not mustUpload is set.
                sure.setEnabled(true);
                fileId = id;
                dialog.dismiss();
            }

            @Override
            public void UploadFail() {
                dialog.dismiss();
                // A failure keeps the id from any earlier success. For example, if a first upload
                // succeeded and a second fails, sure is re-enabled and the old fileId is what gets
                // submitted.
                sure.setEnabled(!mustUpload || !TextUtils.isEmpty(fileId));
                CommonToast.showShort("图片上传失败");
            }
        }, "/app/voucher");
    }

    private void showPickDialog() {
        new CommonPickDialog(this)
                .show(true)
                .addClickListener(new CommonPickDialog.ClickListener() {
                    @Override
                    public void clickText1() {
                        // Capture needs the CAMERA permission; a denial only shows a toast and
                        // changes no state.
                        RxPermissions rxPermissions = new RxPermissions(UploadEntrustmentAgreementActivity.this);
                        addDisposable(rxPermissions.request(Manifest.permission.CAMERA)
                                .subscribe(aBoolean -> {
                                    if (aBoolean) {
                                        takePicture();
                                    } else {
                                        CommonToast.showShort("权限请求失败");
                                    }
                                }, Throwable::printStackTrace));
                    }

                    @Override
                    public void clickText2() {
                        RxPermissions rxPermissions = new RxPermissions(UploadEntrustmentAgreementActivity.this);
                        // The gallery path asks for WRITE_EXTERNAL_STORAGE before opening Matisse.
                        addDisposable(rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .subscribe(aBoolean -> {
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
        // Disabled while the camera is open; onActivityResult or the upload callbacks set it
        // again.
        sure.setEnabled(false);
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The Uri is kept in a field because a capture that uses EXTRA_OUTPUT writes the photo to
        // that Uri, so onActivityResult reads the saved value rather than the returned Intent.
        imageUri = FileProviderUtils.getOutputMediaFileUri(this);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // Gives the camera app write access to the FileProvider Uri it must fill.
        cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(cameraIntent, TAKE_PICTURE);
    }

    private void pickImage() {
        // Disabled while the gallery is open, for the same reason as in takePicture.
        sure.setEnabled(false);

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
        // Cancelled captures and picks only restore the sure button.
        if (resultCode != RESULT_OK) {
            if (requestCode == REQUEST_CODE_CHOOSE || requestCode == TAKE_PICTURE) {
                sure.setEnabled(!mustUpload || !TextUtils.isEmpty(fileId));
            }
        } else {
            if (requestCode == REQUEST_CODE_CHOOSE) {
                // Only the first Uri is taken; if the result holds none, fileUri keeps its
                // previous value.
                List<Uri> uris = Matisse.obtainResult(data);
                if (uris != null && !uris.isEmpty()) {
                    fileUri = uris.get(0);
                }

            } else if (requestCode == TAKE_PICTURE) {
                fileUri = imageUri;
            }
            // The image is previewed with 6dp rounded corners before the upload starts, so the
            // preview appears even if the upload later fails.
            if (fileUri != null) {
                image
                        .asRoundRect(SizeUtils.dp2px(6))
                        .load(String.valueOf(fileUri));
                uploadFile();
            }
        }
    }
}
