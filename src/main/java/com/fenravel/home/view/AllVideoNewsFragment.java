/*
 * Shows up to three videos and up to three news items whose titles match the keyword held by the
 * host NewsListActivity, with buttons that switch the host to its full video or news tab. init
 * registers for EventBus, binds the views, builds both lists and sends one request for each. A
 * SearchNewsEvent reruns both requests while the fragment is visible, and a LikeVideoEvent raises
 * one video's like count in place. The data and dataNews lists back the two adapters, so each
 * reply clears and refills them before notifying. Several methods cast getActivity() to
 * NewsListActivity, so the fragment must be hosted there.
 */
package com.fenravel.home.view;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valdenex.common.UserManager;
import com.valdenex.common.activity.NewsWebViewActivity;
import com.valdenex.common.bean.HomeNews;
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
import com.fenravel.home.adapter.HomeNewsAdapter;
import com.fenravel.home.adapter.HomeVideoAdapter;
import com.fenravel.home.adapter.NewsTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AllVideoNewsFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener{

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.recyclerview_news)
    RecyclerView recyclerviewNews;
    /**
     * Video adapter backed by data; both loaders set its load-more state.
     */
    private HomeVideoAdapter adapter;
    private HomeNewsAdapter newsAdapter;
    private User user;
    /**
     * Declared as ArrayList because the whole list goes into the VideoShowActivity intent as a
     * parcelable array list.
     */
    private ArrayList<HomeVideo> data = new ArrayList<>();
    private List<HomeNews> dataNews = new ArrayList<>();
    /**
     * Value of the "data" argument, read once in init, so getArguments() must be set before the
     * view is created.
     */
    int position;
    private NewsTypeAdapter tagAdapter;
    /**
     * Backing list of tagAdapter; the isChecked flags of its entries mark the selected news type.
     */
    private List<NewsTypeBean> tags = new ArrayList<>();
    @BindView(R.id.tag_recycler)
    RecyclerView tagRecycler;
    /**
     * Code of the selected news-type tag. It stays null until requestTypeList or a tag click sets
     * it, and it is passed on to VideoShowActivity.
     */
    private String type;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_all_video_news;
    }


    @Override
    protected void init(View view) {
        // Paired with the unregister in onDestroyView, so the SearchNewsEvent and LikeVideoEvent
        // handlers run only while the view exists.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this, view);
        user = UserManager.getInstance().getUser();
        position = getArguments().getInt("data");
        // The adapters are created before the loads start because every reply calls
        // notifyDataSetChanged on them.
        initRecyclerView();
        initRecyclerViewNews();
        loadData();
        loadDataNews();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * Fetches the news types for argument 2. On a code 0 reply it replaces tags, checks the first
     * tag, takes that tag's code as type and reloads the videos. An empty type list makes
     * tags.get(0) throw.
     */
    private void requestTypeList(){
           addDisposable(Api.get().getNewsType(2)
                   .compose(new CustomTransformer<>())
                   .subscribe(result -> {
                       if (result.code == 0) {
                           // A reply that arrives after the fragment has left its activity is
                           // dropped before any list or adapter is touched.
                           if (!isAdded()) {
                               return;
                           }
                           tags.clear();
                           tags.addAll(result.data);
                           tags.get(0).isChecked = true;
                           tagAdapter.notifyDataSetChanged();
                           type = tags.get(0).getCode();
                           loadData();
                       }
                   }));
    }
    /**
     * Unregistering when the view goes away stops EventBus from calling handlers that touch the
     * adapters and views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private void initTagRecyclerView(){
        tagAdapter = new NewsTypeAdapter(R.layout.layout_news_type_item,tags);
        tagAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Every flag is cleared first, so exactly one tag ends up checked and shown as
                // selected.
                for (int i = 0; i < tags.size(); i++) {
                    tags.get(i).isChecked = false;
                }
                tags.get(position).isChecked = true;
                adapter.notifyDataSetChanged();
                type = tags.get(position).getCode();
                loadData();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        tagRecycler.setLayoutManager(layoutManager);
        tagRecycler.setAdapter(tagAdapter);
    }

    private void initRecyclerView(){
        adapter = new HomeVideoAdapter(R.layout.layout_home_video_item,data);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                   // Passes the clicked index together with the full loaded list, so
                   // VideoShowActivity can open on that video and move through the others.
                   startActivity(new Intent(getActivity(),VideoShowActivity.class)
                   .putExtra("position",position)
                   .putExtra("type",type)
                   .putParcelableArrayListExtra("data",data));
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setAdapter(adapter);
    }

    private void initRecyclerViewNews(){
        newsAdapter = new HomeNewsAdapter(R.layout.layout_home_news_item,dataNews);
        newsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // dataNews is the adapter's own list, so the clicked index picks the item shown in
                // that row.
                HomeNews homeNews = dataNews.get(position);
                Intent intent = new Intent(getActivity(), NewsWebViewActivity.class);
                intent.putExtra("data", homeNews.getContent());
                intent.putExtra("share", true);
                intent.putExtra("tableId", homeNews.getTableId());
                intent.putExtra("title",homeNews.getTitle());
                intent.putExtra("likeNumber",homeNews.getLikeCount());
                intent.putExtra("newsId",homeNews.getId());
                intent.putExtra("content",homeNews.getShareDescription());
                intent.putExtra("filePath",homeNews.getIconUrl());
                startActivity(intent);
                // The click count is raised locally and only that row is redrawn, so the counter
                // goes up without a new request.
                homeNews.setClickCount(homeNews.getClickCount()+1);
                adapter.notifyItemChanged(position);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerviewNews.setLayoutManager(layoutManager);
        recyclerviewNews.setAdapter(newsAdapter);
    }

    /**
     * Reruns both searches with the host's current keyword; a hidden instance ignores the event,
     * so only the visible fragment sends requests.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseEvent(SearchNewsEvent event) {
        if (isVisible()){
            loadData();
            loadDataNews();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLikeVideo(LikeVideoEvent event) {
        int id = event.id;
        int position = event.position;
        // The event position indexes this fragment's video list; an out-of-range position, or one
        // holding another video than event.id, is ignored.
        if(adapter.getData().size()>position && adapter.getData().get(position).getId() == id){
            // The like count and the like status are both changed on the stored item, and then
            // only that row is redrawn.
            adapter.getData().get(position).setLikeCount(adapter.getData().get(position).getLikeCount() + 1);
            adapter.getData().get(position).setLikeStatus(1);
            adapter.notifyItemChanged(position);
        }
    }

    /**
     * Loading more reruns loadData, which always asks for page 1 and replaces the list rather than
     * appending to it.
     */
    @Override
    public void onLoadMoreRequested() {
        loadData();
    }

    /**
     * Requests the first page of at most three videos matching the host keyword. The body nests
     * paging under "page" and filters under "params", and userId is sent blank when no user is
     * stored.
     */
    private void loadData(){
        User user = UserManager.getInstance().getUser();
        Map<String,Object> requestMap = new HashMap<>();
        JSONObject page = new JSONObject();
        page.put("current",1);
        page.put("size",3);
        requestMap.put("page",page);
        JSONObject params = new JSONObject();
        params.put("userId",user==null?"":user.getUserId());
        params.put("title",((NewsListActivity)getActivity()).getKeyWord());
        requestMap.put("params",params);
        addDisposable(Api.get().getHomeVideo(requestMap)
                .compose(new CustomTransformer<>())
                .subscribe(result -> {
                    if (result.code == 0) {
                        if (!isAdded()) {
                            return;
                        }
                        // The list is cleared and refilled in place because the adapter holds a
                        // reference to this same list.
                        data.clear();
                        data.addAll(result.data.records);
                        adapter.notifyDataSetChanged();
                        // Fewer than 20 records ends load-more; because only 3 are requested, a
                        // full reply of 3 records still calls loadMoreEnd(true).
                        if (result.data.records.size()<20) {
                            adapter.loadMoreEnd(true);
                        }
                    }
                }));
    }

    /**
     * Requests the first page of at most three news items matching the host keyword, using flat
     * page, limit and title keys; userId is added only for a logged-in user.
     */
    private void loadDataNews(){
        Map<String,Object> requestMap = new HashMap<>();
        requestMap.put("page",1);
        requestMap.put("limit",3);
        requestMap.put("title",((NewsListActivity)getActivity()).getKeyWord());
        if(UserManager.getInstance().isLogined()){
            requestMap.put("userId",UserManager.getInstance().getUser().getUserId());
        }
        addDisposable(Api.get().getHomeNews(requestMap)
                .compose(new CustomTransformer<>())
                .subscribe(result -> {
                    if (result.code == 0) {
                        if (!isAdded()) {
                            return;
                        }
                        dataNews.clear();
                        dataNews.addAll(result.data.records);
                        newsAdapter.notifyDataSetChanged();
                        // This sets the load-more state on the video adapter: 20 or more news
                        // records mark the load complete, and fewer end it.
                        if (result.data.records.size()>=20) {
                            adapter.loadMoreComplete();
                        } else {
                            adapter.loadMoreEnd(true);
                        }
                    }
                }));
    }

    /**
     * Hands the tab switch to the host: the more-videos button selects tab 1 and the more-news
     * button selects tab 2.
     */
    @OnClick({R.id.more_video, R.id.more_news})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.more_video:
                ((NewsListActivity)getActivity()).changeTab(1);
                break;
            case R.id.more_news:
                ((NewsListActivity)getActivity()).changeTab(2);
                break;
            default:break;
        }
    }
}
