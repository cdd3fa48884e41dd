/*
 * Lets the user request an invoice for an order. The company certification record passed in the
 * intent pre-fills the company fields, and a server call fetches the order number and amount by
 * order id. The user adds two images, each taken with the camera or picked from the gallery after
 * a permission request, and each is shown and then uploaded; the returned ids are kept per slot.
 * The submit button turns on only when both ids are set and the three receiver fields are
 * non-empty, and this is rechecked after each upload and each edit. A successful submit posts an
 * event with the list position from the intent and closes the screen.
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

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.valdenex.common.MyTextWatcher;
import com.valdenex.common.activity.BaseTitleActivity;
import com.valdenex.common.arouter.NavigationCallbackImpl;
import com.valdenex.common.basebean.BaseResult;
import com.valdenex.common.bean.AuthorizationStatus;
import com.valdenex.common.bean.InvoiceBean;
import com.valdenex.common.event.BillingEvent;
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
import com.fenravel.mine.widgets.ItemCompanyAuthorization;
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

import org.greenrobot.eventbus.EventBus;

/**
 * @description 开发票
 */
public class BillingActivity extends BaseTitleActivity {

    /**
     * Filled from the invoice-info response and read back as text on submit, so the submitted
     * order number and amount are whatever these views show.
     */
    @BindView(R2.id.order_no)
    TextView orderNo;
    @BindView(R2.id.order_price)
    TextView orderPrice;
    @BindView(R2.id.name)
    ItemCompanyInfo name;
    @BindView(R2.id.bank_name)
    ItemCompanyInfo bankName;
    @BindView(R2.id.bank_account)
    ItemCompanyInfo bankAccount;
    @BindView(R2.id.mobile)
    ItemCompanyInfo mobile;
    @BindView(R2.id.address)
    ItemCompanyInfo address;
    @BindView(R2.id.social_code)
    ItemCompanyInfo socialCode;
    @BindView(R2.id.download)
    TextView download;
    @BindView(R2.id.image_agreement)
    DJImageView imageAgreement;
    @BindView(R2.id.image_voucher)
    DJImageView imageVoucher;
    @BindView(R2.id.email)
    ItemCompanyAuthorization email;
    @BindView(R2.id.receiver_name)
    ItemCompanyAuthorization receiverName;
    @BindView(R2.id.receiver_mobile)
    ItemCompanyAuthorization receiverMobile;
    @BindView(R2.id.receiver_address)
    ItemCompanyAuthorization receiverAddress;
    @BindView(R2.id.commit)
    TextView commit;
    /**
     * Certification record from the intent extra "data"; its id is sent as companyCertificateId,
     * and when it is null the company fields stay empty.
     */
    private AuthorizationStatus as;
    /**
     * Request codes that let onActivityResult tell a gallery pick from a camera shot.
     */
    private static final int REQUEST_CODE_CHOOSE = 1;
    private static final int TAKE_PICTURE = 0;
    /**
     * imageUri is where the camera writes, fileUri is the latest result, and fileLicense and
     * fileAuthorization hold the agreement and voucher images.
     */
    private Uri imageUri, fileUri, fileLicense, fileAuthorization;
    /**
     * Server ids returned by the uploads; both must be non-empty before submit is enabled.
     */
    private String agreementId, voucherId;
    private static final int TYPE_AGREEMENT = 0;
    private static final int TYPE_VOUCHER = 1;
    /**
     * Slot chosen by the last showPickDialog call; onActivityResult reads it to decide which image
     * a result belongs to.
     */
    private int type;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_billing;
    }

    /**
     * as must be read before initBillingInfo uses it; getInvoiceInfo only starts the request, and
     * the order views fill in later.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        as = getIntent().getParcelableExtra("data");
        setCommonTitle("上传资料");
        getInvoiceInfo();
        initBillingInfo();
        initBtnStatus();
    }

    /**
     * With no record in the intent nothing is filled in.
     */
    private void initBillingInfo() {
        if (as != null) {
            name.setContent(as.getCompanyName());
            bankName.setContent(as.getBankName());
            bankAccount.setContent(as.getBankAcount());
            mobile.setContent(as.getCompanyPhone());
            address.setContent(as.getCompanyAddress());
            socialCode.setContent(as.getCreditCode());
            email.setContent(as.getEmail());
            // The email is shown from the record and editing of it is turned off.
            email.setContentEnable(false);
        }
    }
    /**
     * TextUtils.isEmpty is true for null as well as "", so a slot whose upload has not returned an
     * id keeps the button disabled.
     */
    private void checkBtn(){
        if(!TextUtils.isEmpty(agreementId)&&!TextUtils.isEmpty(voucherId)&&isTextFilled){
            commit.setEnabled(true);
        }else {
            commit.setEnabled(false);
        }
    }
    /**
     * One watcher serves all three fields and re-reads every field on each change, so an edit in
     * any one of them re-evaluates the whole form.
     */
    private void initBtnStatus(){
        MyWatcher watcher = new MyWatcher();
        receiverName.getEditText().addTextChangedListener(watcher);
        receiverMobile.getEditText().addTextChangedListener(watcher);
        receiverAddress.getEditText().addTextChangedListener(watcher);
    }
    /**
     * Uses the "orderId" extra, or 0 when it is absent; the views change only when code is 0, the
     * activity is not finishing and data is non-null.
     */
    private void getInvoiceInfo() {
        addDisposable(Api.get()
                .getInvoiceInfo(getIntent().getIntExtra("orderId",0))
                .compose(new CustomTransformer<BaseResult<InvoiceBean>>())
                .subscribe(result -> {
                    if (result.code == 0 && !isFinishing() && result.data != null) {
                        orderNo.setText(result.data.getOrderNo());
                        orderPrice.setText(result.data.getMoney());
                    }
                }));
    }

    /**
     * Set only by MyWatcher and starts false, so submit stays disabled until a receiver field has
     * been edited.
     */
    private boolean isTextFilled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Wires the @BindView fields and the @OnClick handler to the inflated views.
        ButterKnife.bind(this);
    }

    /**
     * The annotation uses R2 ids, while the runtime checks below compare against R ids.
     */
    @OnClick({R2.id.download, R2.id.image_agreement, R2.id.image_voucher, R2.id.commit})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.download) {
            // Opens the file preview route with a title and a document address for the agreement
            // template.
            Bundle bundle = new Bundle();
            bundle.putString("title", "企业委托个人打款协议模板");
            bundle.putString("fileUrl", "https://docs.example/html5/deal/trust.docx");
            ARouter.getInstance().build("/mine/file_preview").with(bundle).navigation(this, new NavigationCallbackImpl());
        } else if (id == R.id.image_agreement) {
            showPickDialog(TYPE_AGREEMENT);
        } else if (id == R.id.image_voucher) {
            showPickDialog(TYPE_VOUCHER);
        } else if (id == R.id.commit) {
            commit();
        }
    }
    /**
     * Sends the order text, the certification id, both upload ids and the three receiver values as
     * one map.
     */
    private void commit(){
        HashMap<String, Object> map = new HashMap<>();
        map.put("orderNo",orderNo.getText().toString());
        map.put("money",orderPrice.getText().toString());
        map.put("companyCertificateId",as.getId());
        map.put("agreement",agreementId);
        map.put("tradeImgUrl",voucherId);
        map.put("name",receiverName.getContent());
        map.put("phone",receiverMobile.getContent());
        map.put("address",receiverAddress.getContent());
        addDisposable(Api.get().uploadInvoice(map)
                .compose(new CustomTransformer<BaseResult>())
                .subscribe(
                result -> {
                    // On code 0, and only if the screen is still open, it toasts, posts a
                    // BillingEvent with the "position" extra (0 if absent) and finishes.
                    if(result.code==0   && !this.isFinishing()){
                    ToastUtils.showShort("开票成功");
                        EventBus.getDefault().post(new BillingEvent(getIntent().getIntExtra("position",0)));
                    finish();
                }
        }));
    }

    /**
     * type is stored before the dialog opens because the result returns later through
     * onActivityResult. The first option asks for CAMERA and the second for
     * WRITE_EXTERNAL_STORAGE; a refusal shows a toast and an error is printed.
     */
    private void showPickDialog(int type) {
        this.type = type;
        new CommonPickDialog(this)
                .show(true)
                .addClickListener(new CommonPickDialog.ClickListener() {
                    @Override
                    public void clickText1() {
                        RxPermissions rxPermission = new RxPermissions(BillingActivity.this);
                        addDisposable(rxPermission.request(Manifest.permission.CAMERA)
                                .subscribe(permission -> {
                                    if (permission) {
                                        takePicture();
                                    } else { // 用户拒绝了该权限
                                        CommonToast.showShort("权限请求失败");
                                    }
                                }, Throwable::printStackTrace));
                    }

                    @Override
                    public void clickText2() {
                        RxPermissions rxPermission = new RxPermissions(BillingActivity.this);
                        addDisposable(rxPermission.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .subscribe(permission -> {
                                    if (permission) {
                                        pickImage();
                                    } else { // 用户拒绝了该权限
                                        CommonToast.showShort("权限请求失败");
                                    }
                                }, Throwable::printStackTrace));
                    }
                })
                .setText1("拍照")
                .setText2("从手机相册选择");
    }

    /**
     * The camera writes the full image to the URI passed in, so the result intent carries no image
     * and onActivityResult uses imageUri kept here; the write grant lets the camera app open that
     * URI.
     */
    private void takePicture() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        imageUri = FileProviderUtils.getOutputMediaFileUri(BillingActivity.this);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(cameraIntent, TAKE_PICTURE);
    }

    /**
     * Opens the Matisse gallery for images only with at most one selection, a 120dp grid and 0.85
     * thumbnail scale; the result comes back under REQUEST_CODE_CHOOSE.
     */
    private void pickImage() {
        Matisse.from(BillingActivity.this)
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
     * Only RESULT_OK is handled, so a cancelled camera or gallery leaves the images and ids as
     * they were.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_CHOOSE) {
                List<Uri> mSelected = Matisse.obtainResult(data);
                if (mSelected != null && !mSelected.isEmpty()) {
                    fileUri = mSelected.get(0);
                }
            } else if (requestCode == TAKE_PICTURE) {
                fileUri = imageUri;
            }
            // TYPE_AGREEMENT goes to the agreement image and any other value to the voucher image;
            // the view shows the local URI with 3dp rounded corners before the upload ends.
            if(type==TYPE_AGREEMENT){
                imageAgreement.asRoundRect(SizeUtils.dp2px(3))
                        .load(String.valueOf(fileUri));
                fileLicense = fileUri;
            }else{
                imageVoucher.asRoundRect(SizeUtils.dp2px(3))
                        .load(String.valueOf(fileUri));
                fileAuthorization = fileUri;
            }

            // The current slot is passed by value so the upload callback stores its id in that
            // slot.
            uploadFile(type);
        }
    }

    /**
     * The parameter shadows the field, so the id goes to the slot chosen when the upload started
     * even if another pick has begun since. The content URI is resolved to a file (a camera photo
     * is copied to a cache file) before uploading to "/app/auth".
     */
    private void uploadFile(int type) {
        File file = FileProviderUtils.toFile(BillingActivity.this,type==TYPE_AGREEMENT?fileLicense:fileAuthorization);
        // A URI that cannot be resolved to a file stops here with no upload, so that slot's id
        // keeps its previous value.
        if (file == null) {
            return;
        }
        // The callback stores the returned id in the slot and then rechecks the submit button.
        UploadManager.uploadFile(file, id -> {
            if(type==TYPE_AGREEMENT){
                agreementId = id;
            }else{
                voucherId = id;
            }
            checkBtn();
        }, "/app/auth");
    }

    @Nullable
    @Override
    protected BasePresenter createPresenter() {
        // This screen has no presenter and calls Api directly.
        return null;
    }

    /**
     * On every text change it sets isTextFilled to true only when all three receiver fields have
     * length above zero; a field of only spaces counts as filled, because only length is checked.
     */
    class MyWatcher extends MyTextWatcher{
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            super.onTextChanged(s, start, before, count);
            boolean receiverNameEmpty = TextUtils.isEmpty(receiverName.getEditText().getText().toString());
            boolean hasReceiverMobile = !TextUtils.isEmpty(receiverMobile.getEditText().getText().toString());
            boolean hasReceiverAddress = !TextUtils.isEmpty(receiverAddress.getEditText().getText().toString());
            isTextFilled = (!receiverNameEmpty)&&hasReceiverMobile&&hasReceiverAddress;
            checkBtn();
        }
    }
}
