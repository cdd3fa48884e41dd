/*
 * Lists the user's courses in a paged RecyclerView. onResume starts loading from page 1 whenever
 * the list is empty. loadData requests currentPage with a limit of 20, appends the results to data
 * and advances currentPage. The adapter's load-more callback calls loadData again for the next
 * page. Tapping a row opens MyCourseDetailActivity with that course's id as the "data" extra. The
 * empty view stays hidden until the first successful response, so "no courses" is not shown before
 * any data has arrived.
 */
package com.fenravel.mine.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valdenex.common.activity.BaseTitleActivity;
import com.valdenex.common.arouter.NavigationCallbackImpl;
import com.valdenex.common.bean.MyCourseBean;
import com.valdenex.common.http.Api;
import com.valdenex.common.widgets.CustomEmptyView;
import com.valdenex.common.widgets.CustomTransformer;
import com.valdenex.core.basemvp.BasePresenter;
import com.fenravel.mine.R;
import com.fenravel.mine.R2;
import com.fenravel.mine.adapter.MyCourseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的课程
 */
@Route(path = "/mine/my_course")
public class MyCourseActivity extends BaseTitleActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R2.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * Backing list that the adapter holds by reference. loadData changes it in place and then
     * notifies the adapter.
     */
    private List<MyCourseBean> data = new ArrayList<>();
    private MyCourseAdapter adapter;
    /**
     * The 1-based page that loadData requests next. onResume resets it to 1 when the list is
     * empty, and each successful response increments it.
     */
    private int currentPage = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_course;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCommonTitle("我的课程");
        initRecyclerView();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads only when nothing is shown, so coming back from the detail screen keeps the
        // pages already loaded. data is set at declaration, so the null test never matches here.
        if(data==null||data.size()<=0){
            currentPage = 1;
            loadData();
        }

    }
    private void initRecyclerView() {
        adapter = new MyCourseAdapter(data);
        adapter.setEnableLoadMore(true);
        CustomEmptyView emptyView = new CustomEmptyView(this);
        emptyView.setImageResource(R.drawable.icon_zwwj).setText("暂无课程");
        adapter.setEmptyView(emptyView);
        // Turned on by loadData after a successful response, so the empty view can only appear
        // once a real result is known.
        adapter.isUseEmpty(false);
        // Binding load-more to recyclerview makes the adapter call onLoadMoreRequested when the
        // list is scrolled to its end.
        adapter.setOnLoadMoreListener(this, recyclerview);


        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position is used directly as an index into data, the list the adapter shows.
                MyCourseBean bean = data.get(position);
                startActivity(new Intent(MyCourseActivity.this,MyCourseDetailActivity.class)
                .putExtra("data",bean.getId()));
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.setAdapter(adapter);
    }

    /**
     * Fetches contract info for id and, on success, opens the file preview route with the result
     * under "data" and the title under "title". The isFinishing check stops navigation from a
     * closing activity.
     */
    private void getContractDetail(int id, String title) {
        addDisposable(Api.get().getContractInfo(id).compose(new CustomTransformer<>())
                .subscribe(baseResult -> {
                    if (baseResult.code == 0) {
                        if (isFinishing()) {
                            return;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("data", baseResult.data);
                        bundle.putString("title", title);
                        ARouter.getInstance().build("/mine/file_preview").with(bundle).navigation(this, new NavigationCallbackImpl());
                    }
                }));
    }

    @Nullable
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onLoadMoreRequested() {
        loadData();
    }

    private void loadData() {
        Map<String, Object> map =new HashMap<>();
        // page and limit are sent as strings.
        map.put("page",""+currentPage);
        map.put("limit","20");
        addDisposable(Api.get().getMyCourse(map).compose(new CustomTransformer<>())
                .subscribe(baseResult -> {
                    if (baseResult.code == 0) {
                        if (isFinishing()) {
                            return;
                        }

                        // Page 1 replaces the list and later pages append. For example, the
                        // onResume load requests page 1, clears data and sets currentPage to 2, so
                        // the next load-more asks for page 2.
                        if (currentPage == 1) {
                            data.clear();
                        }
                        currentPage++;
                        adapter.isUseEmpty(true);
                        if(baseResult.data!=null&&baseResult.data.list!=null){
                            data.addAll(baseResult.data.list);
                        }
                        adapter.notifyDataSetChanged();
                        try {
                            // A full page of 20 means more may follow, and a shorter page ends
                            // load-more. For example, 45 items arrive as 20, 20 and 5, and the
                            // third response calls loadMoreEnd. If data or list is null, size()
                            // throws here and load-more is ended, as for a short page.
                            if (baseResult.data.list.size() >= 20) {
                                adapter.loadMoreComplete();
                            } else {
                                adapter.loadMoreEnd(true);
                            }
                        } catch (Exception ignored) {
                            adapter.loadMoreEnd(true);
                        }
                    }
                }));
    }
}
