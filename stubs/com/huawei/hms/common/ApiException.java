// Stand-in for Huawei HMS (com.huawei.hms.common.ApiException): the error an HMS call throws.
package com.huawei.hms.common;

public class ApiException extends Exception {

    public ApiException(String message) {
        super(message);
    }
}
