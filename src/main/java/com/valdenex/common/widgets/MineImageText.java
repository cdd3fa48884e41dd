/*
 * A LinearLayout showing an image above a text, inflated from a layout and bound in init. It takes
 * its starting picture and label from the topImage and bottomText XML attributes, and setData can
 * change either one later.
 */
package com.valdenex.common.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdenex.common.R;
import com.valdenex.common.R2;

public class MineImageText extends LinearLayout {

    @BindView(R2.id.image)
    ImageView image;
    @BindView(R2.id.text)
    TextView text;

    public MineImageText(Context context) {
        this(context, null);
    }

    public MineImageText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineImageText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs);
    }

    /**
     * An empty title or a resource of 0 leaves that part unchanged, so a caller can update just
     * the image or just the text.
     */
    public void setData(String title, int imageRes) {
        if (!TextUtils.isEmpty(title)) {
            text.setText(title);
        }

        if (imageRes != 0) {
            image.setImageResource(imageRes);
        }
    }

    private void init(Context context, AttributeSet attrs) {
        View.inflate(context, R.layout.layout_mine_images_text, this);
        ButterKnife.bind(this);
        // Views built in code pass null attrs and keep the layout's defaults.
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MineImageText);
            // bottomText is read only inside this branch, so it takes effect only when topImage is
            // also set.
            if (ta.hasValue(R.styleable.MineImageText_topImage)) {
                image.setImageDrawable(ta.getDrawable(R.styleable.MineImageText_topImage));

                String string = ta.getString(R.styleable.MineImageText_bottomText);
                if (!TextUtils.isEmpty(string)) {
                    text.setText(string);
                }
            }
        }
    }
}
