/*
 * Runs the message center screen: a system-notice row, a service row and a conversation list kept
 * by the child fragment manager under conversation_list. Each resume requests the latest system
 * messages and shows a new-notice text when the first record's id is not the one saved under the
 * preference key messageId. After 500 ms it sets the service row's visibility from the list's
 * service-chat state and reloads the list. Pull-to-refresh and logout clear requestIdsMap and
 * every ChatUser row first. The event bus is registered in init and unregistered in onDestroyView.
 */
package com.fenravel.message;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SPUtils;
import com.valdenex.common.UserManager;
import com.valdenex.common.activity.BaseGuideFragment;
import com.valdenex.common.arouter.NavigationCallbackImpl;
import com.valdenex.common.basebean.BaseRecordsData;
import com.valdenex.common.basebean.BaseResult;
import com.valdenex.common.bean.ChatUser;
import com.valdenex.common.bean.LogoutEvent;
import com.valdenex.common.bean.SystemMessageBean;
import com.valdenex.common.event.DeleteServiceEvent;
import com.valdenex.common.event.LoginImEvent;
import com.valdenex.common.http.Api;
import com.valdenex.common.interceptor.MyHttpInterceptor;
import com.valdenex.common.widgets.CommonToolbar;
import com.valdenex.common.widgets.CustomTransformer;
import com.valdenex.core.basemvp.BasePresenter;
import com.fenravel.message.view.ConversationListFragment;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

/**
 * @info 消息中心
 */
public class NewMessageFragment extends BaseGuideFragment {

    @BindView(R2.id.status_view)
    View statusView;

    @BindView(R2.id.custom_toolbar)
    CommonToolbar customToolbar;

    @BindView(R2.id.system_message)
    TextView systemMessage;

    @BindView(R2.id.system_time)
    TextView systemTime;

    @BindView(R2.id.service_message)
    TextView serviceMessage;

    @BindView(R2.id.service_time)
    TextView serviceTime;

    @BindView(R2.id.service_layout)
    ConstraintLayout serviceLayout;

    @BindView(R2.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    //系统消息的id
    private String lastSystemMessageId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message_new;
    }

    @Override
    protected void init(View view) {
        // No @BindView field may be used before this call.
        ButterKnife.bind(this, view);
        // Registration here must be matched by the unregister in onDestroyView, otherwise events
        // keep arriving after the view is gone.
        EventBus.getDefault().register(this);
        customToolbar.setTitle("消息中心");
        customToolbar.getLeftImage().setVisibility(View.GONE);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clears the interceptor's request-id map and deletes all ChatUser rows before
                // asking the list to reload.
                MyHttpInterceptor.requestIdsMap.clear();
                LitePal.deleteAll(ChatUser.class);
                refreshMessageUI();
                // The spinner is turned off as soon as refreshMessageUI returns.
                refreshLayout.setRefreshing(false);
            }
        });


    }

    @Override
    protected BasePresenter createPresenter() {
        // Returns null, because requests go straight through Api.
        return null;
    }

    @OnClick({R2.id.system_layout, R2.id.service_layout})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.system_layout) {
            // Storing the newest id as seen makes the next fetch compare equal, so the row reads
            // 暂无消息 until a different first id arrives.
            SPUtils.getInstance().put("messageId", lastSystemMessageId);
            ARouter.getInstance().build("/mine/system_message").navigation(getActivity(), new NavigationCallbackImpl());
        } else if (id == R.id.service_layout) {
            // goServiceChat comes from BaseGuideFragment.
            goServiceChat();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        getMessageList();
        // The fetch runs immediately, while the service-row check and the list reload wait 500 ms
        // on the toolbar's message queue.
        customToolbar.postDelayed(new Runnable() {
            @Override
            public void run() {
                refresh();
                refreshMessageUI();
            }
        }, 500);
    }

    /**
     * 获取系统消息
     */
    private void getMessageList() {
        // Without a logged-in user, no request is made and the row text stays as it is.
        if (!UserManager.getInstance().isLogined()) return;
        HashMap<String, Object> map = new HashMap<String, Object>();
        int currentPage = 1;
        map.put("page", currentPage);
        // Requests page 1 with up to 20 records, but only the first record is examined.
        map.put("limit", 20);
        addDisposable(Api.get()
                .getSystemMessageList(map)
                .compose(new CustomTransformer<BaseResult<BaseRecordsData<SystemMessageBean>>>())
                .subscribe(result -> {
                    // Results with a non-zero code, or that arrive once the fragment is detached,
                    // are ignored.
                    if (result.code == 0 && isAdded()) {
                        if (result.data.records != null && result.data.records.size() > 0) {
                            // Example: an id of 7 becomes "7"; with "7" already stored the row
                            // shows 暂无消息, and with "6" or nothing stored it shows the new-notice
                            // text. A null or empty list changes neither the field nor the text.
                            lastSystemMessageId = result.data.records.get(0).getId() + "";
                            String messageId = SPUtils.getInstance().getString("messageId");
                            if (!TextUtils.equals(messageId, lastSystemMessageId)) {
                                systemMessage.setText("您有一条新的系统通知。");
                            } else {
                                systemMessage.setText("暂无消息");
                            }
                        }
                    }
                }));
    }

    /**
     * 获取当前聊天状态
     */
    private void getCurrentChatInfo() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        addDisposable(Api.get()
                .getCurrentChat(map)
                .compose(new CustomTransformer<>())
                .subscribe(result -> {
                    int code = result.code;
                }));
    }

    /**
     * After a service chat is deleted, the service row's visibility is re-evaluated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteService(DeleteServiceEvent event) {
        refresh();
    }

    /**
     * An IM login event triggers a conversation list reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginIM(LoginImEvent event) {
        refreshMessageUI();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(LogoutEvent event) {
        // After a 1000 ms wait, the cached request ids and all ChatUser rows are cleared and the
        // list reloads.
        customToolbar.postDelayed(new Runnable() {
            @Override
            public void run() {
                MyHttpInterceptor.requestIdsMap.clear();
                LitePal.deleteAll(ChatUser.class);
                refreshMessageUI();
            }
        }, 1000);

    }

    /**
     * Shows the service row only when the child conversation list has no service chat. A null
     * child or a child of another type raises an exception that is caught and ignored, so
     * visibility stays unchanged.
     */
    private void refresh() {
        try {
            ConversationListFragment messageFragment = (ConversationListFragment)
                    getChildFragmentManager().findFragmentById(R.id.conversation_list);
            boolean hasServiceChat = messageFragment.hasServiceChat();
            if (hasServiceChat) {
                serviceLayout.setVisibility(View.GONE);
            } else {
                serviceLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {

        }

    }

    @Override
    public void onDestroyView() {
        // Stops event delivery before the view is torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * 调用这个刷新UI
     */
    public void refreshMessageUI() {
        // This method is public and reloads the embedded conversation list; any failure is logged
        // at debug level together with the exception.
        try {
            ConversationListFragment messageFragment = (ConversationListFragment)
                    getChildFragmentManager().findFragmentById(R.id.conversation_list);
            messageFragment.refresh();
        } catch (Exception e) {
            Log.d("valdenex", "refresh exception: ", e);
        }

    }
}
