/*
 * Lets a user write a legal question for the lawyer passed in the intent, attach up to three
 * photos from the camera or gallery, and spend a consultation ticket before opening chat. images
 * holds the chosen photos (type 1, with a URI string) and, while fewer than three are chosen, a
 * trailing type 0 placeholder that shows the add cell. Each onResume asks the server for a usable
 * ticket. commit uploads every photo, waits until all file ids are in, then asks to confirm ticket
 * use. A successful ticket call or payment opens the chat screen and closes this one. Pay events
 * from EventBus reveal the commit layout.
 */
package com.fenravel.lawyer.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valdenex.common.UserManager;
import com.valdenex.common.activity.BaseTitleActivity;
import com.valdenex.common.adapter.QuestionImageAdapter;
import com.valdenex.common.arouter.NavigationCallbackImpl;
import com.valdenex.common.bean.Lawyer;
import com.valdenex.common.bean.QuestionImage;
import com.valdenex.common.event.PayEvent;
import com.valdenex.common.http.Api;
import com.valdenex.common.utils.CommonToast;
import com.valdenex.common.utils.FileProviderUtils;
import com.valdenex.common.utils.UploadManager;
import com.valdenex.common.widgets.CommonDialog;
import com.valdenex.common.widgets.CommonPickDialog;
import com.valdenex.common.widgets.CustomTransformer;
import com.valdenex.core.basemvp.BasePresenter;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.fenravel.lawyer.R;
import com.fenravel.lawyer.R2;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 简述问题
 */
@Route(path = "/lawyer/describe_question")
public class DescribeQuestionActivity extends BaseTitleActivity {
    @BindView(R2.id.description)
    EditText description;
    @BindView(R2.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R2.id.photo_number)
    TextView photoNumber;
    @BindView(R2.id.consulting_fee)
    TextView consultingFee;
    @BindView(R2.id.commit)
    TextView commit;
    @BindView(R2.id.vip_layout)
    ConstraintLayout vipLayout;
    @BindView(R2.id.commit_layout)
    View commitLayout;
    /**
     * Photos come first, with at most one placeholder, always last. The placeholder is dropped
     * once three photos are present.
     */
    List<QuestionImage> images = new ArrayList<>();

    QuestionImageAdapter adapter;

    /**
     * Stays true except after buy_now. onPayEvent opens chat only when it is false.
     */
    private boolean buyVip = true;

    Lawyer lawyer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_describe_question;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Later calls read this lawyer's lId and account, so the data extra must be present.
        lawyer = getIntent().getParcelableExtra("data");
        setCommonTitle("法律咨询");
        // Starts with only the placeholder, so the add cell is the first thing shown.
        images.add(new QuestionImage());
        consultingFee.setText("100");
        adapter = new QuestionImageAdapter(images);
        initRecyclerView();
        // A non-zero user level shows the commit layout and hides the VIP offer. Level 0 keeps the
        // layout's default visibility.
        if (UserManager.getInstance().getUser().getLevel() != 0) {
            commitLayout.setVisibility(View.VISIBLE);
            vipLayout.setVisibility(View.GONE);
        }
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                // The add cell opens a two-option dialog. Option one takes a photo after camera
                // permission is granted, and option two opens the gallery after storage permission
                // is granted.
                if (id == R.id.add) {
                    new CommonPickDialog(DescribeQuestionActivity.this).show(true)
                            .addClickListener(new CommonPickDialog.ClickListener() {
                                @Override
                                public void clickText1() {
                                    RxPermissions rxPermissions = new RxPermissions(DescribeQuestionActivity.this);
                                    addDisposable(rxPermissions.request(Manifest.permission.CAMERA)
                                            .subscribe(granted -> {
                                                if (granted) {
                                                    takePicture();
                                                } else {
                                                    CommonToast.showShort("权限请求失败");
                                                }

                                            }, Throwable::printStackTrace));


                                }

                                @Override
                                public void clickText2() {
                                    RxPermissions rxPermissions = new RxPermissions(DescribeQuestionActivity.this);
                                    addDisposable(rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                            .subscribe(granted -> {
                                                if (granted) {
                                                    // Allows only enough picks to reach three photos.
                                                    // With one photo plus the placeholder the size is 2,
                                                    // so 4 - 2 allows 2 more.
                                                    pickImage(4 - images.size());
                                                } else {
                                                    CommonToast.showShort("权限请求失败");
                                                }
                                            }, Throwable::printStackTrace));
                                }
                            }).setText1("拍照")
                            .setText2("从手机相册选择");
                } else if (id == R.id.delete) {
                    // Deleting from a full list of three photos leaves the last item a photo, so a
                    // placeholder is appended again. In any other case the placeholder is still
                    // last.
                    images.remove(position);
                    if (images.get(images.size() - 1).type == 1) {
                        images.add(new QuestionImage());
                    }
                    refreshNumber();
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private static final int TAKE_PICTURE = 0;

    private Uri imageUri;

    private void takePicture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The URI is kept in a field because the camera result does not carry it back.
        // onActivityResult reads it from here.
        imageUri = FileProviderUtils.getOutputMediaFileUri(this);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // Lets the camera app write its image into the FileProvider URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, TAKE_PICTURE);
    }

