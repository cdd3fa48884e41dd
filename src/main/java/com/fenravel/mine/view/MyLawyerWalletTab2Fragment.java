/*
 * Shows a coin balance and a paged list of coin records for a chosen month, with that month's coin
 * income and expense totals. init reads an int argument under "data", builds the list, and shows
 * the user's coin value (0.0 when empty) and the current month. It then loads page 1. Each load
 * sends the page and month. A successful reply that belongs to the current month pick replaces the
 * list (page 1) or extends it, and advances currentPage. A month pick resets to page 1 and bumps
 * loadGeneration.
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

public class MyLawyerWalletTab2Fragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {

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
    private List<CoinDetailBean> data = new ArrayList<>();

    private CoinDetailAdapter adapter;
    private OptionPicker optionPicker;
    private int currentPage = 1;
    int position;

    @Override
    protected void init(View view) {
        ButterKnife.bind(this, view);
        // getArguments() must be non-null, so the fragment has to be created with an arguments
        // bundle.
        position = getArguments().getInt("data");
        initRecyclerView();
        loadData();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    private void initRecyclerView() {
        adapter = new CoinDetailAdapter(data);
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(this, recyclerview);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(manager);
        recyclerview.setAdapter(adapter);

        User user = UserManager.getInstance().getUser();
        if (user != null) {

            // The coin value is a string; null or empty shows 0.0.
            if (TextUtils.isEmpty(user.getFajiaCoin())) {
                cash.setText("0.0");
            } else {
                cash.setText(user.getFajiaCoin());
            }
        }

        monthIndex = Calendar.getInstance().get(Calendar.MONTH) + 1;
        month.setText("" + monthIndex);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_wallet_tab_2;
    }

    @Override
    public void onLoadMoreRequested() {
        loadData();
    }

    private void loadData() {
        // Snapshot taken before sending and checked when the reply arrives. For example, pick May
        // (generation 1), then June (2) before May's reply lands: May's reply sees 1 != 2 and is
        // dropped.
        final int generation = loadGeneration;
        Map<String, Object> param = new HashMap<>();
        JSONObject pageParam = new JSONObject();
        pageParam.put("current", currentPage);
        pageParam.put("size", 20);
        param.put("page", pageParam);

        JSONObject dataParam = new JSONObject();
        dataParam.put("month", monthIndex);
        param.put("params", dataParam);
        Api.get().getCoinDetail(param)
                .compose(new CustomTransformer<>())
                .subscribe(result -> {
                    // Only replies with code 0 are applied; other codes leave the list and totals
                    // unchanged.
                    if (result.code == 0) {
                        if (!isAdded()) {
                            return;
                        }
                        // Drops a reply that belongs to a month selection made before the current one.
                        if (generation != loadGeneration) {
                            return;
                        }

                        // Page 1 replaces the list and later pages append, so the page counter and
                        // the list stay in step.
                        if (currentPage == 1) {
                            data.clear();
                        }
                        currentPage++;
                        data.addAll(result.data.records);
                        adapter.notifyDataSetChanged();

                        // Uses the same 20 as the request size: a full page keeps load-more on,
                        // and a shorter one ends it.
                        if (result.data.records.size() >= 20) {
                            adapter.loadMoreComplete();
                        } else {
                            adapter.loadMoreEnd(true);
                        }

                        // The coin totals are rewritten from every applied reply.
                        in.setText("收入 ¥ " + result.data.totalCoinIncomeAmount);
                        out.setText("支出 ¥ " + result.data.totalCoinExpensesAmount);
                    }
                });

    }


    /**
     * Month sent with each request, from 1 to 12. init fills it from Calendar.MONTH + 1.
     */
    private int monthIndex;

    /**
     * Bumped on each month pick so replies for an earlier pick are ignored.
     */
    private int loadGeneration;

    @OnClick(R2.id.month)
    public void onViewClicked(View view) {
        if (view.getId()== R.id.month) {
            List<String> list = new ArrayList<>();
            for (int i = 1; i < 13; i++) {
                list.add(i + "月");
            }
            // The picker and its listener are built on the first click and reused after that.
            if (optionPicker == null) {
                optionPicker = new OptionPicker(getActivity(), list);
                optionPicker.setLabel("选择月份");
                optionPicker.setTextColor(Color.parseColor("#3F51B5"));
                optionPicker.setCancelTextColor(Color.parseColor("#666666"));
                optionPicker.setSubmitTextColor(Color.parseColor("#3F51B5"));
                optionPicker.setDividerVisible(false);
                optionPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int position, String item) {
                        // Position p is month p + 1. The fields are reset and bumped before
                        // loadData, because loadData reads currentPage and loadGeneration when it
                        // builds the request.
                        monthIndex = position + 1;
                        month.setText(String.valueOf(monthIndex));
                        currentPage = 1;
                        loadGeneration++;
                        loadData();
                    }
                });
            }
            optionPicker.show();
        }
    }

}
