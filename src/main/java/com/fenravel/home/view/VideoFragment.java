/*
 * Shows a horizontal row of type tags above a paged vertical list of videos for the selected tag,
 * filtered by the host activity's search keyword. init registers for events, binds views, builds
 * both lists and requests the tags. The first tag is then selected and its first page loaded. Tag
 * taps, search events and load-more all go through loadData, which shares currentPage and type
 * with the response handler. A response is dropped if either has changed since its request was
 * sent. Like events update the matching item in place, and event registration ends in
 * onDestroyView.
 */
package com.fenravel.home.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valdenex.common.UserManager;
import com.valdenex.common.bean.HomeVideo;
import com.valdenex.common.bean.NewsTypeBean;
import com.valdenex.common.bean.User;
import com.valdenex.common.event.LikeVideoEvent;
import com.valdenex.common.event.SearchNewsEvent;
import com.valdenex.common.http.Api;
import com.valdenex.common.widgets.CustomTransformer;
import com.valdenex.core.basemvp.BaseFragment;
import com.valdenex.core.basemvp.BasePresenter;
import com.fenravel.home.R;
import com.fenravel.home.R2;
import com.fenravel.home.adapter.HomeVideoAdapter;
import com.fenravel.home.adapter.NewsTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoFragment extends BaseFragment implements
        BaseQuickAdapter.RequestLoadMoreListener{

    @BindView(R2.id.tag_recycler)
    RecyclerView tagRecycler;
    @BindView(R2.id.recyclerview)
    RecyclerView recyclerview;

    private User user;
    private List<NewsTypeBean> tags = new ArrayList<>();
    private ArrayList<HomeVideo> data = new ArrayList<>();


    private NewsTypeAdapter tagAdapter;
    private HomeVideoAdapter adapter;

    /**
     * Id of the selected tag as a string, sent as the type filter and passed on to the player
     * screen.
     */
    private String type;
    private int currentPage = 1;
    int position;

    @Override
    protected void init(View view) {
        // Paired with the unregister in onDestroyView, so each created view registers once and
        // releases it when destroyed.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this,view);
        user = UserManager.getInstance().getUser();
        // The fragment must be created with an arguments bundle; a missing "data" key reads as 0.
        position = getArguments().getInt("data");
        initRecyclerView();
        initTagRecyclerView();
        requestTypeList();
    }

    private void requestTypeList() {
        addDisposable(Api.get().getNewsType(2)
                .compose(new CustomTransformer<>())
                .subscribe(result -> {
                    // isAdded skips the update when the fragment has already been detached from
                    // its activity.
                    if(result.code == 0 && isAdded() ){
                        tags.clear();
                        tags.addAll(result.data);
                        // The first tag is selected by default, and its id becomes the filter for
                        // the initial load.
                        tags.get(0).isChecked = true;
                        tagAdapter.notifyDataSetChanged();
                        type = tags.get(0).getId()+"";
                        currentPage = 1;
                        loadData();
                    }
                }));

    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private void initTagRecyclerView() {
        tagAdapter = new NewsTypeAdapter(R.layout.layout_news_type_item,tags);
        tagAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single selection: every flag is cleared before the tapped tag is marked.
                for(int i=0;i<tags.size();i++){
                    tags.get(i).isChecked = false;
                }

                tags.get(position).isChecked =true;
                adapter.notifyDataSetChanged();
                // Resetting to page 1 makes the response replace the list, and it invalidates any
                // in-flight request for the old tag or page.
                currentPage  = 1;
                type = tags.get(position).getId()+"";
                loadData();
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        tagRecycler.setLayoutManager(manager);
        tagRecycler.setAdapter(tagAdapter);
    }


    private void initRecyclerView() {
        adapter = new HomeVideoAdapter(R.layout.layout_home_video_item,data);
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(this, recyclerview);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the whole loaded list, the tapped index and the current type, so the
                // player starts at the tapped video.
                startActivity(
                        new Intent(getActivity(),VideoShowActivity.class)
                        .putExtra("position",position)
                        .putExtra("type",type)
                        .putParcelableArrayListExtra("data",VideoFragment.this.data)
                        );
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(manager);
        recyclerview.setAdapter(adapter);
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLikeVideo(LikeVideoEvent event){
        int id = event.id;
        int pos = event.position;

        // event.position indexes the adapter data; a position at or past its size, or holding
        // another video than event.id, is ignored. A match adds one like and sets likeStatus to 1.
        if(adapter.getData().size()>pos && adapter.getData().get(pos).getId() == id){
            int count = adapter.getData().get(pos).getLikeCount();
            count++;
            adapter.getData().get(pos).setLikeCount(count);
            adapter.getData().get(pos).setLikeStatus(1);

            // Only the changed row is rebound, not the whole list.
            adapter.notifyItemChanged(pos);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseEvent(SearchNewsEvent event){
        // Only the visible fragment reloads, from page 1, so hidden fragments keep their lists.
        if(isVisible()){
            currentPage = 1;
            loadData();
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video;
    }

    @Override
    public void onLoadMoreRequested() {
        loadData();
    }

    private void loadData() {
        String title ="";
        // Any failure reading the keyword, such as a host that is not NewsListActivity, leaves the
        // title empty and loads unfiltered.
        try{
            title = ((NewsListActivity)getActivity()).getKeyWord();
        }catch (Exception e){

        }
        User user = UserManager.getInstance().getUser();

        Map<String,Object> map = new HashMap<>();

        JSONObject params0 = new JSONObject();
        params0.put("current", currentPage);
        params0.put("size", 20);
        map.put("page",params0);
        JSONObject params = new JSONObject();
        params.put("type",type);
        // A logged-out user sends an empty userId.
        params.put("userId",user!=null?user.getUserId():"");
        params.put("title",title);
        map.put("params",params);
        // The type and page at send time are captured so the response can be matched against the
        // state at arrival.
        final String reqType = type;
        final int reqPage = currentPage;

        addDisposable(Api.get().getHomeVideo(map)
                .compose(new CustomTransformer<>())
                .subscribe(result -> {
                    // For example, if page 3 is in flight and a tag tap resets currentPage to 1,
                    // the late page-3 response is discarded and not appended to the new tag's
                    // list.
                    if(reqPage != currentPage || !TextUtils.equals(reqType, type)){
                        return;
                    }
                    if(result.code == 0 && isAdded()){
                        if(currentPage == 1){
                            data.clear();
                        }
                        // Advancing the page also makes any other in-flight request for this page
                        // stale, so it will be dropped.
                        currentPage++;
                        data.addAll(result.data.records);
                        adapter.notifyDataSetChanged();
                        // Fewer than 20 records means the last page, so load-more is ended; a full
                        // page lets the next one load.
                        if(result.data.records.size()<20){
                            adapter.loadMoreEnd(true);
                        }else {
                            adapter.loadMoreComplete();
                        }
                    }else if(isAdded()){
                        adapter.loadMoreFail();
                    }
                }));
    }
}
