/*
 * A vertical LinearLayout holding an inflated image and line of text, both replaceable through
 * chained setters.
 */
package com.valdenex.common.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.valdenex.common.R;

/**
 * 列表空数据视图：居中的一张图和一行文字，作为适配器的 empty view。
 */
public class CustomEmptyView extends LinearLayout {
    private ImageView image;
    private TextView text;

    public CustomEmptyView(Context context) {
        this(context, null);
    }

    public CustomEmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Set in code after super has read the XML attributes, so these values win over any given
        // in layout XML.
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Children are inflated before the lookups, so image and text are assigned whichever
        // constructor was used.
        View.inflate(context, R.layout.common_view_empty, this);
        image = findViewById(R.id.common_empty_image);
        text = findViewById(R.id.common_empty_text);
    }

    public CustomEmptyView setImageResource(@DrawableRes int resId) {
        image.setImageResource(resId);
        return this;
    }

    /**
     * The parameter shadows the field, so the view is reached through this.text.
     */
    public CustomEmptyView setText(String text) {
        this.text.setText(text);
        return this;
    }
}
