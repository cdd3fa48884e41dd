/*
 * Shows the master account's sub-accounts in a paged list and lets the user add, edit, unbind,
 * disable or enable them. Every time the screen resumes, onResume resets paging and reloads from
 * page one, and the adapter's load-more callback fetches further pages through the same loadData
 * method. Row buttons report back through BtnListener. Unbind, disable and enable each open a
 * confirmation dialog, send one request and, on success, reload from page one. All of these share
 * the data list that the adapter renders and the currentPage counter that names the next page to
 * fetch.
 */
package com.fenravel.mine.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valdenex.common.activity.BaseTitleActivity;
import com.valdenex.common.basebean.BaseRecordsData;
import com.valdenex.common.basebean.BaseResult;
import com.valdenex.common.bean.SubAccountBean;
import com.valdenex.common.http.Api;
import com.valdenex.common.widgets.CommonDialog;
import com.valdenex.common.widgets.CustomEmptyView;
import com.valdenex.common.widgets.CustomTransformer;
import com.valdenex.core.basemvp.BasePresenter;
import com.fenravel.mine.R;
import com.fenravel.mine.R2;
import com.fenravel.mine.adapter.SubAccountAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registered under this ARouter path, so the screen can be opened by path string rather than by
 * class.
 */
@Route(path = "/mine/sub_account")
public class SubAccountActivity extends BaseTitleActivity implements BaseQuickAdapter.RequestLoadMoreListener, SubAccountAdapter.BtnListener {

    @BindView(R2.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * Handed to the adapter at construction, so loadData changes it in place and then notifies the
     * adapter; assigning a new list would disconnect it from the adapter.
     */
    private List<SubAccountBean> data = new ArrayList<>();
    private SubAccountAdapter adapter;
    /**
     * Next page to request, starting at 1; loadData advances it after each accepted response, and
     * every reload path sets it back to 1.
     */
    private int currentPage = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sub_account;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCommonTitle("子账户");
        // The limit counts only the rows currently loaded: with three or more, a toast is shown
        // and the add screen is not opened.
        getToolbar().rightTextClick(view -> {
            if (data.size() >= 3) {
                ToastUtils.showShort("子账户最多三个");
                return;
            }
            // Opened without expecting a result; the list still refreshes because onResume reloads
            // page one when the user returns.
            startActivity(new Intent(SubAccountActivity.this, AddSubAccountActivity.class));
        }).getRightText().setText("添加子账户");
        initRecyclerView();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Resetting here makes loadData clear the list, so returning from the add or edit screens
        // replaces the rows instead of appending the first page again.
        currentPage = 1;
        loadData();
    }

    private void initRecyclerView() {
        adapter = new SubAccountAdapter(data);
        adapter.setEnableLoadMore(true);
        CustomEmptyView emptyView = new CustomEmptyView(this);
        emptyView.setImageResource(R.drawable.icon_zwwj).setText("暂无子账户");
        adapter.setEmptyView(emptyView);
        // The empty placeholder stays hidden until a response arrives, so it does not appear
        // during the first load; loadData turns it on.
        adapter.isUseEmpty(false);

        // Passing the RecyclerView lets the adapter call onLoadMoreRequested when the user scrolls
        // to the end of the list.
        adapter.setOnLoadMoreListener(this, recyclerview);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(llm);
        recyclerview.setAdapter(adapter);

        adapter.setListener(this);
    }

