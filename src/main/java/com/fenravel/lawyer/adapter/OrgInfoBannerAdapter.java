/*
 * Shows a list of image address strings as banner pages. Each page is a single image view built in
 * code and filled through ImageLoadUtil. onCreateHolder makes the view, and onBindView loads the
 * string for that position.
 */
package com.fenravel.lawyer.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valdenex.common.utils.ImageLoadUtil;
import com.valdenex.core.imageload.DJImageView;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class OrgInfoBannerAdapter extends BannerAdapter<String, OrgInfoBannerAdapter.BannerViewHolder> {

    public OrgInfoBannerAdapter(List<String> mDatas) {
        super(mDatas);
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Builds the page view directly rather than inflating a layout. MATCH_PARENT makes it fill
        // the whole banner page, and CENTER_CROP fills that area without distorting the image.
        DJImageView imageView = new DJImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new BannerViewHolder(imageView);
    }

    @Override
    public void onBindView(BannerViewHolder holder, String data, int position, int size) {
        // The data string for this position is the image source handed to the loader.
        ImageLoadUtil.load(holder.imageView, data);
    }

    /**
     * Keeps a typed reference to the page's image view so onBindView can load into it without
     * casting.
     */
    class BannerViewHolder extends RecyclerView.ViewHolder {
        DJImageView imageView;

        public BannerViewHolder(@NonNull DJImageView imageView) {
            super(imageView);
            this.imageView = imageView;
        }
    }
}
