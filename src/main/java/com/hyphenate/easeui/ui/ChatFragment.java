/*
 * Adds a timed, paid legal-consultation flow on top of the base chat screen. When the activity is
 * created it branches on whether the user is a lawyer and whether the conversation id is a
 * configured official phone number; non-official chats ask the server for the order and the
 * remaining seconds, and a CountDownTimer shows the countdown. When the timer finishes for a
 * customer, it marks the chat ended, posts EndChatEvent, shows the evaluation dialog and offers to
 * spend a ticket to renew the order. EventBus subscriptions are registered in onActivityCreated
 * and unregistered in onDestroyView. getCurrentChatInfo must fill billOrderNo and lawyerId before
 * the ticket lookup and renewal requests use them.
 */
package com.hyphenate.easeui.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.valdenex.common.Constants;
import com.valdenex.common.UserManager;
import com.valdenex.common.arouter.NavigationCallbackImpl;
import com.valdenex.common.bean.BillOrderNoBean;
import com.valdenex.common.bean.ConfigBean;
import com.valdenex.common.bean.TimeLeftBean;
import com.valdenex.common.bean.VerifyTicketBean;
import com.valdenex.common.event.EndChatEvent;
import com.valdenex.common.event.PayEvent;
import com.valdenex.common.event.StartTimerEvent;
import com.valdenex.common.http.Api;
import com.valdenex.common.widgets.CommonDialog;
import com.valdenex.common.widgets.CustomTransformer;
import com.valdenex.common.widgets.EvaluateDialog;
import com.valdenex.common.widgets.picker.util.DateUtils;
import com.google.gson.internal.LinkedTreeMap;
import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.CustomSureEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatFragment extends EaseChatFragment {

    /**
     * Set in onAttach and cleared in onDetach, so the timer's finish path checks it before
     * building any dialog.
     */
    private Context mContext;
    /**
     * Comes from the current-chat response and is replaced by the new order number after a ticket
     * renewal. The evaluation dialog and the renewal request both read it.
     */
    private String billOrderNo;
    /**
     * Filled from the verifyTicket response; a value of 0 is treated as having no ticket, and
     * otherwise it is sent to reNewTicket.
     */
    private int ticketId;
    private String ticketName;
    /**
     * Read from the current-chat response and sent with verifyTicket; it stays 0 if that response
     * never matched this conversation.
     */
    private int lawyerId;
    private boolean isClicking = false;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onActivityCreated. Cancelling the timer stops onFinish
        // from touching views and dialogs after the view is gone.
        EventBus.getDefault().unregister(this);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here so the MAIN-thread subscriber methods below can update the UI directly.
        EventBus.getDefault().register(this);

        // Lawyers never get the menu. For a customer conversation, the conversation id is sent as
        // the customer mobile to fetch the remaining time.
        if(UserManager.getInstance().getUser().isLawyer()){
            hideMenu();
            if(!isOfficial()){
                getLawyerChatTimerInfo(conversation.conversationId());
            }
        }else {

            // Customers in a normal chat load the active order; in an official chat only voice and
            // video are hidden and no timer runs.
            if(!isOfficial()){
                //请求当前用户交互
                getCurrentChatInfo();
            }else {
                hideVoiceVideo();
            }
        }

    }

    /**
     * Scans the configured phones and returns true on the first mobile equal to the conversation
     * id; returns false when the config or its list is null or empty.
     */
    private boolean isOfficial() {
        ConfigBean configBean = Constants.config;
        if(configBean != null && configBean.getPhones() != null && configBean.getPhones().size() > 0){
            for (int i = 0; i < configBean.getPhones().size(); i++) {
                if(TextUtils.equals(configBean.getPhones().get(i).getMobile(),conversation.conversationId())){
                    return true;
                }
            }
        }
        return false;
    }

    // 接受再次提醒的消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStartTimerEvent(StartTimerEvent event){
        // Starts a fresh one-hour countdown (3600 s), replacing any timer already running.
        startTimer(3600);
    }

    // 接受确认预约的消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfirmrEvent(CustomSureEvent event){
        // Ignores repeated confirm events while a confirmAppointment request is in flight. The
        // flag is cleared in the result and error callbacks.
        if(isClicking){
            return;
        }
        isClicking = true;
        // The appointmentId is read from the incoming custom message's params, and the same params
        // map is reused as the body of the reply.
        Map<String, String> params = ((EMCustomMessageBody)event.message.getBody()).getParams();
        String data = params.get("appointmentId");
        Api.get()
                .confirmAppointment(data)
                .compose(new CustomTransformer<>())
                .subscribe(result -> {
                    // Only a zero code sends the confirmation back to the sender of the original
                    // message; the flag is reset on every outcome.
                    if(result.code == 0){
                        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CUSTOM);
                        EMCustomMessageBody body = new EMCustomMessageBody("custom");
                        body.setParams(params);
                        message.addBody(body);
                        message.setTo(event.message.getFrom());
                        sendMessageWithoutCheck(message);
                    }
                    isClicking = false;
                }, throwable -> {
                    isClicking = false;
                });
    }

    /**
     * @description 获取计时信息
     * @param billNo
     */
    private void getChatTimerInfo(String billNo) {
        // 1. 获取计时信息
        Map<String, Object> map = new HashMap<>();
        map.put("billOrderNo",billNo);
        disposables.add(Api.get().getTimeLeftNew(map)
                .compose(new CustomTransformer<>())
                .subscribe(result -> {
                    if(result.code == 0 && result.data != null){
                        // Only a positive remaining time starts the timer; zero or a negative
                        // value leaves the countdown hidden.
                        if(result.data.getResidueTime() > 0){
                            startTimer(result.data.getResidueTime());
                        }
                    }
                }));
    }

    private void getLawyerChatTimerInfo(String customId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("customerMobile",customId);
        disposables.add(Api.get().getLawyerTimeLeftNew(map)
                .compose(new CustomTransformer<>())
                .subscribe(result -> {
                    if(result.code == 0 && result.data != null){
                        if(result.data.getResidueTime() > 0){
                            startTimer(result.data.getResidueTime());
                        }
                        // For orders that are not appointments, the lawyer gets the end-chat
                        // control with its start-timing label.
                        if(!result.data.isAppointmentOrder()){
                            setEndChatVisible("开始计时");
                        }
                    }
                }));
    }

    private CountDownTimer countDownTimer;

    /**
     * @description  开始计时
     * @param mseconds 计时时间
     */
    private void startTimer(long mseconds) {
        showTimerLayout(View.VISIBLE);
        UserManager.getInstance().getUser().isLawyer();
        // The input is in seconds and is converted to milliseconds, with one tick per second. A
        // running timer is cancelled first, so only the newest one can end the chat.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Seconds times 1000, so 3600 becomes 3,600,000 ms counted down in 1000 ms ticks.
        countDownTimer = new CountDownTimer(mseconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                getTimerText().setText("当前订单倒计时："+millis2FitTimeSpan(millisUntilFinished,2));
                // The threshold is 300,000 ms, the last five minutes. Once shown, the tips layout
                // stays visible until onFinish hides it.
                if(millisUntilFinished <= 5 * 60 * 1000){
                    showTimeTipsLayout(View.VISIBLE);
                }
            }

            @Override
            public void onFinish() {
                showTimeTipsLayout(View.GONE);
                showTimerLayout(View.GONE);

                // For the lawyer, expiry only shows a toast; for the customer it ends the chat and
                // starts the renewal flow.
                if(UserManager.getInstance().getUser().isLawyer()){
                    ToastUtils.showShort("当前订单已结束。");
                }else {
                    endChat = true;
                    EventBus.getDefault().post(new EndChatEvent());
                    // When the fragment is not visible, the dialog is deferred 2000 ms through
                    // titleBar, and mContext is checked again at that time.
                    if(isVisible()){
                        if(mContext != null){
                            showDialog();
                        }
                    } else {
                        titleBar.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if(mContext != null){
                                    showDialog();
                                }
                            }
                        },2000);
                    }
                    // Runs whether or not the dialog was shown, so the customer is asked about
                    // renewal either way.
                    getTicketInfo();
                }
            }
        }.start();
    }

    private void showDialog(){
        // Shown without a cancel button; confirming finishes the host activity, which closes the
        // chat.
        new EvaluateDialog(mContext).setOrderNo(billOrderNo).show(false,false).hideCancel().setListener(new EvaluateDialog.btnListener() {
            @Override
            public void clickSure() {
                getActivity().finish();
            }
        });
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mContext = null;
    }

    /**
     * @description  拿到剩余服务包
     */
    private void getTicketInfo() {
        HashMap<String, Object> params = new HashMap<>();
        // routeId is fixed at 1; lawyerId comes from the current-chat response.
        params.put("routeId",1);
        params.put("lawyerId",lawyerId);
        disposables.add(Api.get().verifyTicket(params)
                .compose(new CustomTransformer<>())
                .subscribe(result -> {
                    if(result.code == 0){
                        // The isAdded check prevents building a dialog on a detached fragment,
                        // since build uses getActivity.
                        if(isAdded()){
                            ticketId = result.data.getTicket().getId();
                            ticketName = result.data.getTicket().getGoodsName();
                            if(ticketId != 0){
                                // The OK button declines and sends the end message. The cancel
                                // button is the one that confirms and calls useTicket.
                                CommonDialog.BUILDER().setTitle("提示")
                                        .content("当前咨询订单计时已结束\r\n您是否消耗一张"+ticketName+"券继续此次咨询？")
                                        .buttonOkMessage("不用了")
                                        .onOkListener((dialog, which) -> sendEndChatMessage())
                                        .buttonCancelMessage("确定")
                                        .buttonCancelColor(Color.parseColor("#2F69F8"))
                                        .onCancelListener((dialog, which) -> {
                                            useTicket();
                                        })
                                        .build(getActivity())
                                        .show();
                            } else { //券已用完
                                showNoTicketDialog();
                            }
                        }
                    } else { //券已用完
                        // Any non-zero code is handled the same way as having no tickets.
                        showNoTicketDialog();
                    }
                }));
    }

    private void sendEndChatMessage() {
        EMMessage message = EMMessage.createTxtSendMessage("用户已结束咨询。", toChatUsername);
        // The type attribute set to end lets the receiving side tell this apart from ordinary
        // text.
        message.setAttribute("type","end");
        sendMessage(message);
    }

    // 继续使用券
    private void useTicket() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("ticketId",ticketId);
        params.put("billOrderNo",billOrderNo);
        // Sends the chosen ticketId with the current billOrderNo. A successful response returns
        // the order number that replaces it.
        Api.get().reNewTicket(params)
                .compose(new CustomTransformer<>())
                .subscribe(result -> {
                    if(result.code == 0 && isAdded()){
                        billOrderNo = result.data.getBillOrderNo();
                        // The new order number is passed to the base fragment before the timer
                        // restarts for 3600 s, and a message of type renew tells the lawyer to
                        // start timing.
                        setBillOrderNo(billOrderNo);
                        // 时长继续
                        startTimer(3600);
                        EMMessage message = EMMessage.createTxtSendMessage("该用户已继续付费咨询，请确认后点击开始计时按钮。", toChatUsername);
                        message.setAttribute("type","renew");
                        sendMessage(message);
                    }
                });
    }

    /**
     * @description 展示无券提示框
     */
    private void showNoTicketDialog() {
        // Declining sends the end message, while the buy button routes to /mine/buy_package with
        // data set to 1.
        CommonDialog.BUILDER().setTitle("提示")
                .content("您当前没有法务咨询券\r\n是否立即购买")
                .buttonOkMessage("取消")
                .onOkListener((dialog, which) -> sendEndChatMessage())
                .buttonCancelMessage("立即购买")
                .buttonCancelColor(Color.parseColor("#2F69F8"))
                .onCancelListener((dialog, which) -> {
                    ARouter.getInstance()
                            .build("/mine/buy_package")
                            .withInt("data", 1)
                            .navigation(getActivity(), new NavigationCallbackImpl());
                })
                .build(getActivity())
                .show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaySuccess(PayEvent payEvent){
        // A success value of 0 means the payment went through; tickets are checked again so the
        // renewal dialog can follow a purchase.
        if(payEvent.success == 0){
            getTicketInfo();
        }
    }

    /**
     * 毫秒转标准日期格式
     *
     * @param millis    毫秒值
     * @param precision 精度
     * @return 毫秒对应的时间（mm:ss）
     */
    private String millis2FitTimeSpan(long millis, int precision) {
        // Returns null for a non-positive time or precision.
        if (millis <= 0 || precision <= 0) return null;
        StringBuilder sb = new StringBuilder();
        String[] units = {":", ""};
        // Precision is capped at 2, so only the minute and second units are used. For example,
        // 125,000 ms gives 2 minutes, leaves 5,000 ms, then gives 5 seconds, producing "02:05".
        // Minutes are not wrapped into hours, so 3,600,000 ms prints "60:00".
        int[] unitLen = {60000, 1000, 1};
        precision = Math.min(precision, 2);
        for (int i = 0; i < precision; i++) {
            if (millis >= unitLen[i]) {
                int tempOne = Integer.valueOf(DateUtils.fillZero((int) millis / unitLen[i]));
                millis = millis - (long) (unitLen[i] * tempOne);
                sb.append(String.format("%02d", tempOne));
                sb.append(units[i]);
            } else {
                // A component smaller than its unit prints "00"; for example, 30,000 ms gives
                // "00:30".
                sb.append("00");
                sb.append(units[i]);
            }
        }
        return sb.toString();
    }

    private void getCurrentChatInfo() {
        HashMap<String, Object> params = new HashMap<>();
        disposables.add(Api.get().getCurrentChat(params)
                .compose(new CustomTransformer<>())
                .subscribe(result -> {
                    if(result.code == 0){
                        if(result.data != null){
                            // Gson leaves the untyped data as a LinkedTreeMap with numbers stored
                            // as Double, which is why lawyerId is cast through double to int.
                            LinkedTreeMap mapData = (LinkedTreeMap) result.data;
                            String customerMobile = mapData.get("lawyerAccount").toString();
                            // The order belongs to this chat only when lawyerAccount equals the
                            // conversation id; any other account means this consultation is over.
                            if(!TextUtils.isEmpty(customerMobile) && TextUtils.equals(customerMobile,conversation.conversationId())){
                                billOrderNo = mapData.get("billOrderNo").toString();
                                lawyerId = (int) (double) mapData.get("lawyerId");
                                setOrderInfo(mapData.get("lawyerName").toString(),mapData.get("lawyerPhone").toString(),billOrderNo);
                                setEndChatVisible("结束咨询");
                                getChatTimerInfo(billOrderNo);
                                // Clearing endChat here reopens the chat after the order has been
                                // confirmed as active.
                                endChat = false;
                            } else {
                                endChat = true;
                                hideMenu();
                                ToastUtils.showShort("咨询已经结束");
                            }
                        }
                    }else if(result.code == 500){
                        endChat = true;
                        hideMenu();
                        ToastUtils.showShort("咨询已经结束");
                    }
                }));
    }

}
