// Stand-in for Huawei AGConnect (com.huawei.agconnect.config.AGConnectServicesConfig): the app's
// AppGallery Connect settings; the app ships none, so every value is null.
package com.huawei.agconnect.config;

import android.content.Context;

public class AGConnectServicesConfig {

    private AGConnectServicesConfig() {
    }

    public static AGConnectServicesConfig fromContext(Context context) {
        return new AGConnectServicesConfig();
    }

    public String getString(String path) {
        return null;
    }
}
