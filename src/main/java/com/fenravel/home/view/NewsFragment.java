/*
 * Shows a horizontal strip of news-type tags above a paged vertical news list. init registers with
 * EventBus, fetches the types, checks the first one and loads page 1 of it. loadData queries by
 * page, a limit of 20, the type, the host activity's keyword and, when logged in, the user id. It
 * discards any response whose page or type no longer matches the fragment's current state. Tag
 * taps, praise events and search events (the last only while visible) restart from page 1, while
 * load-more requests fetch currentPage, which each success advances.
 */
package com.fenravel.home.view;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valdenex.common.UserManager;
import com.valdenex.common.activity.NewsWebViewActivity;
import com.valdenex.common.basebean.BaseRecordsData;
import com.valdenex.common.basebean.BaseResult;
import com.valdenex.common.bean.HomeNews;
import com.valdenex.common.bean.NewsTypeBean;
import com.valdenex.common.event.ClickPraiseEvent;
import com.valdenex.common.event.SearchNewsEvent;
import com.valdenex.common.http.Api;
import com.valdenex.common.widgets.CustomTransformer;
import com.valdenex.core.basemvp.BaseFragment;
import com.valdenex.core.basemvp.BasePresenter;
import com.fenravel.home.R;
import com.fenravel.home.R2;
import com.fenravel.home.adapter.HomeNewsAdapter;
import com.fenravel.home.adapter.NewsTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R2.id.tag_recycler)
    RecyclerView tagRecycler;
    @BindView(R2.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * This list is shared with tagAdapter, so it is mutated in place and then notified, never
     * replaced.
     */
    private List<NewsTypeBean> tags = new ArrayList<>();
    private NewsTypeAdapter tagAdapter;

    private List<HomeNews> data = new ArrayList<>();
    private HomeNewsAdapter adapter;
    /**
     * This is the next page to request. When it is 1, the next successful response replaces the
     * list instead of appending to it.
     */
    private int currentPage = 1;
    int position;
    private int type;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void init(View view) {
        // Registration is paired with the unregister in onDestroyView, so events reach the
        // fragment only while its view exists.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this, view);
        // getArguments must be non-null here. NewsListActivity passes an empty Bundle, so this
        // yields 0.
        position = getArguments().getInt("data");
        // Both adapters are created before the type request, because its callback writes to
        // tagAdapter.
        initRecyclerView();
        initTagRecyclerView();
        requestTypeList();
    }

    private void requestTypeList() {
        addDisposable(Api.get().getNewsType(1)
                .compose(new CustomTransformer<BaseResult<List<NewsTypeBean>>>())
                .subscribe(result -> {
                    // isAdded drops results that arrive after the fragment detached. A successful
                    // response must carry at least one type, because the first type is checked and
                    // its id becomes the current type.
                    if (result.code == 0 && isAdded()) {
                        tags.clear();
                        tags.addAll(result.data);
                        tags.get(0).isChecked = true;
                        tagAdapter.notifyDataSetChanged();
                        type = tags.get(0).getId();
                        currentPage = 1;
                        loadData();
                    }
                }));
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private void initTagRecyclerView() {
        tagAdapter = new NewsTypeAdapter(R.layout.layout_news_type_item, tags);
        tagAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // All flags are cleared first so that exactly one tag ends up checked.
                for (int i = 0; i < tags.size(); i++) {
                    tags.get(i).isChecked = false;
                }
                tags.get(position).isChecked = true;
                adapter.notifyDataSetChanged();
                // Changing type here also invalidates any in-flight response for the old type,
                // through the check in loadData.
                currentPage = 1;
                type = tags.get(position).getId();
                loadData();
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        tagRecycler.setLayoutManager(manager);
        tagRecycler.setAdapter(tagAdapter);
    }

    private void initRecyclerView() {
        adapter = new HomeNewsAdapter(R.layout.layout_home_news_item, data);
        // With load-more enabled and the listener attached to recyclerview, scrolling to the end
        // calls onLoadMoreRequested.
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(this, recyclerview);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HomeNews homeNews = data.get(position);
                Intent intent = new Intent(getActivity(), NewsWebViewActivity.class)
                        .putExtra("data", homeNews.getContent())
                        .putExtra("share", true)
                        .putExtra("tableId", homeNews.getTableId())
                        .putExtra("title", homeNews.getTitle())
                        .putExtra("likeNumber", homeNews.getLikeCount())
                        .putExtra("newsId", homeNews.getId())
                        .putExtra("content", homeNews.getShareDescription())
                        .putExtra("filePath", homeNews.getIconUrl());
                startActivity(intent);
                // The click count is bumped only locally, and notifyItemChanged redraws just that
                // row. A later reload replaces it with server data.
                homeNews.setClickCount(homeNews.getClickCount() + 1);
                adapter.notifyItemChanged(position);
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(manager);
        recyclerview.setAdapter(adapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickPraise(ClickPraiseEvent event) {
        // Praise events reload regardless of visibility, while search events below reload only a
        // visible fragment.
        currentPage = 1;
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseEvent(SearchNewsEvent event) {
        if (isVisible()) {
            currentPage = 1;
            loadData();
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news;
    }

    @Override
    public void onLoadMoreRequested() {
        loadData();
    }

    private void loadData() {
        String keyWord;
        // Outside a NewsListActivity the cast throws, and the keyword falls back to an empty
        // string.
        try {
            keyWord = ((NewsListActivity) getActivity()).getKeyWord();
        } catch (Exception e) {
            keyWord = "";
        }
        Map<String, Object> params = new HashMap<>();
        params.put("page", currentPage);
        params.put("limit", 20);
        params.put("type", type);
        params.put("title", keyWord);
        if (UserManager.getInstance().isLogined()) {
            params.put("userId", UserManager.getInstance().getUser().getUserId());
        }
        // These snapshots tie each response to the request that produced it. Suppose page 1 of
        // type 3 is in flight when the user taps type 5: type becomes 5, the old response sees 3
        // != 5 and is dropped. Likewise, a page-2 response arriving after a refresh reset
        // currentPage to 1 is ignored.
        final int requestPage = currentPage;
        final int requestType = type;
        addDisposable(Api.get().getHomeNews(params)
                .compose(new CustomTransformer<BaseResult<BaseRecordsData<HomeNews>>>())
                .subscribe(result -> {
                    if (!isAdded() || requestPage != currentPage || requestType != type) {
                        return;
                    }
                    if (result.code == 0) {
                        // Page 1 replaces the list; later pages append. After a success
                        // currentPage advances, so a load-more after page 2 asks for page 3.
                        if (currentPage == 1) {
                            data.clear();
                        }
                        currentPage++;
                        data.addAll(result.data.records);
                        adapter.notifyDataSetChanged();
                        // A full page of 20 means more may follow, so loading stays enabled. A
                        // shorter page ends loading, and the true argument hides the adapter's end
                        // footer. For example, 20 records keep loading on, while 7 stop it.
                        if (result.data.records.size() >= 20) {
                            adapter.loadMoreComplete();
                        } else {
                            adapter.loadMoreEnd(true);
                        }
                    } else {
                        // On failure currentPage is left unchanged, so a retry requests the same
                        // page again.
                        adapter.loadMoreFail();
                    }
                }));
    }

}
