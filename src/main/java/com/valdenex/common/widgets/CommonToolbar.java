/*
 * A title bar inflated from a layout: a back area with an icon and label, a title, and a
 * right-side icon and text. Every constructor reaches init, so the child views are found once and
 * all setters and getters work right after construction. Listener setters return the toolbar for
 * chaining, and getters expose the views for styling the setters do not cover.
 */
package com.valdenex.common.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.valdenex.common.R;

/**
 * 通用标题栏：左侧返回图标和返回文字，中间标题，右侧一个图标和一段文字。
 * 右侧图标在 setRightImage1 之前不显示，右侧文字默认为空。
 */
public class CommonToolbar extends FrameLayout {
    private View rootLayout;
    private View leftLayout;
    private ImageView leftImage;
    private TextView backTitle;
    private TextView title;
    private ImageView rightImage1;
    private TextView rightText;

    public CommonToolbar(Context context) {
        // Chains to the three-argument constructor so init runs on every path.
        this(context, null);
    }

    public CommonToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflates with this FrameLayout as parent, so the findViewById calls below search the new
        // children.
        View.inflate(context, R.layout.common_toolbar, this);
        rootLayout = findViewById(R.id.common_toolbar_root);
        leftLayout = findViewById(R.id.common_toolbar_left);
        leftImage = findViewById(R.id.common_toolbar_left_image);
        backTitle = findViewById(R.id.common_toolbar_back_title);
        title = findViewById(R.id.common_toolbar_title);
        rightImage1 = findViewById(R.id.common_toolbar_right_image1);
        rightText = findViewById(R.id.common_toolbar_right_text);
    }

    public ImageView getLeftImage() {
        return leftImage;
    }

    public TextView getTitle() {
        return title;
    }

    public TextView getRightText() {
        return rightText;
    }

    public View getRootLayout() {
        return rootLayout;
    }

    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    /**
     * 返回图标右侧的文字
     */
    public void setBackTitle(CharSequence text) {
        backTitle.setText(text);
    }

    /**
     * 左侧返回区域(图标和返回文字)的点击
     */
    public CommonToolbar leftClick(View.OnClickListener listener) {
        // The listener goes on leftLayout, so icon and label share one touch area; until this is
        // called the back area does nothing.
        leftLayout.setOnClickListener(listener);
        return this;
    }

    /**
     * 右侧文字的点击，同时显示右侧文字
     */
    public CommonToolbar rightTextClick(View.OnClickListener listener) {
        // Showing the text here means callers need no separate visibility call.
        rightText.setVisibility(VISIBLE);
        rightText.setOnClickListener(listener);
        return this;
    }

    public CommonToolbar rightImage1Click(View.OnClickListener listener) {
        // Only sets the listener; the icon stays hidden until setRightImage1 is called.
        rightImage1.setOnClickListener(listener);
        return this;
    }

    /**
     * 设置并显示右侧图标
     */
    public CommonToolbar setRightImage1(@DrawableRes int resId) {
        rightImage1.setImageResource(resId);
        rightImage1.setVisibility(VISIBLE);
        return this;
    }
}
