package com.hyphenate.easeui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.domain.EaseUser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Rows of the conversation list: the peer's avatar and nickname, the newest message, its time and
 * the unread count. A click on a row opens it, a long click asks to delete it.
 */
public class EaseConversationAdapter extends BaseAdapter {

    public interface EaseConversationListItemClickListener {
        void onListItemClicked(EMConversation conversation);

        void onListItemDeleteClicked(int position);
    }

    private final Context context;
    private final List<EMConversation> conversationList;
    private EaseConversationListItemClickListener listItemClickListener;

    public EaseConversationAdapter(Context context, List<EMConversation> conversationList) {
        this.context = context;
        this.conversationList = conversationList;
    }

    public void setConversationListItemClickListener(EaseConversationListItemClickListener listener) {
        listItemClickListener = listener;
    }

    @Override
    public int getCount() {
        return conversationList.size();
    }

    @Override
    public EMConversation getItem(int position) {
        return conversationList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.ease_row_conversation, parent, false);
        }
        ImageView avatar = convertView.findViewById(R.id.avatar);
        TextView name = convertView.findViewById(R.id.name);
        TextView message = convertView.findViewById(R.id.message);
        TextView time = convertView.findViewById(R.id.time);
        TextView unread = convertView.findViewById(R.id.unread_msg_number);

        final EMConversation conversation = getItem(position);
        String username = conversation.conversationId();
        EaseUser user = null;
        if (EaseUI.getInstance().getUserProfileProvider() != null) {
            user = EaseUI.getInstance().getUserProfileProvider().getUser(username);
        }
        name.setText(user != null && !TextUtils.isEmpty(user.getNickname()) ? user.getNickname() : username);
        avatar.setImageResource(R.drawable.ease_default_avatar);
        if (user != null && user.getAvatar() != null && TextUtils.isDigitsOnly(user.getAvatar())) {
            // A decimal string is a drawable resource id.
            avatar.setImageResource(Integer.parseInt(user.getAvatar()));
        }

        EMMessage lastMessage = conversation.getLastMessage();
        if (lastMessage != null) {
            message.setText(getMessageDigest(lastMessage));
            time.setText(new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(lastMessage.getMsgTime())));
        } else {
            message.setText("");
            time.setText("");
        }
        int unreadCount = conversation.getUnreadMsgCount();
        unread.setText(String.valueOf(unreadCount));
        unread.setVisibility(unreadCount > 0 ? View.VISIBLE : View.GONE);

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listItemClickListener != null) {
                    listItemClickListener.onListItemClicked(conversation);
                }
            }
        });
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listItemClickListener != null) {
                    listItemClickListener.onListItemDeleteClicked(position);
                }
                return true;
            }
        });
        return convertView;
    }

    private String getMessageDigest(EMMessage message) {
        switch (message.getType()) {
            case TXT:
                return ((EMTextMessageBody) message.getBody()).getMessage();
            case IMAGE:
                return context.getString(R.string.ease_picture);
            default:
                return context.getString(R.string.ease_custom);
        }
    }
}
