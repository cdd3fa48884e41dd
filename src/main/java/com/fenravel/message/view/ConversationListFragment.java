/*
 * Customizes the EaseUI conversation list. After the parent has set up its views, tapping a row
 * sends the conversation id as "userId" through ARouter to the chat route, and the row-delete
 * callback does nothing. hasServiceChat is separate from the click path. It scans the inherited
 * conversationList for one fixed id.
 */
package com.fenravel.message.view;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valdenex.common.arouter.NavigationCallbackImpl;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.adapter.EaseConversationAdapter;
import com.hyphenate.easeui.ui.EaseConversationListFragment;

public class ConversationListFragment extends EaseConversationListFragment {

    @Override
    protected void setUpView() {
        super.setUpView();
        setConversationListItemClickListener(new EaseConversationAdapter.EaseConversationListItemClickListener() {
            @Override
            public void onListItemClicked(EMConversation conversation) {
                Bundle bundle = new Bundle();
                // The conversation id serves as the chat partner's id, so the chat screen receives
                // it under the key "userId".
                bundle.putString("userId", conversation.conversationId());
                ARouter.getInstance().build("/easeui/chat").with(bundle).navigation(getActivity(),
                        new NavigationCallbackImpl());
            }

            // Deleting a row from the list has no effect here.
            @Override
            public void onListItemDeleteClicked(int position) {
            }
        });
    }

    //判断果列表是否包含联系客服
    public boolean hasServiceChat() {
        boolean hasServiceId = false;
        // Visits every entry without stopping at a match, so an empty list yields false and a
        // repeated id still yields true.
        for (int i = 0; i < conversationList.size(); i++) {
            EMConversation emConversation = conversationList.get(i);
            if (TextUtils.equals(emConversation.conversationId(), "13800000000")) {
                hasServiceId = true;
            }
        }
        return hasServiceId;
    }
}
