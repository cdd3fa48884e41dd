/*
 * Shows a two-column paged list of contracts with a search box and two selector panels, one for
 * contract type and one for industry. Each new search resets to page 1 and advances requestSeq, so
 * replies to older requests are dropped. The adapter's load-more callback asks for the next page
 * with the same filter mode. searchWithKey decides whether a request carries the name from the
 * search box or the comma-joined selector labels, never both. A tap on an item opens
 * ContractDetailActivity with that item as its "data" extra.
 */
package com.fenravel.hzlaw.view;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valdenex.common.activity.BaseTitleActivity;
import com.valdenex.common.basebean.BaseListData;
import com.valdenex.common.basebean.BaseResult;
import com.valdenex.common.bean.ContractBean;
import com.valdenex.common.event.CloseSelectorEvent;
import com.valdenex.common.event.PayEvent;
import com.valdenex.common.event.SearchContractEvent;
import com.valdenex.common.http.Api;
import com.valdenex.common.widgets.CustomTransformer;
import com.valdenex.core.basemvp.BasePresenter;
import com.fenravel.hzlaw.R;
import com.fenravel.hzlaw.adapter.ContractAdapter;
import com.fenravel.hzlaw.widgets.ItemContractTypeSelector;
import com.fenravel.hzlaw.widgets.ItemIndustryTypeSelector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The route path under which ARouter can open this screen.
 */
