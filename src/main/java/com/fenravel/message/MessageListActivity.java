/*
 * Screen reached through the route /message/message_list. It inflates activity_message_list under
 * the title 我的消息.
 */
package com.fenravel.message;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdenex.common.activity.BaseTitleActivity;
import com.valdenex.core.basemvp.BasePresenter;

@Route(path = "/message/message_list")
public class MessageListActivity extends BaseTitleActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCommonTitle("我的消息");

    }

    @Nullable
    @Override
    protected BasePresenter createPresenter() {
        // No presenter is created for this screen.
        return null;
    }


}
