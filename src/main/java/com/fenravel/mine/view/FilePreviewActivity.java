/*
 * Shows a document in a TbsReaderView, downloading it first when no local copy exists. initView
 * works out the local path under hzlaw on the SD card path, from the fileUrl extra or else from
 * the ContractInfoBean in "data". An existing copy opens at once. Otherwise downloadFile fetches
 * it, writeFileToSDCard stores it on a worker thread and records the path in downloadedFile, and
 * the UI thread then swaps that path into mFile and opens it. The toolbar share button and the
 * reader both work from mFile, and onDestroy stops the reader if one was created.
 */
package com.fenravel.mine.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.SDCardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.valdenex.common.activity.BaseTitleActivity;
import com.valdenex.common.bean.ContractInfoBean;
import com.valdenex.common.http.Api;
import com.valdenex.common.widgets.CustomTransformer;
import com.valdenex.common.widgets.ShareDialog;
import com.valdenex.core.basemvp.BasePresenter;
import com.tencent.smtt.sdk.TbsReaderView;
import com.fenravel.mine.R;
import com.fenravel.mine.R2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@Route(path = "/mine/file_preview")
public class FilePreviewActivity extends BaseTitleActivity {

    @BindView(R2.id.root_layout)
    RelativeLayout rootView;
    private TbsReaderView mTbsReaderView;
    private String fileUrl;
    private ContractInfoBean mContractInfoBean;
    /**
     * Local path of the document being shown; replaced by the downloaded path after a successful
     * write.
     */
    private File mFile;
    /**
     * Written on the download thread and read on the UI thread after writeFileToSDCard returns
     * true.
     */
    private File downloadedFile;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_file_preview;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mContractInfoBean = getIntent().getParcelableExtra("data");
        setCommonTitle(getIntent().getStringExtra("title"));

        // Opened from a contract's detail page, the file is also added to the user's files.
        if (getIntent().getBooleanExtra("fromDetail", false)) addToMyFile();

