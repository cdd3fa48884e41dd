/*
 * Binds each standard cell with the same item type as the recommendation list, showing its icon
 * image and its name.
 */
package com.fenravel.home.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdenex.common.bean.RecommentListBean;
import com.valdenex.common.utils.ImageLoadUtil;
import com.valdenex.core.imageload.DJImageView;
import com.fenravel.home.R;

import java.util.List;

public class HomeStandardAdapter  extends BaseQuickAdapter<RecommentListBean, BaseViewHolder> {
    public HomeStandardAdapter(int layoutResId, @Nullable List<RecommentListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, RecommentListBean item) {
        //图片
        ImageLoadUtil.load((DJImageView) helper.getView(R.id.image), item.icon);
        // The name is read directly from the public field, not through a getter.
        helper.setText(R.id.name, item.name);
    }
}
