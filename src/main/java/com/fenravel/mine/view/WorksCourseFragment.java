/*
 * Lists courses from Api.get().getMyWorksCourse in a vertical RecyclerView and pages through them
 * twenty at a time. init binds the views, reads the "data" argument, builds the adapter and
 * requests page one. Each later page is requested by the adapter's load-more callback, which runs
 * the same loadData. loadData changes the shared data list in place and then notifies the adapter.
 * currentPage moves forward only after a successful reply, so a failed request is retried for the
 * same page on the next load-more. Tapping a row opens MyCourseDetailActivity with that course's
 * id.
 */
package com.fenravel.mine.view;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valdenex.common.bean.MyCourseBean;
import com.valdenex.common.http.Api;
import com.valdenex.common.widgets.CustomEmptyView;
import com.valdenex.common.widgets.CustomTransformer;
import com.valdenex.core.basemvp.BaseFragment;
import com.valdenex.core.basemvp.BasePresenter;
import com.fenravel.mine.R;
import com.fenravel.mine.R2;
import com.fenravel.mine.adapter.MyWorksCourseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorksCourseFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    int position;
    @BindView(R2.id.recyclerview)
    RecyclerView recyclerview;
    private MyWorksCourseAdapter adapter;
    private List<MyCourseBean> data = new ArrayList<>();
    /**
     * One-based page number sent with the next request. It starts at 1, goes up by one after each
     * accepted reply, and a reply while it is 1 replaces the list instead of appending to it.
     */
    private int currentPage = 1;

    @Override
    protected void init(View rootView) {
        ButterKnife.bind(this, rootView);

        // Bundle.getInt gives 0 when the key is absent.
        position = getArguments().getInt("data");
        initRecyclerView();
        loadData();
    }

    private void initRecyclerView() {
        // loadData later fills and clears this same data list, then calls notifyDataSetChanged to
        // redraw.
        adapter = new MyWorksCourseAdapter(data);
        adapter.setEnableLoadMore(true);
        CustomEmptyView emptyView = new CustomEmptyView(getActivity());
        emptyView.setImageResource(R.drawable.icon_zwwj).setText("暂无课程");
        adapter.setEmptyView(emptyView);
        // The empty view stays off until the first accepted reply, so the empty-list image is not
        // shown while page one is still loading. loadData turns it on.
        adapter.isUseEmpty(false);
        // Scrolling near the end of the list then calls onLoadMoreRequested on this fragment.
        adapter.setOnLoadMoreListener(this, recyclerview);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // This position is the adapter row index, which hides the field of the same name,
                // and it indexes data directly.
                MyCourseBean myCourseBean = data.get(position);
                startActivity(new Intent(getActivity(), MyCourseDetailActivity.class).putExtra("data", myCourseBean.getId()));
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
        // Both values go out as strings: the current page number and a fixed page size of 20,
        // which matches the size test below.
        map.put("page", currentPage + "");
        map.put("limit", "20");
        // The subscription is registered through addDisposable from BaseFragment, and the request
        // runs through CustomTransformer.
        addDisposable(Api.get().getMyWorksCourse(map).compose(new CustomTransformer<>()).subscribe(myCourseBeanBaseListData -> {
            // A reply with a non-zero code, or one that arrives after the fragment is detached, is
            // dropped whole. The page is not advanced, and load-more is neither completed nor
            // ended.
            if (myCourseBeanBaseListData.code == 0&&isAdded()) {
                if (currentPage == 1) {
                    data.clear();
                }
                // This is incremented before the size check, so currentPage already points past
                // the last page when load-more ends.
                currentPage++;
                adapter.isUseEmpty(true);
                if (myCourseBeanBaseListData.data != null) {
                    if (myCourseBeanBaseListData.data.list != null) {
                        data.addAll(myCourseBeanBaseListData.data.list);
                    }
                }
                adapter.notifyDataSetChanged();
                try {
                    // A full page of twenty keeps load-more on and fewer ends it. With 45 courses
                    // the pages hold 20, 20 and 5, after which currentPage is 4. A null data or
                    // list ends load-more.
                    if (myCourseBeanBaseListData.data != null && myCourseBeanBaseListData.data.list != null
                            && myCourseBeanBaseListData.data.list.size() >= 20) {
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
