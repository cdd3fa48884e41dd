package com.fenravel.lawyer.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valdenex.common.bean.SkillBean;
import com.fenravel.lawyer.R;
import com.fenravel.lawyer.adapter.SkillAreaAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down panel of skill areas, several of which can be picked (SkillAreaAdapter keeps the
 * picks). Confirm closes the panel and calls the confirm listener; a tap on the shade below closes
 * it and calls the close listener.
 */
public class ItemSkillAreaSelector extends LinearLayout {

    private List<SkillBean> data = new ArrayList<>();
    private SkillAreaAdapter adapter;
    private View.OnClickListener onConfirmListener;
    private View.OnClickListener onCloseListener;

    public ItemSkillAreaSelector(Context context) {
        this(context, null);
    }

    public ItemSkillAreaSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.app_layout_skill_selector, this, true);
        RecyclerView recyclerView = findViewById(R.id.labels);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        adapter = new SkillAreaAdapter(data);
        recyclerView.setAdapter(adapter);
        findViewById(R.id.reset).setOnClickListener(v -> {
            adapter.clear();
            adapter.notifyDataSetChanged();
        });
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

    public void setData(List<SkillBean> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Ids of the picked skill areas, in list order; empty when none is picked.
     */
    public List<Integer> getSelectedIds() {
        return adapter.getLabels();
    }

    public void setOnConfirmListener(View.OnClickListener listener) {
        this.onConfirmListener = listener;
    }

    public void setOnCloseListener(View.OnClickListener listener) {
        this.onCloseListener = listener;
    }
}
