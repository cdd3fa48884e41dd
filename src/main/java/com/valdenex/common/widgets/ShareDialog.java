/*
 * Bottom-sheet dialog that shares text with a link, an image path or a local file to WeChat,
 * Moments, QQ, QZone or the system share sheet. Callers fill the content through setShareParams,
 * shareImage or shareFile before a tap, and onViewClicked reads those fields and flags to choose
 * the ShareUtils call or Intent. isFile is checked before isImage, so a file wins when both are
 * set. Every share target, but not cancel, resets both flags after handling a tap.
 */
package com.valdenex.common.widgets;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.FileProvider;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.SDCardUtils;
import com.valdenex.common.R;
import com.valdenex.common.utils.CommonToast;
import com.valdenex.common.utils.RawUtils;
import com.fenravel.jpush.share.ShareUtils;

import java.io.File;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 带更多的分享弹窗
 */
public class ShareDialog extends AppCompatDialog {
    private Context mContext;
    private String title, text, filePath, url;
    private File shareFile;//分享本地文件
    private File file;
    private String shareImagePath;//分享图片路径
    /**
     * Folder on external storage holding the share icon; onCreate copies the raw icon here when it
     * is missing.
     */
    private String path = SDCardUtils.getSDCardPathByEnvironment() + "/caimu";
    private String fileName = "icon_share.png";

    public ShareDialog(Context context) {
        this(context, R.style.CommonBottomDialogTheme);
    }

    private ShareDialog(Context context, int resId) {
        super(context, resId);
        this.mContext = context;
    }

    /**
     * Selects the file branch in onViewClicked; set by shareFile, cleared by setShareParams and
     * after each share tap.
     */
    boolean isFile = false;

    /**
     * Selects the image branch when isFile is false; set by shareImage and cleared only after a
     * share tap, not by setShareParams.
     */
    boolean isImage = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_share);
        ButterKnife.bind(this);

        Window win = this.getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
        file = new File(path, fileName);
        // Copies the bundled icon_share resource into path only when the target is absent or is
        // not a regular file, so an existing copy is kept.
        if (!FileUtils.isFileExists(file) || !FileUtils.isFile(file)) {
            RawUtils.copyFilesFromRaw(getContext(), R.raw.icon_share, fileName, path);
        }

    }

    public ShareDialog show(boolean touchCanceled, boolean cancel) {
        super.show();
        setCanceledOnTouchOutside(touchCanceled);
        setCancelable(cancel);
        return this;
    }

    @OnClick( {R.id.wechat, R.id.qq, R.id.moments, R.id.qzone, R.id.more, R.id.share_cancel})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.wechat) {
            // WeChat is the only app target that takes a file; its file path leaves the dialog
            // open, whereas its text and image shares dismiss it.
            if (!isFile) {
                if (isImage) {
                    ShareUtils.shareImage(ShareUtils.WECHAT, shareImagePath);
                } else {
                    ShareUtils.share(ShareUtils.WECHAT, title, text, filePath, url);
                }
                dismiss();
            } else {
                ShareUtils.shareFile(ShareUtils.WECHAT, shareFile);
            }

            isFile = false;
            isImage = false;
        } else if (id == R.id.moments) {
            // Moments, QQ and QZone refuse files with a toast and stay open, yet still clear both
            // flags, so a second tap takes the text branch.
            if (!isFile) {
                if (isImage) {
                    ShareUtils.shareImage(ShareUtils.MOMENTS, shareImagePath);
                } else {
                    ShareUtils.share(ShareUtils.MOMENTS, title, text, filePath, url);
                }
                dismiss();
            } else {
                CommonToast.showShort("朋友圈不支持分享文件");
            }

            isImage = false;
            isFile = false;
        } else if (id == R.id.qq) {
            if (!isFile) {
                if (isImage) {
                    ShareUtils.shareImage(ShareUtils.QQ_2, shareImagePath);
                } else {
                    ShareUtils.share(ShareUtils.QQ_2, title, text, filePath, url);
                }
                dismiss();
            } else {
                CommonToast.showShort("QQ不支持分享文件");
            }

            isImage = false;
            isFile = false;
        } else if (id == R.id.qzone) {
            if (!isFile) {
                if (isImage) {
                    ShareUtils.shareImage(ShareUtils.QZONE, shareImagePath);
                } else {
                    ShareUtils.share(ShareUtils.QZONE, title, text, filePath, url);
                }
                dismiss();
            } else {
                CommonToast.showShort("QQ空间不支持分享文件");
            }

            isImage = false;
            isFile = false;
        } else if (id == R.id.more) {

            final Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            if (isFile) {
                Uri uri = null;
                // From API 24 a file Uri has to come from FileProvider, and the authority, package
                // name plus .fileProvider, must match the app's declared provider.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileProvider", shareFile);
                } else {
                    uri = Uri.fromFile(shareFile);
                }
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            } else if (isImage) {
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(shareImagePath));
                shareIntent.setType("image/*");
            } else {
                shareIntent.putExtra(Intent.EXTRA_TEXT, text);
                shareIntent.putExtra(Intent.EXTRA_TITLE, title);
            }

            // Started directly on mContext, so the context given to the constructor must be able
            // to start activities.
            mContext.startActivity(shareIntent);
            isImage = false;
            isFile = false;
            dismiss();
        } else if (id == R.id.share_cancel) {
            dismiss();
        }
    }


    /**
     * Sets text-share content and clears isFile but leaves isImage unchanged, so an earlier
     * shareImage call still takes priority over these fields.
     */
    public ShareDialog setShareParams(@NotNull String title, @Nullable String text, @NotNull String filePath, @NotNull String url) {
        this.title = title;
        this.text = text;
        this.url = url;
        isFile = false;
        this.filePath = filePath;
        return this;
    }

    public ShareDialog shareFile(File shareFile) {
        isFile = true;
        this.shareFile = shareFile;
        return this;
    }

    /**
     * Marks the next share as an image; it has no effect while isFile is also set.
     */
    public ShareDialog shareImage(String shareImagePath) {
        isImage = true;
        this.shareImagePath = shareImagePath;
        return this;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
