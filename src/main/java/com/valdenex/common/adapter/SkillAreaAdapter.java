/*
 * A tag picker. Tapping a row flips isSelected on its SkillBean, and bold type plus the selected
 * state show the flag. At most three tags can be selected. getLabels and getLabelsText read the
 * flags back from the same list, and setEnable(false) stops taps from changing anything.
 */
package com.valdenex.common.adapter;

import android.graphics.Typeface;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdenex.common.R;
import com.valdenex.common.bean.SkillBean;

import java.util.ArrayList;
import java.util.List;

public class SkillAreaAdapter extends BaseQuickAdapter<SkillBean, BaseViewHolder> {
    /**
     * The same list passed to super, so flags changed here are exactly what convert draws.
     */
    private List<SkillBean> data;
    /**
     * While false, the click handler returns at once and selections are frozen.
     */
    private boolean isEnable = true;

    public SkillAreaAdapter(List<SkillBean> data) {
        super(R.layout.layout_label_item, data);
        this.data = data;
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, SkillBean item) {
        helper.addOnClickListener(R.id.item_view);
        helper.setText(R.id.title, item.getName());
        if (item.isSelected) {
            ((TextView) helper.getView(R.id.title)).setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            ((TextView) helper.getView(R.id.title)).setTypeface(Typeface.DEFAULT);

        }
        helper.getView(R.id.title).setSelected(item.isSelected);
        helper.getView(R.id.item_view).setOnClickListener(v -> {
            if (!isEnable) {
                return;
            }
            // Only selecting is limited; deselecting always works. With three tags selected,
            // tapping a fourth shows a toast and changes nothing.
            if (!item.isSelected && getLabels().size() >= 3) {
                ToastUtils.showShort("最多选择三个标签");
                return;
            }
            item.isSelected = !item.isSelected;
            // A full refresh redraws the bold and selected state of every row.
            notifyDataSetChanged();
        });
    }

    /**
     * Clears every flag but calls no notify method, so the rows redraw only when the caller
     * refreshes the adapter.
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
     * Returns the ids of selected items in list order; getLabelsText does the same with names.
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

    public List<String> getLabelsText() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isSelected) {
                list.add(data.get(i).getName());
            }
        }
        return list;
    }

}
