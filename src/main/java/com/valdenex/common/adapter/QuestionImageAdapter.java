/*
 * Binds question-image slots. Type 0 shows only the add button, and type 1 shows the image with a
 * delete button. Taps on add and delete go to the adapter's item-child click listener.
 */
package com.valdenex.common.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdenex.common.R;
import com.valdenex.common.bean.QuestionImage;
import com.valdenex.core.imageload.DJImageView;

import java.util.List;

public class QuestionImageAdapter extends BaseQuickAdapter<QuestionImage, BaseViewHolder> {
    public QuestionImageAdapter(@Nullable List<QuestionImage> data) {
        super(R.layout.layout_question_image_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, QuestionImage item) {
        // All three views are hidden first because rows are recycled; a type other than 0 or 1
        // leaves the cell blank.
        setViewGone(helper);
        // The host receives these taps through the adapter's child-click callback and tells them
        // apart by view id.
        helper.addOnClickListener(R.id.add, R.id.delete);
        switch (item.type) {
            case 0:
                helper.getView(R.id.add).setVisibility(View.VISIBLE);
                break;
            case 1:
                helper.getView(R.id.image).setVisibility(View.VISIBLE);
                helper.getView(R.id.delete).setVisibility(View.VISIBLE);
                DJImageView imageView = helper.getView(R.id.image);
                // String.valueOf turns a null uri into the text "null" rather than throwing.
                imageView.load(String.valueOf(item.uri));
                break;
        }
    }

    private void setViewGone(BaseViewHolder helper){
        helper.getView(R.id.add).setVisibility(View.GONE);
        helper.getView(R.id.image).setVisibility(View.GONE);
        helper.getView(R.id.delete).setVisibility(View.GONE);
    }
}
