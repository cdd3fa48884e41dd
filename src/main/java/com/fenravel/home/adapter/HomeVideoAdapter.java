/*
 * Binds each home video row: the title, with the hot drawable when pinned; label chips through
 * setLabelData; a like icon by status; a cover image that the image view loads itself; and plain
 * click and like counts. The label helper rebuilds the recycled flow layout on every bind.
 */
package com.fenravel.home.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdenex.common.bean.HomeVideo;
import com.valdenex.common.utils.TextViewWithImageUtils;
import com.valdenex.core.imageload.DJImageView;
import com.google.android.material.internal.FlowLayout;
import com.fenravel.home.R;

import java.util.List;

public class HomeVideoAdapter extends BaseQuickAdapter<HomeVideo, BaseViewHolder> {
    public HomeVideoAdapter(int layoutResId, @Nullable List<HomeVideo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, HomeVideo item) {
        if (item.isTop()) {
            TextViewWithImageUtils.setTextViewWithDrawable(mContext.getDrawable(R.drawable.icon_news_hot), (TextView) helper.getView(R.id.news_title), item.getTitle());
        } else {
            helper.setText(R.id.news_title, item.getTitle());
        }
        // labelList is read as a public field, and a null list hides the strip.
        setLabelData(helper.getView(R.id.flow_layout), item.labelList);

        // Any status other than 1 falls to the unliked icon.
        if (item.getLikeStatus() == 1) {
            //点赞
            helper.getView(R.id.img_like).setBackgroundResource(R.drawable.icon_dianzan11);
        } else {
            helper.getView(R.id.img_like).setBackgroundResource(R.drawable.icon_dianzan1);
        }

        //图片
        ((DJImageView) helper.getView(R.id.news_img)).load(item.getImg());

        // Counts are shown uncapped, so 25000 shows as "25000".
        helper.setText(R.id.preview_count, String.valueOf(item.getClickCount()))
                .setText(R.id.like_count, String.valueOf(item.getLikeCount())); //点赞数;
    }

    @SuppressLint("RestrictedApi")
    private void setLabelData(FlowLayout label, List<String> labelList) {
        if (label != null) {
            label.removeAllViews();
            if (labelList == null) {
                label.setVisibility(View.INVISIBLE);
                return;
            }
            label.setSingleLine(true);
            label.setVisibility(View.VISIBLE);
            for (int i = 0; i < labelList.size(); i++) {
                if (!TextUtils.isEmpty(labelList.get(i))) {
                    TextView tv = (TextView) View.inflate(mContext, R.layout.flow_text_news, null);
                    tv.setText(labelList.get(i));
                    label.addView(tv);
                }
            }
        }
    }
}
