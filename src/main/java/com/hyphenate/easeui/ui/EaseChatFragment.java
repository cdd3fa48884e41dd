/*
 * Runs one chat screen for a single peer: onActivityCreated reads the arguments, initView binds
 * views and click handlers, and setUpView opens the conversation, titles the screen, registers the
 * message listener and loads the guide entries, so initView must run first. Every outgoing message
 * passes through sendMessage, which checks endChat, then sendMessageWithoutCheck, which hands it
 * to the chat SDK and redraws. SDK callbacks and the listener redraw through refreshOnUiThread. A
 * subclass fills in order info, the timer and button text through the protected setters, and
 * setBillOrderNo clears endChat again. onDestroyView unregisters the listener and drops pending
 * loads.
 */
package com.hyphenate.easeui.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.ToastUtils;
import com.valdenex.common.UserManager;
import com.valdenex.common.bean.ShowBean;
import com.valdenex.common.event.EndChatEvent;
import com.valdenex.common.event.StartTimerEvent;
import com.valdenex.common.http.Api;
import com.valdenex.common.widgets.CommonDialog;
import com.valdenex.common.widgets.CustomTransformer;
import com.valdenex.common.widgets.StartTimerDialog;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowCustomSpecial;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The chat with one peer (argument "userId"): title bar, order info, countdown, the message list
 * of the conversation and the input. The arguments "text" and "imgs" are a question sent once
 * when the screen first opens.
 */
public class EaseChatFragment extends Fragment {

    /**
     * Tags the picture picker's request so onActivityResult acts only on that result and ignores
     * every other request code.
     */
    private static final int REQUEST_CODE_PICTURE = 3;

    /**
     * Guide entries shown by the custom chat rows, loaded when a chat opens.
     */
    public static ShowBean showBean = new ShowBean();

    /**
     * The "userId" argument. It is both the conversation id and the recipient of every message
     * built here, and the listener compares incoming conversation ids with it.
     */
    protected String toChatUsername;
    /**
     * Opened in setUpView; the adapter reads its whole message list from it on each refresh.
     */
    protected EMConversation conversation;
    /**
     * True once the consultation has ended: typed messages are refused until a new order number
     * is set.
     */
    protected boolean endChat = false;
    protected View titleBar;

    /**
     * Stays null until a subclass calls setBillOrderNo or setOrderInfo; endConsultation sends it
     * as the order to close.
     */
    private String billOrderNo;

