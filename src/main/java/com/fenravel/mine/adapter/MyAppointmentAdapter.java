/*
 * Binds appointment records to list rows. Each bind fills the lawyer photo, the names, the times
 * and the duration, then maps the consult status and the overdue flag to a progress step from 0 to
 * 7. That step picks the progress image, the step labels and colours, and the action button. A
 * confirmed appointment whose overdue flag is neither 0 nor 1 gets a one-second CountDownTimer
 * that refreshes the timer text. When that timer finishes, it marks the item confirmed and overdue
 * and asks for a rebind, which lands on step 2. Timers are kept in a position-keyed map and on the
 * row's view tag, so a rebind can cancel the one still running.
 */
package com.fenravel.mine.adapter;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdenex.common.UserManager;
import com.valdenex.common.arouter.NavigationCallbackImpl;
import com.valdenex.common.bean.MyAppointmentBean;
import com.valdenex.common.http.Api;
import com.valdenex.common.utils.ImageLoadUtil;
import com.valdenex.common.widgets.CustomTransformer;
import com.valdenex.common.widgets.EvaluateDialog;
import com.valdenex.core.imageload.DJImageView;
import com.fenravel.mine.R;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class MyAppointmentAdapter extends BaseQuickAdapter<MyAppointmentBean, BaseViewHolder> {

    /**
     * Running timers keyed by the adapter position written as a string; a bind at the same
     * position cancels the stored timer before a new one may replace it.
     */
    private final HashMap<String, CountDownTimer> countDownTimerSparseArray = new HashMap<>();
    private boolean test = false;

    public MyAppointmentAdapter(@Nullable List<MyAppointmentBean> data) {
        super(R.layout.layout_my_appointment_item, data);
    }

    /**
     * Runs for every bind, including recycled holders, so each view state that some step changes
     * (button enabled, tips text and colour, timer visibility) is reset first, before the status
     * branch sets it.
     */
    @Override
    protected void convert(@NonNull final BaseViewHolder helper, final MyAppointmentBean item) {
        // addOnClickListener wires btn to the adapter's child-click listener on every bind; the
        // step 2 and step 3 branches then replace that view's listener with their own for this
        // bind.
        helper.addOnClickListener(R.id.btn);
        // Steps 5 and 6 disable the button, so a recycled row has to be re-enabled here.
        helper.getView(R.id.btn).setEnabled(true);
        ImageLoadUtil.load((DJImageView) helper.getView(R.id.file_img), item.getLawyerPic());
        // Tips text and colour are reset here because steps 6 and 7 overwrite them with the
        // voucher remark.
        helper.setText(R.id.name, "预约律师：" + item.getLawyerNickname())
                .setText(R.id.begin, "预约时间（起）：" + item.getBeginTime())
                .setText(R.id.end, "预约时间（止）：" + item.getEndTime())
                .setText(R.id.tips, "友情提示：通过平台进行案件委托，上传相关票据后，可在平台享受额外的增值服务。")
                .setTextColor(R.id.tips, Color.parseColor("#333333"))
                .setText(R.id.duration, "预约时长：" + item.getDurationText());
        // The timer line starts hidden on every bind; only the countdown case shows it again.
        helper.setGone(R.id.timer, false);
        // Both the timer stored for this position and the one tagged on this row view are
        // cancelled, so a recycled row does not keep ticking for an item it no longer shows.
        CountDownTimer countDownTimer = countDownTimerSparseArray.get("" + helper.getAdapterPosition());
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        Object holderTimer = helper.itemView.getTag(R.id.timer);
        if (holderTimer instanceof CountDownTimer) {
            ((CountDownTimer) holderTimer).cancel();
        }
        // progress step derived from the consult status and the overdue flag
        int status = 0;
        // Consult status 1 with overdue 1 gives step 2 and with overdue 0 gives step 1; any other
        // overdue value gives step 1 plus a countdown. Consult statuses 2 to 6 give steps 3 to 7,
        // and any other value stays at step 0.
        if (item.isConsultStatus() == 1) {
            if (item.getIsOverdue() == 1) {
                status = 2;
            } else if (item.getIsOverdue() == 0) {
                status = 1;
            } else {
                helper.setGone(R.id.timer, true);
                // Span from now until the begin time, in milliseconds; for a begin time 90 seconds
                // ahead it is 90,000, shown as "01:30" with precision 4.
                final long timeSpan = TimeUtils.getTimeSpan(TimeUtils.string2Date(item.getBeginTime()), new Date(), TimeConstants.MSEC);
                String timerStr = millis2FitTimeSpan(timeSpan, 4);
                helper.setText(R.id.timer, "倒计时：" + timerStr);
                // Ticks every 1000 ms until timeSpan has elapsed, rewriting the timer text through
                // the captured holder.
                CountDownTimer countDownTimer1 = new CountDownTimer(timeSpan, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Stops the timer once the RecyclerView is no longer attached to a window,
                        // so ticks stop updating a list that is not shown.
                        if (!ViewCompat.isAttachedToWindow(getRecyclerView())) {
                            cancel();
                            return;
                        }
                        if (millisUntilFinished >= 0) {
                            Log.v("valdenex", "time left : " + millisUntilFinished);
                            String timerStr = millis2FitTimeSpan(millisUntilFinished, 4);
                            helper.setText(R.id.timer, "倒计时：" + timerStr);
                        } else {
                            try {
                                cancel();
                                item.setConsultStatus(1);
                                item.setIsOverdue(1);
                                // RecyclerView rejects adapter change notifications while it
                                // computes layout, so the refresh is posted to run after layout.
                                if (getRecyclerView().isComputingLayout()) {
                                    getRecyclerView().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            notifyItemChanged(helper.getAdapterPosition());
                                        }
                                    });
                                } else {
                                    notifyItemChanged(helper.getAdapterPosition());
                                }
                            } catch (Exception e) {

                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        Log.v("valdenex", "time left finish");
                        // Marking the item confirmed and overdue makes the next bind map it to
                        // step 2, which hides the timer and shows the consult button.
                        item.setConsultStatus(1);
                        item.setIsOverdue(1);
                        // As in onTick, the notification is deferred with post when the list is
                        // mid-layout.
                        if (getRecyclerView().isComputingLayout()) {
                            getRecyclerView().post(new Runnable() {
                                @Override
                                public void run() {
                                    notifyItemChanged(helper.getAdapterPosition());
                                }
                            });
                        } else {
                            notifyItemChanged(helper.getAdapterPosition());
                        }
                    }
                };
                // The started timer is recorded on the row tag and under the position key, so a
                // later bind through either the same view or the same position can cancel it.
                countDownTimer1.start();
                helper.itemView.setTag(R.id.timer, countDownTimer1);
                countDownTimerSparseArray.put("" + helper.getAdapterPosition(), countDownTimer1);
                // The countdown case still shows the step 1 progress.
                status = 1;
            }
        } else if (item.isConsultStatus() == 2) {
            status = 3;
        } else if (item.isConsultStatus() == 3) {
            status = 4;
        } else if (item.isConsultStatus() == 4) {
            status = 5;
        } else if (item.isConsultStatus() == 5) {
            status = 6;
        } else if (item.isConsultStatus() == 6) {
            status = 7;
        }
        // The action button shows only from step 2 onward.
        helper.setVisible(R.id.btn, status != 0 && status != 1);
        // For a lawyer user the button is always hidden and the name line shows the client's
        // username instead of the lawyer.
        if (UserManager.getInstance().getUser().isLawyer()) {
            helper.setVisible(R.id.btn, false);
            helper.setText(R.id.name, "我的客户：" + item.getUsername());
        }
        // Each step colours its labels green up to its stage and grey after it. Steps 2 and 3
        // attach their own button handlers, while steps 4 to 7 share the all-green state and
        // differ only in button text, enabled state and tips.
        switch (status) {
            case 0:
                helper.getView(R.id.img_progress).setBackgroundResource(R.drawable.icon_step1);
                helper.setText(R.id.step1, "未确认")
                        .setText(R.id.step2, "待开始")
                        .setText(R.id.step3, "未完成")
                        .setText(R.id.step4, "待评价")
                        .setTextColor(R.id.step1, Color.parseColor("#cccccc"))
                        .setTextColor(R.id.step2, Color.parseColor("#cccccc"))
                        .setTextColor(R.id.step3, Color.parseColor("#cccccc"))
                        .setTextColor(R.id.step4, Color.parseColor("#cccccc"));

                break;
            case 1:
                helper.getView(R.id.img_progress).setBackgroundResource(R.drawable.icon_step2);
                helper.setText(R.id.step1, "已确认")
                        .setText(R.id.step2, "待开始")
                        .setText(R.id.step3, "未完成")
                        .setText(R.id.step4, "待评价")
                        .setTextColor(R.id.step1, Color.parseColor("#08cf85"))
                        .setTextColor(R.id.step2, Color.parseColor("#cccccc"))
                        .setTextColor(R.id.step3, Color.parseColor("#cccccc"))
                        .setTextColor(R.id.step4, Color.parseColor("#cccccc"));

                break;
            case 2:
                helper.getView(R.id.img_progress).setBackgroundResource(R.drawable.icon_step3);
                helper.setText(R.id.step1, "已确认")
                        .setText(R.id.step2, "已开始")
                        .setText(R.id.step3, "未完成")
                        .setText(R.id.step4, "待评价")
                        .setTextColor(R.id.step1, Color.parseColor("#08cf85"))
                        .setTextColor(R.id.step2, Color.parseColor("#08cf85"))
                        .setTextColor(R.id.step3, Color.parseColor("#cccccc"))
                        .setTextColor(R.id.step4, Color.parseColor("#cccccc"));
                helper.setText(R.id.btn, "立即咨询");
                helper.getView(R.id.btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Requests the appointment session by id; only a result with code 0 and a
                        // positive duration opens the chat route, with the lawyer's username as
                        // userId.
                        Api.get().createAppointment(item.getId() + "")
                                .compose(new CustomTransformer<>())
                                .subscribe(result -> {
                                      if (result.code == 0) {
                                          if (result.data.getDuration() > 0) {
                                              Bundle bundle = new Bundle();
                                              bundle.putString("userId", item.getLawyerUsername());
                                              bundle.putBoolean("data",false);
                                              ARouter.getInstance()
                                                      .build("/easeui/chat")
                                                      .with(bundle)
                                                      .navigation(mContext, new NavigationCallbackImpl());
                                          }
                                      }
                                });
                    }
                });
                break;
            case 3:
                helper.getView(R.id.img_progress).setBackgroundResource(R.drawable.icon_step4);
                helper.setText(R.id.step1, "已确认")
                        .setText(R.id.step2, "已开始")
                        .setText(R.id.step3, "已完成")
                        .setText(R.id.step4, "待评价")
                        .setTextColor(R.id.step1, Color.parseColor("#08cf85"))
                        .setTextColor(R.id.step2, Color.parseColor("#08cf85"))
                        .setTextColor(R.id.step3, Color.parseColor("#08cf85"))
                        .setTextColor(R.id.step4, Color.parseColor("#cccccc"));
                helper.setText(R.id.btn, "立即评价");
                helper.getView(R.id.btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the evaluation dialog for this appointment's bill order number.
                        new EvaluateDialog(mContext)
                                .setOrderNo(item.getBillOrderNo())
                                .show(true, true);
                    }
                });
                break;
            case 4:
            case 5:
            case 6:
            case 7:
                helper.getView(R.id.img_progress).setBackgroundResource(R.drawable.icon_step5);
                helper.setText(R.id.step1, "已确认")
                        .setText(R.id.step2, "已开始")
                        .setText(R.id.step3, "已完成")
                        .setText(R.id.step4, "已评价")
                        .setTextColor(R.id.step1, Color.parseColor("#08cf85"))
                        .setTextColor(R.id.step2, Color.parseColor("#08cf85"))
                        .setTextColor(R.id.step3, Color.parseColor("#08cf85"))
                        .setTextColor(R.id.step4, Color.parseColor("#08cf85"));
                // Step 4 asks for a voucher upload and makes the tips visible; steps 5 and 6
                // disable the button; step 7 shows the remark in red.
                if (status == 4) {
                    helper.setText(R.id.btn, "上传票据");
                    helper.setGone(R.id.tips, true);
                } else if (status == 5) {
                    helper.setText(R.id.btn, "票据审核中");
                    helper.getView(R.id.btn).setEnabled(false);
                } else if (status == 6) {
                    helper.setText(R.id.btn, "票据已通过");
                    helper.getView(R.id.btn).setEnabled(false);
                    // For an approved voucher the remark replaces the default tips only when it is
                    // non-empty; otherwise the default text set at the top of convert stays.
                    if (!TextUtils.isEmpty(item.getVoucherRemark())) {
                        helper.setText(R.id.tips, "友情提示：" + item.getVoucherRemark())
                                .setTextColor(R.id.tips, Color.parseColor("#333333"));
                    }
                } else if (status == 7) {
                    helper.setText(R.id.btn, "票据未通过");
                    helper.setText(R.id.tips, "友情提示：" + item.getVoucherRemark())
                            .setTextColor(R.id.tips, Color.parseColor("#FF5A5A"));
                }
                break;
        }

    }


    /**
     * Formats a span as days, hours, minutes and seconds. Precision is clamped to 1..5 and returns
     * null when 0 or below. Leading units with a value of zero are skipped. Values below 10 get a leading
     * zero. For example, 90,061,000 ms with precision 4 gives "01天01:01:01", and 61,000 ms gives
     * "01:01".
     */
    static String millis2FitTimeSpan(long millis, int precision) {
        if (precision <= 0) return null;
        precision = Math.min(precision, 5);
        String[] units = {"天", ":", ":", "", ""};
        // With precision 4 a zero span returns "0", since units[3] is empty.
        if (millis == 0) return "0" + units[precision - 1];
        StringBuilder sb = new StringBuilder();
        // A negative span is formatted from its absolute value behind a leading minus.
        if (millis < 0) {
            sb.append("-");
            millis = -millis;
        }
        // Milliseconds per day, hour, minute, second and millisecond, matched index by index with
        // units.
        int[] unitLen = {86400000, 3600000, 60000, 1000, 1};
        for (int i = 0; i < precision; i++) {
            // A unit is written once it is nonzero or once a digit has been written before it; a
            // lone minus does not count, so -61,000 ms gives "-01:01".
            if (millis >= unitLen[i] || sb.length() > 0 && sb.charAt(sb.length() - 1) != '-') {
                // Integer division takes the whole count of this unit and the remainder carries
                // on; 3,661,000 ms at the hour step gives 1 with 61,000 left.
                long mode = millis / unitLen[i];
                millis -= mode * unitLen[i];
                sb.append(mode < 10 ? "0" + mode : mode).append(units[i]);
            }
        }
        return sb.toString();
    }
}
