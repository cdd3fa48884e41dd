/*
 * Sends the order number and whole-star rating to orderMarking when sure is tapped.
 * CustomTransformer runs the request off the main thread and returns the result on it, so dismiss,
 * the event post and the toast all happen on the UI thread. setOrderNo must be called before sure
 * is tapped, otherwise billOrderNo is sent as null.
 */
package com.valdenex.common.widgets;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;

import androidx.appcompat.app.AppCompatDialog;

import com.valdenex.common.R;
import com.valdenex.common.event.OrderMarkingEvent;
import com.valdenex.common.http.Api;
import com.valdenex.common.utils.CommonToast;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 订单评价弹框：1 到 5 星。"确定" 把订单号和星数交给 orderMarking，成功后关闭弹框、
 * 发出 OrderMarkingEvent 并回调 clickSure；失败时提示并保持打开。
 */
public class EvaluateDialog extends AppCompatDialog {
    private String orderNo;
    /**
     * Kept so hideCancel called before show still applies, since cancel is found only in onCreate.
     */
    private boolean hideCancel;
    private btnListener mListener;
    private RatingBar ratingBar;
    private View cancel;

    public EvaluateDialog(Context context) {
        super(context, R.style.common_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_dialog_evaluate);
        ratingBar = findViewById(R.id.common_evaluate_rating);
        cancel = findViewById(R.id.common_evaluate_cancel);
        cancel.setVisibility(hideCancel ? View.GONE : View.VISIBLE);
        cancel.setOnClickListener(v -> dismiss());
        findViewById(R.id.common_evaluate_sure).setOnClickListener(v -> evaluate());
    }

    public EvaluateDialog setOrderNo(String orderNo) {
        this.orderNo = orderNo;
        return this;
    }

    public EvaluateDialog show(boolean cancelOutside, boolean cancelable) {
        super.show();
        setCanceledOnTouchOutside(cancelOutside);
        setCancelable(cancelable);
        return this;
    }

    /**
     * 隐藏取消按钮，评价成为关闭弹框的唯一途径
     */
    public EvaluateDialog hideCancel() {
        hideCancel = true;
        // cancel is null until onCreate; the flag covers the earlier case and this branch the
        // later one.
        if (cancel != null) {
            cancel.setVisibility(View.GONE);
        }
        return this;
    }

    public EvaluateDialog setListener(btnListener listener) {
        mListener = listener;
        return this;
    }

    private void evaluate() {
        Map<String, Object> params = new HashMap<>();
        params.put("billOrderNo", orderNo);
        // getRating is a float and the cast drops any fraction, so a rating of 3.5 is sent as 3.
        params.put("coefficient", (int) ratingBar.getRating());
        Api.get().orderMarking(params)
                .compose(new CustomTransformer<>())
                .subscribe(result -> {
                    if (result.code == 0) {
                        dismiss();
                        EventBus.getDefault().post(new OrderMarkingEvent());
                        if (mListener != null) {
                            mListener.clickSure();
                        }
                    } else {
                        CommonToast.showShort(result.msg);
                    }
                }, e -> {
                    e.printStackTrace();
                    // Some exceptions have a null message, so toString is shown instead.
                    CommonToast.showShort(e.getMessage() != null ? e.getMessage() : e.toString());
                });
    }

    public interface btnListener {
        void clickSure();
    }
}