    private static final int REQUEST_CODE_CHOOSE = 1;

    private void pickImage(int maxSelectable) {
        Matisse.from(this)
                .choose(MimeType.ofImage())//只显示图片
                .countable(true)//true:选中后显示数字;false:选中后显示对号
                .maxSelectable(maxSelectable)//最大选择数量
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
                .gridExpectedSize(SizeUtils.dp2px(120))//图片显示表格的大小
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)//图像选择和预览活动所需的方向
                .thumbnailScale(0.85f)//缩放比例
                .forResult(REQUEST_CODE_CHOOSE);//请求码
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored and the list is left unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_CHOOSE) {
                List<Uri> paths = Matisse.obtainResult(data);
                if (paths == null || paths.isEmpty()) {
                    return;
                }

                // The gallery is reached only from the add cell, which exists only while the
                // placeholder is last, so the item removed here is that placeholder.
                images.remove(images.size() - 1);

                for (int i = 0; i < paths.size(); i++) {
                    QuestionImage questionImage = new QuestionImage();
                    questionImage.type = 1;
                    questionImage.uri = String.valueOf(paths.get(i));
                    images.add(questionImage);
                }

                // For example, one photo plus two picks gives three photos and no placeholder. One
                // photo plus one pick gives two photos, and the placeholder is added back.
                if (images.size() < 3) {
                    images.add(new QuestionImage());
                }
                refreshNumber();
                adapter.notifyDataSetChanged();
            } else if (requestCode == TAKE_PICTURE) {
                QuestionImage questionImage = new QuestionImage();
                questionImage.type = 1;
                questionImage.uri = String.valueOf(imageUri);
                // Inserts the photo just before the last item. [p, ph] becomes [p, new, ph]. [p,
                // p, ph] becomes four items, and the check below then drops ph.
                images.add(images.size() - 1, questionImage);
                // A third image takes the placeholder's place, as after the picker.
                if (images.size() > 3) {
                    images.remove(images.size() - 1);
                }
                refreshNumber();
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void refreshNumber() {
        // The placeholder is left out of the count, so [p, ph] shows (1/3) and [p, p, p] shows
        // (3/3).
        photoNumber.setText("(" + (images.size() - (images.get(images.size() - 1).type == 0 ? 1 : 0)) + "/3)");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Registration here is paired with the unregister in onDestroy. Without it, onPayEvent
        // would never be delivered.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @OnClick({R2.id.commit, R2.id.buy_now, R2.id.vip})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.commit) {
            commit();
        } else if (id == R.id.buy_now) {
            // Marks this as a direct purchase. Clearing buyVip lets a later successful PayEvent
            // open chat.
            needPay = true;
            buyVip = false;
            commit();
        } else if (id == R.id.vip) {
            buyVip = true;
            // Sets buyVip so that a PayEvent after buying a package only switches the layout and
            // does not open chat.
            ARouter.getInstance().build("/mine/buy_package").navigation(this, new NavigationCallbackImpl());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a ticket bought on the package screen is seen when the user
        // comes back.
        getAvailableTickets();
    }

    private void getAvailableTickets() {
        Map<String, Object> params = new HashMap<>();
        // On success the ticket's id and name are stored. On failure ticketId keeps its earlier
        // value, which starts at 0 and means no ticket to commitQuestion.
        params.put("routeId", 1);
        params.put("lawyerId", lawyer.getlId());
        addDisposable(
                Api.get().verifyTicket(params)
                        .compose(new CustomTransformer<>())
                        .subscribe(result -> {
                            if (result.code == 0 && !isFinishing()) {
                                ticketId = result.data.getTicket().getId();
                                ticketName = result.data.getTicket().getGoodsName();
                            }
                        })
        );
    }

    private void useTicket() {
        Map<String, Object> params = new HashMap<>();
        // Sends the ticket, the lawyer, the description and, if there are uploads, their ids
        // joined by commas, so ids a and b become "a,b". content is also kept for goChat.
        params.put("ticketId", ticketId);
        params.put("lawyerId", lawyer.getlId());
        content = description.getText().toString();
        params.put("content", content);
        if (fileIds != null && fileIds.length > 0) {
            StringJoiner sj = new StringJoiner(",");
            for (int i = 0; i < fileIds.length; i++) {
                sj.add(fileIds[i]);
            }
            imgs = sj.toString();
            params.put("pics", imgs);
        }
        addDisposable(
                Api.get().userTicket(params)
                        .compose(new CustomTransformer<>())
                        .subscribe(result -> {
                            if (result.code == 0 && !isFinishing()) {
                                // Waits one second after the ticket is used before opening the
                                // chat. The wait is posted to the main thread and does not block it.
                                commit.postDelayed(() -> {
                                    // Checks again because the screen may have closed during the
                                    // one-second wait.
                                    if (!isFinishing()) {
                                        goChat();
                                    }
                                }, 1000);
                            }
                        })
        );
    }

    private void commit() {
        // An empty description stops the commit before any upload starts.
        if (TextUtils.isEmpty(description.getText().toString())) {
            ToastUtils.showShort("请输入咨询内容");
            return;
        }

        // 末尾的添加占位项不参与上传
        int count = images.get(images.size() - 1).type == 0 ? images.size() - 1 : images.size();
        // Photos are uploaded first. With no photos the flow goes straight to the ticket
        // confirmation.
        if (count > 0) {
            File[] files = new File[count];
            for (int i = 0; i < count; i++) {
                Uri uri = Uri.parse(images.get(i).uri);
                // The stored content URI string becomes a file for upload; a camera photo is
                // copied to a cache file.
                files[i] = FileProviderUtils.toFile(this, uri);
                // One unreadable photo stops the whole commit before any upload begins, so nothing
                // is sent.
                if (files[i] == null || !files[i].exists() || !files[i].isFile()) {
                    ToastUtils.showShort("图片读取失败，请重新选择");
                    return;
                }
            }
            // Every commit gets a new array of null slots, which UploadSuccess fills by position.
            fileIds = new String[count];
            for (int i = 0; i < count; i++) {
                // Shows the same progress dialog for each upload. It is dismissed once every
                // upload has finished or when any one fails.
                dialog.setMessage("图片上传中...").show();
                uploadFile(files[i], i);
            }
        } else {
            commitQuestion();
        }
    }

    private void commitQuestion() {
        // ticketId 0 means no ticket was found, so a purchase prompt opens the package screen with
        // data 1. Otherwise the prompt names the ticket type and, on OK, calls useTicket.
        if (ticketId == 0) {
            CommonDialog.BUILDER().setTitle("提示").content("您当前没有法务咨询券\r\n是否立即前往购买")
                    .onOkListener((dialog, v) -> {
                        ARouter.getInstance().build("/mine/buy_package")
                                .withInt("data", 1)
                                .navigation(DescribeQuestionActivity.this, new NavigationCallbackImpl());
                    }).build(this).show();
        } else {
            CommonDialog.BUILDER().setTitle("提示").content("当前咨询将消耗一次" + ticketName + "券\r\n是否立即前往咨询？")
                    .onOkListener((dialog, v) -> {
                        useTicket();
                    }).build(this).show();
        }
    }

    /**
     * Builds the same lawyer, content and pics fields as useTicket but without a ticket, and sends
     * them to createBill. It only dismisses the dialog once the activity is still open.
     */
    private void submitQuestion() {
        Map<String, Object> params = new HashMap<>();
        params.put("lawyerId", lawyer.getlId());
        content = description.getText().toString();
        params.put("content", content);
        if (fileIds != null && fileIds.length > 0) {
            StringJoiner sj = new StringJoiner(",");
            for (int i = 0; i < fileIds.length; i++) {
                sj.add(fileIds[i]);
            }
            imgs = sj.toString();
            params.put("pics", imgs);
        }
        addDisposable(
                Api.get().createBill(params)
                        .compose(new CustomTransformer<>())
                        .subscribe(result -> {
                            if (isFinishing()) {
                                return;
                            }
                            dialog.dismiss();
                        })
        );
    }

    private boolean needPay = false;

    /**
     * Looks up the order for a trade number, then pays it by the order's numeric id.
     */
    private void getOrderDetail(String tradeNo) {
        addDisposable(
                Api.get().getOrderDetail(tradeNo)
                        .compose(new CustomTransformer<>())
                        .subscribe(result -> {
                            if (result.code == 0 && !isFinishing()) {
                                payOrder(result.data.getId());
                            }
                        })
        );
    }

    private void payOrder(int orderId) {
        Map<String, Object> params = new HashMap<>();
        // Fixed payment parameters: the app id, pay type zfb, the order id and trade type APP.
        // Chat opens only when the pay call returns code 0.
        params.put("appId", "YOUR_ALIPAY_APP_ID");
        params.put("payType", "zfb");
        params.put("id", orderId);
        params.put("tradeType", "APP");
        addDisposable(
                Api.get().payOrder(params)
                        .compose(new CustomTransformer<>())
                        .subscribe(result -> {
                            if (result.code == 0 && !isFinishing()) {
                                goChat();
                            }
                        })
        );
    }

    private void goChat() {
        // Only type 1 items are passed on, so the placeholder never reaches the chat screen.
        ArrayList<String> imgList = new ArrayList<>();
        if (images.size() > 0) {
            for (int i = 0; i < images.size(); i++) {
                if (images.get(i).type == 1) {
                    imgList.add(images.get(i).uri);
                }
            }
        }
        Bundle mBundle = new Bundle();
        mBundle.putString("text", content);//问题内容描述
        mBundle.putStringArrayList("imgs", imgList);
        mBundle.putString("userId", lawyer.getAccount());//目标账号
        mBundle.putBoolean("data", false);//是否是会话
        ARouter.getInstance().build("/easeui/chat")
                .with(mBundle)
                .navigation(DescribeQuestionActivity.this, new NavigationCallbackImpl());
        // Closes this screen so going back from chat does not return to the filled-in form.
        finish();
    }

    private String content;
    private String imgs;
    /**
     * Stays 0 until verifyTicket returns a ticket. ticketName is shown in the confirmation text.
     */
    private int ticketId;
    private String ticketName;

    /**
     * 文件上传队列
     */
    private String[] fileIds;

    /**
     * Each success stores its id in its own slot and returns while any slot is still empty. The
     * last upload to finish dismisses the dialog and moves on to commitQuestion. For two photos,
     * if slot 1 finishes first the array is [null, x] and nothing happens; when slot 0 arrives, it
     * proceeds. A failure only dismisses the dialog, leaving a slot empty, so that attempt never
     * reaches commitQuestion.
     */
    private void uploadFile(File file, final int position) {
        UploadManager.uploadFile(file, new UploadManager.UploadListener() {
            @Override
            public void UploadSuccess(String fileId) {
                if (isFinishing()) {
                    return;
                }
                fileIds[position] = fileId;
                for (int i = 0; i < fileIds.length; i++) {
                    if (TextUtils.isEmpty(fileIds[i])) {
                        return;
                    }
                }
                dialog.dismiss();
                commitQuestion();
            }

            @Override
            public void UploadFail() {
                if (!isFinishing()) {
                    dialog.dismiss();
                }
            }
        }, "/app/advisory");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayEvent event) {
        // An event success value of 0 is treated as a paid event. It swaps the VIP offer for the
        // commit layout and opens chat only on the buy_now path.
        if (event.success == 0) {
            commitLayout.setVisibility(View.VISIBLE);
            vipLayout.setVisibility(View.GONE);
            if (!buyVip) {
                goChat();
            }
        }
    }

    @Override
    @Nullable
    protected BasePresenter createPresenter() {
        // The screen uses no presenter.
        return null;
    }
}
