/*
 * Lists the current user's service cards in a vertical RecyclerView, fetched from the server once
 * the view is created. init binds views, builds the adapter over the data list, then starts the
 * request; the success callback refills that same list, adds a purchase footer and refreshes the
 * adapter. The empty view stays off until the first successful response, so a list that has not
 * loaded yet does not show "暂无卡券". Tapping a child view of a row opens the appointment screen for
 * that row's route id.
 */
package com.fenravel.mine.view;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valdenex.common.activity.BaseGuideFragment;
import com.valdenex.common.arouter.NavigationCallbackImpl;
import com.valdenex.common.bean.MyServiceBean;
import com.valdenex.common.http.Api;
import com.valdenex.common.widgets.CustomEmptyView;
import com.valdenex.common.widgets.CustomTransformer;
import com.valdenex.core.basemvp.BasePresenter;
import com.fenravel.mine.R;
import com.fenravel.mine.R2;
import com.fenravel.mine.adapter.MyServiceAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyServiceFragment extends BaseGuideFragment {
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerview;
    private MyServiceAdapter adapter;
    /**
     * List given to the adapter at construction; getData clears and refills this same instance
     * instead of assigning a new list.
     */
    private List<MyServiceBean> data = new ArrayList<>();

    @Override
    protected void init(View view) {
        ButterKnife.bind(this, view);
        // initRecyclerView has to run before getData because the response callback uses adapter.
        initRecyclerView();
        getData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_service_list;
    }

    //获取我的服务列表
    private void getData() {
        // The request is passed through CustomTransformer and the subscription is registered with
        // addDisposable; only a result with code 0 is applied, any other code leaves the list
        // untouched.
        addDisposable(Api.get().getCurrentUserService().compose(new CustomTransformer<>())
                .subscribe(result -> {
                    if(result.code == 0){
                        // Skips the update when the fragment is no longer attached, since the
                        // footer inflation and the buttons' navigation use getActivity().
                        if(isAdded()) {
                            data.clear();
                            data.addAll(result.data);
                            // Footer with two buy buttons; both open /mine/buy_package, the
                            // single-item button passing data=1 and the package button passing no
                            // extra.
                            View view = View.inflate(getActivity(), R.layout.service_footer_view, null);
                            view.findViewById(R.id.buy_single).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ARouter.getInstance().build("/mine/buy_package")
                                            .withInt("data",1).navigation(getActivity(),new NavigationCallbackImpl());
                                }
                            });
                            view.findViewById(R.id.buy_package).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ARouter.getInstance().build("/mine/buy_package")
                                            .navigation(getActivity(),new NavigationCallbackImpl());
                                }
                            });
                            adapter.addFooterView(view);
                            adapter.notifyDataSetChanged();
                            // Enables the empty view only now, so an empty result shows "暂无卡券"
                            // while the list before loading stays blank.
                            adapter.isUseEmpty(true);
                        }
                    }
                }));
    }

    /**
     * 初始化recyclerview
     */
    private void initRecyclerView() {
        adapter = new MyServiceAdapter(data);
        CustomEmptyView customEmptyView = new CustomEmptyView(getActivity());
        customEmptyView.setImageResource(R.drawable.icon_zwfwls).setText("暂无卡券");
        adapter.setEmptyView(customEmptyView);
        // With both flags true, the footer stays visible together with the empty view, so the buy
        // buttons remain reachable when there are no cards.
        adapter.setHeaderFooterEmpty(true, true);
        // Kept off until getData turns it on after a successful load.
        adapter.isUseEmpty(false);
        adapter.setEnableLoadMore(true);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the tapped row from data and passes its route id as the "data" int to the
                // appointment screen.
                MyServiceBean entity = data.get(position);
                //跳转预约
                ARouter.getInstance().build("/home/service_appointment").withInt("data",entity.getRouteId()).navigation();
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.setAdapter(adapter);
    }

    @Nullable
    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; the @Nullable return allows null.
        return null;
    }
}
