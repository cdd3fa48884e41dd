/*
 * Shows articles from getMyWorksArticle in a paged vertical list with an empty view, and opens a
 * tapped article in NewsWebViewActivity together with its content, title, like count and share
 * data. loadData asks for 20 items per page. Each success clears the list when on page 1, advances
 * the page and appends the records, and the record count decides whether the load-more footer asks
 * for another page.
 */
package com.fenravel.mine.view;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valdenex.common.activity.NewsWebViewActivity;
import com.valdenex.common.basebean.BaseRecordsData;
import com.valdenex.common.basebean.BaseResult;
import com.valdenex.common.bean.MyWorksArticleBean;
import com.valdenex.common.http.Api;
import com.valdenex.common.widgets.CustomEmptyView;
import com.valdenex.common.widgets.CustomTransformer;
import com.valdenex.core.basemvp.BaseFragment;
import com.valdenex.core.basemvp.BasePresenter;
import com.fenravel.mine.R;
import com.fenravel.mine.R2;
import com.fenravel.mine.adapter.MyWorksArticleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorksArticleFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R2.id.recyclerview)
    RecyclerView recyclerview;
    private MyWorksArticleAdapter adapter;
    private List<MyWorksArticleBean> data = new ArrayList<>();
    /**
     * Next page to request; it advances only on a code-0 response from an attached fragment.
     */
    private int currentPage = 1;
    int position;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void init(View view) {
        ButterKnife.bind(this, view);
        // getArguments is read without a check, so the fragment must be created with an arguments
        // Bundle.
        position = getArguments().getInt("data");
        initRecyclerView();
        loadData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order;
    }

    private void initRecyclerView() {
        adapter = new MyWorksArticleAdapter(data);
        // Load-more stays enabled; each response decides whether the footer keeps loading or ends.
        adapter.setEnableLoadMore(true);
        CustomEmptyView customEmptyView = new CustomEmptyView(getActivity());
        customEmptyView.setImageResource(R.drawable.icon_zwwj)
                .setText("暂无文章");
        adapter.setEmptyView(customEmptyView);
        // The empty view stays off until the first successful response. This keeps "暂无文章" from
        // appearing while the first page is still loading.
        adapter.isUseEmpty(false);
        adapter.setOnLoadMoreListener(this, recyclerview);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position parameter shadows the field of the same name and is the tapped
                // row's index into data, which is the adapter's own list.
                MyWorksArticleBean bean = data.get(position);
                Intent intent = new Intent(getActivity(), NewsWebViewActivity.class)
                        .putExtra("data", bean.getContent())
                        .putExtra("share", true)//是否可以分享
                        .putExtra("tableId", bean.getTableId())
                        .putExtra("title", bean.getTitle())
                        .putExtra("likeNumber", bean.getLikeCount())
                        .putExtra("newsId", bean.getId())
                        .putExtra("content", bean.getShareDescription())
                        .putExtra("filePath", bean.getShareUrl());
                startActivity(intent);
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerview.setLayoutManager(manager);
        recyclerview.setAdapter(adapter);
    }

    @Override
    public void onLoadMoreRequested() {
        loadData();
    }

    private void loadData() {
        Map<String, Object> params = new HashMap<>();
        JSONObject map = new JSONObject();
        // Page values are sent as strings here: page 3 sends {"current":"3","size":"20"} with an
        // empty params object.
        map.put("current", "" + currentPage);
        map.put("size", "20");
        params.put("page", map);
        JSONObject para = new JSONObject();
        params.put("params", para);
        addDisposable(Api.get().getMyWorksArticle(params)
                .compose(new CustomTransformer<>())
                .subscribe((BaseResult<BaseRecordsData<MyWorksArticleBean>> result) -> {
                    // Non-zero codes, or a fragment that is no longer attached, leave both the
                    // list and the footer untouched.
                    if (result.code == 0 && isAdded()) {
                        if (currentPage == 1) {
                            data.clear();
                        }
                        currentPage++;
                        // From the first success on, the empty view may show, so an empty first
                        // page displays "暂无文章".
                        adapter.isUseEmpty(true);
                        // If data or records is null, the list stays unchanged. The size check
                        // below then throws, and the catch ends loading with the footer hidden.
                        if (result.data != null && result.data.records != null) {
                            data.addAll(result.data.records);
                        }
                        adapter.notifyDataSetChanged();
                        try {
                            // A full page of 20 keeps load-more going; fewer, such as 12, ends it
                            // with the footer hidden.
                            if (result.data.records.size() >= 20) {
                                adapter.loadMoreComplete();
                            } else {
                                adapter.loadMoreEnd(true);
                            }
                        } catch (Exception e) {
                            adapter.loadMoreEnd(true);
                        }
                    }
                }));
    }
}
