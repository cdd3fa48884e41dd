/*
 * Renders a money record row whose wording depends on whether the logged-in user is a lawyer.
 * Lawyers see the record type mapped to a label, plus the time and money fields; other users see a
 * commission label when the record has a cash type, plus the create time and user money fields.
 * The status code then sets the status text and its colour.
 */
package com.fenravel.mine.adapter;

import android.graphics.Color;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdenex.common.UserManager;
import com.valdenex.common.bean.MoneyDetailBean;
import com.fenravel.mine.R;

import java.util.List;

public class MoneyDetailAdapter extends BaseQuickAdapter<MoneyDetailBean, BaseViewHolder> {

    public MoneyDetailAdapter(@Nullable List<MoneyDetailBean> data) {
        super(R.layout.layout_money_detail_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, MoneyDetailBean item) {
        // The lawyer flag is read from UserManager for every row bound, so the current user must
        // be set before the list is shown.
        boolean isLawyer = UserManager.getInstance().getUser().isLawyer();
        String name = "提现";
        if(isLawyer){
            // For lawyers, types 1 to 3 map to fixed labels and any other type gives an empty
            // name.
            switch (item.getType()){
                case 1:
                    name = "咨询";
                    break;
                case 2:
                    name = "提现";
                    break;
                case 3:
                    name = "核销";
                    break;
                default:
                    name = "";
                    break;
            }
        }else {
            // For other users the name stays "提现" when the cash type is 0. Any other cash type
            // gives a commission label: money level 2 yields "佣金奖励(2级)", and every other level
            // yields "(1级)".
            if(item.getCashType() != 0){
                name = "佣金奖励" + (item.getMoneyLevel() == 2 ? "(2级)" : "(1级)");
            }
        }
        // Lawyers and other users read different time and amount fields from the same bean.
        baseViewHolder.setText(R.id.name,name)
                .setText(R.id.time,isLawyer ? item.getTime() : item.getCreateTime())
                .setText(R.id.price,isLawyer ? item.getMoney() : item.getUserMoney());

        TextView textView = baseViewHolder.getView(R.id.goods_name);

        // Status 0 and 1 use grey, 2 uses blue and 3 uses red. Any other value leaves the text and
        // colour unchanged.
        switch (item.getStatus()){
            case 0:
                textView.setText("审核中");
                textView.setTextColor(Color.parseColor("#999999"));
                break;
            case 1:
                textView.setText("打款中");
                textView.setTextColor(Color.parseColor("#999999"));
                break;
            case 2:
                textView.setText("已完成");
                textView.setTextColor(Color.parseColor("#2F69F8"));
                break;
            case 3:
                textView.setText("已拒绝");
                textView.setTextColor(Color.parseColor("#FF5A5A"));
                break;
            default:
                break;
        }
    }
}
