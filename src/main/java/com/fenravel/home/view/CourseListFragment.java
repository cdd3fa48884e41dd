/*
 * Lists the content items of one course in pages of 20, loading the next page when the list
 * scrolls to its end. init reads the course id and share image from the arguments and requests the
 * first page if the id is non-zero. Each success appends to the shared list and advances
 * currentPage; a short page ends loading more. A tapped item opens the course video page as a
 * one-item list, but only when the static flag on CourseDetailActivity is non-zero.
 */
package com.fenravel.home.view;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valdenex.common.adapter.CourseContentAdapter;
import com.valdenex.common.bean.CourseContentBean;
import com.valdenex.common.http.Api;
import com.valdenex.common.widgets.CustomTransformer;
import com.valdenex.core.basemvp.BaseFragment;
import com.valdenex.core.basemvp.BasePresenter;
import com.fenravel.home.R;
import com.fenravel.home.R2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CourseListFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Backing list shared with the adapter; it is filled in place so the adapter always sees the
     * current items.
     */
    private List<CourseContentBean> data = new ArrayList<>();
    private int id;

    @BindView(R2.id.recyclerview)
    RecyclerView recyclerview;
    private CourseContentAdapter adapter;
    private String shareImg;
    /**
     * Page to request next: it starts at 1 and advances only after a successful response, so a
     * failed load asks for the same page again.
     */
    private int currentPage = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_list;
    }


    @Override
    protected void init(View view) {
        ButterKnife.bind(this, view);
        // The adapter must exist before the first request, because the response notifies it.
        initRecyclerView();
        // The fragment must be created with arguments; the course id is read under the key "data".
        id = getArguments().getInt("data");
        shareImg = getArguments().getString("shareImg");
        if (id != 0) {
            getCourseList(id);
        }

    }

    private void initRecyclerView() {
        adapter = new CourseContentAdapter(data);
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(this, recyclerview);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // While the flag is 0, taps only show a toast asking the user to buy the course
                // first.
                if (CourseDetailActivity.flag==0){
                    ToastUtils.showShort("请先购买课程");
                    return;
                }
                // Only the tapped item is sent, wrapped in a new single-item list.
                ArrayList<CourseContentBean> list = new ArrayList<>();
                list.add(data.get(position));
                ARouter.getInstance().
                        build("/home/course_video_show")
                        .withString("shareImg", shareImg).
                        withParcelableArrayList("data", list).
                        navigation();
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(manager);
        recyclerview.setAdapter(adapter);
    }

    private void getCourseList(int id) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", ""+currentPage);
        map.put("limit", "20");
        map.put("courseId", ""+id);
        addDisposable(Api.get().getCourseContentList(map)
                .compose(new CustomTransformer<>())
                .subscribe(result -> {
                    if (result.code == 0) {
                        // The first page replaces any existing items; later pages are appended.
                        if (currentPage == 1) {
                            data.clear();
                        }
                        currentPage++;
                        data.addAll(result.data.list);
                        adapter.notifyDataSetChanged();
                        // A full page of 20 means more may follow. For example, 45 items load as
                        // 20, 20 and 5, and the third page calls loadMoreEnd(true), which stops
                        // further requests.
                        if (result.data.list.size() >= 20) {
                            adapter.loadMoreComplete();
                        } else {
                            adapter.loadMoreEnd(true);
                        }
                    } else {
                        // A failed load does not advance currentPage, so a retry asks for the same
                        // page again.
                        adapter.loadMoreFail();
                    }

                }));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onLoadMoreRequested() {
        // Reuses the stored id; currentPage already points at the next page.
        getCourseList(id);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
