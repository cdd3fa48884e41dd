package com.fenravel.mine.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenravel.mine.R;
import com.fenravel.mine.R2;

/**
 * Editable form row: one text field whose content the forms read, fill and lock.
 */
public class ItemCompanyAuthorization extends LinearLayout {

    @BindView(R2.id.item_content)
    EditText content;

    public ItemCompanyAuthorization(Context context) {
        this(context, null);
    }

    public ItemCompanyAuthorization(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemCompanyAuthorization(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.mine_item_company_authorization, this);
        ButterKnife.bind(this);
    }

    public String getContent() {
        return content.getText().toString();
    }

    public void setContent(String text) {
        content.setText(text);
    }

    /**
     * A disabled row keeps its text but takes no input.
     */
    public void setContentEnable(boolean enable) {
        content.setEnabled(enable);
    }

    public EditText getEditText() {
        return content;
    }

    /**
     * A locked row takes taps itself, so rows that open a picker get their click; a disabled
     * field would swallow them.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !content.isEnabled();
    }
}
