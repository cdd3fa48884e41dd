package com.valdenex.common.bean;

import com.valdenex.common.basebean.BaseResponse;

/**
 * Id of an uploaded file.
 */
public class UploadFileBean implements BaseResponse {

    private String fileId;

    public String getFileId() {
        return fileId;
    }
}
