/*
 * Lists appointments fetched page by page from Api.getAppointmentList in a pull-to-refresh list,
 * and turns a click on a row's child view into one of two flows. Rows with status 3 or 6 open an
 * UploadFormDialog. There the user picks an image by camera or gallery, the image is turned into a
 * file and uploaded through UploadManager, and the returned URL is posted with the typed amount
 * via uploadVoucher. Other rows call createAppointment and route to the chat screen when the
 * returned duration is positive. The fields data and currentPage are shared by refresh, onResume
 * and load-more, while fileUri, imageUri and mUploadDialog carry picker results back to the open
 * dialog.
 */
package com.fenravel.mine.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valdenex.common.activity.BaseTitleActivity;
import com.valdenex.common.arouter.NavigationCallbackImpl;
import com.valdenex.common.bean.MyAppointmentBean;
import com.valdenex.common.http.Api;
import com.valdenex.common.utils.CommonToast;
import com.valdenex.common.utils.FileProviderUtils;
import com.valdenex.common.utils.UploadManager;
import com.valdenex.common.widgets.CommonPickDialog;
import com.valdenex.common.widgets.CustomEmptyView;
import com.valdenex.common.widgets.CustomTransformer;
import com.valdenex.core.basemvp.BasePresenter;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.fenravel.mine.R;
import com.fenravel.mine.R2;
import com.fenravel.mine.adapter.MyAppointmentAdapter;
import com.fenravel.mine.widgets.UploadFormDialog;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

