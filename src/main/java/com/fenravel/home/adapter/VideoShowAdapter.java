/*
 * Binds each video item to a player in its row. It sets the item's URL, title, like count and
 * date, attaches the row's media controller and a buffering label, puts a liked or unliked
 * drawable to the left of the like count, and toggles pause and resume on taps. The two drawable
 * fields are loaded once, when first needed, and then shared by every row.
 */
package com.fenravel.home.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdenex.common.bean.HomeVideo;
import com.pili.pldroid.player.widget.PLVideoView;
import com.fenravel.home.R;
import com.fenravel.home.video.MediaController;

import java.util.List;

public class VideoShowAdapter extends BaseQuickAdapter<HomeVideo, BaseViewHolder> {

    public VideoShowAdapter(int layoutResId, @Nullable List<HomeVideo> data) {
        super(layoutResId, data);

    }

    /**
     * Cached across binds, with bounds set once to 24dp square; setCompoundDrawables draws with
     * the drawable's own bounds, so they must be set.
     */
    Drawable liked;
    Drawable unliked;

    @Override
    protected void convert(@NonNull BaseViewHolder helper, HomeVideo item) {
        // Taps on the like count and fwtj go to the adapter's child-click listener.
        helper.addOnClickListener(R.id.like_count, R.id.fwtj);//自己加的点击   点赞评论手动加的

        //播放器
        PLVideoView mVideoView = helper.getView(R.id.PLVideoView);
        mVideoView.setVideoPath(item.getUrl());//视频url  地址

        //按着自己喜欢的风格个性化风格
        helper.setText(R.id.title, item.getTitle())
                .setText(R.id.like_count, "" + item.getLikeCount())
                .setText(R.id.date, item.getCreateTime());

        //下面状态栏
        MediaController mMediaController = helper.getView(R.id.media_controller);
        mVideoView.setMediaController(mMediaController);

        //buffer
        TextView mBuffer = new TextView(mContext);
        mBuffer.setText("正在缓冲...");
        mBuffer.setTextColor(Color.WHITE);
        mVideoView.setBufferingIndicator(mBuffer);


        if (item.getLikeStatus() == 1) {
            // Created the first time it is needed; later binds reuse the same drawable instance.
            if (liked == null) {
                liked = mContext.getDrawable(R.drawable.icon_dianzan11);
                liked.setBounds(0, 0, SizeUtils.dp2px(24), SizeUtils.dp2px(24));
            }
            ((TextView) helper.getView(R.id.like_count)).setCompoundDrawables(liked, null, null, null);
        } else {
            if (unliked == null) {
                unliked = mContext.getDrawable(R.drawable.icon_dianzan1);
                unliked.setBounds(0, 0, SizeUtils.dp2px(24), SizeUtils.dp2px(24));
            }
            ((TextView) helper.getView(R.id.like_count)).setCompoundDrawables(unliked, null, null, null);
        }

        //播放 暂停动画
        View bofang = helper.getView(R.id.bofang);
        helper.getView(R.id.video_layout).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The overlay follows the state before the toggle: it is shown when the
                        // tap is about to pause and hidden when it resumes.
                        if (mVideoView.isPlaying()) {
                            bofang.setVisibility(View.VISIBLE);
                        } else {
                            bofang.setVisibility(View.INVISIBLE);
                        }
                        mMediaController.doPauseResume();
                    }
                }
        );
    }

}
