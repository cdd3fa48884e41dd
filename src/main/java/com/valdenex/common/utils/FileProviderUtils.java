package com.valdenex.common.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import java.io.File;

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
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
    }
}
