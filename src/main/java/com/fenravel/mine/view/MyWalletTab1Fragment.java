/*
 * Shows the withdrawable balance, a list of money detail records for one month loaded twenty per
 * page, and that month's income and expenditure totals. For lawyer users the balance comes from
 * the Lawyer in the arguments; for other users it comes from the cached user's rebate balance.
 * loadData sends currentPage and monthIndex, appends the returned records and advances
 * currentPage. Choosing a month or completing a withdrawal resets currentPage to 1, so the next
 * response replaces the list. The withdraw button rejects a zero balance and opens a reused
 * ApplyCashDialog, whose clickApply posts the entered account and name before reloading.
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
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valdenex.common.UserManager;
import com.valdenex.common.bean.Lawyer;
import com.valdenex.common.bean.MoneyDetailBean;
import com.valdenex.common.bean.User;
import com.valdenex.common.http.Api;
import com.valdenex.common.widgets.CustomTransformer;
import com.valdenex.common.widgets.picker.picker.OptionPicker;
import com.valdenex.core.basemvp.BaseFragment;
import com.valdenex.core.basemvp.BasePresenter;
import com.fenravel.mine.R;
import com.fenravel.mine.R2;
import com.fenravel.mine.adapter.MoneyDetailAdapter;
import com.fenravel.mine.widgets.ApplyCashDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyWalletTab1Fragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, ApplyCashDialog.BtnListener {
    @BindView(R2.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * Backing list shared with MoneyDetailAdapter; loadData changes it and then notifies the
     * adapter.
     */
    private List<MoneyDetailBean> data = new ArrayList<>();
    private MoneyDetailAdapter adapter;
    /**
     * Next page to request, counted from 1; it is incremented only after a successful response.
     */
    private int currentPage = 1;
    @BindView(R2.id.cash)
    TextView cash;
    @BindView(R2.id.withdraw)
    TextView withdraw;
    @BindView(R2.id.month)
    TextView month;
    @BindView(R2.id.in)
    TextView in;
    @BindView(R2.id.out)
    TextView out;
    private Lawyer lawyer;
    @Override
    protected void init(View view) {
        ButterKnife.bind(this, view);
        // getArguments must be non-null here; MyWalletActivity always supplies a Bundle.
        this.user = UserManager.getInstance().getUser();
        // The activity's Bundle carries only "lawyer", so this reads Bundle.getInt's default of 0.
        position = getArguments().getInt("data");
        lawyer = getArguments().getParcelable("lawyer");
        // Must run before loadData because it sets monthIndex; otherwise month 0 would be sent.
        initRecyclerView();
        loadData();
    }

    private void initRecyclerView() {
        adapter = new MoneyDetailAdapter(data);
        adapter.setEnableLoadMore(true);
        // Scrolling near the end calls onLoadMoreRequested, which fetches currentPage.
        adapter.setOnLoadMoreListener(this, recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.setAdapter(adapter);
        User user = UserManager.getInstance().getUser();
        if (user!=null){
            // A lawyer user with a null lawyer leaves the cash text unchanged.
            if (user.isLawyer()){
                if (lawyer!=null){
                    cash.setText(String.valueOf(lawyer.getCurrMoney()));
                }
            }else{
                cash.setText(String.valueOf(user.getRebateWalletBalance()));
            }
        }
        // Calendar.MONTH is zero-based, so March gives 2 + 1 = 3, matching the 1 to 12 values the
        // picker produces.
        monthIndex = Calendar.getInstance().get(Calendar.MONTH)+1;
        month.setText(""+monthIndex);

    }

    int position;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_wallet_tab_1;
    }

    @Override
    public void onLoadMoreRequested() {
        loadData();
    }

    private void loadData() {

        Map<String, Object> body = new HashMap<>();
        JSONObject page = new JSONObject();
        // The request body is {page: {current, size: 20}, params: {month}}.
        page.put("current", currentPage);
        page.put("size", 20);
        body.put("page", page);

        JSONObject pageInfo = new JSONObject();
        pageInfo.put("month", monthIndex);
        body.put("params", pageInfo);

        addDisposable(Api.get().getMoneyDetail(body)
                .compose(new CustomTransformer<>())
                .subscribe(result -> {
                    if (result.code == 0) {
                        // Drops responses that arrive after the fragment is detached.
                        if (isAdded()) {
                            // Page 1 clears the list first, so a reload or month change replaces
                            // the records rather than appending to them.
                            if (currentPage == 1) {
                                data.clear();
                            }
                            currentPage++;


                            data.addAll(result.data.records);
                            adapter.notifyDataSetChanged();
                            // A full page of 20 allows another request, and fewer ends loading.
                            // For example, 45 records arrive as 20, 20 and 5, and the third page
                            // ends it; with exactly 40 records, a third request returns 0 and ends
                            // it.
                            if (result.data.records.size()>=20){
                                adapter.loadMoreComplete();
                            }else{
                                adapter.loadMoreEnd(true);
                            }
                            // Each page's response overwrites the totals.
                            in.setText("收入 ¥ "+result.data.income);
                            out.setText("支出 ¥ "+result.data.expenditure);


                        }
                    }
                }));
    }

    private User user;
    private OptionPicker optionPicker;
    private int monthIndex;
    @OnClick({R2.id.withdraw, R2.id.month})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.withdraw) {
            // The zero check follows the same source as the label: lawyer.getCurrMoney() for a
            // lawyer user with a lawyer, the rebate balance otherwise; a lawyer user without a
            // lawyer skips the check.
            if (user.isLawyer()){
                if (lawyer!=null){
                    if (lawyer.getCurrMoney()==0){
                        ToastUtils.showShort("可提现金额不能为0");
                        return;
                    }
                }
            }else{
                if (user.getRebateWalletBalance()==0d){
                    ToastUtils.showShort("可提现金额不能为0");
                    return;
                }
            }


            // Created once and reused across clicks; setData picks the amount with the same rule
            // as the cash label.
            if (mCashDialog==null){
                mCashDialog = new ApplyCashDialog(getActivity());
            }
            mCashDialog.show(true,true)
                    .setData(user.isLawyer() && lawyer!=null ? String.valueOf(lawyer.getCurrMoney()) : String.valueOf(user.getRebateWalletBalance()))
                    .setBtnListener(this);


        } else if (view.getId() == R.id.month) {
            // The 12 labels are rebuilt on each click, but only the first click's list reaches the
            // picker, which is created once.
            List<String> data = new ArrayList<>();
            for (int i = 1; i < 13; i++) {
                data.add(i+"月" );
            }
            if (optionPicker==null){
                optionPicker = new OptionPicker(getActivity(), data);
                optionPicker.setLabel("选择月份");
                optionPicker.setTextColor(Color.parseColor("#3F51B5"));
                optionPicker.setCancelTextColor(Color.parseColor("#666666"));
                optionPicker.setSubmitTextColor(Color.parseColor("#3F51B5"));
                optionPicker.setDividerVisible(false);
                optionPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        // The picker index is zero-based, so the first entry becomes month 1.
                        monthIndex = (index+1);
                        month.setText(String.valueOf(monthIndex));
                        // Reset so that loadData clears the list for the new month.
                        currentPage= 1;
                        loadData();
                    }
                });
            }
            optionPicker.show();


        }
    }

    private ApplyCashDialog mCashDialog;

    @Override
    public void clickApply(String number,String name) {
        // Both inputs must be non-empty before any request is made; number is sent as
        // alipayAccount.
        if (TextUtils.isEmpty(number)){
            ToastUtils.showShort("请输入支付宝账户");
            return;
        }
        if (TextUtils.isEmpty(name)){
            ToastUtils.showShort("请输入姓名");
            return;
        }
        Map<String, Object> body = new HashMap<>();
        body.put("alipayAccount", number);
        body.put("name", name);
        addDisposable(Api.get().applyMoneyCash(body)
                .compose(new CustomTransformer<>())
                .subscribe(result -> {
                    if (result.code == 0) {
                        if (isAdded()) {
                            ToastUtils.showShort("申请提现成功");
                            mCashDialog.dismiss();
                            // After success the list restarts at page 1, and the balance label is
                            // redrawn once refreshUserInfo calls back.
                            this.currentPage = 1;
                            loadData();
                            UserManager.getInstance().refreshUserInfo(() -> {
                                refreshView();
                            });


                        }
                    }
                }));
    }
    private void refreshView(){
        // Re-reads the user so the label reflects the data reloaded by refreshUserInfo.
        this.user = UserManager.getInstance().getUser();
        if (user!=null){
            if (user.isLawyer()){
                if (lawyer!=null){
                    cash.setText(String.valueOf(lawyer.getCurrMoney()));
                }
            }else{
                cash.setText(String.valueOf(user.getRebateWalletBalance()));
            }
        }
    }

    @Override
    public void clickImage() {

    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
