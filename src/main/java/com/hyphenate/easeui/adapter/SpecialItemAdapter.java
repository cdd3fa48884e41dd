package com.hyphenate.easeui.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdenex.common.bean.RecommentListBean;
import com.valdenex.common.utils.ImageLoadUtil;
import com.valdenex.core.imageload.DJImageView;
import com.hyphenate.easeui.R;

import java.util.List;

/**
 * The guide entries of the custom chat row, each an icon plus a name, so the layout must contain
 * image and name views.
 */
public class SpecialItemAdapter extends BaseQuickAdapter<RecommentListBean, BaseViewHolder> {
    public SpecialItemAdapter(int layoutResId, @Nullable List<RecommentListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, RecommentListBean item) {
        ImageLoadUtil.load((DJImageView) helper.getView(R.id.image), item.icon);
        helper.setText(R.id.name, item.name);
    }
}
