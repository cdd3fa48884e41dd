/*
 * Lets the signed-in user view and edit their profile: avatar, nickname, location, birthday and
 * sex. initView fills the rows from the cached User and starts a background thread that loads the
 * area tree; the location picker opens only after that thread has data, and showUserAddress then
 * turns the stored ids into names. Each edit shows the new value at once, sends only the changed
 * field through updateUserInfo, and on code 0 writes it into the User and saves it. An avatar
 * change runs camera or gallery, then a crop activity writing to mCutUri, then upload, then
 * changeHead, with the request codes routing each step back through onActivityResult.
 */
package com.fenravel.mine.view;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.SDCardUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.valdenex.common.UserManager;
import com.valdenex.common.activity.BaseTitleActivity;
import com.valdenex.common.basebean.BaseResult;
import com.valdenex.common.bean.AreaBean;
import com.valdenex.common.bean.User;
import com.valdenex.common.event.ChangeAvatarEvent;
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
import com.facebook.drawee.backends.pipeline.Fresco;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.fenravel.mine.R;
import com.fenravel.mine.widgets.MineItemInfo;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.schedulers.RxThreadFactory;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/mine/user_info")
public class UserInfoActivity extends BaseTitleActivity {
    @BindView(R.id.user_avatar)
    DJImageView userAvatar;
    @BindView(R.id.layout_avatar)
    LinearLayout layoutAvatar;
    @BindView(R.id.nick_name)
    MineItemInfo nickName;
    @BindView(R.id.role)
    MineItemInfo role;
    @BindView(R.id.city)
    MineItemInfo mItemCity;
    @BindView(R.id.birthday)
    MineItemInfo birthday;
    @BindView(R.id.sex)
    MineItemInfo sex;
    /**
     * Cached User from UserManager, read once in initView; the update callbacks write into this
     * same object and save it.
     */
    private User user;
    /**
     * Request codes handed to startActivityForResult or Matisse.forResult and matched in
     * onActivityResult.
     */
    private static final int TAKE_PICTURE = 0;
    private static final int REQUEST_CODE_CHOOSE = 1;
    private static final int REQUEST_CROP = 2;
    private static final int REQUEST_NAME = 4;
    /**
     * Where the camera writes its photo; set in takePicture and read when TAKE_PICTURE returns,
     * since the result Intent is not used for the camera case.
     */
    private Uri imageUri;
    /**
     * Crop output set by cropPhoto; the REQUEST_CROP result displays, broadcasts and uploads this
     * uri.
     */
    private Uri mCutUri;
    private String locationCity = "";
    /**
     * Names (the address dialog matches by name) of the starting selection when the stored user
     * has no province. showUserAddress and a saved pick replace them.
     */
    private String province="北京市";
    private String city = "北京城区";
    private String county="东城区";
    /**
     * One listener created in initView and reattached every time the address dialog is shown.
     */
    private MyListener addressListener;
    /**
     * Created on the first location click and reused afterwards, so setData hands it the area list
     * only once.
     */
    private SelectAddressDialog mAddressDialog;

