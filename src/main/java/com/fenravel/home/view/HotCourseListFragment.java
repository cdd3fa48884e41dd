/*
 * Shows hot courses in a vertical list loaded from the server 20 at a time, appending each page as
 * the user scrolls to the end. init binds the list, attaches the adapter with load-more enabled,
 * and requests page 1. The adapter's load-more callback requests later pages through the same
 * method, so currentPage is the only state tying successive requests together. Tapping a row opens
 * the course detail screen with that course's id.
 */
package com.fenravel.home.view;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valdenex.common.adapter.HotCourseAdapter;
import com.valdenex.common.bean.CourseBean;
import com.valdenex.common.http.Api;
import com.valdenex.common.widgets.CustomTransformer;
import com.valdenex.core.basemvp.BaseFragment;
import com.valdenex.core.basemvp.BasePresenter;
import com.fenravel.home.R;
import com.fenravel.home.R2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HotCourseListFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    private List<CourseBean> data = new ArrayList<>();
    private HotCourseAdapter adapter;
    @BindView(R2.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * Next page to request. It advances only after a successful response, so a failed load asks
     * for the same page again on the next load-more.
     */
    private int currentPage = 1;
    private String shareImg;
    private int id;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void init(View view) {
        ButterKnife.bind(this, view);
        initRecyclerView();
        getCourseList();
    }

    private void initRecyclerView() {
        adapter = new HotCourseAdapter(data);
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(this, recyclerview);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The course id goes in the extra named data, and CourseDetailActivity has to read
                // it under that key.
                startActivity(new Intent(getActivity(), CourseDetailActivity.class).putExtra("data",data.get(position).getId()));
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setAdapter(adapter);
    }

    private void getCourseList() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", currentPage + "");
        map.put("limit", 20 + "");
        map.put("status", "1");
        addDisposable(Api.get().getHotCourseList(map)
                .compose(new CustomTransformer<>())
                .subscribe(result -> {
                    // Any other code leaves data and currentPage untouched and marks the load as failed.
                    if (result.code == 0) {
                        // Page 1 replaces the list and later pages append to it. The counter moves
                        // forward before the adapter is told a new load may start.
                        if (currentPage == 1) {
                            data.clear();
                        }
                        currentPage++;
                        data.addAll(result.data.list);
                        adapter.notifyDataSetChanged();
                        // A full page of 20 may mean more data remains, so loading stays enabled,
                        // while a short page ends it. For example, 45 courses arrive as 20, 20 and
                        // 5, and the third response ends loading; exactly 40 courses need a third,
                        // empty response. Passing true hides the end-of-list footer.
                        if (result.data.list.size() >= 20) {
                            adapter.loadMoreComplete();
                        } else {
                            adapter.loadMoreEnd(true);
                        }
                    } else {
                        adapter.loadMoreFail();
                    }
                }));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_list;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onLoadMoreRequested() {
        getCourseList();
    }
}
