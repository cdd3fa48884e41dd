/*
 * Shows one course: a header with image, name, author, status and description, and below it a
 * paged list of the course's content items. initView reads the course id from the "data" extra,
 * defaulting to 0, and getCourseDetail fetches the course. initCourse fills the header, stores the
 * id and loads the first content page through getCourseList. Load-more calls getCourseList again
 * with the stored id. Tapping an item opens the video route with that single item and the share
 * image address.
 */
package com.fenravel.mine.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valdenex.common.activity.BaseTitleActivity;
import com.valdenex.common.adapter.MyCourseContentAdapter;
import com.valdenex.common.bean.CourseBean;
import com.valdenex.common.bean.CourseContentBean;
import com.valdenex.common.http.Api;
import com.valdenex.common.utils.ImageLoadUtil;
import com.valdenex.common.widgets.CustomTransformer;
import com.valdenex.core.basemvp.BasePresenter;
import com.valdenex.core.imageload.DJImageView;
import com.fenravel.mine.R;
import com.fenravel.mine.R2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyCourseDetailActivity extends BaseTitleActivity implements BaseQuickAdapter.RequestLoadMoreListener {


    @BindView(R2.id.image)
    DJImageView image;
    @BindView(R2.id.title)
    TextView title;
    @BindView(R2.id.author)
    TextView author;
    @BindView(R2.id.status)
    TextView status;
    @BindView(R2.id.description)
    TextView description;
    @BindView(R2.id.more)
    TextView more;
    @BindView(R2.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * Course id taken from the server's response in initCourse. It stays 0 until then, and
     * onLoadMoreRequested passes it to getCourseList.
     */
    private int id;
    /**
     * Full download address of the course picture, passed to the video screen as "shareImg".
     */
    private String shareImg;
    private ArrayList<CourseContentBean> data = new ArrayList<>();

    private MyCourseContentAdapter adapter;
    /**
     * The 1-based content page that getCourseList requests next. It is incremented after each
     * successful response.
     */
    private int currentPage = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_course_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initRecyclerView();
        // getIntExtra returns 0 when the extra is absent, and 0 is then requested as the course
        // id.
        getCourseDetail(getIntent().getIntExtra("data", 0));
    }


    private void getCourseDetail(int id) {
        addDisposable(Api.get().getCourseDetail(id + "").compose(new CustomTransformer<>())
                .subscribe(baseResult -> {
                    if (baseResult.code == 0) {

                        initCourse(baseResult.data);
                    }
                }));
    }

    private void initCourse(CourseBean data) {
        id=data.getId();
        // Prefixes the picture key with the server's download path for sharing. The image view
        // itself is loaded with the bare key through ImageLoadUtil.
        shareImg = "https://app.example/api/app/common/download/" + data.getPic();
        ImageLoadUtil.load(image, data.getPic());
        title.setText(data.getName());
        author.setText("作者：" + data.getAuthor());
        // Status 0 shows as under review, 1 as listed, and any other value as delisted.
        status.setText("状态：" + (data.getStatus() == 0 ? "审核中" : (data.getStatus() == 1 ? "上架" : "下架")));
        description.setText(data.getDes());
        // The content list is requested only here, after the detail has arrived, because it needs
        // the course id.
        getCourseList(data.getId());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    private void initRecyclerView() {
        adapter = new MyCourseContentAdapter(data);
        adapter.setEnableLoadMore(true);

        adapter.setOnLoadMoreListener(this, recyclerview);


        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Wraps the tapped item in a one-element list because the route takes a parcelable
                // list under "data".
                ArrayList<CourseContentBean> objects = new ArrayList<>();
                objects.add(data.get(position));
                ARouter.getInstance().build("/home/course_video_show")
                        .withString("shareImg", shareImg)
                        .withParcelableArrayList("data", objects).navigation();
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the rows each time the screen returns to the front. The data itself is not
        // requested again.
        adapter.notifyDataSetChanged();

    }

    private void getCourseList(int courseId) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", "" + currentPage);
        map.put("limit", "20");
        map.put("courseId", "" + courseId);
        map.put("status", "1");
        addDisposable(Api.get().getCourseContentList(map)
                .compose(new CustomTransformer<>())
                .subscribe(baseResult -> {
                    if (baseResult.code == 0) {
                        // Page 1 replaces the list and later pages append. A full page of 20 keeps
                        // load-more going and a shorter one ends it. For example, 25 items arrive
                        // as 20 and then 5.
                        if (currentPage == 1) {
                            data.clear();
                        }
                        currentPage++;
                        data.addAll(baseResult.data.list);
                        adapter.notifyDataSetChanged();

                        if (baseResult.data.list.size() >= 20) {
                            adapter.loadMoreComplete();
                        } else {
                            adapter.loadMoreEnd(true);
                        }
                    } else {
                        // A non-zero code marks the load-more as failed in the adapter, and
                        // currentPage is left unchanged.
                        adapter.loadMoreFail();
                    }
                }));
    }

    @Nullable
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onLoadMoreRequested() {
        getCourseList(id);
    }
}
