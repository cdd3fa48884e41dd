/*
 * Shows a vertical, one-page-at-a-time feed of videos that starts from the list and position
 * passed in the intent and plays only the page the layout manager selects. The page callbacks
 * drive playVideo and releaseVideo. These keep the shared position field current for the share
 * button and the controller lookup, and they track started players in mVideoViewList so onDestroy
 * can stop the rest. Item clicks either like a video, guarded by isClicking, or fetch recommended
 * goods into a dialog. Reaching the end of the list pages more videos from the server for the
 * intent's type.
 */
package com.fenravel.home.view;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dingmouren.layoutmanagergroup.viewpager.OnViewPagerListener;
import com.dingmouren.layoutmanagergroup.viewpager.ViewPagerLayoutManager;
import com.valdenex.common.UserManager;
import com.valdenex.common.activity.BaseTitleActivity;
import com.valdenex.common.basebean.BaseRecordsData;
import com.valdenex.common.basebean.BaseResult;
import com.valdenex.common.bean.GoodsBean;
import com.valdenex.common.bean.HomeVideo;
import com.valdenex.common.bean.User;
import com.valdenex.common.event.LikeVideoEvent;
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
import com.fenravel.home.adapter.VideoShowAdapter;
import com.fenravel.home.video.MediaController;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Opened by router path; callers supply the "data" list, the "position" index and the "type" extra
 * that loadData sends to the server.
 */
@Route(path = "/home/video_show")
public class VideoShowActivity extends BaseTitleActivity implements BaseQuickAdapter.RequestLoadMoreListener, OnViewPagerListener {

    @BindView(R2.id.recyclerview)
    RecyclerView recyclerview;

