package com.valdenex.common.utils;

import android.app.Application;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.valdenex.core.application.DJApplication;

/**
 * The app's short toasts, shown through utilcode's ToastUtils; init hands utilcode the application.
 */
public class CommonToast {

    public static void init() {
        Utils.init((Application) DJApplication.getContext());
    }

    public static void showShort(String text) {
        ToastUtils.showShort(text);
    }
}
