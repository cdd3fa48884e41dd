/*
 * Shows a web page in a WebView under a toolbar, with an optional share button and a
 * camera-or-gallery picker for the page's file inputs. initView reads the extras that the static
 * getIntent factories write, configures the WebView, calls ShareCookieUtils.shareCookie for the
 * URL and loads it. When the page asks for a file, OpenFileChromeClient stores the page's callback
 * in one of two fields and opens WebPickDialog. Camera and gallery each request a runtime
 * permission first. onActivityResult passes the chosen Uri to sendResult, which answers the stored
 * callback and clears it. The back key walks the WebView history before leaving the activity.
 */
package com.valdenex.common.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SizeUtils;
import com.valdenex.common.R;
import com.valdenex.common.R2;
import com.valdenex.common.utils.CommonToast;
import com.valdenex.common.utils.FileProviderUtils;
import com.valdenex.common.utils.ShareCookieUtils;
import com.valdenex.common.widgets.ShareDialog;
import com.valdenex.common.widgets.WebPickDialog;
import com.valdenex.core.basemvp.BasePresenter;
import com.valdenex.core.imageload.DJImage;
import com.valdenex.core.imageload.DJImageCallback;
import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.util.List;
import java.util.Set;

import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

public class WebViewWithTitleActivity extends BaseTitleActivity {


    /**
     * Bound by ButterKnife in initView before any use there.
     */
    @BindView(R2.id.webView)
    WebView webView;
    /**
     * Comes from the "title" extra; while it is empty, onReceivedTitle puts the page's own title
     * in the toolbar.
     */
    private String title;
    /**
     * content and filePath are read only when the "share" extra is true, and feed the share
     * dialog.
     */
    private String content;
    private String filePath;


