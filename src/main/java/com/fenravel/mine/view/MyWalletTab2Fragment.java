/*
 * Shows a paged list of coin transactions filtered by month, together with the user's coin balance
 * and that month's income and expense totals. init binds the views, builds the list and requests
 * page 1. Later pages come from the adapter's load-more callback, and choosing a month in the
 * picker resets the page counter and reloads. loadData and the picker callback share currentPage
 * and monthIndex. Each response is checked against the values it was sent with, so late replies
 * for an older month or page are dropped.
 */
package com.fenravel.mine.view;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valdenex.common.UserManager;
import com.valdenex.common.basebean.BaseRecordsData;
import com.valdenex.common.basebean.BaseResult;
import com.valdenex.common.bean.CoinDetailBean;
import com.valdenex.common.bean.User;
import com.valdenex.common.http.Api;
import com.valdenex.common.widgets.CustomTransformer;
import com.valdenex.common.widgets.picker.picker.OptionPicker;
import com.valdenex.core.basemvp.BaseFragment;
import com.valdenex.core.basemvp.BasePresenter;
import com.fenravel.mine.R;
import com.fenravel.mine.R2;
import com.fenravel.mine.adapter.CoinDetailAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyWalletTab2Fragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R2.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R2.id.cash)
    TextView cash;
    @BindView(R2.id.month)
    TextView month;
    @BindView(R2.id.in)
    TextView in;
    @BindView(R2.id.out)
    TextView out;

    private CoinDetailAdapter adapter;

    private List<CoinDetailBean> data = new ArrayList<>();

    /**
     * Next page number to request, counting from 1. loadData advances it only after a matching
     * successful response, and the month picker sets it back to 1.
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
        // The fragment must be created with an arguments bundle; otherwise getArguments() returns
        // null and this line throws.
        position = getArguments().getInt("data");
        initRecyclerView();
        // Runs after initRecyclerView because loadData reads monthIndex, which is set there;
        // before that it is still 0.
        loadData();
    }

    private void initRecyclerView() {
        // The adapter wraps the same list that loadData clears and fills, so changes appear after
        // notifyDataSetChanged.
        adapter = new CoinDetailAdapter(data);
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(this, recyclerview);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.setAdapter(adapter);

        // The balance comes from the cached user. A null or empty value shows 0.0, and with no
        // user the text stays as the layout sets it.
        User user = UserManager.getInstance().getUser();
        if (user != null) {
            if (TextUtils.isEmpty(user.getFajiaCoin()))
                cash.setText("0.0");
            else
                cash.setText(user.getFajiaCoin());
        }
        // Calendar.MONTH counts from 0, so adding 1 gives 1 to 12. For example, March gives 2 + 1
        // = 3, the same numbering the picker produces.
        monthIndex = Calendar.getInstance().get(Calendar.MONTH) + 1;
        month.setText(monthIndex + "");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_wallet_tab_2;
    }

    @Override
    public void onLoadMoreRequested() {
        loadData();
    }

    private void loadData()
    {
        Map<String, Object> params = new HashMap<>();
        JSONObject pageData = new JSONObject();
        // The request has the shape {page: {current, size: 20}, params: {month}}. The size of 20
        // must match the end-of-list check in the callback.
        pageData.put("current", currentPage);
        pageData.put("size", 20);
        params.put("page", pageData);

        JSONObject searchData = new JSONObject();
        searchData.put("month", monthIndex);
        params.put("params", searchData);

        // These are captured so the callback can tell whether the month or page changed while the
        // request was in flight, for example when the user picked a new month and a fresh page-1
        // request is pending.
        final int requestMonth = monthIndex;
        final int requestPage = currentPage;
        Api.get().getCoinDetail(params)
                .compose(new CustomTransformer<BaseResult<BaseRecordsData<CoinDetailBean>>>())
                .subscribe(result -> {
                    if (result.code == 0) {
                        // Skips all view updates once the fragment is no longer added.
                        if (!isAdded())
                            return;
                        if (requestMonth != monthIndex || requestPage != currentPage)
                            return;
                        // Only the first page replaces the list; later pages are appended.
                        if (currentPage == 1)
                            data.clear();
                        currentPage++;
                        data.addAll(result.data.records);
                        adapter.notifyDataSetChanged();
                        // A full page of 20 means more may follow, and a shorter page ends
                        // loading. With 45 records, pages 1 and 2 return 20 each and page 3
                        // returns 5, so loading stops there. With exactly 40, page 3 returns 0 and
                        // loading stops.
                        if (result.data.records.size() >= 20)
                            adapter.loadMoreComplete();
                        else
                            adapter.loadMoreEnd(true);

                        // The totals are rewritten from every accepted response for the selected
                        // month. A reply with a nonzero code changes nothing on screen.
                        in.setText("收入 ¥ " + result.data.totalCoinIncomeAmount);
                        out.setText("支出 ¥ " + result.data.totalCoinExpensesAmount);
                    }
                });
    }

    /**
     * Selected month, 1 to 12. It is sent as the filter and compared in the stale-response check.
     */
    private int monthIndex;

    /**
     * Created on the first click and reused afterwards, so its labels, colours and listener are
     * set only once.
     */
    private OptionPicker optionPicker;

    @OnClick(R2.id.month)
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.month) {
            List<String> itemList = new ArrayList<>();
            // Twelve labels for months 1 to 12, where picker index 0 maps to month 1. They are
            // only used when the picker is first created.
            for(int i = 1; i < 13; i++)
            {
                itemList.add(i + "月");
            }
            if(optionPicker == null) {
                optionPicker = new OptionPicker(getActivity(), itemList);
                optionPicker.setLabel("选择月份");
                optionPicker.setTextColor(Color.parseColor("#3F51B5"));
                optionPicker.setCancelTextColor(Color.parseColor("#666666"));
                optionPicker.setSubmitTextColor(Color.parseColor("#3F51B5"));
                optionPicker.setDividerVisible(false);
                optionPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        // Converts the pick index, which counts from 0, to a month number; for
                        // example, index 4 gives month 5.
                        monthIndex = index + 1;
                        month.setText(monthIndex + "");
                        // Resetting to page 1 makes the next reply clear the old month's rows, and
                        // it also makes any reply still pending for the previous month or page
                        // fail the stale check.
                        currentPage = 1;
                        loadData();
                    }
                });
            }
            optionPicker.show();
        }
    }
}
