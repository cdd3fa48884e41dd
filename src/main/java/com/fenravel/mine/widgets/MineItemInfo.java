/*
 * Row view that inflates its layout into itself and exposes the bound item_content TextView.
 */
package com.fenravel.mine.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenravel.mine.R;
import com.fenravel.mine.R2;

/**
 * Profile row whose value text the caller sets and reads through getContent().
 */
public class MineItemInfo extends LinearLayout {

    @BindView(R2.id.item_content)
    TextView content;

    public MineItemInfo(Context context) {
        this(context, null);
    }

    public MineItemInfo(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineItemInfo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must precede bind, which finds item_content among the children this inflate adds.
        View.inflate(context, R.layout.mine_item_info, this);
        ButterKnife.bind(this);
    }

    /**
     * Hands out the view itself rather than its text; callers go through it to set and read the
     * value.
     */
    public TextView getContent() {
        return content;
    }
}
