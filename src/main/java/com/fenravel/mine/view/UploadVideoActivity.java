/*
 * Screen for uploading a short video with a cover image, a title, a type, tags and an intro. On
 * start it loads the video types from the server, shows the first type and fills a four-column tag
 * grid from that type's items. Tapping either image slot records the slot in `type` and opens a
 * dialog that asks for camera or storage permission, then starts the camera or the Matisse picker.
 * `onActivityResult` previews the returned uri in that slot and uploads it; the upload callback
 * stores an id that `commit` requires before posting everything to `saveWorksVideo`.
 */
package com.fenravel.mine.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.valdenex.common.MyTextWatcher;
import com.valdenex.common.activity.BaseTitleActivity;
import com.valdenex.common.adapter.SkillAreaAdapter;
import com.valdenex.common.bean.SkillBean;
import com.valdenex.common.bean.VideoTypeBean;
import com.valdenex.common.http.Api;
import com.valdenex.common.utils.CommonToast;
import com.valdenex.common.utils.FileProviderUtils;
import com.valdenex.common.utils.UploadManager;
import com.valdenex.common.widgets.CommonPickDialog;
import com.valdenex.common.widgets.CustomTransformer;
import com.valdenex.common.widgets.VideoSizeFilter;
import com.valdenex.common.widgets.picker.picker.OptionPicker;
import com.valdenex.core.basemvp.BasePresenter;
import com.valdenex.core.imageload.DJImageView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.fenravel.mine.R;
import com.fenravel.mine.widgets.ItemCompanyAuthorization;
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
import java.util.Set;

