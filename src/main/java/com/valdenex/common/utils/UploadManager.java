package com.valdenex.common.utils;

import com.valdenex.common.http.Api;
import com.valdenex.common.widgets.CustomTransformer;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UploadManager {

    public static void uploadFile(File file,UploadListener aboutSubject, String type) {
        // MultipartBody.FORM turned into a string gives "multipart/form-data".
        MediaType mediaType = MediaType.parse(MultipartBody.FORM+"");
        RequestBody requestBody = RequestBody.create(mediaType,file);
        //1、创建 MultipartBody.Part
        MultipartBody.Part body = MultipartBody.Part.createFormData("file",file.getName(),requestBody);
        //2、文件类型
        RequestBody filesType = RequestBody.create(MediaType.parse("text/plain"),type);
        Api.get().upload(filesType,body)
                .compose(new CustomTransformer<>())
                .subscribe(result -> {
                     // Only code 0 reaches the listener. Any other code is dropped without a
                     // callback.
                     if(result.code == 0){
                         if(aboutSubject!=null){
                             aboutSubject.UploadSuccess(result.data.getFileId());
                         }
                     }


                });
    }


    public interface UploadListener{
        void UploadSuccess(String path);
    }
}