    /**
     * Last birthday parsed or picked, month 0-based as Calendar and DatePickerDialog use; year 0
     * means none is known, and the date dialog then starts at today.
     */
    private int year;
    private int month;
    private int day;
    /**
     * Set by the loader thread after areaBean is filled; the location click checks it before
     * opening the dialog.
     */
    private boolean isLoadDone = false;
    /**
     * Province list whose children are cities, whose children are counties; filled once by the
     * loader thread.
     */
    private List<AreaBean> areaBean = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // initJsonData starts before the null check, so the area data loads even when there is no
        // user and the rows stay empty.
        addressListener = new MyListener();
        user = UserManager.getInstance().getUser();
        getToolbar().setTitle("个人资料");
        initJsonData();
        if (user == null)
            return;
        if (!TextUtils.isEmpty(user.getAvator()))
            ImageLoadUtil.load(userAvatar, user.getAvator());
        nickName.getContent().setText(user.getNickname());
        sex.getContent().setText(user.getSex());
        // Card names come comma-separated and are shown joined by "&", so "a,b" reads "a&b".
        role.getContent().setText(user.getCardName().replace(",", "&"));
        if (!TextUtils.isEmpty(user.getBirthday())) {
            birthday.getContent().setText(user.getBirthday());
            // Birthday is stored as yyyy-MM-dd; "1990-05-12" seeds year 1990, month 4
            // (Calendar.MONTH is 0-based) and day 12 for the date dialog.
            Date date = TimeUtils.string2Date(user.getBirthday(), "yyyy-MM-dd");
            year = TimeUtils.getValueByCalendarField(date, Calendar.YEAR);
            month = TimeUtils.getValueByCalendarField(date, Calendar.MONTH);
            day = TimeUtils.getValueByCalendarField(date, Calendar.DATE);
        }
    }

    /**
     * Runs once the area tree is loaded: shows the user's stored ids as names and keeps the names.
     */
    private void showUserAddress() {
        // Runs posted from the loader thread, so it also stops if the activity is already
        // finishing.
        if (user == null || TextUtils.isEmpty(user.getProvince()) || isFinishing()) return;
        String address = getAddressById(user.getProvince(), user.getCity(), user.getArea());
        mItemCity.getContent().setText(address);
        // Only a full three-part match replaces the picker's starting names; if the county id is
        // not found the text has fewer parts and the defaults stay.
        String[] names = address.split("-");
        if (names.length == 3) {
            province = names[0];
            city = names[1];
            county = names[2];
        }
    }

    @Nullable
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @OnClick({R.id.layout_avatar, R.id.nick_name, R.id.city, R.id.sex, R.id.birthday})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_avatar:
                showPickDialog();
                break;
            case R.id.nick_name:
                // Accounts whose agent value is 3 get a toast instead of the name editor.
                if (null != user && user.getAgent() == 3) {
                    ToastUtils.showShort("子账户不能修改昵称");
                    return;
                }
                // The editor starts with the current text and answers under REQUEST_NAME.
                startActivityForResult(EditUserNameActivity.getIntent(this, nickName.getContent().getText().toString()), REQUEST_NAME);
                break;
            case R.id.city:
                // Until the loader thread sets isLoadDone the dialog would have no data, so a
                // toast is shown instead.
                if (!isLoadDone){
                    ToastUtils.showShort("正在解析城市数据");
                    return;
                }
                // The first click builds the dialog and gives it areaBean; later clicks only reset
                // its selection to the current names.
                if (null==mAddressDialog){
                    mAddressDialog = new SelectAddressDialog(this);
                    mAddressDialog.show(true,true).setData(areaBean).setAddress(province,city,county).setBtnListener(addressListener);
                }else {
                    mAddressDialog.show(true,true).setAddress(province,city,county).setBtnListener(addressListener);
                }
                break;
            case R.id.sex:
                showSexDialog();
                break;
            case R.id.birthday:
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(new Date());
                DatePickerDialog dialog = new DatePickerDialog(this, (datePicker, selectedYear, selectedMonth, selectedDay) -> {
                    year = selectedYear;
                    month = selectedMonth;
                    day = selectedDay;
                    // The picker month is 0-based, so one is added and both parts are zero-padded:
                    // 2001, month index 0, day 5 gives "2001-01-05". The row changes before the
                    // request returns.
                    String birthday = selectedYear + "-" + String.format("%02d", (selectedMonth + 1)) + "-" + String.format("%02d", selectedDay);
                    this.birthday.getContent().setText(birthday);
                    editBirthday(birthday);
                }, year == 0 ? calendar.get(Calendar.YEAR) : year, year == 0 ? calendar.get(Calendar.MONTH) : month, year == 0 ? calendar.get(Calendar.DATE) : day);
                // Capping at now keeps future dates out of the picker.
                dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                dialog.show();
                break;
            default:
                break;
        }
    }
    /**
     * Parses the area data on a new thread named through RxThreadFactory with the "city" prefix,
     * keeping the parse off the UI thread. A null or empty result leaves isLoadDone false, so the
     * location row keeps showing its toast. showUserAddress is posted back with runOnUiThread
     * because it touches views.
     */
    private void initJsonData() {//解析数据
        new RxThreadFactory("city").newThread(()-> {
                List<AreaBean> data = ConfigUtils.getJsonData(this);
                if (data!=null&&data.size()!=0) {
                    areaBean.addAll(data);
                    isLoadDone = true;
                    runOnUiThread(this::showUserAddress);
                }
        }).start();
    }
    /**
     * Walks province, then city, then county by id and joins the names with "-". It returns as
     * soon as the county matches; otherwise it ends with whatever matched, so province and city
     * without county give "P-C", and an unknown province gives "".
     */
    private String getAddressById(String provinceId, String cityId, String countyId) {
        StringBuilder address = new StringBuilder();
        for (int y = 0; y < areaBean.size(); y++) {//遍历省份
            AreaBean areaBean = this.areaBean.get(y);
            if (TextUtils.equals(areaBean.getId(), provinceId)){
                address.append(areaBean.getName());
                for (int j = 0; j < areaBean.getChildren().size(); j++) {//遍历该省份的所有城市
                    AreaBean city_item = areaBean.getChildren().get(j);
                    if (TextUtils.equals(city_item.getId(), cityId)){
                        address=address.append("-"+city_item.getName());
                        for (int o = 0; o < city_item.getChildren().size(); o++) {
                            AreaBean county_item = city_item.getChildren().get(o);
                            if (TextUtils.equals(county_item.getId(), countyId)){
                                address=address.append("-"+county_item.getName());
                                return address.toString();
                            }
                        }
                    }
                }
            }
        }
        return address.toString();
    }

    /**
     * The label is set from the picked ids right away; empty ids are replaced by fixed default ids
     * before sending. The picked names go into province, city and county only on success, so the
     * next dialog opening starts at the saved choice.
     */
    private void editAddress(String provinceName,String cityName,String areaName,String provinceId, String cityId, String areaId) {
        mItemCity.getContent().setText(getAddressById(provinceId, cityId, areaId));
        Map<String, Object> params = new HashMap<>();
        provinceId=TextUtils.isEmpty(provinceId) ? "2" : provinceId;
        cityId=TextUtils.isEmpty(cityId) ? "36" : cityId;
        areaId=TextUtils.isEmpty(areaId) ?  "430": areaId;

        params.put("province", provinceId);
        params.put("city", cityId);
        params.put("area", areaId);
        Disposable disposable = Api.get().updateUserInfo(params)
                .compose(new CustomTransformer<>())
                .subscribe(result -> {
                    if (result.code == 0 && !isFinishing()) {
                        // The User stores the ids actually sent, fallbacks included.
                        user.setAddress((String) params.get("province"), (String) params.get("city"), (String) params.get("area"));
                        this.province = provinceName;
                        this.city = cityName;
                        county = areaName;
                        user.save();
                        ToastUtils.showShort("地址修改成功");
                    }
                });
        addDisposable(disposable);

    }

    /**
     * The row already shows the new date; the User changes only when the server answers code 0.
     */
    private void editBirthday(String birthday) {
        Map<String, Object> params = new HashMap<>();
        params.put("birthday", birthday);
        Disposable disposable = Api.get().updateUserInfo(params)
                .compose(new CustomTransformer<>())
                .subscribe(result -> {
                    if (result.code == 0 && !isFinishing()) {
                        user.setBirthday(birthday);
                        user.save();
                        ToastUtils.showShort("生日修改成功");
                    }
                });
        addDisposable(disposable);

    }

    /**
     * Two-option dialog; the chosen label is both the row text and the value sent to editSex.
     */
    private void showSexDialog() {
        new CommonPickDialog(this).show(true).addClickListener(new CommonPickDialog.ClickListener() {
            @Override
            public void clickText1() {
                sex.getContent().setText("男");
                editSex("男");
            }

            @Override
            public void clickText2() {
                sex.getContent().setText("女");
                editSex("女");
            }
        }).setText1("男").setText2("女");
    }

    private void editSex(String sex) {
        Map<String, Object> params = new HashMap<>();
        params.put("sex", sex);
        Disposable disposable = Api.get().updateUserInfo(params)
                .compose(new CustomTransformer<>())
                .subscribe(result -> {
                    if (result.code == 0 && !isFinishing()) {
                        user.setSex(sex);
                        user.save();
                        ToastUtils.showShort("性别修改成功");
                    }
                });
        addDisposable(disposable);
    }

    /**
     * The camera option needs CAMERA and the gallery option WRITE_EXTERNAL_STORAGE; a denial shows
     * a toast, and each permission subscription is held through addDisposable.
     */
    private void showPickDialog() {
        new CommonPickDialog(this).show(true).addClickListener(new CommonPickDialog.ClickListener() {
            @Override
            public void clickText1() {
                RxPermissions mCameraPermission = new RxPermissions(UserInfoActivity.this);
                addDisposable(mCameraPermission.request(Manifest.permission.CAMERA)
                        .subscribe(it -> {
                            if (it) {
                                takePicture();
                            } else {
                                CommonToast.showShort("权限请求失败");
                            }
                        }, Throwable::printStackTrace));
            }

            @Override
            public void clickText2() {
                RxPermissions mStoragePermission = new RxPermissions(UserInfoActivity.this);
                addDisposable( mStoragePermission.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(it -> {
                            if (it) {
                                pickImage();
                            } else {
                                CommonToast.showShort("权限请求失败");
                            }
                        }, Throwable::printStackTrace));
            }
        }).setText1("拍照").setText2("从手机相册选择");
    }

    /**
     * The camera writes the full photo to imageUri; the write grant lets the camera app write to
     * that uri.
     */
    private void takePicture() {
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        imageUri = FileProviderUtils.getOutputMediaFileUri(this);
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        openCameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
        startActivityForResult(openCameraIntent, TAKE_PICTURE);
    }

    /**
     * Matisse gallery limited to one image; the added filter returns null for every item, raising
     * no cause against any. The pick comes back under REQUEST_CODE_CHOOSE.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results do nothing, so imageUri and mCutUri keep their earlier values.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case TAKE_PICTURE:
                    // true makes cropPhoto crop the camera photo onto its own uri.
                    cropPhoto(imageUri, true);
                    break;
                case REQUEST_CODE_CHOOSE:
                    List<Uri> mSelected = Matisse.obtainResult(data);
                    if (null != mSelected && !mSelected.isEmpty()) {
                        cropPhoto(mSelected.get(0), false);
                    }
                    break;
                case REQUEST_CROP:
                    // Evicted first so Fresco decodes the new file instead of an image it already
                    // cached under the same uri.
                    Fresco.getImagePipeline().evictFromMemoryCache(mCutUri);
                    userAvatar.asRoundRect(SizeUtils.dp2px(6)).load(String.valueOf(mCutUri));
                    // Other listeners get the new uri through EventBus before the upload has
                    // finished.
                    EventBus.getDefault().post(new ChangeAvatarEvent(mCutUri));
                    uploadFile();
                    break;
                case REQUEST_NAME:
                    // The name editor returns its text under the "data" extra.
                    String content = data.getStringExtra("data");
                    nickName.getContent().setText(content);
                    editNickname(content);
                    break;
            }
        }
    }

    /**
     * Forwards the address dialog's confirmation, names and ids, to editAddress.
     */
    public class MyListener implements SelectAddressDialog.BtnListener{

        @Override
        public void clickSure(String provinceName, String cityName, String areaName, String provinceId, String cityId, String areaId) {
                editAddress(provinceName, cityName, areaName, provinceId, cityId, areaId);
        }
    }

    private void editNickname(final String nickname) {
        Map<String, Object> params = new HashMap<>();
        params.put("nickname", nickname);
        Disposable disposable = Api.get().updateUserInfo(params)
                .compose(new CustomTransformer<>())
                .subscribe(result -> {
                    if (result.code == 0 && !isFinishing()) {
                        nickName.getContent().setText(nickname);
                        user.setNickname(nickname);
                        user.save();
                        ToastUtils.showShort("昵称修改成功");
                    }
                });
        addDisposable(disposable);

    }

    private void uploadFile() {
        // The URI is turned into a file path for upload; the camera URI comes from the app's file
        // provider, which has no path column, so its content is copied to a cache file. On success
        // the local user takes the new URL before the server is told through changeHead.
        File uploadTarget = FileProviderUtils.toFile(this, mCutUri);
        // When no file can be made the upload is skipped, though the avatar view already shows the
        // cropped image.
        if (uploadTarget == null)
            return;
        UploadManager.uploadFile(uploadTarget, new UploadManager.UploadListener() {
            @Override
            public void UploadSuccess(String url) {
                user.setAvator(url);
                user.save();
                changeHead(url);
            }
        },"/app/user");
    }

    /**
     * Sends the uploaded url with an empty parameter map; success only shows a toast because
     * uploadFile already stored the url in the User.
     */
    private void changeHead(String url) {
        HashMap<String, Object> params = new HashMap<>();
        Disposable disposable = Api.get().changeHead(url, params)
                .compose(new CustomTransformer<>())
                .subscribe(result -> {
                    if (result.code == 0 && !isFinishing()) {
                        ToastUtils.showShort("头像更新成功");
                    }
                });
        addDisposable(disposable);
    }

    /**
     * Asks a crop activity for a 1:1, 200x200 JPEG written to mCutUri, with return-data false so
     * no bitmap comes back in the Intent. A camera photo is cropped over its own uri; a gallery
     * pick gets a new file named photo_ plus a yyyyMMddHHmmss timestamp under the hzlaw folder on
     * external storage.
     */
    private void cropPhoto(Uri uri, boolean isTake) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("scale", true);
        intent.putExtra("aspectX", 1);// 裁剪比例 x
        intent.putExtra("aspectY", 1);// 裁剪比例 y
        intent.putExtra("outputX", 200);// 裁剪后大小 x
        intent.putExtra("outputY", 200);// 裁剪后大小 y
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("return-data", false);
        if (isTake) {
            mCutUri = uri;
        } else {
            String photoFileName = "photo_" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
            File file = new File(SDCardUtils.getSDCardPathByEnvironment() + "/hzlaw", photoFileName + ".jpeg");
            // Creates the folder and empty file so the crop activity has a target to write into.
            FileUtils.createOrExistsFile(file);
            mCutUri = Uri.fromFile(file);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mCutUri);
        // Asks the media scanner to index the source image before cropping starts.
        Intent intent1 = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        intent1.setData(uri);
        sendBroadcast(intent1);
        startActivityForResult(intent, REQUEST_CROP);
    }

}
