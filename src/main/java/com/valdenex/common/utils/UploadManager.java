/*
 * Uploads one file as a multipart request through the app's Api and reports the result to an
 * UploadListener. The file goes in a form part named "file" under its own name, and the type
 * string goes as a separate text/plain part. The response passes through CustomTransformer before
 * the success or failure callback runs.
 */
package com.valdenex.common.utils;

import com.valdenex.common.http.Api;
import com.valdenex.common.widgets.CustomTransformer;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UploadManager {

    /**
     * aboutSubject may be null; the upload still runs, but no one is told the result.
     */
    public static void uploadFile(File file,UploadListener aboutSubject, String type) {
        // MultipartBody.FORM is turned into its string and parsed back, giving the
        // multipart/form-data type for the file body.
        MediaType mediaType = MediaType.parse(MultipartBody.FORM+"");
        RequestBody requestBody = RequestBody.create(mediaType,file);
        //1、创建 MultipartBody.Part
        MultipartBody.Part body = MultipartBody.Part.createFormData("file",file.getName(),requestBody);
        //2、文件类型
        RequestBody filesType = RequestBody.create(MediaType.parse("text/plain"),type);
        Api.get().upload(filesType,body)
                .compose(new CustomTransformer<>())
                .subscribe(result -> {
                     // Code 0 reaches UploadSuccess; any other code, like a failed request,
                     // reaches UploadFail.
                     if(result.code == 0){
                         if(aboutSubject!=null){
                             // The server's file id is what reaches UploadSuccess, through its
                             // path parameter.
                             aboutSubject.UploadSuccess(result.data.getFileId());
                         }
                     } else if (aboutSubject != null) {
                         aboutSubject.UploadFail();
                     }


                }, e -> {
                    if (aboutSubject != null) {
                        aboutSubject.UploadFail();
                    }
                });
    }


    /**
     * Only UploadSuccess must be implemented; UploadFail defaults to doing nothing.
     */
    public interface UploadListener{
        void UploadSuccess(String path);

        /** The upload was refused or failed; a screen that shows progress takes it down here. */
        default void UploadFail() {
        }
    }
}