    /**
     * Handed to the adapter at construction; initView and loadData add to this same list rather
     * than a copy.
     */
    private List<HomeVideo> data = new ArrayList<>();
    private VideoShowAdapter adapter;
    private User user;
    private String type;
    private List<GoodsBean> goods = new ArrayList<>();
    /**
     * True while a like request is waiting for its result, so repeated taps send only one request;
     * the result callback clears it.
     */
    private boolean isClicking = false;
    /**
     * Index of the page on screen: first taken from the intent, then updated by playVideo, and
     * read by the share handler and onInitComplete.
     */
    private int position;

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
        initRecyclerView();
        // The adapter already exists at this point, so the intent's items go into the list it
        // holds, and scrollToPosition jumps straight to the chosen item, e.g. position 3 opens on
        // the fourth video.
        data.addAll(getIntent().getParcelableArrayListExtra("data"));
        position = getIntent().getIntExtra("position", 0);
        recyclerview.scrollToPosition(position);
    }

    private void initRecyclerView() {

        adapter = new VideoShowAdapter(R.layout.layout_video_show_item, data);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                // Liking needs a user with a token, otherwise the login screen opens; a likeStatus
                // of 1 means already liked, so only a toast is shown and no request is sent.
                if (id == R.id.like_count) {
                    if (null == user || TextUtils.isEmpty(user.getToken())) {
                        ARouter.getInstance().build("/main/login").navigation();
                        return;
                    }
                    if (data.get(position).getLikeStatus() != 1) {
                        likeVideo(data.get(position).getId(), data.get(position).getVideoType(), position);
                    } else {
                        ToastUtils.showShort("该资讯已被点赞");
                    }
                } else if (id == R.id.fwtj) {
                    // The goods child fetches recommended goods for this row's id and videoType.
                    getGoodsList(data.get(position).getId(), data.get(position).getVideoType());
                }
            }
        });
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(this, recyclerview);
        // ViewPagerLayoutManager snaps one item at a time and reports the first layout, page
        // selection and page release through the listener methods below.
        ViewPagerLayoutManager layoutManager = new ViewPagerLayoutManager(this, OrientationHelper.VERTICAL);
        layoutManager.setOnViewPagerListener(this);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setAdapter(adapter);
    }


    private void getGoodsList(int id, String videoType) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("videoId", id);
        map.put("videoType", videoType);
        addDisposable(Api.get().getVideoGoodsList(map)
                .compose(new CustomTransformer<BaseResult<List<GoodsBean>>>())
                .subscribe(result -> {
                    // A nonzero code or a finishing activity drops the result before goods is
                    // touched.
                    if (result.code != 0 || isFinishing()) return;
                    // goods is emptied before the empty check, so an earlier list never carries
                    // over to a later dialog.
                    goods.clear();
                    if (result.data == null || result.data.size() == 0) {
                        ToastUtils.showShort("暂无服务推荐");
                        return;
                    }
                    goods.addAll(result.data);
                    new VideoGoodsDialog(this)
                            .show(true, true)
                            .setData(goods);
                }));
    }

    /**
     * Sends the like, then updates the model and, if the row is laid out, its count text and icon
     * in place; e.g. a count of 7 becomes 8 with the liked icon drawn at 24dp square.
     */
    private void likeVideo(int videoId, String videType, int position) {
        if (isClicking) return;
        isClicking = true;
        HashMap<String, Object> map = new HashMap<>();
        map.put("videoId", videoId);
        map.put("videoType", videType);
        addDisposable(Api.get().likeVideo(map)
                .compose(new CustomTransformer<>())
                .subscribe(result -> {
                    isClicking = false;
                    if (result.code != 0 || isFinishing()) return;
                    HomeVideo video = data.get(position);
                    video.setLikeStatus(1);
                    video.setLikeCount(video.getLikeCount() + 1);
                    // getViewByPosition gives null for a row that is not laid out, and then only
                    // the model changes.
                    TextView likeCount = (TextView) adapter.getViewByPosition(position, R.id.like_count);
                    if (likeCount != null) {
                        likeCount.setText(video.getLikeCount() + "");
                        Drawable drawable = getDrawable(R.drawable.icon_dianzan11);
                        drawable.setBounds(0, 0, SizeUtils.dp2px(24), SizeUtils.dp2px(24));
                        likeCount.setCompoundDrawables(drawable, null, null, null);
                    }
                    // Lets other screens mirror the like by video id and position.
                    EventBus.getDefault().post(new LikeVideoEvent(videoId, position));
                }));
    }

    /**
     * Reports a share of the video to the server and ignores the result.
     */
    private void shareVideo(int videoId, String videType, int position) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("videoId", videoId);
        map.put("videoType", videType);
        addDisposable(Api.get().shareVideo(map)
                .compose(new CustomTransformer<>())
                .subscribe(result -> {

                }));
    }

    /**
     * Reports a view of the video; a guest sends an empty userId.
     */
    private void clickVideo(int videoId, String videType) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("videoId", videoId);
        map.put("videoType", videType);
        map.put("userId", user == null ? "" : user.getUserId());
        addDisposable(Api.get().clickVideo(map)
                .compose(new CustomTransformer<>())
                .subscribe(result -> {

                }));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        getToolbar().getRootLayout().setBackgroundColor(Color.BLACK);
        getToolbar().rightImage1Click(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null == user || TextUtils.isEmpty(user.getToken())) {
                    ARouter.getInstance().build("/main/login").navigation();
                    return;
                }
                // The first call reports the share; the no-argument overload then loads the cover
                // and opens the share dialog. Both read the current page through position.
                shareVideo(data.get(position).getId(), data.get(position).getVideoType(), position);
                shareVideo();
            }
        }).setRightImage1(R.drawable.icon_share_white);

        getToolbar().getLeftImage().setImageResource(R.drawable.icon_back_white);
        // user is read once here and not refreshed anywhere in this class.
        user = UserManager.getInstance().getUser();
        type = getIntent().getStringExtra("type");
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 to one fixed file in external storage, replacing
     * any earlier copy. Returns its absolute path, or null if writing throws.
     */
    public String saveBitmapFile(Bitmap bitmap) {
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
            // After a failed write the stream is closed quietly and null comes back, so the share
            // dialog then receives a null image path.
            return null;
        }
        return file.getAbsolutePath();
    }

    /**
     * Captures the current item before the asynchronous load, so the dialog shares that video even
     * if the page changes meanwhile.
     */
    private void shareVideo() {
        HomeVideo video = data.get(position);
        DJImage.loadBitmap(video.getImg(), new DJImageCallback() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                String finalFilePath = saveBitmapFile(bitmap);
                // The dialog work runs on the UI thread and is skipped once the activity is
                // finishing; the share reward is requested just before the dialog shows.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing()) {
                            return;
                        }
                        getFali();
                        new ShareDialog(VideoShowActivity.this)
                                .setShareParams(video.getTitle(), "点击查看详情", finalFilePath, video.getUrl())
                                .show(true, true);
                    }
                });
            }
        });
    }

    /**
     * Requests the share reward with shareType "1" and the current item's id sent as a string; the
     * result is ignored.
     */
    private void getFali() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("shareType", "1");
        map.put("shareId", data.get(position).getId() + "");
        addDisposable(Api.get().getCoinShare(map)
                .compose(new CustomTransformer<>())
                .subscribe(result -> {
                }));
    }

    /**
     * Next server page to request, starting at 1 and raised after each successful load.
     */
    private int currentPage = 1;

    @Override
    public void onLoadMoreRequested() {
        loadData();
    }

    /**
     * Sends a body of page {current, size 20} and params {type, userId}. A failed code marks
     * load-more as failed without advancing currentPage, so the same page is asked for next time.
     */
    private void loadData() {
        HashMap<String, Object> map = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("current", currentPage);
        jsonObject.put("size", 20);
        map.put("page", jsonObject);

        jsonObject = new JSONObject();
        jsonObject.put("type", type);
        jsonObject.put("userId", user == null ? "" : user.getUserId());
        map.put("params", jsonObject);
        addDisposable(Api.get().getHomeVideo(map)
                .compose(new CustomTransformer<BaseResult<BaseRecordsData<HomeVideo>>>())
                .subscribe(result -> {
                    if (isFinishing()) return;
                    if (result.code != 0) {
                        adapter.loadMoreFail();
                        return;
                    }
                    // On page 1 the list that came from the intent is replaced by the server's
                    // records instead of being added to.
                    if (currentPage == 1) {
                        data.clear();
                    }
                    currentPage++;
                    data.addAll(result.data.records);
                    adapter.notifyDataSetChanged();
                    // A full page of 20 means more may follow; a shorter one ends paging, e.g. 12
                    // records calls loadMoreEnd(true).
                    if (result.data.records.size() >= 20) {
                        adapter.loadMoreComplete();
                    } else {
                        adapter.loadMoreEnd(true);
                    }
                }));
    }

    /**
     * Players started by playVideo; releaseVideo removes them, and onDestroy stops any that are
     * left.
     */
    List<PLVideoView> mVideoViewList = new ArrayList();


    /**
     * Records position first, then starts the player bound at that row and reports a view. If the
     * row is not laid out, the lookup yields null and the exception is swallowed, so nothing plays
     * and no view is reported.
     */
    private void playVideo(int position) {
        this.position = position;
        try {
            if (data != null && data.size() > position) {
                PLVideoView videoView = (PLVideoView) adapter.getViewByPosition(position, R.id.PLVideoView);
                videoView.start();
                mVideoViewList.add(videoView);
                if (data != null && data.get(position) != null) {
                    clickVideo(data.get(position).getId(), data.get(position).getVideoType());
                }
            }
        } catch (Exception ignore) {

        }
    }

    /**
     * Stops the player at a page leaving the screen and drops it from the tracked list; failures
     * are swallowed as in playVideo.
     */
    private void releaseVideo(int position) {
        try {
            if (data != null && data.size() > position) {
                PLVideoView videoView = (PLVideoView) adapter.getViewByPosition(position, R.id.PLVideoView);
                videoView.stopPlayback();
                mVideoViewList.remove(videoView);
            }
        } catch (Exception ignore) {

        }
    }

    @Override
    protected void onDestroy() {
        // Stops every player still tracked before the base class tears the activity down.
        for (PLVideoView videoView : mVideoViewList) {
            videoView.stopPlayback();
        }
        super.onDestroy();
    }

    /**
     * After the first layout, waits 1000 ms and plays the page at position, then 200 ms later
     * shows that row's media controller; each step swallows lookup failures.
     */
    @Override
    public void onInitComplete() {
        try {
            recyclerview.postDelayed(new Runnable() {
                @Override
                public void run() {
                    playVideo(position);
                    recyclerview.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                ((MediaController) adapter.getViewByPosition(position, R.id.media_controller)).show();
                            } catch (Exception ignored) {

                            }
                        }
                    }, 200);
                }
            }, 1000);
        }catch (Exception ignored){

        }
    }

    @Override
    public void onPageRelease(boolean isNext, int position) {
        Log.v("valdenex", "释放位置:" + position + " 下一页:" + isNext);
        releaseVideo(position);
    }

    @Override
    public void onPageSelected(int position, boolean isBottom) {
        Log.v("valdenex", "选中位置:" + position + "  是否是滑动到底部:" + isBottom);
        playVideo(position);
    }

    @Nullable
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
