/*
 * Binds package items into rows with name, icon and a remaining-count label, where a discount
 * replaces the count with a discount figure.
 */
package com.fenravel.mine.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdenex.common.bean.PackagesBean;
import com.valdenex.common.utils.ImageLoadUtil;
import com.valdenex.core.imageload.DJImageView;
import com.fenravel.mine.R;

import java.util.List;

public class PackageItemAdapter extends BaseQuickAdapter<PackagesBean.ItemsListBean, BaseViewHolder> {
    public PackageItemAdapter(@Nullable List<PackagesBean.ItemsListBean> data) {
        super(R.layout.layout_buy_package_item, data);
    }

    /**
     * Strips trailing zeros and then a trailing dot, but only when the string holds a dot after
     * its first character, so 8.50 becomes 8.5, 9.0 becomes 9, and 100 stays 100 instead of losing
     * its zeros.
     */
    public static String subZeroAndDot(String s) {
        if (s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", "");//去掉多余的0
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return s;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, PackagesBean.ItemsListBean item) {
        helper.setText(R.id.name, item.getName());
        ImageLoadUtil.load((DJImageView) helper.getView(R.id.image), item.getIcon());
        if (item.getDiscount() != null) {
            //有折扣
            float m = item.getDiscount().intValue() / 10.0F;
            helper.setText(R.id.left_count, subZeroAndDot(m + "") + "折");
        } else {
            helper.setText(R.id.left_count, item.getCount() + item.getCountUnit());
            // A count of -1 overwrites the count-and-unit text just set with the unlimited label.
            if (item.getCount() == -1) {
                helper.setText(R.id.left_count, "不限次");
            }
        }
    }
}
