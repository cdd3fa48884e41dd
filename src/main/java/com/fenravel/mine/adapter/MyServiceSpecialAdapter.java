/*
 * Binds the same service records into the same layout as MyServiceAdapter. It also makes a details
 * view visible and sends clicks on both use and details to the adapter's child-click listener.
 */
package com.fenravel.mine.adapter;

import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdenex.common.bean.MyServiceBean;
import com.valdenex.common.utils.ImageLoadUtil;
import com.valdenex.core.imageload.DJImageView;
import com.fenravel.mine.R;

import java.util.List;

public class MyServiceSpecialAdapter extends BaseQuickAdapter<MyServiceBean, BaseViewHolder> {

    public MyServiceSpecialAdapter(@Nullable List<MyServiceBean> data) {
        super(R.layout.layout_my_service_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MyServiceBean item) {
        helper.setVisible(R.id.details,true);
        // Both ids are registered, so the child-click listener has to tell use and details apart
        // by the clicked view's id.
        helper.addOnClickListener(R.id.use,R.id.details);
        helper.setText(R.id.name, item.getGoodsName())
                .setText(R.id.time, "有效期至 \n" + item.getEndTime())
                .setText(R.id.count, "剩余：" + item.getResidueQty() + "次");
        // -1 means unlimited uses and overrides the "remaining N times" text set just above.
        if (item.getResidueQty() == -1) {
            helper.setText(R.id.count, "不限次");
        }
        ImageLoadUtil.load((DJImageView) helper.getView(R.id.img), item.getIcon());
        // Only a count of exactly 0 greys out and disables use; -1 and positive counts leave it
        // blue and clickable.
        helper.setTextColor(R.id.use, Color.parseColor(item.getResidueQty() == 0 ? "#999999" : "#2F69F8"));
        helper.getView(R.id.use).setEnabled(item.getResidueQty() != 0);
    }
}