@Route(path = "/mine/my_appointment")
public class MyAppointmentActivity extends BaseTitleActivity implements BaseQuickAdapter.RequestLoadMoreListener {
  @BindView(R2.id.recyclerview)
  RecyclerView recyclerview;
  @BindView(R2.id.refreshLayout)
  SwipeRefreshLayout refreshLayout;
  private MyAppointmentAdapter adapter;
  /**
   * The same list object is handed to the adapter, so loadData changes it in place and then
   * notifies the adapter; onResume reads an empty list as "nothing loaded yet".
   */
  private List<MyAppointmentBean> data = new ArrayList<>();
  /**
   * Next page to request, starting at 1. Each successful loadData advances it by one, and refresh
   * and onResume set it back to 1 so the next response clears the list first.
   */
  private int currentPage = 1;
  /**
   * Kept so that onActivityResult can show the chosen image in the dialog and upload can dismiss
   * it; it is assigned only when a row with status 3 or 6 is clicked.
   */
  private UploadFormDialog mUploadDialog;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
  }

  @Override
  protected
  @Nullable
  BasePresenter createPresenter() {
    return null;
  }

  @Override
  protected int getLayoutId() {
    return com.fenravel.mine.R.layout.activity_my_appointment_list;
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    setCommonTitle("我的服务");
    initRecyclerView();
    refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        refresh();
      }
    });
  }

  private void refresh() {
    currentPage = 1;
    loadData();
    // The spinner stops as soon as the request is sent, not when it answers; the list itself
    // changes later, when the response arrives.
    refreshLayout.setRefreshing(false);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Fetches only while nothing has been loaded, so coming back from the chat screen or an image
    // picker keeps the current list and page.
    if (data == null || data.size() <= 0) {
      currentPage = 1;
      loadData();
    }
  }

  private void initRecyclerView() {
    adapter = new MyAppointmentAdapter(data);
    adapter.setEnableLoadMore(true);
    CustomEmptyView customEmptyView = new CustomEmptyView(this);
    customEmptyView.setImageResource(com.fenravel.mine.R.drawable.icon_zwwj).setText("暂无预约");
    adapter.setEmptyView(customEmptyView);
    // The empty view stays hidden until the first successful response, so the no-appointments
    // placeholder does not show while the first page is still loading.
    adapter.isUseEmpty(false);
    adapter.setOnLoadMoreListener(this, recyclerview);
    adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override
      public void onItemChildClick(BaseQuickAdapter adapter, View view,
                                   int position) {
        // position is used as a direct index into data, which matches only while the adapter shows
        // no header views.
        final MyAppointmentBean appointmentBean = data.get(position);
        // fileUri is cleared so that an image picked for an earlier row is not sent with this one.
        if (appointmentBean.isConsultStatus() == 3 || appointmentBean.isConsultStatus() == 6) {
          fileUri = null;
          mUploadDialog = new UploadFormDialog(MyAppointmentActivity.this);
          mUploadDialog.show(true, true)
              .setBtnListener(new UploadFormDialog.BtnListener() {
                @Override
                public void clickUpload(String monney) {
                  uploadFile(appointmentBean, monney);
                }

                @Override
                public void clickImage() {
                  showPickDialog();
                }
              });
        } else {
          // The id is sent as a string. The chat screen opens only on code 0 with a positive
          // duration; any other reply leaves the screen unchanged.
          Api.get().createAppointment(appointmentBean.getId() + "")
              .compose(new CustomTransformer<>())
              .subscribe(result -> {
                if (result.code == 0) {
                  if (result.data.getDuration() > 0) {
                    Bundle bundle = new Bundle();
                    // The lawyer's username identifies the chat peer, and the "data" flag is
                    // passed to the chat route as false.
                    bundle.putString("userId", appointmentBean.getLawyerUsername());
                    bundle.putBoolean("data", false);
                    ARouter.getInstance()
                        .build("/easeui/chat")
                        .with(bundle)
                        .navigation(MyAppointmentActivity.this, new NavigationCallbackImpl());
                  }
                }
              });
        }
      }
    });
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    layoutManager.setOrientation(RecyclerView.VERTICAL);
    recyclerview.setLayoutManager(layoutManager);
    recyclerview.setAdapter(adapter);
  }

  //上传文件
  private void uploadFile(final MyAppointmentBean bean, final String monney) {
    // Only onActivityResult sets fileUri, so null here means no image was taken or picked since
    // the dialog opened.
    if (fileUri == null) {
      ToastUtils.showShort("请先上传发票");
      return;
    }
    // The camera's Uri has no file path, so toFile copies its photo to a cache file.
    File file = FileProviderUtils.toFile(this, fileUri);
    // No file, or a path that is not an existing regular file, stops here without any message.
    if (file == null || !file.exists() || !file.isFile()) {
      return;
    }
    // The progress dialog is dismissed when the upload succeeds or fails.
    dialog.setMessage("图片上传中...").show();
    // The file goes under the "/app/invoice" path. On success, upload posts the returned URL
    // together with the amount.
    UploadManager.uploadFile(file, new UploadManager.UploadListener() {
      @Override
      public void UploadSuccess(String picUrl) {
        upload(bean, monney, picUrl);
        dialog.dismiss();
      }

      @Override
      public void UploadFail() {
        dialog.dismiss();
      }
    }, "/app/invoice");
  }

  /**
   * Sends the appointment id, the amount text exactly as typed and the image URL. On code 0 the
   * row is set to status 4 locally and redrawn, so a later click on it takes the createAppointment
   * branch instead of reopening the upload dialog.
   */
  private void upload(MyAppointmentBean bean, String monney, String picUrl) {
    HashMap<String, Object> params = new HashMap<>();
    params.put("appointmentId", bean.getId());
    params.put("invoiceMoney", monney);
    params.put("invoicePic", picUrl);
    addDisposable(Api.get().uploadVoucher(params)
        .compose(new CustomTransformer<>())
        .subscribe(result -> {
          // The isFinishing check skips all UI work when the reply arrives after the activity has
          // started closing.
          if (result.code == 0 && !isFinishing()) {
            ToastUtils.showShort("上传票据成功");
            bean.setConsultStatus(4);
            mUploadDialog.dismiss();
            adapter.notifyDataSetChanged();
          }
        }));
  }

  private void getContractDetail(int contractId, String contractName) {
    addDisposable(Api.get().getContractInfo(contractId)
        .compose(new CustomTransformer<>())
        .subscribe(result -> {
          if (result.code == 0 && !isFinishing()) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("data", result.data);
            bundle.putString("title", contractName);
            ARouter.getInstance()
                .build("/mine/file_preview")
                .with(bundle)
                .navigation(this, new NavigationCallbackImpl());
          }
        }));
  }

  @Override
  public void onLoadMoreRequested() {
    loadData();
  }

  private void loadData() {
    HashMap<String, Object> params = new HashMap<>();
    // Asks for 20 records of page currentPage. The reply's records are appended, after the list is
    // cleared when this is page 1.
    params.put("current", currentPage);
    params.put("size", 20);
    addDisposable(Api.get().getAppointmentList(params)
        .compose(new CustomTransformer<>())
        .subscribe(result -> {
          if (result.code == 0 && !isFinishing()) {
            if (currentPage == 1) {
              data.clear();
            }
            // currentPage advances even when records is null or empty, so the next load-more asks
            // for the following page.
            currentPage++;
            // From here on, an empty list shows the placeholder view.
            adapter.isUseEmpty(true);
            if (result.data != null && result.data.records != null) {
              data.addAll(result.data.records);
            }
            adapter.notifyDataSetChanged();
            try {
              // A full page of 20 keeps load-more on, and anything fewer ends it. For 45 records
              // the replies hold 20, 20 and 5, and the third calls loadMoreEnd(true), which also
              // hides the load-more footer.
              if (result.data != null && result.data.records != null
                  && result.data.records.size() >= 20) {
                adapter.loadMoreComplete();
              } else {
                adapter.loadMoreEnd(true);
              }
            } catch (Exception e) {
            }
          }
        }));
  }

  //选择图片
  private void showPickDialog() {
    new CommonPickDialog(this)
        .show(true)
        .addClickListener(new CommonPickDialog.ClickListener() {
          @Override
          public void clickText1() {
            // Each option first asks for its own permission and launches its picker only when that
            // permission is granted. A denial shows a toast and leaves fileUri as it was.
            final RxPermissions rxPermissions = new RxPermissions(MyAppointmentActivity.this);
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
            final RxPermissions rxPermissions = new RxPermissions(MyAppointmentActivity.this);
            addDisposable(rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                  if (granted) {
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
   * Set from either image source in onActivityResult, read by uploadFile, and cleared each time
   * the upload dialog opens.
   */
  private Uri fileUri;//选中的图片路径
  private Uri imageUri;//通过拍照获取的图片路径

  //启动相机
  private void takePicture() {
    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);//"android.media.action.IMAGE_CAPTURE"
    // A capture that writes to EXTRA_OUTPUT returns no Uri in its result, so this Uri is kept in
    // imageUri for onActivityResult. The write-permission flag lets the camera app write to it.
    imageUri = FileProviderUtils.getOutputMediaFileUri(this);
    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    startActivityForResult(intent, TAKE_PICTURE);
  }

  //启动相册
  private void pickImage() {
    // At most one image can be selected, so onActivityResult uses only the first Uri. The filter
    // returns null for every item, so it rejects none.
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
        .gridExpectedSize(SizeUtils.dp2px(120.0F))
        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
        .thumbnailScale(0.85f)
        .forResult(REQUEST_CODE_CHOOSE);
  }

  //获取图片结果
  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Cancelled results are ignored and any earlier fileUri is kept. mUploadDialog is set here
    // because both pickers start from the dialog's image button.
    if (resultCode == RESULT_OK) {
      if (requestCode == REQUEST_CODE_CHOOSE) {
        List<Uri> imgLists = Matisse.obtainResult(data);
        if (imgLists == null || imgLists.isEmpty()) {
          return;
        }
        fileUri = imgLists.get(0);
        mUploadDialog.setImage(fileUri);
      } else if (requestCode == TAKE_PICTURE) {
        // The camera wrote its photo to imageUri, so that saved Uri becomes the selection.
        fileUri = imageUri;
        mUploadDialog.setImage(fileUri);
      }
    }
  }

  /**
   * Request codes that let onActivityResult tell the camera result from the gallery result.
   */
  private static final int TAKE_PICTURE = 0;
  private static final int REQUEST_CODE_CHOOSE = 1;
}
