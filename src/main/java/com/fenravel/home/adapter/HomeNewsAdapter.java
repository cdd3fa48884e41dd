/*
 * Binds each news row: a title strip shown only when the adapter is built with isHome true; the
 * title, with the hot drawable for pinned items; label chips; a date cut to ten characters; a like
 * icon by status; the icon image; and view and like counts capped as "1w+". The two-argument
 * constructor leaves isHome false.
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
import com.valdenex.common.bean.HomeNews;
import com.valdenex.common.utils.ImageLoadUtil;
import com.valdenex.common.utils.TextViewWithImageUtils;
import com.valdenex.core.imageload.DJImageView;
import com.google.android.material.internal.FlowLayout;
import com.fenravel.home.R;

import java.util.List;

public class HomeNewsAdapter extends BaseQuickAdapter<HomeNews, BaseViewHolder> {
    /**
     * Fixed at construction, it decides the title strip for every row of this adapter.
     */
    private boolean isHome = false;

    public HomeNewsAdapter(int layoutResId, @Nullable List<HomeNews> data) {
        super(layoutResId, data);
    }

    public HomeNewsAdapter(int layoutResId, @Nullable List<HomeNews> data, boolean isHome) {
        super(layoutResId, data);
        this.isHome = isHome;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, HomeNews item) {
        // Both branches set visibility, because a recycled row may carry the other state.
        if (isHome) {
            helper.getView(R.id.layout_title).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.layout_title).setVisibility(View.GONE);
        }
        if (item.isTop()) {
            TextViewWithImageUtils.setTextViewWithDrawable(mContext.getDrawable(R.drawable.icon_news_hot), (TextView) helper.getView(R.id.news_title), item.getTitle());
        } else {
            helper.setText(R.id.news_title, item.getTitle());
        }
        setLabelData(helper.getView(R.id.flow_layout), item.labelList);
        //取当天日期
        if (!TextUtils.isEmpty(item.getCreateTime())) {
            // Only strings longer than 10 characters are cut to their first 10; shorter strings
            // show whole.
            if (item.getCreateTime().length() > 10) {
                helper.setText(R.id.time, item.getCreateTime().substring(0, 10));
            } else {
                helper.setText(R.id.time, item.getCreateTime());
            }
        } else {
            // Clears text left over from a recycled row when there is no create time.
            helper.setText(R.id.time, "");
        }

        if (item.getLikeStatus() == 1) {
            //点赞
            helper.getView(R.id.icon_like).setBackgroundResource(R.drawable.icon_dianzan11);
        } else {
            // The unliked icon here is the small gray one, not the one the video adapters use.
            helper.getView(R.id.icon_like).setBackgroundResource(R.drawable.icon_like_small_gray);
        }

        //图片
        ImageLoadUtil.load(((DJImageView) helper.getView(R.id.news_img)), item.getIconUrl());

        // Counts above 10000 show "1w+": 10000 still shows "10000", while 10001 shows "1w+".
        String pre = item.getClickCount() > 10000 ? "1w+" : String.valueOf(item.getClickCount());
        String like = item.getLikeCount() > 10000 ? "1w+" : String.valueOf(item.getLikeCount());

        helper.setText(R.id.preview_count, pre).setText(R.id.like_count, like); //预览人数 点赞数;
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
                    // A new chip view is inflated for each label on every bind, and chips are not
                    // reused.
                    TextView tv = (TextView) View.inflate(mContext, R.layout.flow_text_news, null);
                    tv.setText(labelList.get(i));
                    label.addView(tv);
                }
            }
        }
    }
}
