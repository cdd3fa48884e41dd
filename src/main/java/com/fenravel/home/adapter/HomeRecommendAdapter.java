/*
 * Binds each recommendation cell as an image only: the item's icon URL is loaded into the image
 * view through the shared loader, and no other field is shown.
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

public class HomeRecommendAdapter  extends BaseQuickAdapter<RecommentListBean, BaseViewHolder> {
    public HomeRecommendAdapter(int layoutResId, @Nullable List<RecommentListBean> data) {
        super(layoutResId, data);
    }

    /**
     * Rows are recycled, so each bind reloads the icon to replace the previous item's image.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder helper, RecommentListBean item) {
        //图片
        ImageLoadUtil.load((DJImageView) helper.getView(R.id.image), item.icon);
    }

}
