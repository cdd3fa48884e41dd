/*
 * Lists conversations in a ListView: onActivityCreated binds the list and setUpView fills
 * conversationList and attaches an adapter built on that same list. refresh, also run on each
 * onResume, refills the list in place and notifies the adapter. The click listener may be set
 * before or after the adapter exists; it is stored and handed on in both cases.
 */
package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.adapter.EaseConversationAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The signed-in user's conversations, newest first.
 */
public class EaseConversationListFragment extends Fragment {

    /**
     * Shared with the adapter, so it is only cleared and refilled and never replaced; a new list
     * object would leave the adapter showing the old one.
     */
    protected List<EMConversation> conversationList = new ArrayList<>();
    protected ListView conversationListView;
    private EaseConversationAdapter adapter;
    private EaseConversationAdapter.EaseConversationListItemClickListener listItemClickListener;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ease_fragment_conversation_list, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        setUpView();
    }

    protected void initView() {
        conversationListView = getView().findViewById(R.id.list);
    }

    protected void setUpView() {
        conversationList.clear();
        conversationList.addAll(loadConversationList());
        adapter = new EaseConversationAdapter(getContext(), conversationList);
        adapter.setConversationListItemClickListener(listItemClickListener);
        conversationListView.setAdapter(adapter);
    }

    /**
     * When called before setUpView, the listener is stored and applied when the adapter is built.
     */
    public void setConversationListItemClickListener(EaseConversationAdapter.EaseConversationListItemClickListener listener) {
        listItemClickListener = listener;
        if (adapter != null) {
            adapter.setConversationListItemClickListener(listener);
        }
    }

    /**
     * Reloads the conversations and redraws the list.
     */
    public void refresh() {
        conversationList.clear();
        conversationList.addAll(loadConversationList());
        // Before setUpView there is no adapter; the list is still filled and shown once it is
        // attached.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also runs right after the first setUpView, so opening the screen loads twice; coming
        // back to the screen picks up new messages.
        refresh();
    }

    /**
     * Conversations that hold a message, the one with the newest message first.
     */
    protected List<EMConversation> loadConversationList() {
        List<EMConversation> list = new ArrayList<>();
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            // Empty conversations are left out, which also keeps null out of the comparator.
            if (conversation.getLastMessage() != null) {
                list.add(conversation);
            }
        }
        Collections.sort(list, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation a, EMConversation b) {
                EMMessage lastA = a.getLastMessage();
                EMMessage lastB = b.getLastMessage();
                // Newest first: for last messages at 200 and 100, Long.compare(100, 200) is
                // negative, so the one at 200 comes first.
                return Long.compare(lastB.getMsgTime(), lastA.getMsgTime());
            }
        });
        return list;
    }
}
