/*
 * Lists short videos from Api.get().getMyWorksVideo in a vertical RecyclerView and pages through
 * them twenty at a time. The paging follows the same order as the course list: init builds the
 * adapter and loads page one, and each load-more callback loads the next page into the shared data
 * list. Unlike the course list, the request nests its paging inside a JSON object, and the reply
 * carries items in records. A tap builds a one-item video list and opens a video screen through
 * ARouter, passing a share image address built from the row.
 */
package com.fenravel.mine.view;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valdenex.common.bean.CourseContentBean;
import com.valdenex.common.bean.MyWorksVideoBean;
import com.valdenex.common.http.Api;
import com.valdenex.common.widgets.CustomEmptyView;
import com.valdenex.common.widgets.CustomTransformer;
import com.valdenex.core.basemvp.BaseFragment;
import com.valdenex.core.basemvp.BasePresenter;
import com.fenravel.mine.R;
import com.fenravel.mine.R2;
import com.fenravel.mine.adapter.MyWorksVideoAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorksVideoFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R2.id.recyclerview)
    RecyclerView recyclerview;
    int position;
    private MyWorksVideoAdapter adapter;
    private List<MyWorksVideoBean> data = new ArrayList<>();
    /**
     * One-based page number, advanced only after an accepted reply. A reply for page 1 clears data
     * before adding to it.
     */
    private int currentPage = 1;

    @Override
    protected void init(View rootView) {
        ButterKnife.bind(this, rootView);

        // Read from the argument bundle under "data". Bundle.getInt gives 0 when the key is
        // missing.
        position = getArguments().getInt("data");
        initRecyclerView();
        loadData();
    }

    private void initRecyclerView() {
        // loadData changes this data list in place and then calls notifyDataSetChanged.
        adapter = new MyWorksVideoAdapter(data);
        adapter.setEnableLoadMore(true);
        CustomEmptyView emptyView = new CustomEmptyView(getActivity());
        emptyView.setImageResource(R.drawable.icon_zwwj).setText("暂无短视频");
        adapter.setEmptyView(emptyView);
        // The empty view is held back until the first accepted reply, so it does not show during
        // the first load.
        adapter.isUseEmpty(false);
        adapter.setOnLoadMoreListener(this, recyclerview);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The target screen takes a list of CourseContentBean, so the tapped row is
                // wrapped as a list of one, holding its url as the file, its title and its create
                // time.
                ArrayList<CourseContentBean> videoList = new ArrayList<>();
                CourseContentBean contentBean = new CourseContentBean();
                MyWorksVideoBean videoBean = data.get(position);
                contentBean.setFile(videoBean.getUrl());
                contentBean.setTitle(videoBean.getTitle());
                contentBean.setCreateTime(videoBean.getCreateTime());
                videoList.add(contentBean);
                // The share image address is a fixed download prefix with the row's img value
                // appended. The one-item list is passed as a parcelable list under "data".
                ARouter.getInstance().build("/home/course_video_show").withString("shareImg", "https://downloads.example/app/common/download/" + data.get(position).getImg()).withParcelableArrayList("data", videoList).navigation();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setAdapter(adapter);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order;
    }


    @Override
    public void onLoadMoreRequested() {
        loadData();
    }

    private void loadData() {

        Map<String, Object> map = new HashMap<>();
        // Paging is sent nested, and each value is a string. For page 2 the body is
        // page={current:"2", size:"20"} with params set to an empty JSON object.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("current", currentPage + "");
        jsonObject.put("size", "20");
        map.put("page", jsonObject);
        map.put("params", new JSONObject());
        addDisposable(Api.get().getMyWorksVideo(map).compose(new CustomTransformer<>()).subscribe(myCourseBeanBaseListData -> {
            // Replies with a non-zero code, or that arrive after the fragment is detached, are
            // ignored. currentPage stays put, and load-more is left in its loading state.
            if (myCourseBeanBaseListData.code == 0&&isAdded()) {
                if (currentPage == 1) {
                    data.clear();
                }
                // This advances before the size check, so after a short final page currentPage
                // already names a page that was never fetched.
                currentPage++;
                adapter.isUseEmpty(true);
                if (myCourseBeanBaseListData.data != null) {
                    if (myCourseBeanBaseListData.data.records != null) {
                        data.addAll(myCourseBeanBaseListData.data.records);
                    }
                }
                adapter.notifyDataSetChanged();
                try {
                    // Twenty or more records keeps load-more on and fewer ends it. A null data or
                    // records ends it as well.
                    if (myCourseBeanBaseListData.data != null && myCourseBeanBaseListData.data.records != null
                            && myCourseBeanBaseListData.data.records.size() >= 20) {
                        adapter.loadMoreComplete();
                    } else {
                        adapter.loadMoreEnd(true);
                    }
                } catch (Exception e) {
                }

            }
        }));
    }
}
