/*
 * Binds sub-accounts into rows with contact fields, an enabled or disabled status, and up to three
 * action buttons whose labels and actions depend on that status. Each bind reassigns the click
 * handler of every button it uses to the current item. Each handler forwards to the BtnListener
 * given through setListener. The field is read at tap time, so the listener may be set before or
 * after rows are shown.
 */
package com.fenravel.mine.adapter;

import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdenex.common.bean.SubAccountBean;
import com.fenravel.mine.R;

import java.util.List;

public class SubAccountAdapter extends BaseQuickAdapter<SubAccountBean, BaseViewHolder> {

    public SubAccountAdapter(@Nullable List<SubAccountBean> data) {
        super(R.layout.layout_sub_account_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, SubAccountBean item) {
        // The same status boolean drives both the label and its colour, so the two always match.
        helper.setText(R.id.account, "账户：" + item.getMobile())
                .setText(R.id.name, "姓名：" + item.getNickname())
                .setText(R.id.department, "部门：" + item.getDepartment())
                .setText(R.id.job, "职位：" + item.getPosition())
                .setText(R.id.status, item.isStatus() ? "使用中" : "禁用中")
                .setTextColor(R.id.status, Color.parseColor(item.isStatus() ? "#13BF6C" : "#CCCCCC"));
        // An enabled account gets three buttons: left unbinds, center disables and right edits.
        // Handlers are set on every bind because a recycled view would otherwise keep callbacks
        // tied to an earlier row's item.
        if (item.isStatus()) {
            helper.getView(R.id.btn_right).setBackgroundResource(R.drawable.shape_btn);
            helper.getView(R.id.btn_left).setVisibility(View.VISIBLE);
            helper.getView(R.id.image).setBackgroundResource(R.drawable.shape_dot_green);

            helper.setText(R.id.btn_left, "解绑")
                    .setText(R.id.btn_center, "禁用")
                    .setText(R.id.btn_right, "编辑");

            helper.getView(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, the tap does nothing instead of failing.
                    if (mBtnListener != null) {
                        mBtnListener.unbind(item);
                    }
                }
            });
            helper.getView(R.id.btn_center).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mBtnListener != null) {
                        mBtnListener.disable(item);
                    }
                }
            });
            helper.getView(R.id.btn_right).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mBtnListener != null) {
                        mBtnListener.edit(item);
                    }
                }
            });
        } else {
            // A disabled account uses two buttons. The left one is made INVISIBLE, which keeps its
            // space in the layout; the center unbinds, and the right one, now on the yellow shape,
            // enables the account.
            helper.getView(R.id.btn_right).setBackgroundResource(R.drawable.shape_btn_yellow);
            helper.getView(R.id.btn_left).setVisibility(View.INVISIBLE);
            helper.getView(R.id.image).setBackgroundResource(R.drawable.shape_dot_gray);

            helper.setText(R.id.btn_center, "解绑")
                    .setText(R.id.btn_right, "启用");

            helper.getView(R.id.btn_center).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mBtnListener != null) {
                        mBtnListener.unbind(item);
                    }
                }
            });

            helper.getView(R.id.btn_right).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mBtnListener != null) {
                        mBtnListener.enable(item);
                    }
                }
            });
        }
    }

    /**
     * Callbacks for the row actions; each receives the bound SubAccountBean, not a position.
     */
    public interface BtnListener {
        void unbind(SubAccountBean item);

        void disable(SubAccountBean item);

        void edit(SubAccountBean item);

        void enable(SubAccountBean item);
    }

    /**
     * Null until setListener is called; every click handler checks it before calling.
     */
    private BtnListener mBtnListener;

    public void setListener(BtnListener listener) {
        this.mBtnListener = listener;
    }
}
