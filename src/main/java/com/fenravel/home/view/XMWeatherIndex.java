/*
 * Compound view that shows an icon, a title and a content line inflated from layout_weather_index,
 * set either from XML attributes or through the public setters. Each constructor leads to the
 * three-argument one. That constructor inflates and binds the children before reading attributes,
 * because the setters write to the bound views.
 */
package com.fenravel.home.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenravel.home.R;
import com.fenravel.home.R2;

public class XMWeatherIndex extends FrameLayout {
    @BindView(R2.id.icon)
    ImageView mIcon;
    @BindView(R2.id.title)
    TextView mTitle;
    @BindView(R2.id.content)
    TextView mContent;

    public XMWeatherIndex(@NonNull Context context) {
        this(context, null);
    }

    public XMWeatherIndex(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XMWeatherIndex(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setContentView(context);
        init(attrs);
    }

    /**
     * Without attrs, as when built in code, the children keep their layout defaults; a missing
     * weather_icon reads as -1, which hides the icon.
     */
    private void init(AttributeSet attrs) {
        if (null != attrs) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.XMWeatherIndex);
            setIcon(array.getResourceId(R.styleable.XMWeatherIndex_weather_icon, -1));
            setTitle(array.getString(R.styleable.XMWeatherIndex_weather_title));
            setContent(array.getString(R.styleable.XMWeatherIndex_weather_content));
            array.recycle();
        }
    }

    public void setContent(String content) {
        mContent.setText(content);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    private void setContentView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_weather_index, this);
        ButterKnife.bind(this);
    }


    /**
     * -1 uses INVISIBLE, so the icon's space stays and the text does not move; any other value is
     * shown as a drawable resource.
     */
    public void setIcon(int resourceId) {
        if (resourceId == -1) {
            mIcon.setVisibility(View.INVISIBLE);
        } else {
            mIcon.setVisibility(View.VISIBLE);
            mIcon.setImageResource(resourceId);
        }
    }
}
