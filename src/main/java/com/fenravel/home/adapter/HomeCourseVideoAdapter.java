/*
 * Binds each video card in a two-column grid: the title, with the hot drawable for pinned items;
 * an image whose height comes from half the usable width and the item's aspect ratio; the cover;
 * the view, share and like counts; and like and share icons chosen by status.
 */
package com.fenravel.home.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdenex.common.bean.HomeVideo;
import com.valdenex.common.utils.TextViewWithImageUtils;
import com.valdenex.core.imageload.DJImageView;
import com.fenravel.home.R;

import java.util.List;

public class HomeCourseVideoAdapter extends BaseQuickAdapter<HomeVideo, BaseViewHolder> {
    public HomeCourseVideoAdapter(int layoutResId, @Nullable List<HomeVideo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, HomeVideo item) {
        if (item.isTop()) {
            TextViewWithImageUtils.setTextViewWithDrawable(mContext.getDrawable(R.drawable.icon_news_hot), (TextView) helper.getView(R.id.news_title), item.getTitle());
        } else {
            helper.setText(R.id.news_title, item.getTitle());
        }
        //图片的宽高比
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, 0);
        // Half the screen width less 30dp, computed in int before widening. A 1080px screen, with
        // 30dp as 90px, gives (1080 - 90) / 2 = 495.
        double h = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30f)) / 2;

        // Keeps the source aspect ratio: a 300 by 400 image gives 495 * 400 / 300 = 660px tall.
        layoutParams.height = (int) (h * item.getImgHeight() / item.getImgWidth());
        helper.getView(R.id.news_img).setLayoutParams(layoutParams);
        //图片
        ((DJImageView)helper.getView(R.id.news_img)).load(item.getImg());

        helper.setText(R.id.preview_count, String.valueOf(item.getClickCount()))
                .setText(R.id.share_count, "" + item.getShareCount())
                .setText(R.id.like_count, String.valueOf(item.getLikeCount())); //点赞数;

        if (item.getLikeStatus() == 1) {
            //点赞
            helper.getView(R.id.img_like).setBackgroundResource(R.drawable.icon_dianzan11);
        } else {
            helper.getView(R.id.img_like).setBackgroundResource(R.drawable.icon_dianzan1);
        }

        // As with likes, only status 1 shows the forwarded icon.
        if (item.getShareStatus() == 1) {
            //转发
            helper.getView(R.id.img_share).setBackgroundResource(R.drawable.icon_zhuanfa1);
        } else {
            //转发
            helper.getView(R.id.img_share).setBackgroundResource(R.drawable.icon_zhuanfa);
        }
    }
}
