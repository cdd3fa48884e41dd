/*
 * Feeds the banner carousel with ad images. Each page is a full-size, center-cropped image view
 * built in code, and binding loads the ad's image URL into it through the shared loader.
 */
package com.fenravel.home.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valdenex.common.bean.HomeAd;
import com.valdenex.common.utils.ImageLoadUtil;
import com.valdenex.core.imageload.DJImageView;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class HomeBannerAdapter extends BannerAdapter<HomeAd, HomeBannerAdapter.BannerViewHolder> {

    /**
     * Takes a raw list whose elements are treated as HomeAd when bound.
     */
    public HomeBannerAdapter(List datas) {
        super(datas);
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        DJImageView imageView = new DJImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // CENTER_CROP fills the page and trims the overflow instead of leaving empty bands.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new BannerViewHolder(imageView);
    }

    @Override
    public void onBindView(BannerViewHolder holder, HomeAd data, int position, int size) {
        //图片加载自己实现
        ImageLoadUtil.load(holder.imageView, data.getImgUrl());
    }

    /**
     * Holds the image view so that binding needs no view lookup.
     */
    class BannerViewHolder extends RecyclerView.ViewHolder {
        DJImageView imageView;

        public BannerViewHolder(@NonNull DJImageView imageView) {
            super(imageView);
            this.imageView = imageView;
        }
    }
}
