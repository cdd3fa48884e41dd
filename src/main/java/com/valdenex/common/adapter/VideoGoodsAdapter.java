/*
 * Binds each GoodsBean in the list to one row. The row shows the name, the description and a price
 * string, and loads the icon into an image view. It also registers the buy button so its clicks go
 * to the adapter's item-child click listener.
 */
package com.valdenex.common.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdenex.common.R;
import com.valdenex.common.bean.GoodsBean;
import com.valdenex.common.utils.ImageLoadUtil;
import com.valdenex.core.imageload.DJImageView;

import java.util.List;

public class VideoGoodsAdapter extends BaseQuickAdapter<GoodsBean, BaseViewHolder> {

    public VideoGoodsAdapter(int layoutResId,
                             @Nullable List<GoodsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, GoodsBean goodsBean) {
        // Registering the buy view here lets BaseQuickAdapter send its clicks, with the row
        // position, to the child-click listener.
        baseViewHolder.addOnClickListener(R.id.buy);
        baseViewHolder.setText(R.id.title, goodsBean.getName())
                .setText(R.id.content, goodsBean.getDescription())
                .setText(R.id.price, goodsBean.getPrice() + "/"+goodsBean.getCountUnit());
        // The cast requires the layout's image view to be a DJImageView.
        ImageLoadUtil.load(((DJImageView) baseViewHolder.getView(R.id.image)), goodsBean.getIcon());
    }
}
