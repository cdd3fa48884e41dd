/*
 * Shows a paged list of lawyers that can be filtered by a typed name and by three drop-down
 * panels, and sends taps to the detail, question or login screens. init wires the listeners, fills
 * the skill panel from the server and then calls refresh. refresh resets the page counter and the
 * request generation, then calls loadData. loadData builds the query from the search text and the
 * panel picks and sends it. Its response handler replaces or appends rows in the list the adapter
 * shares, and sets the paging state on the refresh layout. Headers toggle their panels so that one
 * is open at a time, and each header's arrow follows its panel's visibility.
 */
package com.fenravel.lawyer.view;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.valdenex.common.UserManager;
import com.valdenex.common.activity.BaseGuideFragment;
import com.valdenex.common.bean.Lawyer;
import com.valdenex.common.http.Api;
import com.valdenex.common.widgets.CustomTransformer;
import com.valdenex.core.basemvp.BasePresenter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.fenravel.lawyer.R;
import com.fenravel.lawyer.R2;
import com.fenravel.lawyer.adapter.LawyerAdapter;
import com.fenravel.lawyer.widgets.ItemLawyerAreaSelector;
import com.fenravel.lawyer.widgets.ItemLawyerWorkTimeSelector;
import com.fenravel.lawyer.widgets.ItemSkillAreaSelector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

/**
 * Paged lawyer list with a name search and the area, work-time and skill-area panels. Pull down
 * reloads from page 1, pull up loads the next page.
 */
public class LawyerListActivityFragment extends BaseGuideFragment {

    /**
     * Every load reads this text again, including next-page loads, so the name sent is whatever
     * the box holds at that moment.
     */
    @BindView(R2.id.search)
    EditText search;
    /**
     * The three header labels toggle their panels through onClick, and setArrowStatus draws an
     * arrow on their right edge.
     */
    @BindView(R2.id.area)
    TextView area;
    @BindView(R2.id.work_time)
    TextView workTime;
    @BindView(R2.id.skill_area)
    TextView skillArea;
    @BindView(R2.id.recyclerview)
    RecyclerView recyclerviewLawyer;
    @BindView(R2.id.status_view)
    View statusView;
    /**
     * The panels start hidden. Their picks are read only when a load builds its query, not when
     * the user taps a label.
     */
    @BindView(R2.id.lawyer_area)
    ItemLawyerAreaSelector lawyerArea;
    @BindView(R2.id.lawyer_work_time)
    ItemLawyerWorkTimeSelector lawyerWorkTime;
    @BindView(R2.id.lawyer_skill_area)
    ItemSkillAreaSelector lawyerSkillArea;
    /**
     * Pull-down calls refresh and pull-up calls loadData. The response handler in loadData ends
     * both spinners.
     */
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Sent as "limit", and also used to detect the last page: a response with fewer rows than this
     * stops paging.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * The adapter holds this same list instance, so it is changed in place with clear and addAll.
     * Click handlers index into it by adapter position.
     */
    private List<Lawyer> mLawyerList = new ArrayList<>();
    private LawyerAdapter lawyerAdapter;
    /**
     * Page number of the next request; starts at 1 and advances only after a successful load.
     */
    private int currentPage = 1;
    /**
     * Bumped on every reload from page 1; a response from an earlier generation is dropped.
     */
    private int requestGeneration;

    @Override
    protected int getLayoutId() {
        return R.layout.app_fragment_lawyer_list;
    }

