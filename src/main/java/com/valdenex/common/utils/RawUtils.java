/*
 * Streams one raw resource into a file in 4 KB chunks, creating the target directory first and
 * removing the partial file if reading or writing throws. The caller gets no result or exception,
 * so success can only be judged by checking the file afterwards.
 */
package com.valdenex.common.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * res/raw 资源工具
 */
public class RawUtils {

    /**
     * 把 raw 资源 id 复制到 storagePath/fileName，目录不存在时先创建，已有文件被覆盖。
     */
    public static void copyFilesFromRaw(Context context, int id, String fileName, String storagePath) {
        File dir = new File(storagePath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getResources().openRawResource(id);
            out = new FileOutputStream(new File(dir, fileName));
            byte[] buffer = new byte[4096];
            int len;
            // read returns -1 only at end of stream, and only len bytes are written because the
            // last chunk may fill part of the buffer.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            // Drops the half-written file so a later reader does not find a truncated copy.
            new File(dir, fileName).delete();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
