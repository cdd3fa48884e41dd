/*
 * Gives one image cell per string in the list, using a layout that the caller supplies. Every cell
 * loads the launcher icon resource into R.id.image, and the item string is not read.
 */
package com.valdenex.common.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdenex.common.R;
import com.valdenex.core.imageload.DJImageView;

import java.util.List;

public class ImagePreviewAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * The layout must contain a DJImageView with the id image.
     */
    public ImagePreviewAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        DJImageView image = helper.getView(R.id.image);
        image.loadRes(R.mipmap.ic_launcher);
    }
}
