package com.fenravel.hzlaw.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdenex.common.event.CloseSelectorEvent;
import com.valdenex.common.event.SearchContractEvent;
import com.google.android.material.internal.FlowLayout;
import com.fenravel.hzlaw.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Drop-down panel of labels, several of which can be picked. Confirm closes the panel and posts
 * SearchContractEvent; a tap on the shade below closes it and posts CloseSelectorEvent.
 */
public class ItemLabelSelector extends LinearLayout {

    private FlowLayout labels;

    public ItemLabelSelector(Context context) {
        this(context, null);
    }

    public ItemLabelSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.app_layout_label_selector, this, true);
        labels = findViewById(R.id.labels);
        findViewById(R.id.reset).setOnClickListener(v -> reset());
        findViewById(R.id.confirm).setOnClickListener(v -> {
            setVisibility(View.GONE);
            EventBus.getDefault().post(new SearchContractEvent());
        });
        findViewById(R.id.shadow).setOnClickListener(v -> {
            setVisibility(View.GONE);
            EventBus.getDefault().post(new CloseSelectorEvent());
        });
        // Closed until its header is tapped.
        setVisibility(View.GONE);
    }

    /** Shows one label for each name, none picked. */
    protected void setNames(List<String> names) {
        labels.removeAllViews();
        for (String name : names) {
            TextView label = (TextView) LayoutInflater.from(getContext())
                    .inflate(R.layout.app_item_selector_label, labels, false);
            label.setText(name);
            label.setOnClickListener(v -> select(label, !label.isSelected()));
            labels.addView(label);
        }
    }

    /**
     * Names of the picked labels, in the order shown; empty when none is picked.
     */
    public List<String> getSelectedLabels() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < labels.getChildCount(); i++) {
            TextView label = (TextView) labels.getChildAt(i);
            if (label.isSelected()) {
                list.add(label.getText().toString());
            }
        }
        return list;
    }

    private void reset() {
        for (int i = 0; i < labels.getChildCount(); i++) {
            select((TextView) labels.getChildAt(i), false);
        }
    }

    private void select(TextView label, boolean selected) {
        label.setSelected(selected);
        label.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }
}
