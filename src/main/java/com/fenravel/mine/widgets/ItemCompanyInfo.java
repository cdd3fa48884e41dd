/*
 * Row view that inflates its layout into itself, binds that layout's item_content TextView and
 * lets callers replace its text.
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
 * Read-only form row showing one value.
 */
public class ItemCompanyInfo extends LinearLayout {

    /**
     * Null until bind runs in the constructor.
     */
    @BindView(R2.id.item_content)
    TextView content;

    public ItemCompanyInfo(Context context) {
        this(context, null);
    }

    public ItemCompanyInfo(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemCompanyInfo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as root adds the layout's children here; binding must come after,
        // since it looks item_content up among them.
        View.inflate(context, R.layout.mine_item_company_info, this);
        ButterKnife.bind(this);
    }

    public void setContent(String text) {
        content.setText(text);
    }
}
