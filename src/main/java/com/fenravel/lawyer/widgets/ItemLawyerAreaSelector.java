package com.fenravel.lawyer.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdenex.common.bean.AreaBean;
import com.valdenex.common.utils.ConfigUtils;
import com.google.android.material.internal.FlowLayout;
import com.fenravel.lawyer.R;

import java.util.List;

/**
 * Drop-down panel of the provinces of the local area data; one can be picked. Confirm closes the
 * panel and calls the confirm listener; a tap on the shade below closes it and calls the close
 * listener.
 */
public class ItemLawyerAreaSelector extends LinearLayout {

    private FlowLayout labels;
    private View.OnClickListener onConfirmListener;
    private View.OnClickListener onCloseListener;

    public ItemLawyerAreaSelector(Context context) {
        this(context, null);
    }

    public ItemLawyerAreaSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.app_layout_label_selector, this, true);
        labels = findViewById(R.id.labels);
        findViewById(R.id.reset).setOnClickListener(v -> select(null));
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
        loadAreas();
    }

    /**
     * The area file is parsed off the main thread, as ConfigUtils asks.
     */
    private void loadAreas() {
        new Thread(() -> {
            List<AreaBean> data = ConfigUtils.getJsonData(getContext());
            post(() -> setData(data));
        }).start();
    }

    private void setData(List<AreaBean> data) {
        labels.removeAllViews();
        for (AreaBean bean : data) {
            TextView label = (TextView) LayoutInflater.from(getContext())
                    .inflate(R.layout.app_item_selector_label, labels, false);
            label.setText(bean.getName());
            label.setOnClickListener(v -> select(label.isSelected() ? null : label));
            labels.addView(label);
        }
    }

    private void select(TextView selected) {
        for (int i = 0; i < labels.getChildCount(); i++) {
            TextView label = (TextView) labels.getChildAt(i);
            label.setSelected(label == selected);
            label.setTypeface(label == selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }

    /**
     * Name of the picked province, or null when none is picked.
     */
    public String getSelectedArea() {
        for (int i = 0; i < labels.getChildCount(); i++) {
            TextView label = (TextView) labels.getChildAt(i);
            if (label.isSelected()) {
                return label.getText().toString();
            }
        }
        return null;
    }

    public void setOnConfirmListener(View.OnClickListener listener) {
        this.onConfirmListener = listener;
    }

    public void setOnCloseListener(View.OnClickListener listener) {
        this.onCloseListener = listener;
    }
}
