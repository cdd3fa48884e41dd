/*
 * Collects a contact name, phone, service type, description and up to five photos for a service
 * request, keeps a local JSON draft of the form, and submits it against a service ticket. Form
 * state lives in the bound views plus routeId, images and craftId. createCraft turns that state
 * into a string, saveCraft stores it in SPUtils under "service_" + craftId, readCraft restores it
 * on start, and closePage compares current and stored strings to decide whether to warn before
 * leaving. Submission runs fetchTicket, a confirm dialog, then commit, which starts one upload per
 * photo and calls submitQuestion once every upload has returned an id. The commit button is
 * enabled only while the text watchers report all three text fields filled and a service type is
 * chosen.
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
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valdenex.common.MyTextWatcher;
import com.valdenex.common.activity.BaseTitleActivity;
import com.valdenex.common.adapter.QuestionImageAdapter;
import com.valdenex.common.arouter.NavigationCallbackImpl;
import com.valdenex.common.bean.MyServiceBean;
import com.valdenex.common.bean.QuestionImage;
import com.valdenex.common.bean.ServiceItemBean;
import com.valdenex.common.http.Api;
import com.valdenex.common.utils.CommonToast;
import com.valdenex.common.utils.FileProviderUtils;
import com.valdenex.common.utils.UploadManager;
import com.valdenex.common.widgets.CommonDialog;
import com.valdenex.common.widgets.CommonPickDialog;
import com.valdenex.common.widgets.CustomTransformer;
import com.valdenex.common.widgets.picker.picker.OptionPicker;
import com.valdenex.core.basemvp.BasePresenter;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.fenravel.mine.R;
import com.fenravel.mine.R2;
import com.fenravel.mine.widgets.ItemCompanyAuthorization;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;

/**
 * Reached through ARouter at this path; an optional MyServiceBean extra under "data" fixes the
 * service type and picks the draft key.
 */
@Route(path = "/mine/upload_service")
public class UploadServiceFormActivity extends BaseTitleActivity {

    @BindView(R2.id.mobile)
    ItemCompanyAuthorization mobile;
    @BindView(R2.id.name)
    ItemCompanyAuthorization name;
    @BindView(R2.id.type)
    ItemCompanyAuthorization type;
    @BindView(R2.id.description)
    EditText description;
    @BindView(R2.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R2.id.commit)
    TextView commit;
    @BindView(R2.id.photo_number)
    TextView photoNumber;
    /**
     * Set only by the two text watchers; checkBtn combines it with routeId, so it carries just the
     * text half of the enable rule.
     */
    private boolean isTextFilled;

