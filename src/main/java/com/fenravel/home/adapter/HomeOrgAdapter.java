/*
 * Binds each organization row: the logo through the shared image loader, then the name, address
 * and description text.
 */
package com.fenravel.home.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdenex.common.bean.HomeOrg;
import com.valdenex.common.utils.ImageLoadUtil;
import com.valdenex.core.imageload.DJImageView;
import com.fenravel.home.R;

import java.util.List;

/**
 * 机构适配器
 */
public class HomeOrgAdapter  extends BaseQuickAdapter<HomeOrg, BaseViewHolder> {
    /**
     * The caller passes in the row layout; OrgAdapter fixes its own instead.
     */
    public HomeOrgAdapter(int layoutResId, @Nullable List<HomeOrg> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, HomeOrg item) {
        //图片
        ImageLoadUtil.load((DJImageView) helper.getView(R.id.org_img), item.getLogo());
        // Text setters chain on the holder, each returning it for the next call.
        helper.setText(R.id.org_name, item.getName())
                .setText(R.id.org_address, item.getAddress())
                .setText(R.id.org_description, item.getDetail());
    }
}
