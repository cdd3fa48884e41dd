/*
 * Shows a list of photo address strings as grid or list cells, loading each string into the cell's
 * image view.
 */
package com.fenravel.lawyer.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdenex.common.utils.ImageLoadUtil;
import com.valdenex.core.imageload.DJImageView;
import com.fenravel.lawyer.R;

import java.util.List;

public class OrgPhotoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public OrgPhotoAdapter(@Nullable List<String> data) {
        super(R.layout.layout_org_photo_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        // Each row's item string is passed as-is to ImageLoadUtil for the image view with id
        // image.
        DJImageView img = helper.getView(R.id.image);
        ImageLoadUtil.load(img, item);
    }
}