    @Override
    protected @Nullable
    BasePresenter createPresenter() {
        // No presenter is used; this activity sends its requests directly through Api.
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

    /**
     * Sends the page as a JSON object holding current and a fixed size of 20, plus an empty params
     * map, and registers the subscription through addDisposable.
     */
    private void loadData() {
        Map<String, Object> params = new HashMap<>();
        JSONObject page = new JSONObject();
        page.put("current", currentPage);
        page.put("size", 20);
        params.put("page", page);
        params.put("params", new HashMap<String, Object>());

        addDisposable(Api.get().getSubAccount(params).compose(new CustomTransformer<BaseResult<BaseRecordsData<SubAccountBean>>>()).subscribe(result -> {

            // A response with a non-zero code, or one that arrives after the activity has started
            // finishing, is ignored, and the list and load-more state stay as they were.
            if (result.code == 0 && !isFinishing()) {
                if (currentPage == 1) {
                    data.clear();
                }
                // Advanced before the records are added, so a page-1 response makes the next
                // request ask for page 2.
                currentPage++;
                adapter.isUseEmpty(true);
                if (result.data != null && result.data.records != null) {
                    data.addAll(result.data.records);
                }
                adapter.notifyDataSetChanged();

                try {
                    // A page with at least 20 records means more may follow. For example, 20
                    // records keeps load-more active, while 7 records, or missing records, ends
                    // it.
                    if (result.data != null && result.data.records != null && result.data.records.size() >= 20) {
                        adapter.loadMoreComplete();
                    } else {
                        adapter.loadMoreEnd(true);
                    }
                } catch (Exception e) {}
            }

        }));
    }

    @Override
    public void unbind(SubAccountBean data) {
        // Only the OK button in this dialog sends the unbind request; cancelling leaves everything
        // unchanged.
        CommonDialog.BUILDER().setTitle("提示")
                .content("解绑此子账户您将导致该子账户\n无法正常使用主账户的相关增值\n服务。")
                .buttonCancelMessage("取消")
                .buttonOkMessage("立即解绑")
                .onOkListener((dialog, v) -> unbindAccount(data))
                .build(this).show();
    }

    private void unbindAccount(SubAccountBean data) {

        Map<String, Object> params = new HashMap<>();
        // Unbinding identifies the sub-account by its mobile number, whereas disable and enable
        // send its id.
        params.put("subMobile", data.getMobile());

        addDisposable(Api.get().unbindByMaster(params).compose(new CustomTransformer<>()).subscribe(result -> {

            if (result.code == 0 && !isFinishing()) {
                ToastUtils.showShort("子账户解绑成功");
                // Reloading from page one clears the list and fetches it again, so the unbound row
                // disappears.
                currentPage = 1;
                loadData();
            }

        }));
    }

    @Override
    public void disable(SubAccountBean data) {
        CommonDialog.BUILDER().setTitle("提示")
                .content("禁用此子账户您将导致该子账户\n无法正常登陆使用。")
                .buttonCancelMessage("取消")
                .buttonOkMessage("立即禁用")
                .onOkListener((dialog, v) -> disableAccount(data))
                .build(this).show();
    }

    private void disableAccount(SubAccountBean data) {
        Map<String, Object> params = new HashMap<>();
        // Disable identifies the sub-account by id.
        params.put("id", data.getId());

        addDisposable(Api.get().disableAccount(params).compose(new CustomTransformer<>()).subscribe(result -> {

            if (result.code == 0 && !isFinishing()) {
                ToastUtils.showShort("子账户禁用成功");
                // The full reload from page one shows the sub-account's new state.
                currentPage = 1;
                loadData();
            }

        }));
    }

    @Override
    public void enable(SubAccountBean data) {
        CommonDialog.BUILDER().setTitle("提示")
                .content("启用后，此子账户可正常登陆\n使用。")
                .buttonCancelMessage("取消")
                .buttonOkMessage("立即启用")
                .onOkListener((dialog, v) -> enableAccount(data))
                .build(this).show();
    }

    private void enableAccount(SubAccountBean data) {
        Map<String, Object> params = new HashMap<>();
        // Enable sends the same id-only parameter as disable.
        params.put("id", data.getId());

        addDisposable(Api.get().enableAccount(params).compose(new CustomTransformer<>()).subscribe(result -> {

            if (result.code == 0 && !isFinishing()) {
                ToastUtils.showShort("子账户启用成功");
                currentPage = 1;
                loadData();
            }

        }));
    }

    @Override
    public void edit(SubAccountBean data) {
        // Changes made on the edit screen appear here because onResume reloads page one when the
        // user comes back.
        startActivity(new Intent(this, EditSubAccountActivity.class).putExtra("data", data));
    }
}
