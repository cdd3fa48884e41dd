/*
 * Carries a public version info string and a private update flag, which is read through isUpdate()
 * and written through setUpdate().
 */
package com.valdenex.common.bean;

import com.valdenex.common.basebean.BaseResponse;

public class VersionBean implements BaseResponse {

    public String sysVersionInfo;

    private boolean isUpdate;  //true 是需要更新

    public boolean isUpdate() {
        return isUpdate;
    }

    public void setUpdate(boolean update) {
        isUpdate = update;
    }
}
