/*
 * Renders each CustomerBean.DetailsBean as one row showing the goods name, the used count and the
 * remaining count. Rows for two specific goods names also show an arrow.
 */
package com.fenravel.mine.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdenex.common.bean.CustomerBean;
import com.fenravel.mine.R;

import java.util.List;

public class CustomerDetailAdapter extends BaseQuickAdapter<CustomerBean.DetailsBean, BaseViewHolder> {

    public CustomerDetailAdapter(@Nullable List<CustomerBean.DetailsBean> data) {
        super(R.layout.layout_customer_detail_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, CustomerBean.DetailsBean item) {
        baseViewHolder.setText(R.id.title, item.getGoodsName())
                .setText(R.id.already,"已消耗：" + item.getAlreadyQty())
                .setText(R.id.residue,"剩余：" + item.getResidueQty() + "次");
        // A remaining quantity of -1 replaces the text set just above, so the row reads "剩余：免费"
        // instead of "剩余：-1次". Any other value, including 0, keeps the numeric count.
        if(item.getResidueQty() == -1){
            baseViewHolder.setText(R.id.residue,"剩余：" + "免费");
        }
        // The arrow appears only when the goods name exactly equals one of these two strings; a
        // null name matches neither of them.
        boolean isShowIcon = TextUtils.equals(item.getGoodsName(),"法务咨询") ||
                TextUtils.equals(item.getGoodsName(),"合同下载");
        // INVISIBLE rather than GONE keeps the arrow's space in the row, so rows with and without
        // an arrow lay out the same.
        baseViewHolder.getView(R.id.arrow).setVisibility(isShowIcon ? View.VISIBLE : View.INVISIBLE);

    }

    private String formatMobile(String phone) {
        //正则表达式实现手机号码脱敏
        return phone.replaceAll("(\\d{3})\\d{4}(\\d{4})","$1****$2");
    }
}