@Route(path = "/main/contract_list")
public class ContractListActivity extends BaseTitleActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.contract_type)
    ItemContractTypeSelector contractType;
    @BindView(R.id.industry_type)
    ItemIndustryTypeSelector industryType;
    @BindView(R.id.search)
    EditText search;
    @BindView(R.id.type)
    TextView type;
    @BindView(R.id.industry)
    TextView industry;
    /**
     * The same list the adapter was built with; it is changed in place and followed by
     * notifyDataSetChanged, so the adapter always shows its current contents.
     */
    private List<ContractBean> data = new ArrayList<>();
    private ContractAdapter adapter;
    /**
     * Set by the search key and kept for the load-more pages of that search; cleared when a
     * selector search starts.
     */
    private boolean searchWithKey = false;
    /**
     * The next page to request. It starts at 1 and advances only after a reply with code 0, so a
     * failed page is requested again on retry.
     */
    private int currentPage = 1;
    /**
     * Advanced on every reset to page 1, so responses to earlier requests can be ignored.
     */
    private int requestSeq = 0;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCommonTitle("文书合同");
        // The label requests and the first list request are sent together. searchWithKey is false
        // here, so the first list is filtered by whatever the selectors hold when loadData runs.
        initRecyclerView();
        initEditTextSearchListener();
        getContractType();
        getIndustries();
        searchContractList();
    }


    private void initRecyclerView() {
        adapter = new ContractAdapter(data);
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(this, recyclerview);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes data directly, which works because the adapter shows that same
                // list.
                startActivity(new Intent(ContractListActivity.this, ContractDetailActivity.class)
                        .putExtra("data", (Parcelable) data.get(position)));
            }
        });

        // Two items per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setAdapter(adapter);
    }

    private void initEditTextSearchListener() {
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled; other actions return false so the default
                // editor handling runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideSoftInput(ContractListActivity.this);
                    // This search and its later pages use the name only and ignore the type and
                    // industry selections.
                    searchWithKey = true;
                    searchContractList();
                    return true;
                }
                return false;
            }
        });
    }

    private void searchContractList() {
        // Resets both arrows to pointing down; it does not hide either selector panel.
        setArrowStatus(false, false);
        currentPage = 1;
        // Example: a page request made with seq 3 is pending when the user searches, so requestSeq
        // becomes 4; the old reply sees 3 != 4 and is dropped instead of mixing into the new list.
        requestSeq++;
        loadData();
    }

    private void loadData() {
        Map<String, Object> params = new HashMap<>();
        params.put("page", currentPage);
        // The page size of 20 must match the size check in the reply handler that detects the last
        // page.
        params.put("limit", 20);
        String name = search.getText().toString();
        if (searchWithKey) {
            // An empty box adds no name, so a key search with an empty box requests the unfiltered
            // list.
            if (!TextUtils.isEmpty(name)) {
                params.put("name", name);
            }
            // Kept set, so later load-more pages are requested with the name as well.
        } else {
            List<String> selectedContractTypes = contractType.getSelectedLabels();
            if (selectedContractTypes.size() > 0) {
                // The selected labels are joined with commas, for example ["A", "B"] becomes
                // "A,B". An empty selection adds no contractType key.
                StringJoiner joiner = new StringJoiner(",");
                for (int i = 0; i < selectedContractTypes.size(); i++) {
                    joiner.add(selectedContractTypes.get(i));
                }
                params.put("contractType", joiner.toString());
            }
            List<String> selectedIndustries = industryType.getSelectedLabels();
            if (selectedIndustries.size() > 0) {
                StringJoiner joiner = new StringJoiner(",");
                for (int i = 0; i < selectedIndustries.size(); i++) {
                    joiner.add(selectedIndustries.get(i));
                }
                params.put("industry", joiner.toString());
            }
        }
        // Captured now and compared in the reply with requestSeq as it stands then.
        final int seq = requestSeq;
        addDisposable(Api.get().getContractList(params)
                .compose(new CustomTransformer<BaseResult<BaseListData<ContractBean>>>())
                .subscribe(result -> {
                    if (seq != requestSeq) {
                        return;
                    }
                    if (result.code == 0 && !isFinishing()) {
                        // Page 1 replaces the list; later pages are appended.
                        if (currentPage == 1) {
                            data.clear();
                        }
                        currentPage++;
                        data.addAll(result.data.list);
                        adapter.notifyDataSetChanged();
                        // Example: a page of 20 calls loadMoreComplete and allows another request;
                        // a page of 7 calls loadMoreEnd, which stops further load-more callbacks.
                        if (result.data.list.size() < 20) {
                            adapter.loadMoreEnd(true);
                        } else {
                            adapter.loadMoreComplete();
                        }
                    } else if (!isFinishing()) {
                        adapter.loadMoreFail();
                    }
                }));
    }

    private void getIndustries() {
        // Fills the industry selector; a failed reply leaves it without data, with no message
        // shown.
        addDisposable(Api.get().getIndustries(new HashMap<>())
                .compose(new CustomTransformer<>())
                .subscribe(result -> {
                    if (result.code == 0 && !isFinishing()) {
                        industryType.setData(result.data);
                    }
                }));
    }

    private void getContractType() {
        // Fills the contract type selector in the same way; a failed reply leaves it empty.
        addDisposable(Api.get().getContractTypes(new HashMap<>())
                .compose(new CustomTransformer<>())
                .subscribe(result -> {
                    if (result.code == 0 && !isFinishing()) {
                        contractType.setData(result.data);
                    }
                }));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchEvent(SearchContractEvent event) {
        // A SearchContractEvent always switches to selector mode, even when the box holds text.
        searchWithKey = false;
        searchContractList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayEvent event) {
        // Only events with success equal to 0 reload the list from page 1.
        if (event.success == 0) {
            searchContractList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseEvent(CloseSelectorEvent event) {
        setArrowStatus(false, false);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Nullable
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contract_list;
    }


    @OnClick({R.id.type, R.id.industry})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.type:
                // Tapping a title toggles its panel. Opening one panel hides the other, and the
                // arrows then show which panel is open.
                if (contractType.isShown()) {
                    setArrowStatus(false, false);
                    contractType.setVisibility(View.GONE);
                } else {
                    setArrowStatus(true, false);
                    contractType.setVisibility(View.VISIBLE);
                    industryType.setVisibility(View.GONE);
                }

                break;
            case R.id.industry:
                if (industryType.isShown()) {
                    setArrowStatus(false, false);
                    industryType.setVisibility(View.GONE);
                } else {
                    setArrowStatus(false, true);
                    contractType.setVisibility(View.GONE);
                    industryType.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    private void setArrowStatus(boolean typeUp, boolean industryUp) {
        // Both drawables get explicit 12dp bounds because setCompoundDrawables uses each
        // drawable's bounds, not its intrinsic size.
        Drawable drawableBlueUp = getResources().getDrawable(R.drawable.icon_arrow_up_blue);
        drawableBlueUp.setBounds(0, 0, SizeUtils.dp2px(12), SizeUtils.dp2px(12));
        Drawable drawableGrayDown = getResources().getDrawable(R.drawable.icon_arrow_down_gray);
        drawableGrayDown.setBounds(0, 0, SizeUtils.dp2px(12), SizeUtils.dp2px(12));
        type.setCompoundDrawables(null, null, typeUp ? drawableBlueUp : drawableGrayDown, null);
        industry.setCompoundDrawables(null, null, industryUp ? drawableBlueUp : drawableGrayDown, null);
    }

    @Override
    public void onLoadMoreRequested() {
        loadData();
    }
}
