/*
 * Shows course videos passed in through the launching intent as a vertical feed that moves one
 * page at a time, playing the video on the selected page and stopping the one that leaves. The
 * page callbacks from ViewPagerLayoutManager (onInitComplete, onPageSelected, onPageRelease) drive
 * playVideo and releaseVideo, which share the position field and the list of started players. Each
 * video that starts is reported to the server along with the current user id. A button in each
 * item loads the goods linked to that video into a dialog, and on pause the playback offset of the
 * current page is stored in SharedPreferences.
 */
package com.fenravel.home.view;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dingmouren.layoutmanagergroup.viewpager.OnViewPagerListener;
import com.dingmouren.layoutmanagergroup.viewpager.ViewPagerLayoutManager;
import com.valdenex.common.UserManager;
import com.valdenex.common.activity.BaseTitleActivity;
import com.valdenex.common.basebean.BaseResult;
import com.valdenex.common.bean.CourseContentBean;
import com.valdenex.common.bean.GoodsBean;
import com.valdenex.common.bean.User;
import com.valdenex.common.http.Api;
import com.valdenex.common.widgets.CustomTransformer;
import com.valdenex.common.widgets.ShareDialog;
import com.valdenex.common.widgets.VideoGoodsDialog;
import com.valdenex.core.basemvp.BasePresenter;
import com.valdenex.core.imageload.DJImage;
import com.valdenex.core.imageload.DJImageCallback;
import com.pili.pldroid.player.widget.PLVideoView;
import com.fenravel.home.R;
import com.fenravel.home.R2;
import com.fenravel.home.adapter.CourseVideoShowAdapter;
import com.fenravel.home.video.MediaController;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/home/course_video_show")
public class CourseVideoShowActivity extends BaseTitleActivity implements BaseQuickAdapter.RequestLoadMoreListener, OnViewPagerListener {
    @BindView(R2.id.recyclerview)
    RecyclerView recyclerview;
    private CourseVideoShowAdapter adapter;
    /**
     * Is the list object passed to the adapter, so filling it in initView after the adapter is
     * built makes the items appear without handing the adapter a new list.
     */
    private List<CourseContentBean> data = new ArrayList<>();
    private List<GoodsBean> goods = new ArrayList<>();
    private boolean isClicking = false;
    private User user;
    private int currentPage = 1;
    /**
     * Index of the page that is playing. It starts from the intent's "position" extra (default 0),
     * is updated by playVideo, and is read by onPause and by the delayed media-controller
     * runnable.
     */
    private int position;
    private String type;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_show;
    }

    @Override
    protected int setStatusBarColor() {
        return R.color.black;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The adapter must exist before data is added and before scrollToPosition runs. Scrolling
        // only jumps to the chosen item; playback waits for onInitComplete.
        initRecyclerView();
        data.addAll(getIntent().getParcelableArrayListExtra("data"));
        position = getIntent().getIntExtra("position", 0);
        recyclerview.scrollToPosition(position);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The size check skips saving when position is past the end, for example with an empty
        // list and position 0. The key joins course id and video id, so course 12, video 7 is
        // stored as "course_12_7".
        if(data.size()>position){
            PLVideoView mVideoView = (PLVideoView) adapter.getViewByPosition(position, R.id.PLVideoView);
            SPUtils.getInstance().put("course_" + data.get(position).getCourseId() + "_" + data.get(position).getId(), mVideoView.getCurrentPosition());
        }

    }

    private void initRecyclerView() {
        adapter = new CourseVideoShowAdapter(R.layout.layout_course_video_show_item, data);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the child view with id fwtj reacts. The lambda's position parameter hides
                // the field, so the goods belong to the tapped item, which may not be the page
                // that is playing.
                if (view.getId() == R.id.fwtj) {
                    getGoodsList(data.get(position).getId(), data.get(position).getVideoType());
                }

            }
        });
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(this, recyclerview);
        // The listener is set before the manager is attached, so this activity receives
        // onInitComplete and the page callbacks from the first layout.
        ViewPagerLayoutManager viewPagerLayoutManager = new ViewPagerLayoutManager
                (this, ViewPagerLayoutManager.VERTICAL);
        viewPagerLayoutManager.setOnViewPagerListener(this);
        recyclerview.setLayoutManager(viewPagerLayoutManager);
        recyclerview.setAdapter(adapter);
    }


    /**
     * Asks for the goods linked to one video. When the result code is 0 and the activity is not
     * finishing, the goods list is cleared and refilled. A null or empty result shows a short
     * toast instead of the dialog.
     */
    private void getGoodsList(int id, String videoType) {
        Map<String, Object> params = new HashMap<>();
        params.put("videoId", id);
        params.put("videoType", videoType);
        addDisposable(Api.get().getVideoGoodsList(params)
                .compose(new CustomTransformer<BaseResult<List<GoodsBean>>>())
                .subscribe(result -> {
                    if (result.code == 0 && !isFinishing()) {
                        goods.clear();
                        if (result.data == null || result.data.size() == 0) {
                            ToastUtils.showShort("暂无服务推荐");
                        } else {
                            goods.addAll(result.data);
                            new VideoGoodsDialog(this).show(true, true).setData(goods);
                        }
                    }
                }));
    }

    private void clickVideo(int videoId, String videoType) {
        Map<String, Object> params = new HashMap<>();
        params.put("videoId", videoId);
        params.put("videoType", videoType);
        // With no logged-in user an empty string is sent as userId. The response is ignored.
        params.put("userId", user == null ? "" : user.getUserId());
        addDisposable(Api.get().clickVideo(params)
                .compose(new CustomTransformer<>())
                .subscribe(result -> {

                }));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        getToolbar().getRootLayout().setBackgroundColor(Color.BLACK);
        getToolbar().getLeftImage().setImageResource(R.drawable.icon_back_white);
        // The user is read once here, so clickVideo reports the user who was logged in when the
        // screen opened.
        user = UserManager.getInstance().getUser();
        type = getIntent().getStringExtra("type");
    }

    /**
     * 将bitmap保存到SD卡
     */
    public String saveBitmapFile(Bitmap bitmap) {
        // Writes the bitmap as a quality-100 JPEG to a fixed file name in the external storage
        // root, so each call overwrites the previous file. It returns the absolute path, or null
        // if an IOException occurs.
        File file = new File(Environment.getExternalStorageDirectory(), "a.jpg");//将要保存图片的路径
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException ignored) {
                }
            }
            return null;
        }
        return file.getAbsolutePath();
    }

    private void shareVideo() {
        CourseContentBean video = data.get(position);
        DJImage.loadBitmap("https://download.example/app/common/download/" + video.getFile(), new DJImageCallback() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                String finalFilePath = saveBitmapFile(bitmap);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) {
                            getFali();
                            new ShareDialog(CourseVideoShowActivity.this).setShareParams(video.getTitle(), "点击查看详情", finalFilePath, "https://www.baidu.com").show(true, true);
                        }
                    }
                });
            }
        });
    }

    private void getFali() {
        Map<String, Object> params = new HashMap<>();
        params.put("shareType", "1");
        params.put("shareId", data.get(position).getId()+"");
        addDisposable(Api.get().getCoinShare(params)
                .compose(new CustomTransformer<>())
                .subscribe(result -> {

                }));
    }

    @Override
    public void onLoadMoreRequested() {
        loadData();
    }

    private void loadData() {
    }


    @Override
    @Nullable
    protected BasePresenter createPresenter() {
        // No presenter is used. Network calls go straight through Api and are tracked with
        // addDisposable.
        return null;
    }


    private void playVideo(int position){
        // The field is updated before anything can fail, so onPause and the controller runnable
        // use the new page even if starting playback throws.
        this.position = position;
        try {
            if (data.size()>position){
                // The item view may not be laid out yet, so the lookup can return null. Any
                // exception in this block is swallowed and that page simply does not start.
                PLVideoView mVideoView = (PLVideoView) adapter.getViewByPosition(position, R.id.PLVideoView);
                mVideoView.start();
                // Records the player so onDestroy can stop it if it is never released by a page
                // change.
                mVideoViewList.add(mVideoView);
                if(data!=null && data.get(position)!=null){
                    clickVideo(data.get(position).getId(), data.get(position).getVideoType());
                }
            }
        }catch (Exception e){

        }
    }

    private void releaseVideo(int position){
        try {
            if(data.size()>position){
                PLVideoView mVideoView = (PLVideoView) adapter.getViewByPosition(position, R.id.PLVideoView);
                // Stops the player of the page leaving the screen and removes it from the tracked
                // list. Out-of-range positions and missing views are ignored.
                mVideoView.stopPlayback();
                mVideoViewList.remove(mVideoView);
            }
        }catch (Exception e){

        }
    }

    /**
     * Holds each player started by playVideo that has not yet been removed by releaseVideo.
     */
    List<PLVideoView> mVideoViewList = new ArrayList<>();

    @Override
    protected void onDestroy() {
        // All remaining players are stopped before the base class tears down the activity.
        for (PLVideoView plVideoView : mVideoViewList) {
            plVideoView.stopPlayback();
        }
        super.onDestroy();
    }

    @Override
    public void onInitComplete() {
        try {
            // The 1000 ms delay gives the items time to be bound before the first playVideo. A
            // second post 200 ms later shows the media controller of the same page, looked up by
            // the position field.
            recyclerview.postDelayed(new Runnable() {
                @Override
                public void run() {
                    playVideo(position);
                    recyclerview.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                MediaController mController = (MediaController) adapter.getViewByPosition(position, R.id.media_controller);
                                mController.show();
                            }catch (Exception e){

                            }

                        }
                    },200);
                }
            },1000);
        }catch (Exception e){

        }

    }

    @Override
    public void onPageRelease(boolean isNext, int position) {
        Log.v("CourseVideo", "释放位置:" + position + " 下一页:" + isNext);
        // Called for the page scrolled away; its player is stopped before the next one starts.
        releaseVideo(position);
    }

    @Override
    public void onPageSelected(int position, boolean bottom) {
        Log.v("CourseVideo", "选中位置:" + position + "  是否是滑动到底部:" + bottom);
        // Each page selection starts that page's video and sends one click report, so returning to
        // a page reports it again.
        playVideo(position);
    }
}
