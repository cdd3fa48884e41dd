/*
 * Binds each organization row with a fixed layout: the logo; the name; the province and city
 * joined as the address; and the description.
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

public class OrgAdapter extends BaseQuickAdapter<HomeOrg, BaseViewHolder> {
    public OrgAdapter(@Nullable List<HomeOrg> data) {
        // The layout is fixed here, so callers pass only the data list.
        super(R.layout.layout_org_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, HomeOrg item) {
        //图片
        ImageLoadUtil.load((DJImageView) helper.getView(R.id.org_img), item.getLogo());
        helper.setText(R.id.org_name, item.getName())
                .setText(R.id.address, item.getProvince() + item.getCity())
                .setText(R.id.org_description, item.getDetail());

    }
}
