/*
 * Receives WeChat's answer to a payment and relays it on the event bus as a PayEvent, ignoring
 * other response types. A first launch and a re-delivered intent both go through handleIntent, and
 * the activity finishes after each request or response it is handed.
 */
package com.fenravel.hzlaw.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.valdenex.common.event.PayEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.fenravel.pay.PayUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat answers a payment here (the SDK looks for this class by name): PayEvent(0) when paid,
 * PayEvent(-1) otherwise.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PayUtil.getWxApi(this).handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so that getIntent returns the latest delivery rather than the intent that first
        // created the activity.
        setIntent(intent);
        PayUtil.getWxApi(this).handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Any code other than ERR_OK, a user cancel included, is reported as -1.
            EventBus.getDefault().post(new PayEvent(resp.errCode == BaseResp.ErrCode.ERR_OK ? 0 : -1));
        }
        finish();
    }
}
