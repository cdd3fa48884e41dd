/*
 * Binds each course-content item to a video player in its row. The video path is the fixed
 * download prefix plus the item's file name. It also sets the title and date, attaches the row's
 * media controller and a white buffering label, and makes a tap on the video area toggle pause and
 * resume.
 */
package com.fenravel.home.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdenex.common.bean.CourseContentBean;
import com.pili.pldroid.player.widget.PLVideoView;
import com.fenravel.home.R;
import com.fenravel.home.video.MediaController;

import java.util.List;

public class CourseVideoShowAdapter extends BaseQuickAdapter<CourseContentBean, BaseViewHolder> {
    public CourseVideoShowAdapter(int layoutResId, @Nullable List<CourseContentBean> data) {
        super(layoutResId, data);

    }
    Drawable liked;
    Drawable unliked;
    @Override
    protected void convert(@NonNull BaseViewHolder helper, CourseContentBean item) {
        // Registers the like count and fwtj views as child-click targets, so their taps reach the
        // adapter's child-click listener instead of being handled here.
        helper.addOnClickListener(R.id.like_count, R.id.fwtj);//自己加的点击   点赞评论手动加的
        //播放器
        PLVideoView mVideoView = helper.getView(R.id.PLVideoView);
        mVideoView.setVideoPath("https://files.example/app/common/download/"+item.getFile());//视频url  地址
        //按着自己喜欢的风格个性化风格
        helper.setText(R.id.title, item.getTitle()).setText(R.id.date, item.getCreateTime());
        //下面状态栏
        MediaController mMediaController = helper.getView(R.id.media_controller);
        mVideoView.setMediaController(mMediaController);
        //buffer
        TextView mBuffer = new TextView(mContext);
        mBuffer.setText("正在缓冲...");
        mBuffer.setTextColor(Color.WHITE);
        mVideoView.setBufferingIndicator(mBuffer);
        //播放 暂停动画
        View bofang = helper.getView(R.id.bofang);
        helper.getView(R.id.video_layout).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The play overlay is set from the state before the toggle: if the video
                        // is playing, this tap pauses it, so the overlay is shown.
                        if(mVideoView.isPlaying()){
                            bofang.setVisibility(View.VISIBLE);
                        }else{
                            bofang.setVisibility(View.INVISIBLE);
                        }
                        mMediaController.doPauseResume();
                    }
                }
        );
    }

}
