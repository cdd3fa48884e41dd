/*
 * Binds each news category tag: a checked text view whose checked state comes from the item's
 * isChecked flag and whose text is the category name.
 */
package com.fenravel.home.adapter;

import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdenex.common.bean.NewsTypeBean;
import com.fenravel.home.R;

import java.util.List;

public class NewsTypeAdapter extends BaseQuickAdapter<NewsTypeBean, BaseViewHolder> {
    public NewsTypeAdapter(int layoutResId, @Nullable List<NewsTypeBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, NewsTypeBean item) {
        ((CheckedTextView) helper.getView(R.id.tag)).setChecked(item.isChecked);
        helper.setText(R.id.tag, item.getName());
    }
}
