package com.fenravel.pay;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.ToastUtils;
import com.valdenex.common.bean.WXPayBean;
import com.valdenex.common.event.PayEvent;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Payment through the WeChat and Alipay apps. Alipay answers through PayCallback; WeChat answers
 * in WXPayEntryActivity, which posts a PayEvent. Without the wallet app on the device the payment
 * fails at once: nothing is paid.
 */
public class PayUtil {

    public static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";
    /**
     * resultStatus of a paid Alipay order.
     */
    private static final String ALIPAY_SUCCESS = "9000";

    private static IWXAPI wxApi;

    public interface PayCallback {
        void paySuccess();

        void payFailed();
    }

    /**
     * Registers the app with WeChat; called once at start.
     */
    public static void regToWx(Context context) {
        wxApi = WXAPIFactory.createWXAPI(context, WX_APP_ID, true);
        wxApi.registerApp(WX_APP_ID);
    }

    /**
     * Pays an order string signed by the server. PayTask blocks until Alipay answers, so it runs
     * on its own thread; the callback runs on the main thread.
     */
    public static void payAli(Activity activity, String orderInfo, PayCallback callback) {
        if (!isInstalled(activity, ALIPAY_PACKAGE)) {
            ToastUtils.showShort("请先安装支付宝");
            callback.payFailed();
            return;
        }
        new Thread(() -> {
            Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
            String status = result == null ? null : result.get("resultStatus");
            activity.runOnUiThread(() -> {
                if (TextUtils.equals(status, ALIPAY_SUCCESS)) {
                    callback.paySuccess();
                } else {
                    callback.payFailed();
                }
            });
        }).start();
    }

    /**
     * Opens WeChat with the pay request the server prepared. A request that cannot be sent posts
     * PayEvent(-1) here; otherwise WXPayEntryActivity posts the answer.
     */
    public static void payWeixin(Activity activity, WXPayBean.PayDataBean payData) {
        IWXAPI api = getWxApi(activity);
        if (!api.isWXAppInstalled()) {
            ToastUtils.showShort("请先安装微信");
            EventBus.getDefault().post(new PayEvent(-1));
            return;
        }
        PayReq req = new PayReq();
        req.appId = payData.getAppid();
        req.partnerId = payData.getPartnerid();
        req.prepayId = payData.getPrepayid();
        req.packageValue = payData.getPackageValue();
        req.nonceStr = payData.getNoncestr();
        req.timeStamp = payData.getTimestamp();
        req.sign = payData.getSign();
        if (!api.sendReq(req)) {
            EventBus.getDefault().post(new PayEvent(-1));
        }
    }

    /**
     * The WeChat api registered at start, also for login and the SDK's callback activities.
     */
    public static IWXAPI getWxApi(Context context) {
        if (wxApi == null) {
            regToWx(context.getApplicationContext());
        }
        return wxApi;
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
