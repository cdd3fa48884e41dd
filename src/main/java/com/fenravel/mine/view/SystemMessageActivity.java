/*
 * Shows the user's system messages, 20 per page. The first page is fetched once, when the view is
 * set up; later pages come from the adapter's load-more callback. That callback calls the same
 * loadData method, which shares the currentPage counter and the data list. A rejected response or
 * a request error marks load-more as failed and leaves currentPage unchanged.
 */
package com.fenravel.mine.view;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valdenex.common.activity.BaseTitleActivity;
import com.valdenex.common.basebean.BaseRecordsData;
import com.valdenex.common.basebean.BaseResult;
import com.valdenex.common.bean.SystemMessageBean;
import com.valdenex.common.http.Api;
import com.valdenex.common.widgets.CustomEmptyView;
import com.valdenex.common.widgets.CustomTransformer;
import com.valdenex.core.basemvp.BasePresenter;
import com.fenravel.mine.R;
import com.fenravel.mine.R2;
import com.fenravel.mine.adapter.SystemMessageAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/mine/system_message")
public class SystemMessageActivity extends BaseTitleActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R2.id.recyclerview)
    RecyclerView recyclerview;
    private List<SystemMessageBean> data = new ArrayList<>();
    private SystemMessageAdapter adapter;
    /**
     * Next page to request, starting at 1, and advanced only by successful responses.
     */
    private int currentPage = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_system_message;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCommonTitle("系统消息");
        initRecyclerView();
        // Loaded only here, so the list is not refreshed when the user comes back to this screen.
        loadData();
    }

    private void initRecyclerView() {
        adapter = new SystemMessageAdapter(data);
        adapter.setEnableLoadMore(true);
        CustomEmptyView emptyView = new CustomEmptyView(this);
        emptyView.setImageResource(R.drawable.icon_zwxx).setText("暂无消息");
        adapter.setEmptyView(emptyView);
        // The empty placeholder stays hidden until the first successful response enables it.
        adapter.isUseEmpty(false);

        adapter.setOnLoadMoreListener(this, recyclerview);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(llm);
        recyclerview.setAdapter(adapter);
    }

    @Override
    protected @Nullable
    BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onLoadMoreRequested() {
        loadData();
    }

    private void loadData() {
        Map<String, Object> params = new HashMap<>();
        // Paging is sent as the flat keys page and limit, not as a nested page object.
        params.put("page", currentPage);
        params.put("limit", 20);
        addDisposable(Api.get().getSystemMessageList(params).compose(new CustomTransformer<BaseResult<BaseRecordsData<SystemMessageBean>>>()).subscribe(result -> {
            if (result.code == 0 && !isFinishing()) {
                if (currentPage == 1) {
                    data.clear();
                }
                // Incremented before the records are appended, so after page 1 is shown the next
                // load-more asks for page 2.
                currentPage++;
                data.addAll(result.data.records);
                adapter.notifyDataSetChanged();

                adapter.isUseEmpty(true);
                // Fewer than 20 records means the last page was reached. For example, 12 records
                // ends load-more, while 20 keeps it active.
                if (result.data.records.size() >= 20) {
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreEnd(true);
                }
            } else if (!isFinishing()) {
                // currentPage is not advanced on failure, so the next load-more attempt asks for
                // the same page again.
                adapter.loadMoreFail();
            }
        }, throwable -> {
            // Network or parsing errors reach this handler and are treated like a non-zero code.
            if (!isFinishing()) {
                adapter.loadMoreFail();
            }
        }));
    }
}