    /**
     * The three openFileChooser overloads store a single-Uri callback, and onShowFileChooser
     * stores the Uri-array callback; all of them then open the same pick dialog.
     */
    public class OpenFileChromeClient extends WebChromeClient {

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            mUploadCallbackAboveL = filePathCallback;
            take();
            // Returning true means this activity now owns the callback, and sendResult or
            // clickCancel must call onReceiveValue on it.
            return true;
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            mUploadMessage = valueCallback;
            take();
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
            mUploadMessage = valueCallback;
            take();
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            mUploadMessage = valueCallback;
            take();
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The qualified name reaches the activity field, because the parameter of the same
            // name holds the page title.
            if (TextUtils.isEmpty(WebViewWithTitleActivity.this.title )){
                getToolbar().setTitle(title);
            }
        }
    }

    private static final int TAKE_PICTURE = 0;

    /**
     * Single-Uri callback, set by the openFileChooser overloads.
     */
    private ValueCallback<Uri> mUploadMessage; // 表单的数据信息
    /**
     * Uri-array callback, set by onShowFileChooser.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;

    /**
     * Set before the camera starts, so the camera writes its photo here; onActivityResult reads
     * this field back rather than the result intent.
     */
    private Uri imageUri;

    private static final int REQUEST_CODE_CHOOSE = 1; // 相册

    private static final int REQUEST_CROP = 2;

    /**
     * Kept so that sendResult can dismiss the dialog after a file is chosen.
     */
    WebPickDialog pickDialog;

    private void take() {

        showPickDialog();

    }

    private void showPickDialog() {
        pickDialog = new WebPickDialog(this).show(false)
                .addClickListener(new WebPickDialog.ClickListener() {
                    @Override
                    public void clickText1() {
                        RxPermissions rxPermissions = new RxPermissions(WebViewWithTitleActivity.this);
                        // The camera opens only if CAMERA is granted; otherwise a short failure
                        // toast is shown.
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
                        RxPermissions rxPermissions = new RxPermissions(WebViewWithTitleActivity.this);
                        // The gallery picker opens only after WRITE_EXTERNAL_STORAGE is granted.
                        addDisposable(rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .subscribe(aBoolean -> {
                                    if (aBoolean) {
                                        pickImage();
                                    } else {
                                        CommonToast.showShort("权限请求失败");
                                    }
                                }, Throwable::printStackTrace));
                    }

                    @Override
                    public void clickCancel() {
                        // Answering with null tells the page that no file was chosen, so its file
                        // input is not left waiting.
                        if (mUploadMessage != null) {
                            mUploadMessage.onReceiveValue(null);
                        }
                        if (mUploadCallbackAboveL != null) {
                            mUploadCallbackAboveL.onReceiveValue(null);
                        }
                    }
                }).setText1("拍照").setText2("从手机相册选择");
    }

    private void takePicture() {
        // create Intent to take a picture and return control to the calling application
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // A new output file's Uri comes from FileProviderUtils, and the write grant on the intent
        // lets the camera app fill that file.
        imageUri = FileProviderUtils.getOutputMediaFileUri(this); // create a file to save the image
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri); // set the image file name

        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // start the image capture Intent
        startActivityForResult(intent, TAKE_PICTURE);
    }

    private void pickImage() {

        // Matisse is limited to images with one selection; its result returns under
        // REQUEST_CODE_CHOOSE.
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .countable(true)  //显示已经选择的数字
                .maxSelectable(1)//可以选择的数量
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
                .gridExpectedSize(SizeUtils.dp2px(120))//缩略图大小
                .restrictOrientation(SCREEN_ORIENTATION_UNSPECIFIED)//为了处理在各个方向上得到适当的大小调整
                .thumbnailScale(0.85f)//缩放比例
                .forResult(REQUEST_CODE_CHOOSE);//回调
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK are ignored here.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case TAKE_PICTURE:
                    sendResult(imageUri);
                    break;

                case REQUEST_CODE_CHOOSE:
                    // Only the first Uri is sent, since maxSelectable is 1; a null or empty list
                    // sends nothing.
                    List<Uri> uris = Matisse.obtainResult(data);
                    if (uris != null && !uris.isEmpty()) {
                        sendResult(uris.get(0));
                    }

                    break;

            }
        }

    }

    /**
     * Dismisses the dialog and gives the result to each stored callback in the shape it expects: a
     * bare Uri, or a one-element array, with null passed as null. Each field is then cleared, so a
     * later chooser request starts fresh.
     */
    private void sendResult(Uri result){
        if (pickDialog != null) {
            pickDialog.dismiss();
        }
        if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        }
        if (mUploadCallbackAboveL != null) {
            if (result != null) {
                mUploadCallbackAboveL.onReceiveValue(new Uri[]{result});

            } else {
                mUploadCallbackAboveL.onReceiveValue(null);
            }
            mUploadCallbackAboveL = null;
        }
    }

    /**
     * The extra keys "data", "share", "title", "content" and "filePath" must match what initView
     * reads.
     */
    public static Intent getIntent(Context context, String url, boolean share) {
        return new Intent(context, WebViewWithTitleActivity.class).putExtra("data", url)
                .putExtra("share", share);
    }

    public static Intent getIntent(Context context, String url, boolean share, String title, String content, String filePath) {
        return new Intent(context, WebViewWithTitleActivity.class).putExtra("data", url)
                .putExtra("share", share).putExtra("title", title).putExtra("content", content)
                .putExtra("filePath", filePath);
    }

    public static Intent getIntent(Context context, String data) {
        return new Intent(context, WebViewWithTitleActivity.class).putExtra("data", data);
    }

    public static Intent getIntent(Context context, String data, String title) {
        return new Intent(context, WebViewWithTitleActivity.class).putExtra("data", data).putExtra("title", title);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back navigates the WebView history first; the default back behaviour runs only when
        // there is no earlier page.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();//返回上个页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview_with_title_backup;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);


    }

    @Override
    @Nullable
    protected BasePresenter createPresenter() {
        // The activity uses no presenter.
        return null;
    }

    @Override
    protected void initView(Bundle bundle) {
        ButterKnife.bind(this);

        getToolbar().getLeftImage().setBackgroundResource(R.drawable.icon_back);
        getToolbar().setBackTitle("返回");
        getToolbar().leftClick(view -> {
            finish();
        });

        // "data" holds the URL to load.
        String url = getIntent().getStringExtra("data");
        title = getIntent().getStringExtra("title");
        getToolbar().setTitle(title);

        // The share button is added only when the "share" extra is true.
        if (getIntent().getBooleanExtra("share", false)) {
            content = getIntent().getStringExtra("content");
            filePath = getIntent().getStringExtra("filePath");
            getToolbar().rightImage1Click(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without filePath the dialog gets an empty image path. With a filePath, the
                    // image at the download base plus filePath is loaded through DJImage, and its
                    // file path is looked up in Fresco's main disk cache under the same URL key.
                    if (TextUtils.isEmpty(filePath)) {
                        ShareDialog dialog = new ShareDialog(WebViewWithTitleActivity.this).setShareParams(title, content, "", url);
                        dialog.show(true, true);
                    } else {
                        String urlPath = "https://files.example/app/common/download/" + filePath;
                        DJImage.loadBitmap(urlPath, new DJImageCallback(){

                            @Override
                            public void onBitmapLoaded(Bitmap bitmap) {
                                String path = "";
                                try {
                                    BinaryResource resource = Fresco.getImagePipelineFactory().getMainFileCache().getResource(
                                            new SimpleCacheKey(urlPath));
                                    // If the lookup throws, including on a failed cast, path stays
                                    // "" and the share dialog still opens.
                                    FileBinaryResource file = (FileBinaryResource) resource;
                                    path = file.getFile().getAbsolutePath();
                                }catch (Exception ex){

                                }


                                // A copy is needed because path is reassigned, and the inner
                                // Runnable can only capture an effectively final variable.
                                String finalPath = path;
                                // runOnUiThread puts the dialog on the main thread, whatever
                                // thread delivers the bitmap.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        new ShareDialog(WebViewWithTitleActivity.this)
                                                .setShareParams(title, content, finalPath, url)
                                                .show(true, true);
                                    }
                                });

                            }
                        });
                    }
                }
            }).setRightImage1(R.drawable.icon_share);
        }

        webView.setWebViewClient(webViewClient);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);  // 支持js
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        // LOAD_NO_CACHE makes every load go to the network instead of the WebView cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAllowFileAccess(true); // 设置可以访问文件
        // File access is allowed, but scripts in file: URLs may not reach other file or
        // cross-origin content.
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);

        // Called before loadUrl, so its effect applies from the first request.
        ShareCookieUtils.shareCookie(this, url);
        webView.loadUrl(url);

        webView.setWebChromeClient(new OpenFileChromeClient());
    }

    /**
     * Field initialised at construction, so it exists before initView installs it. tel: links open
     * through ACTION_VIEW, and if starting that throws, the method returns false and the WebView
     * handles the URL. Any other URL is loaded in this same WebView.
     */
    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url == null) return false;
            try {
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
            } catch (Exception e) {
                return false;
            }
            webView.loadUrl(url);
            return true;
        }
    };

}
