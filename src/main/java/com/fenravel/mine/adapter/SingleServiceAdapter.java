/*
 * Binds single purchasable services into rows with image, name, description, price per unit and a
 * quantity stepper; the reduce and increase taps are passed to the host as child clicks.
 */
package com.fenravel.mine.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdenex.common.bean.PackageItemBean;
import com.valdenex.common.utils.ImageLoadUtil;
import com.valdenex.core.imageload.DJImageView;
import com.fenravel.mine.R;

import java.util.List;

public class SingleServiceAdapter extends BaseQuickAdapter<PackageItemBean, BaseViewHolder> {

    public SingleServiceAdapter(@Nullable List<PackageItemBean> data) {
        super(R.layout.layout_single_service_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, PackageItemBean item) {
        helper.addOnClickListener(R.id.btn_reduce, R.id.btn_increase);
        ImageLoadUtil.load((DJImageView) helper.getView(R.id.image), item.getIcon());
        helper.setText(R.id.name, item.getName())
                .setText(R.id.description, item.getDescription())
                .setText(R.id.price, String.valueOf(item.getPrice()))
                .setText(R.id.number, String.valueOf(item.getNumber()))
                .setText(R.id.unit, "元/" + item.getCountUnit());
        // At quantity zero the number and the reduce button are hidden, leaving only the increase
        // button. Any other number, negative included, shows both.
        boolean visible = item.getNumber() != 0;
        helper.setVisible(R.id.number, visible)
                .setVisible(R.id.btn_reduce, visible);
    }
}