    @Nullable
    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; requests go straight through Api.
        return null;
    }

    @Override
    protected void init(View view) {
        // Binding must come first, because every step below uses the bound views.
        ButterKnife.bind(this, view);
        initRecyclerView();
        // Only the keyboard's search action reloads. Other actions return false so the EditText
        // handles them as usual.
        search.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                KeyboardUtils.hideSoftInput(getActivity());
                refresh();
                return true;
            }
            return false;
        });
        // The panels hide themselves before they call these listeners, so setArrowStatus already
        // sees them closed. Confirm also reloads from page 1. A tap on the shade only resets the
        // arrows, and the picks stay for the next load.
        View.OnClickListener onConfirm = v -> {
            setArrowStatus();
            refresh();
        };
        View.OnClickListener onClose = v -> setArrowStatus();
        lawyerArea.setOnConfirmListener(onConfirm);
        lawyerArea.setOnCloseListener(onClose);
        lawyerWorkTime.setOnConfirmListener(onConfirm);
        lawyerWorkTime.setOnCloseListener(onClose);
        lawyerSkillArea.setOnConfirmListener(onConfirm);
        lawyerSkillArea.setOnCloseListener(onClose);
        refreshLayout.setOnRefreshListener(layout -> refresh());
        // Load-more uses currentPage, which already points one past the last page that loaded.
        refreshLayout.setOnLoadMoreListener(layout -> loadData());
        setArrowStatus();
        // The first page request goes out without waiting for the skill list, so it carries no
        // skill filter.
        getSkillList();
        refresh();
    }

    private void initRecyclerView() {
        lawyerAdapter = new LawyerAdapter(mLawyerList);
        recyclerviewLawyer.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerviewLawyer.setAdapter(lawyerAdapter);
        // The detail screen gets the lawyer's type and id under "lawyerType" and "data".
        lawyerAdapter.setOnItemClickListener((adapter, view, position) -> {
            startActivity(new Intent(getActivity(), LawyerDetailActivity.class)
                    .putExtra("lawyerType", mLawyerList.get(position).getLawyerType())
                    .putExtra("data", mLawyerList.get(position).getlId()));
        });
        // The ask button puts a paid question to this lawyer, which needs a login.
        lawyerAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (!UserManager.getInstance().isLogined()) {
                ARouter.getInstance().build("/main/login").navigation();
                return;
            }
            // The whole Lawyer is passed as a Parcelable under "data".
            ARouter.getInstance().build("/lawyer/describe_question")
                    .withParcelable("data", mLawyerList.get(position))
                    .navigation();
        });
    }

    private void getSkillList() {
        addDisposable(Api.get().getSkillList()
                .compose(new CustomTransformer<>())
                .subscribe(result -> {
                    // The panel is filled only on code 0 while the fragment is still attached;
                    // otherwise it stays empty.
                    if (result.code == 0 && isAdded()) {
                        lawyerSkillArea.setData(result.data);
                    }
                }));
    }

    /**
     * The page and generation must change before loadData, which captures the generation.
     * resetNoMoreData turns load-more back on after an earlier short page ended it.
     */
    private void refresh() {
        currentPage = 1;
        requestGeneration++;
        refreshLayout.resetNoMoreData();
        loadData();
    }

    private void loadData() {
        // The callback compares this snapshot with the field to tell whether a newer refresh has
        // started since the request went out.
        final int generation = requestGeneration;
        Map<String, Object> params = new HashMap<>();
        params.put("page", currentPage);
        params.put("limit", PAGE_SIZE);
        String name = search.getText().toString();
        if (!TextUtils.isEmpty(name)) {
            params.put("name", name);
        }
        String province = lawyerArea.getSelectedArea();
        if (province != null) {
            params.put("province", province);
        }
        // For example, "3-5年" sends minWorkTime 3 and maxWorkTime 5, "3年以下" sends only maxWorkTime
        // 3, and "10年以上" sends only minWorkTime 10.
        if (lawyerWorkTime.getMinYears() != null) {
            params.put("minWorkTime", lawyerWorkTime.getMinYears());
        }
        if (lawyerWorkTime.getMaxYears() != null) {
            params.put("maxWorkTime", lawyerWorkTime.getMaxYears());
        }
        List<Integer> skills = lawyerSkillArea.getSelectedIds();
        if (skills.size() > 0) {
            // Example: ids 2 and 5 are sent as "2,5"; with no pick the key is omitted.
            StringJoiner joiner = new StringJoiner(",");
            for (Integer id : skills) {
                joiner.add(String.valueOf(id));
            }
            params.put("skillIds", joiner.toString());
        }
        addDisposable(Api.get().getLawyers(params)
                .compose(new CustomTransformer<>())
                .subscribe(result -> {
                    // Stale responses are dropped. If page 3 is in flight and the user confirms a
                    // filter, the generation goes from 1 to 2, and the page-3 reply can then
                    // neither append to the new list nor advance currentPage.
                    if (!isAdded() || generation != requestGeneration) {
                        return;
                    }
                    // The pull-down spinner is ended whether the request succeeded or not.
                    refreshLayout.finishRefresh();
                    if (result.code == 0) {
                        // Page 1 replaces the list; later pages append.
                        if (currentPage == 1) {
                            mLawyerList.clear();
                        }
                        // The page only moves on after a successful load, so a failed load-more
                        // asks for the same page again. For example, page 1 returning 10 rows sets
                        // currentPage to 2.
                        currentPage++;
                        mLawyerList.addAll(result.data.list);
                        lawyerAdapter.notifyDataSetChanged();
                        // A short page ends paging.
                        if (result.data.list.size() < PAGE_SIZE) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    } else {
                        // On a non-zero code the load-more is marked failed and currentPage stays
                        // unchanged.
                        refreshLayout.finishLoadMore(false);
                    }
                }));
    }

    /**
     * Each header toggles its own panel; opening one hides the others, so at most one is shown.
     */
    @OnClick({R2.id.area, R2.id.work_time, R2.id.skill_area, R2.id.fenzhengtai})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.area) {
            toggle(lawyerArea);
        } else if (id == R.id.work_time) {
            toggle(lawyerWorkTime);
        } else if (id == R.id.skill_area) {
            toggle(lawyerSkillArea);
        } else if (id == R.id.fenzhengtai) {
            // 分诊台: the default service account guides the user to a lawyer.
            if (!UserManager.getInstance().isLogined()) {
                ARouter.getInstance().build("/main/login").navigation();
                return;
            }
            goGuideChat();
        }
    }

    private void toggle(View selector) {
        // This is read before all panels are hidden; otherwise the tapped panel would always look
        // closed. With area open, a tap on area closes everything, and a tap on workTime hides
        // area and shows workTime.
        boolean open = selector.getVisibility() != View.VISIBLE;
        lawyerArea.setVisibility(View.GONE);
        lawyerWorkTime.setVisibility(View.GONE);
        lawyerSkillArea.setVisibility(View.GONE);
        if (open) {
            selector.setVisibility(View.VISIBLE);
        }
        setArrowStatus();
    }

    private void setArrowStatus() {
        // Each arrow points up while its panel is visible and down otherwise.
        setArrow(area, lawyerArea.getVisibility() == View.VISIBLE);
        setArrow(workTime, lawyerWorkTime.getVisibility() == View.VISIBLE);
        setArrow(skillArea, lawyerSkillArea.getVisibility() == View.VISIBLE);
    }

    private void setArrow(TextView header, boolean up) {
        // setCompoundDrawables uses bounds as set, so the arrow is sized to a 12dp square here.
        Drawable arrow = getResources().getDrawable(up ? R.drawable.icon_arrow_up_blue : R.drawable.icon_arrow_down_gray);
        arrow.setBounds(0, 0, SizeUtils.dp2px(12), SizeUtils.dp2px(12));
        header.setCompoundDrawables(null, null, arrow, null);
    }
}
