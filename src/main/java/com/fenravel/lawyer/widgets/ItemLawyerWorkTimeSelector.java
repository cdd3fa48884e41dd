package com.fenravel.lawyer.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.internal.FlowLayout;
import com.fenravel.lawyer.R;

/**
 * Drop-down panel of years-in-practice ranges; one can be picked. Confirm closes the panel and
 * calls the confirm listener; a tap on the shade below closes it and calls the close listener.
 */
public class ItemLawyerWorkTimeSelector extends LinearLayout {

    /**
     * The ranges in years, both bounds inclusive; null means open.
     */
    private static final String[] TITLES = {"3年以下", "3-5年", "5-10年", "10年以上"};
    private static final Integer[] MIN_YEARS = {null, 3, 5, 10};
    private static final Integer[] MAX_YEARS = {3, 5, 10, null};

    private FlowLayout labels;
    private int selectedIndex = -1;
    private View.OnClickListener onConfirmListener;
    private View.OnClickListener onCloseListener;

    public ItemLawyerWorkTimeSelector(Context context) {
        this(context, null);
    }

    public ItemLawyerWorkTimeSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.app_layout_label_selector, this, true);
        labels = findViewById(R.id.labels);
        for (int i = 0; i < TITLES.length; i++) {
            TextView label = (TextView) LayoutInflater.from(context)
                    .inflate(R.layout.app_item_selector_label, labels, false);
            label.setText(TITLES[i]);
            int index = i;
            label.setOnClickListener(v -> select(selectedIndex == index ? -1 : index));
            labels.addView(label);
        }
        findViewById(R.id.reset).setOnClickListener(v -> select(-1));
        findViewById(R.id.confirm).setOnClickListener(v -> {
            setVisibility(View.GONE);
            if (onConfirmListener != null) {
                onConfirmListener.onClick(v);
            }
        });
        findViewById(R.id.shadow).setOnClickListener(v -> {
            setVisibility(View.GONE);
            if (onCloseListener != null) {
                onCloseListener.onClick(v);
            }
        });
        // Closed until its header is tapped.
        setVisibility(View.GONE);
    }

    private void select(int index) {
        selectedIndex = index;
        for (int i = 0; i < labels.getChildCount(); i++) {
            TextView label = (TextView) labels.getChildAt(i);
            label.setSelected(i == index);
            label.setTypeface(i == index ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }

    /**
     * Lower bound of the picked range in years, or null when it has none or nothing is picked.
     */
    public Integer getMinYears() {
        return selectedIndex < 0 ? null : MIN_YEARS[selectedIndex];
    }

    /**
     * Upper bound of the picked range in years, or null when it has none or nothing is picked.
     */
    public Integer getMaxYears() {
        return selectedIndex < 0 ? null : MAX_YEARS[selectedIndex];
    }

    public void setOnConfirmListener(View.OnClickListener listener) {
        this.onConfirmListener = listener;
    }

    public void setOnCloseListener(View.OnClickListener listener) {
        this.onCloseListener = listener;
    }
}
