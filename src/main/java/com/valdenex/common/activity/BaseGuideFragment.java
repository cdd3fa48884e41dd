/*
 * Base fragment that opens a customer-service chat. Each of its three public methods asks the
 * server for a service account: one sends no type, one sends an int type and one sends the string
 * "1". When the reply has code 0 and the fragment is still attached, the returned account is
 * passed to startChat, which routes to the chat screen. The layout id of 0, the null presenter and
 * the empty init leave all view and presenter setup to subclasses.
 */
package com.valdenex.common.activity;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valdenex.common.arouter.NavigationCallbackImpl;
import com.valdenex.common.bean.ServiceMobileBean;
import com.valdenex.common.http.Api;
import com.valdenex.common.widgets.CustomTransformer;
import com.valdenex.core.basemvp.BaseFragment;
import com.valdenex.core.basemvp.BasePresenter;

import java.util.HashMap;
import java.util.Map;

/**
 * 获得客服电话
 */
public class BaseGuideFragment extends BaseFragment {

    @Override
    protected void init(View view) {

    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * 获取默认客服账号并进入聊天
     */
    public void goGuideChat() {
        Map<String, Object> params = new HashMap<>();
        // The empty map sends no "type", so the server picks the account. The subscription is
        // registered through addDisposable with the fragment's other disposables.
        addDisposable(Api.get().getServiceMobile(params).compose(new CustomTransformer<>()).subscribe(resultBaseResult -> {
            if (resultBaseResult.code == 0) {
                // The reply arrives later. Once the fragment is detached, getActivity() returns
                // null and there is no host for navigation, so the chat is skipped.
                if (isAdded()) {
                    startChat(resultBaseResult.data);
                }
            }
        }));
    }

    /**
     * 按类型获取客服账号并进入聊天
     *
     * @param type 客服类型
     */
    public void goServiceChat(int type) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        addDisposable(Api.get().getServiceMobile(params).compose(new CustomTransformer<>()).subscribe(resultBaseResult -> {
            if (resultBaseResult.code == 0) {
                if (isAdded()) {
                    startChat(resultBaseResult.data);
                }
            }
        }));
    }

    /**
     * Puts the account's mobile in the bundle as "userId", its type under "type" and true under
     * "data", then routes to "/easeui/chat" using the hosting activity as context.
     */
    private void startChat(ServiceMobileBean bean) {
        Bundle bundle = new Bundle();
        bundle.putString("userId", bean.mobile);
        bundle.putString("type", bean.type);
        bundle.putBoolean("data", true);

        ARouter.getInstance().build("/easeui/chat").with(bundle).navigation(getActivity(), new NavigationCallbackImpl());
    }

    /**
     * 获取类型为 "1" 的客服账号并进入聊天
     */
    public void goServiceChat() {
        Map<String, Object> params = new HashMap<>();
        // The type goes in as the string "1", while goServiceChat(int) puts an Integer under the
        // same key.
        params.put("type", "1");
        addDisposable(Api.get().getServiceMobile(params).compose(new CustomTransformer<>()).subscribe(resultBaseResult -> {
            if (resultBaseResult.code == 0) {
                if (isAdded()) {
                    startChat(resultBaseResult.data);
                }
            }
        }));
    }
}