    private TextView endChatView;
    private View orderLayout;
    private TextView orderLawyerName;
    private TextView orderLawyerPhone;
    private TextView orderNo;
    private View timerLayout;
    private TextView timerText;
    private View timeTipsLayout;
    private View menuLayout;
    private View menuVoice;
    private View menuVideo;
    private ListView listView;
    private EditText editText;
    /**
     * Null until setUpView, so refreshList does nothing if a callback fires before that.
     */
    private MessageAdapter messageAdapter;
    /**
     * Loading requests of this screen, disposed with its view. Requests of the user's own actions
     * are left to finish.
     */
    protected final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Inflated without attaching to the container; the views are looked up later through getView
     * in initView.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ease_fragment_chat, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        toChatUsername = args.getString("userId");
        // initView must come before setUpView, because setUpView uses listView and the title view
        // that initView binds.
        initView();
        setUpView();
        // Only on first creation: after a restore the question is already in the conversation and
        // would otherwise be sent twice.
        if (savedInstanceState == null) {
            sendQuestion(args);
        }
    }

    private void initView() {
        View view = getView();
        titleBar = view.findViewById(R.id.title_bar);
        endChatView = view.findViewById(R.id.end_chat);
        orderLayout = view.findViewById(R.id.order_layout);
        orderLawyerName = view.findViewById(R.id.order_lawyer_name);
        orderLawyerPhone = view.findViewById(R.id.order_lawyer_phone);
        orderNo = view.findViewById(R.id.order_no);
        timerLayout = view.findViewById(R.id.timer_layout);
        timerText = view.findViewById(R.id.timer_text);
        timeTipsLayout = view.findViewById(R.id.time_tips_layout);
        menuLayout = view.findViewById(R.id.menu_layout);
        menuVoice = view.findViewById(R.id.menu_voice);
        menuVideo = view.findViewById(R.id.menu_video);
        listView = view.findViewById(R.id.message_list);
        editText = view.findViewById(R.id.edit_message);

        view.findViewById(R.id.title_back).setOnClickListener(v -> getActivity().finish());
        // Empty input is ignored. The text goes through sendMessage, so after the consultation
        // ends it is refused with a toast but the field is still cleared.
        view.findViewById(R.id.btn_send).setOnClickListener(v -> {
            String content = editText.getText().toString();
            if (!TextUtils.isEmpty(content)) {
                sendMessage(EMMessage.createTxtSendMessage(content, toChatUsername));
                editText.setText("");
            }
        });
        // Picks any image through the system content picker; the chosen Uri arrives in
        // onActivityResult.
        view.findViewById(R.id.menu_picture).setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_CODE_PICTURE);
        });
        // One button, two roles chosen from the stored user at click time: a lawyer starts timing,
        // anyone else is asked to end the consultation.
        endChatView.setOnClickListener(v -> {
            if (UserManager.getInstance().getUser().isLawyer()) {
                startTiming();
            } else {
                confirmEndChat();
            }
        });
    }

    private void setUpView() {
        // The last argument creates the conversation when none exists yet, so a first chat with a
        // peer still gets a conversation; opening it marks everything read.
        conversation = EMClient.getInstance().chatManager()
                .getConversation(toChatUsername, EMConversation.EMConversationType.Chat, true);
        conversation.markAllMessagesAsRead();

        TextView titleName = getView().findViewById(R.id.title_name);
        EaseUser user = null;
        // The title falls back to the peer id when there is no profile provider, no user, or an
        // empty nickname; for example, peer "138..." with no nickname shows "138...".
        if (EaseUI.getInstance().getUserProfileProvider() != null) {
            user = EaseUI.getInstance().getUserProfileProvider().getUser(toChatUsername);
        }
        titleName.setText(user != null && !TextUtils.isEmpty(user.getNickname()) ? user.getNickname() : toChatUsername);

        // The adapter always exists, so refreshList can fill it before it is attached.
        messageAdapter = new MessageAdapter();
        // A custom row asks for the free coupon once, when it is built with the guide entries, so
        // the rows are built only once the entries are there.
        if (showBean.guideList != null) {
            listView.setAdapter(messageAdapter);
        }
        refreshList();
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        // The answer attaches the adapter through showList when setUpView did not attach it
        // already.
        loadGuide();
    }

    /**
     * Loads the guide entries of the custom rows; the first time, the message list shows once
     * they are answered (or the request failed).
     */
    private void loadGuide() {
        // Added to disposables, so an answer arriving after onDestroyView is dropped instead of
        // touching a dead view.
        disposables.add(Api.get().guideShowList()
                .compose(new CustomTransformer<>())
                .subscribe(result -> {
                    // A refusal or empty data keeps the previous static entries; the list is shown
                    // either way.
                    if (result.code == 0 && result.data != null) {
                        showBean = result.data;
                    }
                    showList();
                }, e -> showList()));
    }

    private void showList() {
        // isAdded guards a late answer. The adapter check makes this a no-op when setUpView
        // already attached the adapter because an earlier chat had loaded the entries into the
        // static showBean.
        if (isAdded() && listView.getAdapter() == null) {
            listView.setAdapter(messageAdapter);
            refreshList();
        }
    }

    /**
     * Sends the question handed over by the caller: its text, then each image.
     */
    private void sendQuestion(Bundle args) {
        // Text goes first, then the images in list order, each as its own message through
        // sendMessage.
        String text = args.getString("text");
        if (!TextUtils.isEmpty(text)) {
            sendMessage(EMMessage.createTxtSendMessage(text, toChatUsername));
        }
        ArrayList<String> imgs = args.getStringArrayList("imgs");
        if (imgs != null) {
            for (String img : imgs) {
                sendMessage(EMMessage.createImageSendMessage(img, false, toChatUsername));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, a missing Intent or an Intent without data sends nothing.
        if (requestCode == REQUEST_CODE_PICTURE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            // The content Uri string is used as the image's path.
            sendMessage(EMMessage.createImageSendMessage(uri.toString(), false, toChatUsername));
        }
    }

    /**
     * Sends a message after the check: once the consultation has ended only messages tagged with
     * a "type" attribute (the chat's own status messages) still go out.
     */
    protected void sendMessage(EMMessage message) {
        // A null message is ignored.
        if (message == null) {
            return;
        }
        // Example: after ending, typed "hi" has no "type" attribute and is dropped with a toast,
        // while the end notice tagged "end" still goes out.
        if (endChat && TextUtils.isEmpty(message.getStringAttribute("type", null))) {
            ToastUtils.showShort("咨询已经结束");
            return;
        }
        sendMessageWithoutCheck(message);
    }

    protected void sendMessageWithoutCheck(EMMessage message) {
        // The callback is set before sending so the final outcome is not missed. Its callbacks may
        // come off the main thread, hence refreshOnUiThread.
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                refreshOnUiThread();
            }

            @Override
            public void onError(int code, String error) {
                refreshOnUiThread();
            }

            // Progress is not shown; the row changes only on success or failure.
            @Override
            public void onProgress(int progress, String status) {
            }
        });
        EMClient.getInstance().chatManager().sendMessage(message);
        // Redraws at once so the new message appears with its in-progress spinner before the SDK
        // answers.
        refreshList();
    }

    private void refreshOnUiThread() {
        // A detached fragment has no activity; the redraw is then skipped.
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(this::refreshList);
        }
    }

    /**
     * Reloads the messages and scrolls to the newest one; for example, with 5 messages the
     * selection goes to index 4, and an empty list does not scroll.
     */
    private void refreshList() {
        if (messageAdapter == null) {
            return;
        }
        messageAdapter.refresh();
        if (messageAdapter.getCount() > 0) {
            listView.setSelection(messageAdapter.getCount() - 1);
        }
    }

    private final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            // Only the first message of this peer in a batch matters: one mark-read and one redraw
            // cover the whole batch. Messages of other conversations change nothing.
            for (EMMessage message : messages) {
                if (TextUtils.equals(message.conversationId(), toChatUsername)) {
                    conversation.markAllMessagesAsRead();
                    refreshOnUiThread();
                    return;
                }
            }
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
            refreshOnUiThread();
        }

        @Override
        public void onMessageDelivered(List<EMMessage> messages) {
            refreshOnUiThread();
        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {
            refreshOnUiThread();
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
            refreshOnUiThread();
        }
    };

    @Override
    public void onDestroyView() {
        // Unregistered before the view goes, so the SDK no longer calls into this screen. clear()
        // disposes only the guide load; the timing and end requests are not in the composite and
        // check isAdded instead.
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        disposables.clear();
        super.onDestroyView();
    }

    /**
     * Lawyers have no menu.
     */
    protected void hideMenu() {
        // Also called after the user ends the consultation.
        menuLayout.setVisibility(View.GONE);
    }

    /**
     * Only voice and video go; the picture entry stays.
     */
    protected void hideVoiceVideo() {
        menuVoice.setVisibility(View.GONE);
        menuVideo.setVisibility(View.GONE);
    }

    /**
     * A subclass writes the countdown text into this view.
     */
    protected TextView getTimerText() {
        return timerText;
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE.
     */
    protected void showTimerLayout(int visibility) {
        timerLayout.setVisibility(visibility);
    }

    protected void showTimeTipsLayout(int visibility) {
        timeTipsLayout.setVisibility(visibility);
    }

    protected void setOrderInfo(String lawyerName, String lawyerPhone, String billOrderNo) {
        // Shows the order panel and passes through setBillOrderNo, so setting order info also
        // reopens the chat.
        orderLayout.setVisibility(View.VISIBLE);
        orderLawyerName.setText(lawyerName);
        orderLawyerPhone.setText(lawyerPhone);
        setBillOrderNo(billOrderNo);
    }

    /**
     * A new order number (a renewed order) opens the consultation again.
     */
    protected void setBillOrderNo(String billOrderNo) {
        this.billOrderNo = billOrderNo;
        orderNo.setText(billOrderNo);
        // Lets typed messages through sendMessage again.
        endChat = false;
    }

    /**
     * Shows the title bar's button with the given text: the lawyer's start of timing or the
     * user's end of the consultation.
     */
    protected void setEndChatVisible(String text) {
        endChatView.setText(text);
        endChatView.setVisibility(View.VISIBLE);
    }

    /**
     * The lawyer starts timing the order with this customer; the countdown then runs a full hour.
     */
    private void startTiming() {
        // The request runs only when the dialog's button is pressed and names the customer by the
        // peer id. On code 0 the dialog closes, the button hides and StartTimerEvent is posted; a
        // refusal leaves the dialog open, and errors are ignored.
        StartTimerDialog dialog = new StartTimerDialog(getActivity());
        dialog.setBtnListener(() -> {
            Map<String, Object> map = new HashMap<>();
            map.put("customerMobile", toChatUsername);
            Api.get().startTimer(map)
                    .compose(new CustomTransformer<>())
                    .subscribe(result -> {
                        if (result.code == 0 && isAdded()) {
                            dialog.dismiss();
                            endChatView.setVisibility(View.GONE);
                            EventBus.getDefault().post(new StartTimerEvent());
                        }
                    }, e -> {
                    });
        });
        dialog.show(true, true);
    }

    private void confirmEndChat() {
        // endConsultation runs only on the OK button; cancelling leaves the chat open.
        CommonDialog.BUILDER().setTitle("提示")
                .content("是否结束本次咨询？")
                .buttonCancelMessage("取消")
                .buttonOkMessage("确定")
                .onOkListener((dialog, which) -> endConsultation())
                .build(getActivity())
                .show();
    }

    /**
     * Closes the order; the chat then refuses typed messages and the lawyer is told.
     */
    private void endConsultation() {
        Map<String, Object> map = new HashMap<>();
        map.put("billOrderNo", billOrderNo);
        Api.get().endChat(map)
                .compose(new CustomTransformer<>())
                .subscribe(result -> {
                    // Only on code 0; a refusal or error leaves the chat open and unchanged.
                    if (result.code == 0 && isAdded()) {
                        // endChat is set before the notice is sent; the notice still passes
                        // because its "type" is "end".
                        endChat = true;
                        endChatView.setVisibility(View.GONE);
                        hideMenu();
                        EMMessage message = EMMessage.createTxtSendMessage("用户已结束咨询。", toChatUsername);
                        message.setAttribute("type", "end");
                        sendMessage(message);
                        EventBus.getDefault().post(new EndChatEvent());
                    }
                }, e -> {
                });
    }

    /**
     * The conversation's messages, one row each; a row is built once per message and kept.
     */
    private class MessageAdapter extends BaseAdapter {

        /**
         * Starts empty, so getCount is 0 until the first refresh.
         */
        private List<EMMessage> messages = new ArrayList<>();
        /**
         * Rows are keyed by message id and kept for the adapter's lifetime; convertView is not
         * reused, so each message keeps its own row.
         */
        private final Map<String, EaseChatRow> rows = new HashMap<>();

        void refresh() {
            messages = conversation.getAllMessages();
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public EMMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A cached row is reused; otherwise a received custom message gets the special row and
            // every other message a MessageRow. setUpView runs on each call so position and send
            // status stay current.
            EMMessage message = getItem(position);
            EaseChatRow row = rows.get(message.getMsgId());
            if (row == null) {
                if (message.getType() == EMMessage.Type.CUSTOM && message.direct() == EMMessage.Direct.RECEIVE) {
                    row = new EaseChatRowCustomSpecial(getContext(), message, position, this);
                } else {
                    row = new MessageRow(getContext(), message, position, this);
                }
                rows.put(message.getMsgId(), row);
            }
            row.setUpView(message, position);
            return row;
        }
    }

    /**
     * A text, image or sent custom message, on the right when sent and on the left when received.
     */
    private static class MessageRow extends EaseChatRow {

        private TextView contentView;
        private ImageView imageView;

        MessageRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
            super(context, message, position, adapter);
        }

        @Override
        protected void onInflateView() {
            inflater.inflate(R.layout.ease_row_message, this);
        }

        @Override
        protected void onFindViewById() {
            contentView = findViewById(R.id.content);
            imageView = findViewById(R.id.image);
        }

        @Override
        protected void onSetUpView() {
            // Sent messages sit at the end (right), received ones at the start (left).
            setGravity(message.direct() == EMMessage.Direct.SEND ? Gravity.END : Gravity.START);
            if (message.getType() == EMMessage.Type.IMAGE) {
                contentView.setVisibility(GONE);
                imageView.setVisibility(VISIBLE);
                // The image is read from the body's local URL.
                imageView.setImageURI(Uri.parse(((EMImageMessageBody) message.getBody()).getLocalUrl()));
            } else {
                imageView.setVisibility(GONE);
                contentView.setVisibility(VISIBLE);
                if (message.getType() == EMMessage.Type.TXT) {
                    contentView.setText(((EMTextMessageBody) message.getBody()).getMessage());
                } else {
                    // A sent custom message shows only the placeholder string.
                    contentView.setText(R.string.ease_custom);
                }
            }
        }

        @Override
        protected void onViewUpdate(EMMessage msg) {
            // CREATE or INPROGRESS shows the spinner, FAIL shows the status icon, and any other
            // status hides both.
            boolean sending = msg.status() == EMMessage.Status.CREATE || msg.status() == EMMessage.Status.INPROGRESS;
            progressBar.setVisibility(sending ? VISIBLE : GONE);
            statusView.setVisibility(msg.status() == EMMessage.Status.FAIL ? VISIBLE : GONE);
        }
    }
}