    /**
     * Id of the chosen service type; 0 means none, which keeps the commit button disabled. It
     * comes from the intent bean, a stored draft or the picker.
     */
    private int routeId;
    private MyServiceBean serviceBean;
    /**
     * Filled by getAllItemName; picker indices map straight into this list, so its order must
     * match the names given to the picker.
     */
    private List<ServiceItemBean> serviceItemBeans = new ArrayList<>();
    /**
     * Built on the first tap of the type field and reset to null whenever the list reloads.
     */
    private OptionPicker optionPicker;
    /**
     * Request codes told apart in onActivityResult.
     */
    private static final int TAKE_PICTURE = 0;
    private static final int REQUEST_CODE_CHOOSE = 1;
    QuestionImageAdapter adapter;
    /**
     * Photo slots shown by the adapter: items with type 1 hold a uri string, and a trailing type 0
     * item acts as the add button.
     */
    List<QuestionImage> images = new ArrayList<>();
    private String content;
    /**
     * Id from verifyTicket; when it is 0, submitQuestion sends craftId in its place.
     */
    private int ticketId;
    /**
     * One slot per photo, each written by the upload callback for that position; submitQuestion
     * runs once no slot is empty.
     */
    private String[] fileIds;
    private String imgs;
    /**
     * Output uri handed to the camera and read back when TAKE_PICTURE returns.
     */
    private Uri imageUri;
    /**
     * Draft key suffix: the service bean's id, or 0 when the page opens without a bean.
     */
    private int craftId;
    /**
     * Form snapshot taken right after readCraft; isCraftSaved uses it as the fallback when no
     * draft is stored.
     */
    private String initialCraft;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_upload_service_form;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCommonTitle("资料上传");
        // The toolbar's right text saves the draft; the back arrow goes through closePage like the
        // system back key.
        TextView rightText = getToolbar().getRightText();
        rightText.setText("保存");
        rightText.setTextColor(Color.parseColor("#2F69F8"));
        rightText.setVisibility(View.VISIBLE);
        getToolbar().rightTextClick(v -> saveCraft());
        getToolbar().leftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePage();
            }
        });
        // With a bean, the type label and routeId come from it and the type field is locked.
        serviceBean = getIntent().getParcelableExtra("data");
        if (serviceBean != null) {
            type.setContent(serviceBean.getGoodsName());
            routeId = serviceBean.getRouteId();
            type.setContentEnable(false);
        }
        // Watchers are attached before readCraft fills the fields, so setting the restored
        // description runs the enable check.
        initBtnStatus();
        // The list starts with only the add placeholder.
        images.add(new QuestionImage());
        adapter = new QuestionImageAdapter(images);
        initRecyclerView();
        getServiceAllItem();
        // readCraft must run before initialCraft is captured so the snapshot includes a restored
        // draft and the final craftId.
        readCraft();
        initialCraft = createCraft();
    }

    /**
     * Finishes at once when isCraftSaved holds; otherwise a confirm dialog's OK finishes the page.
     */
    private void closePage() {
        if (isCraftSaved()) {
            finish();
        } else {
            CommonDialog.BUILDER()
                    .setTitle("提示")
                    .content("当前页面填写资料尚未保存\r\n是否退出？")
                    .onOkListener((dialog, view) -> finish())
                    .build(this)
                    .show();
        }
    }

    @Override public void onBackPressed() {
        // closePage finishes the page itself or asks for confirmation first
        closePage();
    }

    /**
     * The page counts as saved only when the current draft text equals the stored string exactly,
     * or the opening state when nothing is stored. Any edit after "保存" triggers the exit prompt.
     */
    private boolean isCraftSaved() {
        String currentCraft = createCraft();
        // Example: nothing stored and no edits gives value = initialCraft, equal to currentCraft,
        // so true; typing one letter into the name then makes it false.
        String value = SPUtils.getInstance().getString("service_" + craftId, initialCraft);
        if (!TextUtils.isEmpty(currentCraft)) {
            return TextUtils.equals(currentCraft, value);
        } else {
            return true;
        }
    }

    /**
     * 获取服务项目列表
     */
    private void getServiceAllItem() {
        // The request carries no parameters.
        Map<String, Object> map = new HashMap<>();
        addDisposable(Api.get()
                .getAllItemName(map)
                .compose(new CustomTransformer<>())
                .subscribe(result -> {
                    // A result arriving after the page is finishing leaves the list untouched.
                    if (isFinishing()) {
                        return;
                    }
                    if (result.code == 0) {
                        serviceItemBeans.clear();
                        serviceItemBeans.addAll(result.data);
                        // Dropping the picker makes the next tap rebuild it with the new names.
                        optionPicker = null;
                    }
                }));
    }

    private void readCraft() {
        // craftId is set here, so the draft key is fixed only after readCraft has run.
        if (serviceBean != null) {
            craftId = serviceBean.getId();
        }
        String value = SPUtils.getInstance().getString("service_" + craftId);
        if (!TextUtils.isEmpty(value)) {
            JSONObject object = JSONObject.parseObject(value);
            if (object != null) {
                name.setContent(object.getString("name"));
                mobile.setContent(object.getString("mobile"));
                description.setText(object.getString("desc"));
                try {
                    // A failure here is swallowed and leaves routeId as it was, from the bean or
                    // 0.
                    routeId = object.getIntValue("routeId");
                } catch (Exception e) {
                }
                // The stored type label is shown only with a non-zero routeId, keeping label and
                // id paired.
                if (routeId != 0) {
                    type.setContent(object.getString("type"));
                }
                // Stored as comma-joined uris with a trailing comma; empty pieces are skipped, so
                // "a,b," gives two photos followed by a new placeholder.
                String imgs = object.getString("imgs");
                if (!TextUtils.isEmpty(imgs)) {
                    images.clear();
                    String[] split = imgs.split(",");
                    for (int i = 0; i < split.length; i++) {
                        if (!TextUtils.isEmpty(split[i])) {
                            QuestionImage image = new QuestionImage();
                            image.type = 1;
                            image.uri = split[i];
                            images.add(image);
                        }
                    }
                    images.add(new QuestionImage());
                    adapter.notifyDataSetChanged();
                    refreshNumber();
                }
                // Re-evaluates the button with the restored routeId.
                checkBtn();
            }
        }
    }

    @Nullable @Override protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * Serialises the form as JSON with the keys readCraft reads back; the same string is both the
     * stored draft and the value compared in isCraftSaved.
     */
    private String createCraft() {
        JSONObject object = new JSONObject();
        object.put("name", name.getEditText().getText().toString());
        object.put("mobile", mobile.getEditText().getText().toString());
        object.put("desc", description.getText().toString());
        object.put("routeId", routeId);
        object.put("type", type.getEditText().getText().toString());
        // 获取imgs
        if (images != null && images.size() > 0) {
            // Only type != 0 items are written, each followed by a comma, so two photos give
            // "uri1,uri2,".
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < images.size(); i++) {
                if (images.get(i).type != 0) {
                    builder.append(images.get(i).uri).append(",");
                }
            }
            object.put("imgs", builder.toString());
        }
        return object.toJSONString();
    }

    /**
     * Overwrites the draft for this craftId; isCraftSaved then holds until the form changes.
     */
    private void saveCraft() {
        String craft = createCraft();
        SPUtils.getInstance().put("service_" + craftId, craft);
        ToastUtils.showShort("保存成功");
    }

    /**
     * Binds the annotated views and the click handler for the type and commit views to this
     * activity.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Handles the two views wired by the binding: commit starts the ticket check, type opens the
     * service type picker.
     */
    @OnClick({R2.id.commit, R2.id.type})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.commit) {
            //提交
            fetchTicket();
        } else if (id == R.id.type) {
            //选择服务类型
            if (serviceItemBeans == null) return;
            // Names are added in list order so the picked index lines up with serviceItemBeans.
            List<String> lists = new ArrayList<>();
            for (int i = 0; i < serviceItemBeans.size(); i++) {
                String name = serviceItemBeans.get(i).getName();
                lists.add(name);
            }
            // The picker is built from the names loaded at the tap, and is built again after
            // serviceItemBeans is refreshed.
            if (optionPicker == null) {
                optionPicker = new OptionPicker(this, lists);
                optionPicker.setLabel("选择服务类型");
                optionPicker.setTextColor(Color.parseColor("#3F51B5"));
                optionPicker.setCancelTextColor(Color.parseColor("#666666"));
                optionPicker.setSubmitTextColor(Color.parseColor("#3F51B5"));
                optionPicker.setDividerVisible(false);
                optionPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override public void onOptionPicked(int index, String item) {
                        if (serviceItemBeans != null && serviceItemBeans.size() > index) {
                            // Picking sets both routeId and the shown name, then re-checks the
                            // button.
                            routeId = serviceItemBeans.get(index).getId();
                            type.setContent(serviceItemBeans.get(index).getName());
                            checkBtn();
                        }
                    }
                });
            }
            optionPicker.show();
        }
    }

    /**
     * 查询可用的服务券
     */
    private void fetchTicket() {
        Map<String, Object> map = new HashMap<>();
        map.put("routeId", routeId);
        addDisposable(Api.get()
                .verifyTicket(map)
                .compose(new CustomTransformer<>())
                .subscribe(result -> {
                    if (isFinishing()) {
                        return;
                    }
                    if (result.code == 0) {
                        // The try covers a response without data or ticket, which then goes to the
                        // buy prompt.
                        try {
                            ticketId = result.data.getTicket().getId();
                            String goodsName = result.data.getTicket().getGoodsName();
                            if (ticketId != 0) {
                                CommonDialog.BUILDER()
                                        .setTitle("提示")
                                        .content("将消耗一次" + goodsName + "券\r\n是否立即提交？")
                                        .onOkListener((dialog, view) -> commit())
                                        .build(this)
                                        .show();
                            } else {
                                //提示购买
                                showBuyDialog();
                            }
                        } catch (Exception e) {
                            showBuyDialog();
                        }
                    } else {
                        showBuyDialog();
                    }
                }));
    }

    /**
     * Names the current type text and, on OK, routes to /mine/buy_package with the int extra
     * "data" set to 1.
     */
    private void showBuyDialog() {
        CommonDialog.BUILDER()
                .setTitle("提示")
                .content("您当前没有" + type.getEditText()
                        .getText()
                        .toString() + "券\r\n是否立即前往购买")
                .onOkListener((dialog, view) -> ARouter.getInstance().build("/mine/buy_package").withInt("data", 1).navigation(this, new NavigationCallbackImpl()))
                .build(this)
                .show();
    }

    /**
     * 提交
     */
    private void commit() {
        // the last item is the add placeholder unless the list is full
        int count = images.isEmpty() ? 0
                : (images.get(images.size() - 1).type != 0 ? images.size() : images.size() - 1);
        // Example: [p1, p2, placeholder] gives 2; five photos with no placeholder gives 5; a lone
        // placeholder gives 0 and submits without pics.
        if (count > 0) {
            // A photo whose file is gone, or whose gallery entry was deleted, stops the commit.
            File[] files = new File[count];
            for (int i = 0; i < count; i++) {
                // Every file is checked before any upload starts, so one bad entry stops the whole
                // commit.
                files[i] = FileProviderUtils.toFile(this, Uri.parse(images.get(i).uri));
                if (files[i] == null || !files[i].isFile()) {
                    ToastUtils.showShort("有图片已不存在，请删除后重试");
                    return;
                }
            }
            // A fresh array sized to count; each upload writes only its own index.
            fileIds = new String[count];
            // submitQuestion dismisses the progress dialog once the request returns, or a failed
            // upload does.
            dialog.setMessage("图片上传中...").show();
            // Passing i ties each upload to fileIds[i], so pics keep photo order whatever order
            // uploads finish in.
            for (int i = 0; i < count; i++) {
                uploadFile(files[i], i);
            }
        } else {
            submitQuestion();
        }
    }

    /**
     * Stores the returned id at position, then scans all slots; only the callback that fills the
     * last empty slot calls submitQuestion. Example: with three photos finishing as 2, 0, 1, only
     * the callback for 1 submits. A failure just closes the progress dialog.
     */
    private void uploadFile(File file, int position) {
        UploadManager.uploadFile(file, new UploadManager.UploadListener() {
            @Override public void UploadSuccess(String data) {
                if (isFinishing()) {
                    return;
                }
                fileIds[position] = data;
                for (int i = 0; i < fileIds.length; i++) {
                    if (TextUtils.isEmpty(fileIds[i])) {
                        return;
                    }
                }
                submitQuestion();
            }

            @Override public void UploadFail() {
                if (!isFinishing()) {
                    dialog.dismiss();
                }
            }
        }, "/app/invoice");
    }

    /**
     * Sends the description, contact name and phone, ticketId (craftId when no ticket was found)
     * and, after uploads, the comma-joined file ids as pics. Code 0 opens
     * UploadServiceSuccessActivity and closes this page; any other code only closes the progress
     * dialog.
     */
    private void submitQuestion() {
        Map<String, Object> mapQ = new HashMap<>();
        content = description.getText().toString();
        mapQ.put("content", content);
        mapQ.put("ticketId", ticketId == 0 ? craftId : ticketId);
        mapQ.put("linkMan", name.getEditText().getText().toString());
        mapQ.put("linkPhone", mobile.getEditText().getText().toString());
        // fileIds is null until a commit with photos has run, and then pics is left out.
        if (fileIds != null && fileIds.length > 0) {
            StringJoiner sj = new StringJoiner(",");
            for (int i = 0; i < fileIds.length; i++) {
                sj.add(fileIds[i]);
            }
            imgs = sj.toString();
            mapQ.put("pics", imgs);
        }
        addDisposable(Api.get()
                .userTicket(mapQ)
                .compose(new CustomTransformer<>())
                .subscribe(result -> {
                    if (isFinishing()) {
                        return;
                    }
                    dialog.dismiss();
                    if (result.code == 0) {
                        startActivity(new Intent(this, UploadServiceSuccessActivity.class));
                        finish();
                    }
                }));
    }

    /**
     * Mobile gets its own watcher, which also validates 11-character numbers; name and description
     * share MyWatcher. Both recompute isTextFilled from all three fields, not only the edited one.
     */
    private void initBtnStatus() {
        UploadServiceFormActivity.MyWatcher watcher = new UploadServiceFormActivity.MyWatcher();
        MyWatcherMobile myWatcherMobile = new MyWatcherMobile();
        mobile.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
        mobile.getEditText().addTextChangedListener(myWatcherMobile);
        name.getEditText().addTextChangedListener(watcher);
        description.addTextChangedListener(watcher);
    }

    /**
     * Sets isTextFilled when mobile, name and description are all non-empty.
     */
    class MyWatcher extends MyTextWatcher {

        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
            super.onTextChanged(s, start, before, count);
            boolean mobileEmpty = TextUtils.isEmpty(mobile.getEditText().getText().toString());
            boolean hasName = !TextUtils.isEmpty(name.getEditText().getText().toString());
            boolean hasDescription = !TextUtils.isEmpty(description.getText()
                    .toString());
            isTextFilled = !mobileEmpty && hasName && hasDescription;
            checkBtn();
        }
    }

    /**
     * At exactly 11 characters the number is checked with RegexUtils.isMobileSimple, and a failing
     * number shows a toast and disables the button. Other lengths skip the check and only need to
     * be non-empty, so "123" still counts as filled.
     */
    class MyWatcherMobile extends MyTextWatcher {

        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
            super.onTextChanged(s, start, before, count);
            if (!TextUtils.isEmpty(mobile.getEditText().getText().toString())) {
                if (mobile.getEditText()
                        .getText()
                        .toString()
                        .length() == 11) {
                    if (!RegexUtils.isMobileSimple(mobile.getEditText().getText().toString())) {
                        ToastUtils.showShort("请输入正确的手机号！");
                        isTextFilled = false;
                        checkBtn();
                        return;
                    }
                }
            }
            boolean hasMobile = !TextUtils.isEmpty(mobile.getEditText()
                    .getText()
                    .toString());
            boolean hasName = !TextUtils.isEmpty(name.getEditText().getText().toString());
            boolean hasDescription = !TextUtils.isEmpty(description.getText()
                    .toString());
            isTextFilled = hasMobile && hasName && hasDescription;
            checkBtn();
        }
    }

    /**
     * The one place that sets the commit button: text filled and a service type chosen.
     */
    private void checkBtn() {
        commit.setEnabled(isTextFilled && routeId != 0);
    }

    /**
     * Horizontal strip of photo slots; the add child offers camera or gallery, the delete child
     * removes a photo.
     */
    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int i = view.getId();
                if (i == R.id.add) {
                    // Option 1 requests CAMERA and opens the camera; option 2 requests storage and
                    // opens the gallery.
                    new CommonPickDialog(UploadServiceFormActivity.this).show(true).addClickListener(new CommonPickDialog.ClickListener() {
                        @Override public void clickText1() {
                            RxPermissions rxPermissions = new RxPermissions(UploadServiceFormActivity.this);
                            addDisposable(rxPermissions.request(Manifest.permission.CAMERA)
                                    .subscribe(aBoolean -> {
                                        if (aBoolean) {
                                            takePicture();
                                        } else {
                                            // 用户明确否认一个或多个权限。
                                            CommonToast.showShort("权限请求失败");
                                        }
                                    }, Throwable::printStackTrace));
                        }

                        @Override public void clickText2() {
                            RxPermissions rxPermissions = new RxPermissions(UploadServiceFormActivity.this);
                            addDisposable(rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    .subscribe(aBoolean -> {
                                        if (aBoolean) {
                                            // Counting the placeholder, 6 - size leaves room for
                                            // five photos: two photos plus placeholder gives 6 - 3
                                            // = 3 more.
                                            pickImage(6 - images.size());
                                        } else {
                                            // 用户明确否认一个或多个权限。
                                            CommonToast.showShort("权限请求失败");
                                        }
                                    }, Throwable::printStackTrace));
                        }
                    }).setText1("拍照").setText2("从手机相册选择");
                } else if (i == R.id.delete) {
                    images.remove(position);
                    // After removal a placeholder is appended when the last item is a photo, which
                    // is the case when the list was full and had none.
                    if (images.get(images.size() - 1).type == 1) {
                        images.add(new QuestionImage());
                    }
                    refreshNumber();
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    //拍照
    private void takePicture() {
        // The camera writes to the FileProvider uri kept in imageUri; the write grant lets the
        // camera app write to it.
        Intent imageCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        imageUri = FileProviderUtils.getOutputMediaFileUri(UploadServiceFormActivity.this);
        imageCapture.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        imageCapture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(imageCapture, TAKE_PICTURE);
    }

    //从相册选择照片
    private void pickImage(int maxSelected) {
        // Images only, numbered picks capped at maxSelected; the filter returns no IncapableCause
        // for any item.
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .countable(true)
                .maxSelectable(maxSelected)
                .addFilter(new Filter() {
                    @Override protected Set<MimeType> constraintTypes() {
                        return null;
                    }

                    @Override public IncapableCause filter(Context context, Item item) {
                        return null;
                    }
                })
                .gridExpectedSize(SizeUtils.dp2px(120))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .forResult(REQUEST_CODE_CHOOSE);
    }

    /**
     * Gallery picks replace the placeholder with the chosen uris and re-add it while under five
     * items. A camera shot is inserted before the last item, which is dropped once the list
     * exceeds five: 4 photos + placeholder becomes 6 items, then 5 photos.
     */
    @Override public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_CHOOSE) {
                // 获取选中图片的uri
                List<Uri> uris = Matisse.obtainResult(data);
                if (uris != null && !uris.isEmpty()) {
                    // The last item is taken to be the placeholder, since tapping it started the
                    // pick.
                    images.remove(images.size() - 1);
                    int index = 0;
                    while (index < uris.size()) {
                        QuestionImage image = new QuestionImage();
                        image.type = 1;
                        image.uri = String.valueOf(uris.get(index));
                        images.add(image);
                        index++;
                    }
                    if (images.size() < 5) {
                        images.add(new QuestionImage());
                    }
                    refreshNumber();
                    adapter.notifyDataSetChanged();
                    checkBtn();
                }
            } else if (requestCode == TAKE_PICTURE) {
                QuestionImage image = new QuestionImage();
                image.type = 1;
                image.uri = String.valueOf(imageUri);
                images.add(images.size() - 1, image);
                if (images.size() > 5) {
                    images.remove(images.size() - 1);
                }
                refreshNumber();
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Photo count is the size minus one when the last item is the placeholder, e.g. 3 photos plus
     * placeholder shows 3/5.
     */
    private void refreshNumber() {
        int size = images.size();
        QuestionImage questionImage = images.get(images.size() - 1);
        photoNumber.setText((size - (questionImage.type != 0 ? 0 : 1)) + "/" + 5);
    }
}