        // Shares whatever mFile holds at tap time, which before a download finishes is the path
        // computed in initView.
        getToolbar().rightImage1Click(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShareDialog(FilePreviewActivity.this)
                        .shareFile(mFile)
                        .show(true, true);
            }
        }).setRightImage1(R.drawable.icon_share);

        fileUrl = getIntent().getStringExtra("fileUrl");
        if (!TextUtils.isEmpty(fileUrl)) {
            // Same name that writeFileToSDCard builds from fileUrl, so a later open finds the saved
            // copy. isInDownloadDir rejects names that resolve outside hzlaw.
            mFile = new File(SDCardUtils.getSDCardPathByEnvironment() + "/hzlaw", fileUrl.substring(fileUrl.lastIndexOf("/"), fileUrl.length() - 1));
            if (isInDownloadDir(mFile) && mFile.exists()) {
                addTbsReaderView();
            } else {
                downloadFile(fileUrl);
            }
        } else {
            // Without fileUrl the bean must be non-null. The name is its file url and type joined
            // by a dot; for example, a url of abc and a type of pdf give hzlaw/abc.pdf.
            mFile = new File(SDCardUtils.getSDCardPathByEnvironment() + "/hzlaw", mContractInfoBean.getFileUrl() + "." + mContractInfoBean.getFileType());
            if (isInDownloadDir(mFile) && mFile.exists()) {
                addTbsReaderView();
            } else {
                downloadFile("https://app.example/app/common/download/" + mContractInfoBean.getFileUrl());
            }
        }
    }

    private void addToMyFile() {
        // An id of 0, the default when the extra is absent, skips the request.
        int id = getIntent().getIntExtra("id", 0);
        if (id != 0) {
            Api.get().addToMyFile(id)
                    .compose(new CustomTransformer<>())
                    .subscribe(result -> {
                        if (result.code == 0 && !isFinishing()) {
                            ToastUtils.showShort("文件添加成功");
                        }
                    });
        }
    }

    /**
     * 动态的url下载文件
     */
    private void downloadFile(String fileUrl) {
        Api.get().downloadFileWithDynamicUrlAsync(fileUrl).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    // Copying the body to disk runs on a new thread so the stream is read off the
                    // callback thread. The reader view is then added back on the UI thread because
                    // it changes the layout.
                    new Thread(() -> {
                        boolean writtenToDisk = writeFileToSDCard(response.body());
                        if (writtenToDisk) {
                            runOnUiThread(() -> {
                                // downloadedFile is set by writeFileToSDCard before it
                                // returns true.
                                mFile = new File(downloadedFile.getAbsolutePath());
                                if (mFile.exists()) {
                                    addTbsReaderView();
                                }
                            });
                        }
                    }).start();
                } else if (!isFinishing()) {
                    // A non-success HTTP status and a network failure both show the same toast,
                    // unless the activity is finishing.
                    ToastUtils.showShort("文件下载失败");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (!isFinishing()) {
                    ToastUtils.showShort("文件下载失败");
                }
            }
        });
    }

    private TbsReaderView.ReaderCallback readerCallback = new TbsReaderView.ReaderCallback() {

        @Override
        public void onCallBackAction(Integer integer, Object o, Object o1) {

        }
    };

    /**
     * Each call adds a new reader view that fills rootView. openFile is called only when preOpen
     * accepts the file's extension.
     */
    private void addTbsReaderView() {
        mTbsReaderView = new TbsReaderView(this, readerCallback);
        rootView.addView(mTbsReaderView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        String fileExtension = FileUtils.getFileExtension(mFile.getPath());
        Bundle toOpenFileBundle = new Bundle();
        toOpenFileBundle.putString("filePath", mFile.getPath());
        toOpenFileBundle.putString("tempPath", createCachePath(this));
        if (mTbsReaderView.preOpen(fileExtension, false)) {
            mTbsReaderView.openFile(toOpenFileBundle);
        }
    }

    /**
     * Returns the external cache directory when the SD card is available and the internal cache
     * directory otherwise, creating the directory if it does not exist yet.
     */
    public static String createCachePath(Context context) {
        String path;
        boolean state = SDCardUtils.isSDCardEnableByEnvironment();
        if (state) {
            path = context.getExternalCacheDir().getPath();
        } else {
            path = context.getCacheDir().getPath();
        }
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    /**
     * Sends only the bean and title, so the opened activity names the file from the bean and does
     * not add it to the user's files.
     */
    public static void start(Context context, ContractInfoBean bean, String title) {
        Intent intent = new Intent(context, FilePreviewActivity.class);
        intent.putExtra("data", bean);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onDestroy() {
        if (null != mTbsReaderView) {
            mTbsReaderView.onStop();
        }
        super.onDestroy();
    }

    /**
     * Returns true only after the whole body is copied and flushed; any exception, including one
     * from closing the streams, yields false. It sets downloadedFile even when the write then
     * fails.
     */
    private boolean writeFileToSDCard(ResponseBody body) {
        try {
            String fileName = "";
            if (null != mContractInfoBean) {
                fileName = mContractInfoBean.getFileUrl() + "." + mContractInfoBean.getFileType();
            } else {
                // The name runs from the last slash up to but not including the final character,
                // matching the name initView looks for.
                int startIndex = fileUrl.lastIndexOf("/");
                int endIndex = fileUrl.length();
                fileName = fileUrl.substring(startIndex, endIndex - 1); //去除最后一个
            }
            downloadedFile = new File(SDCardUtils.getSDCardPathByEnvironment() + "/hzlaw", fileName);
            // Names that resolve outside hzlaw, for example through .. segments, are refused
            // before anything is created.
            if (!isInDownloadDir(downloadedFile)) {
                return false;
            }
            FileUtils.createOrExistsFile(downloadedFile);
            InputStream inputStream = null;
            OutputStream outputStream = null;
            try {
                // Copies in 4096-byte chunks until read returns -1 at end of stream.
                byte[] fileReader = new byte[4096];
                body.contentLength();
                inputStream = body.byteStream();
                outputStream = new FileOutputStream(downloadedFile);
                while (true) {
                    int read = inputStream.read(fileReader);
                    if (read == -1) {
                        break;
                    }
                    outputStream.write(fileReader, 0, read);
                }
                outputStream.flush();
                return true;
            } catch (IOException e) {
                return false;
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Compares canonical paths, so .. segments and symbolic links are resolved first. The
     * separator after the base keeps a sibling such as hzlaw2 from matching, and the base itself
     * does not match either.
     */
    private static boolean isInDownloadDir(File file) {
        try {
            String basePath = new File(SDCardUtils.getSDCardPathByEnvironment() + "/hzlaw").getCanonicalPath();
            return file.getCanonicalPath().startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    @Nullable
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
