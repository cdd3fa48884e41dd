/*
 * One page of the image viewer. It takes its URL from the "data" argument, loads it into a
 * DJPhotoView unless the URL is null or empty, and closes the host activity when the photo is
 * tapped.
 */
package com.valdenex.common.activity;

import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdenex.common.R;
import com.valdenex.core.basemvp.BaseFragment;
import com.valdenex.core.basemvp.BasePresenter;
import com.valdenex.core.imageload.DJPhotoView;

public class ImagePreviewFragment extends BaseFragment {
    @BindView(R.id.image)
    DJPhotoView image;

    @Override
    protected void init(View view) {
        String url = getArguments().getString("data");
        ButterKnife.bind(this, view);
        // A null or empty URL leaves the view without an image, but the tap still closes the
        // viewer.
        if (!TextUtils.isEmpty(url)) {
            image.load(url);
        }
        image.setOnPhotoTapListener((view1) -> {
            // getActivity() returns null once the fragment is detached, so a late tap does
            // nothing.
            if (getActivity() != null) {
                getActivity().finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_image_preview;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