public class UploadVideoActivity extends BaseTitleActivity {
    /**
     * The request codes 0, 1 and 2 are all different, so `onActivityResult` can tell a photo
     * capture, a Matisse pick and a video capture apart.
     */
    private static final int VIDEO_RESULT_CODE = 2;
    /**
     * Rebuilt by `setData` each time a type is chosen, so it holds only the current type's tags
     * and selections.
     */
    SkillAreaAdapter adapter;
    /**
     * Types in server order; the option picker's positions and `getData` indexes rely on this
     * order.
     */
    private List<VideoTypeBean> tags = new ArrayList<>();
    /**
     * Numeric id of the chosen type, sent as "type" by `commit`.
     */
    private int typeVideo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_upload_video;
    }

    /**
     * Built lazily on the first type-selector click and kept afterwards.
     */
    private OptionPicker optionPicker;


    @BindView(R.id.image_license)
    DJImageView imageLicense;
    @BindView(R.id.image_lawyer)
    DJImageView imageLawyer;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.description)
    EditText description;
    @BindView(R.id.text_length)
    TextView textLength;
    @BindView(R.id.apply)
    TextView apply;

    /**
     * Slot values held in `type`: TYPE_LICENSE is the video slot (`imageLicense`), and any other
     * value is the cover slot (`imageLawyer`).
     */
    private static final int TYPE_LICENSE = 0;
    private static final int TYPE_AUTHORIZATION = 1;

    /**
     * 上传的类型
     */
    private int type;
    /**
     * The uri from the most recent result, whichever source it came from.
     */
    private Uri fileUri;
    private Uri imageUri;
    /**
     * Uris last shown in each slot; `uploadFile` reads the one that matches its slot argument.
     */
    private Uri fileLicense;
    private Uri fileAuthorization;
    private String mVideoName;
    private String mVideoPath;
    private Uri mVideoUri;
    /**
     * Ids returned by the upload callbacks; `commit` sends licenseId as "url" and authorizationId
     * as "img", and it refuses to post while either one is empty.
     */
    private String licenseId;
    private String authorizationId;
    @BindView(R.id.video_type)
    TextView videoType;

    @BindView(R.id.video_title)
    ItemCompanyAuthorization videoTitle;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCommonTitle("上传短视频");

        // Keeps the counter in step with every edit; for example, 12 characters show as "12/500".
        description.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                textLength.setText(description.getText().toString().length()+"/500");
            }
        });
        // Any exception from hiding the keyboard is ignored, so setup goes on to the type request.
        try {
            KeyboardUtils.hideSoftInput(this);
        }catch (Exception e){}

        requestTypeList();
    }

    /**
     * Fetches the video types; the result is used only on code 0 and only while the activity is
     * still open.
     */
    private void requestTypeList() {
        addDisposable(Api
                .get()
                .getVideoType("")
                .compose(new CustomTransformer<>())
                .subscribe(subData -> {
                    if (subData.code == 0 && !isFinishing()) {
                        tags.clear();
                        tags.addAll(subData.data);
                        // An empty list leaves the type label and the tag grid unset, and
                        // `getSelected` then returns an empty list.
                        if (subData.data.size() > 0){
                            videoType.setText(subData.data.get(0).getName());
                            getData(0);
                        }

                    }

                }));
    }

    /**
     * Turns the type at `index` into a SkillBean tag list (id and name) and shows it in the grid.
     */
    private void getData(int index) {
        List<SkillBean> list = new ArrayList<>();
        try {
            // Parsed first, so a non-numeric id throws before anything changes; if `getItems()`
            // fails later, typeVideo is already updated but the grid keeps the old tags.
            typeVideo = Integer.valueOf(tags.get(index).getId());
            for (int i =0;i<tags.get(index).getItems().size();i++){
                SkillBean skillBean = new SkillBean();
                skillBean.setId(tags.get(index).getItems().get(i).getId());
                skillBean.setName(tags.get(index).getItems().get(i).getName());
                list.add(skillBean);
            }
            setData(list);
        }catch (Exception e){}
    }

    @Override
    @Nullable
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Connects the annotated views and the click handler through
        // UploadVideoActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.image_license, R.id.image_lawyer,R.id.apply,R.id.select_type})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.image_license) {
            showVideoPickDialog(TYPE_LICENSE);
        } else if (id == R.id.image_lawyer) {
            showPickDialog(TYPE_AUTHORIZATION);
        } else if (id == R.id.apply) {
            commit();
        } else if (id == R.id.select_type) {
            // Nothing to choose until the type request has filled `tags`.
            if (tags == null || tags.size() == 0)return;
            List<String> list = new ArrayList<>();
            for (int i =0;i<tags.size();i++){
                list.add(tags.get(i).getName());
            }
            // The picker is built only once, from the names at that time; later clicks show the
            // same picker again.
            if (optionPicker == null) {
                // 仅显示选项数据
                optionPicker = new OptionPicker(this,  list);
                optionPicker.setLabel("");
                optionPicker.setTextColor(Color.parseColor("#3F51B5"));
                optionPicker.setCancelTextColor(Color.parseColor("#666666"));
                optionPicker.setSubmitTextColor(Color.parseColor("#3F51B5"));
                optionPicker.setDividerVisible(false);
                optionPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int position, String option) {
                        videoType.setText(option);
                        // `position` indexes `tags` directly because the names list was built in
                        // the same order.
                        getData(position);
                    }
                });
            }
            optionPicker.show();
        }
    }

    /**
     * Checks run in order (video id, cover id, title) and stop at the first failure with a toast;
     * the intro may be empty.
     */
    private void commit() {
        if (TextUtils.isEmpty(licenseId)) {
            ToastUtils.showShort("请上传视频文件");
            return;
        }

        if (TextUtils.isEmpty(authorizationId)) {
            ToastUtils.showShort("请上传视频封面");
            return;
        }

        if (TextUtils.isEmpty(videoTitle.getContent())){
            ToastUtils.showShort("请输入标题");
            return;
        }

        // "labelList" holds the selected tag ids from the current adapter, or an empty list if no
        // adapter exists.
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", typeVideo);
        params.put("title", videoTitle.getContent());
        params.put("img", authorizationId);
        params.put("url", licenseId);
        params.put("labelList", getSelected());
        params.put("intro", description.getText().toString());


        addDisposable(Api
                .get()
                .saveWorksVideo(params)
                .compose(new CustomTransformer<>())
                .subscribe(subData -> {
                    // Closes the screen only on success; any other code leaves the form as it is.
                    if (subData.code == 0&& !isFinishing()){
                        ToastUtils.showShort("上传成功");
                        finish();
                    }
                }));

    }

    /**
     * Stores the slot in the `type` field before the dialog opens, because `onActivityResult`
     * reads it afterwards to decide where the image goes.
     */
    private void showPickDialog(int type) {
        this.type = type;
        CommonPickDialog dialog = new CommonPickDialog(this);
        dialog
                .show(true)
                .addClickListener(new CommonPickDialog.ClickListener() {
                    @Override
                    public void clickText1() {
                        // 拍照
                        RxPermissions rxPermissions = new RxPermissions(UploadVideoActivity.this);
                        // A capture starts only if the camera permission is granted; a denial
                        // shows a toast, and an error is printed.
                        addDisposable(rxPermissions.request(Manifest.permission.CAMERA)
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
                        // 从相册选择
                        RxPermissions rxPermissions = new RxPermissions(UploadVideoActivity.this);
                        // Album picking needs storage permission; the image picker opens only once
                        // it is granted.
                        addDisposable(rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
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
     * Same flow as `showPickDialog`, but it records a video slot and opens the video capture or
     * the video picker.
     */
    private void showVideoPickDialog(int type) {
        this.type = type;
        CommonPickDialog dialog = new CommonPickDialog(this);
        dialog
                .show(true)
                .addClickListener(new CommonPickDialog.ClickListener() {
                    @Override
                    public void clickText1() {
                        // 拍摄
                        RxPermissions rxPermissions = new RxPermissions(UploadVideoActivity.this);
                        addDisposable(rxPermissions.request(Manifest.permission.CAMERA)
                                .subscribe(b -> {
                                    if (b) {
                                        takeVideo();
                                    } else {
                                        CommonToast.showShort("权限请求失败");
                                    }
                                }, Throwable::printStackTrace));
                    }

                    @Override
                    public void clickText2() {
                        // 从相册选择
                        RxPermissions rxPermissions = new RxPermissions(UploadVideoActivity.this);
                        addDisposable(rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .subscribe(b -> {
                                    if (b) {
                                        pickVideo();
                                    } else {
                                        CommonToast.showShort("权限请求失败");
                                    }
                                }, Throwable::printStackTrace));
                    }
                })
                .setText1("拍摄")
                .setText2("从手机相册选择");
    }

    private static final int TAKE_PICTURE = 0;

    private void takePicture() {
        // The camera writes straight to `imageUri`, which is kept so the TAKE_PICTURE result can
        // use it, since that result does not carry it back.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        imageUri = FileProviderUtils.getOutputMediaFileUri(this);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, TAKE_PICTURE);
    }

    private void takeVideo() {
        Intent takeVideoIntent = new Intent();
        takeVideoIntent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
        takeVideoIntent.addCategory(Intent.CATEGORY_DEFAULT);
        // MediaStore's duration limit is given in seconds, so recordings stop after 15.
        takeVideoIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 15);

        // Must run before `getUriForFile`, which needs the new `mVideoFile`.
        createVideoFile();

        // Android7.0及以上版本开始不能使用Uri.fromFile()暴露file://schemed URI

        takeVideoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // A content uri through the FileProvider; `uploadFile` later matches against it to read
        // `mVideoFile` directly.
        mVideoUri = FileProvider.getUriForFile(this, "com.fenravel.hzlaw.fileProvider", mVideoFile);
        takeVideoIntent.putExtra(MediaStore.EXTRA_OUTPUT, mVideoUri);

        startActivityForResult(takeVideoIntent, VIDEO_RESULT_CODE);
    }

    File mVideoFile;

    /**
     * Names the recording after the current time in milliseconds, for example 123456789 becomes
     * "123456789.mp4", and makes sure its folder exists before the camera writes there.
     */
    private void createVideoFile() {
        // 利用时间戳创建文件
        mVideoName = Calendar.getInstance().getTimeInMillis() + ".mp4";
        // 创建文件对象
        mVideoFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/hzlaw/" + mVideoName);
        mVideoPath = mVideoFile.getAbsolutePath();
        // 此处要保证文件夹是存在的并可写
        mVideoFile.getParentFile().mkdirs();
        // `mVideoPath` keeps the absolute path of the same file.
        mVideoFile.setWritable(true);
    }

    /**
     * The added filter has no constraint types and rejects nothing, so any single image can be
     * picked.
     */
    private void pickImage() {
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
     * Single-video picker; VideoSizeFilter limits which videos can be chosen.
     */
    private void pickVideo() {
        Matisse.from(this)
                .choose(MimeType.ofVideo())
                .countable(true)
                .maxSelectable(1)
                .addFilter(new VideoSizeFilter(16000L, 0))           // 这里需要选择视频大小
                .gridExpectedSize(SizeUtils.dp2px(120))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .forResult(REQUEST_CODE_CHOOSE);
    }

    private static final int REQUEST_CODE_CHOOSE = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result changes nothing: no preview, no upload.
        if (resultCode != RESULT_OK) {
            return;
        }
        // If a Matisse pick returns no uris, `fileUri` keeps its previous value.
        if (requestCode == VIDEO_RESULT_CODE) {
            fileUri = mVideoUri;
        } else if (requestCode == REQUEST_CODE_CHOOSE) {
            List<Uri> uris = Matisse.obtainResult(data);
            if (uris != null && !uris.isEmpty()) {
                fileUri = uris.get(0);
            }
        } else if (requestCode == TAKE_PICTURE) {
            fileUri = imageUri;
        }

        // The slot comes from the `type` field set by the dialog that started this result.
        if (type == TYPE_LICENSE) {
            imageLicense.asRoundRect(SizeUtils.dp2px(3)).load(String.valueOf(fileUri));
            fileLicense = fileUri;
        } else {
            imageLawyer.asRoundRect(SizeUtils.dp2px(3)).load(String.valueOf(fileUri));
            fileAuthorization = fileUri;
        }
        // Uploads each new result at once, so the id is ready before `commit`.
        uploadFile(type);
    }

    private void uploadFile(int type) {
        // The content uri is turned into a file path so UploadManager can read the file.
        // Captures are uris of the app's file provider, which has no path column: a recording is
        // read from its own file, and a photo's content is copied to a cache file.
        Uri uri = type == TYPE_LICENSE ? fileLicense : fileAuthorization;
        File file = uri.equals(mVideoUri) ? mVideoFile : FileProviderUtils.toFile(this, uri);
        // No upload happens when the uri cannot be turned into a file.
        if (file == null) {
            return;
        }
        // The callback uses the `type` parameter, not the field, so opening the other slot's
        // dialog during an upload does not redirect the result.
        UploadManager.uploadFile(file, result -> {
            if (type == TYPE_LICENSE) {
                licenseId = result;
            } else {
                authorizationId = result;
            }
        }, "/app/course");
    }

    /**
     * Replaces the adapter, so tags chosen under a previous type are dropped.
     */
    public void setData(List<SkillBean> skillAreaBeans) {

        adapter = new SkillAreaAdapter(skillAreaBeans);
        // Four tags per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this,4);

        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setAdapter(adapter);
    }


    /**
     * Ids of the checked tags, taken from the adapter; the list is empty before any type has
     * loaded.
     */
    public List<Integer> getSelected() {
        if (adapter == null) {
            return new ArrayList<>();
        }
        return adapter.getLabels();
    }
}
