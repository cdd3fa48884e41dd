/*
 * A LinearLayout that inflates an image-and-text layout into itself and binds its two views.
 * setData fills them from a HomeIcon and keeps the icon's title in a public field that callers can
 * read back.
 */
package com.valdenex.common.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdenex.common.R;
import com.valdenex.common.R2;
import com.valdenex.common.bean.HomeIcon;
import com.valdenex.common.utils.ImageLoadUtil;
import com.valdenex.core.imageload.DJImageView;

public class ItemImageText extends LinearLayout {

    @BindView(R2.id.image)
    DJImageView image;
    @BindView(R2.id.text)
    TextView text;
    public String title;

    public ItemImageText(Context context) {
        this(context, null);
    }

    public ItemImageText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemImageText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * A null icon leaves the previous image, text and title as they were; the label shows
     * getC_name(), while title stores getTitle().
     */
    public void setData(HomeIcon icon) {
        if (icon != null) {
            title = icon.getTitle();
            ImageLoadUtil.load(image, icon.getImgUrl());
            text.setText(icon.getC_name());
        }
    }

    private void init(Context context, AttributeSet attrs) {
        // Inflating with this as root attaches the layout to this view, so the bind that follows
        // can find image and text.
        View.inflate(context, R.layout.layout_item_images_text, this);
        ButterKnife.bind(this);
    }
}
