/*
 * Shows skill labels as a tappable tag list where each tap flips the item's own selected flag and
 * redraws the list. Selection lives on the beans rather than in the adapter, so clear() and
 * getLabels() read and write the same objects the rows render.
 */
package com.fenravel.lawyer.adapter;

import android.graphics.Typeface;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdenex.common.bean.SkillBean;
import com.fenravel.lawyer.R;

import java.util.ArrayList;
import java.util.List;

public class SkillAreaAdapter extends BaseQuickAdapter<SkillBean, BaseViewHolder> {
    /**
     * Held so clear() and getLabels() can walk the items that the rows are bound to.
     */
    private List<SkillBean> data;

    public SkillAreaAdapter(List<SkillBean> data) {
        super(R.layout.layout_label_item, data);
        this.data = data;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, SkillBean item) {
        helper.setText(R.id.title, item.getName());
        if (item.isSelected) {
            ((TextView) helper.getView(R.id.title)).setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            ((TextView) helper.getView(R.id.title)).setTypeface(Typeface.DEFAULT);
        }
        helper.getView(R.id.title).setSelected(item.isSelected);
        // A tap flips the flag and then redraws every row, which is what moves the bold typeface
        // and selected state onto the new value.
        helper.getView(R.id.item_view).setOnClickListener(v -> {
            item.isSelected = !item.isSelected;
            notifyDataSetChanged();
        });
    }

    /**
     * Resets only the flags and starts no redraw, so the caller must refresh the adapter before
     * the change shows; with no list it returns at once.
     */
    public void clear() {
        if (data == null) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            data.get(i).isSelected = false;
        }
    }

    /**
     * Ids come back in list order: with items 3, 5 and 8 where 3 and 8 are selected, the result is
     * [3, 8].
     */
    public List<Integer> getLabels() {
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isSelected) {
                list.add(data.get(i).getId());
            }
        }
        return list;
    }
}
