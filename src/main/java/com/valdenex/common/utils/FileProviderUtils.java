/*
 * Connects camera capture and upload: getOutputMediaFileUri names a new jpg and hands its content
 * Uri to the camera, and toFile later turns that Uri, or a picked one, into a File. Camera Uris
 * are recognised by the app's own authority and copied to the cache; other Uris are resolved to a
 * path by PathUtils.
 */
package com.valdenex.common.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.zhihu.matisse.internal.utils.PathUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 拍照输出文件的 FileProvider Uri。authority 为 包名 + ".fileProvider"，与 ShareDialog 相同，
 * 路径见 res/xml/file_paths.xml。
 */
public class FileProviderUtils {

    /**
     * 在应用外部图片目录下新建一个以时间命名的 jpg，返回它的 content:// Uri，交给相机写入。
     */
    public static Uri getOutputMediaFileUri(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            // getExternalFilesDir returns null when shared storage is unavailable, so the app's
            // internal files directory is used instead.
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
    }

    /**
     * 选取或拍摄的 Uri 对应的待上传文件：本应用 FileProvider 的 Uri（相机）复制到缓存，其余按路径解析；
     * 取不到时返回 null。
     */
    public static File toFile(Context context, Uri uri) {
        // Must match the authority used in getOutputMediaFileUri, or camera Uris fall through to
        // path lookup.
        if ((context.getPackageName() + ".fileProvider").equals(uri.getAuthority())) {
            return copyToCache(context, uri);
        }
        String path = PathUtils.getPath(context, uri);
        return path == null ? null : new File(path);
    }

    /**
     * 相机写入的 content:// Uri 没有文件路径，把它的内容复制到缓存目录下的一个新 jpg 再上传；失败时返回 null。
     */
    public static File copyToCache(Context context, Uri uri) {
        try {
            // createTempFile adds a unique part to the name, so repeated uploads do not overwrite
            // one another; try-with-resources closes both streams.
            File file = File.createTempFile("upload", ".jpg", context.getCacheDir());
            try (InputStream in = context.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            }
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
