/*
 * Shows one news article in a WebView, under a header with the title, source, date and view count,
 * with a like button, a list of related goods and an optional share action. initView reads the
 * Intent extras set by the static getIntent factories, sets up the toolbar, loads the page and
 * starts the like-status, related-goods and click-report requests through addDisposable. Tapping
 * like or share later sends the like and share-reward requests. The response callbacks write to
 * the shared fields isLiked, likeCount and data, and three of them return early when isFinishing
 * is true.
 */
package com.valdenex.common.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valdenex.common.R;
import com.valdenex.common.R2;
import com.valdenex.common.UserManager;
import com.valdenex.common.adapter.VideoGoodsAdapter;
import com.valdenex.common.arouter.NavigationCallbackImpl;
import com.valdenex.common.bean.GoodsBean;
import com.valdenex.common.bean.NewsBean;
import com.valdenex.common.event.ClickPraiseEvent;
import com.valdenex.common.http.Api;
import com.valdenex.common.utils.ShareCookieUtils;
import com.valdenex.common.widgets.CustomTransformer;
import com.valdenex.common.widgets.ShareDialog;
import com.valdenex.core.basemvp.BasePresenter;
import com.valdenex.core.imageload.DJImage;
import com.valdenex.core.imageload.DJImageCallback;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class NewsWebViewActivity extends BaseTitleActivity {

    @BindView(R2.id.web_view)
    WebView webView;
    @BindView(R2.id.like)
    ImageView like;
    @BindView(R2.id.number)
    TextView number;

    @BindView(R2.id.like_layout)
    LinearLayout likeLayout;

    @BindView(R2.id.recyclerview)
    RecyclerView recyclerview;

    private VideoGoodsAdapter adapter;
    @BindView(R2.id.title_layout)
    LinearLayout titleLayout;

    /**
     * newsId goes to every request in this class and tableId to the click, status and like
     * requests; newsId is 0 when the Intent has no such extra.
     */
    private int newsId;
    private String tableId;
    /**
     * Starts from the likeNumber extra and is only raised here, by one per successful like; it is
     * never reread from the server.
     */
    private int likeCount;

    /**
     * Set to true by getClickStatus or clickPraise and never reset, so once true the like button
     * only shows a toast.
     */
    private boolean isLiked = false;
    /**
     * The same list instance is handed to the adapter in initRecyclerView, so getRelativeGoodsList
     * edits it in place and then notifies the adapter.
     */
    private List<GoodsBean> data = new ArrayList<>();

    @BindView(R2.id.tv_article_title)
    TextView tvArticleTitle;
    @BindView(R2.id.tv_laiyuan)
    TextView tvLaiyuan;
    @BindView(R2.id.tv_date)
    TextView tvDate;
    @BindView(R2.id.tv_looked)
    TextView tvLooked;
    /**
     * Share parameters; content and filePath are only read when the share extra is true.
     */
    private String title;
    private String content;
    private String filePath;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview_with_title_news;
    }

    @Nullable
    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; every request goes straight through Api.get().
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Must run before any bound view field is touched below.
        ButterKnife.bind(this);
        getToolbar().getLeftImage().setBackgroundResource(R.drawable.icon_back);
        getToolbar().setBackTitle("返回");
        getToolbar().leftClick(v -> finish());
        newsId = getIntent().getIntExtra("newsId", 0);
        tableId = getIntent().getStringExtra("tableId");
        // Skipped for logged-out users, so for them the button starts in the unliked state.
        getClickStatus(newsId, tableId);
        likeLayout.setVisibility(View.VISIBLE);
        like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLiked) {
                    ToastUtils.showShort("该资讯已被点赞");
                    return;
                }
                if (UserManager.getInstance().isLogined()) {
                    clickPraise(newsId);
                } else {
                    // A logged-out tap only opens the login route; nothing here retries the like
                    // afterwards.
                    ARouter.getInstance().build("/main/login").navigation();
                }
            }
        });
        likeCount = getIntent().getIntExtra("likeNumber", 0);
        number.setText(String.valueOf(likeCount));

        // The same URL is both loaded into the WebView and passed to ShareDialog as the shared
        // link.
        String url = getIntent().getStringExtra("data");
        title = getIntent().getStringExtra("title");
        getToolbar().setTitle("资讯");
        tvArticleTitle.setText(title);
        // The share icon and its handler are only installed when the share extra is true.
        if (getIntent().getBooleanExtra("share", false)) {
            content = getIntent().getStringExtra("content");
            filePath = getIntent().getStringExtra("filePath");
            getToolbar().rightImage1Click(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String imageUrl = "https://download.example/app/common/download/" + filePath;
                    DJImage.loadBitmap(imageUrl, new DJImageCallback() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap) {
                            // Shadows the field of the same name; it stays empty if the cache
                            // lookup below fails, and the dialog then gets an empty path.
                            String filePath = "";
                            try {
                                // Looks up the file that Fresco's main disk cache holds under the
                                // same URL key, so the share can point at a local copy of the
                                // image; any exception leaves the path empty.
                                FileBinaryResource resource = (FileBinaryResource) Fresco
                                        .getImagePipelineFactory().getMainFileCache()
                                        .getResource(new SimpleCacheKey(imageUrl));
                                filePath = resource.getFile().getAbsolutePath();
                            } catch (Exception e) {
                            }

                            // A final copy is needed so that the anonymous Runnable can capture
                            // it.
                            String finalFilePath = filePath;
                            // Posts to the main thread so the dialog is built there, whatever
                            // thread the bitmap callback runs on.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The activity may be closing by the time the image has
                                    // loaded; in that case no dialog is shown.
                                    if (isFinishing()) return;
                                    if (UserManager.getInstance().isLogined()) {
                                        // For logged-in users the share-reward request is sent on
                                        // every tap, before the dialog opens and whether or not
                                        // the user goes on to share.
                                        getFali();
                                    }
                                    new ShareDialog(NewsWebViewActivity.this)
                                            .setShareParams(title, content, finalFilePath, url)
                                            .show(true, true);
                                }
                            });
                        }
                    });

                }
            }).setRightImage1(R.drawable.icon_share);

        }
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
        // JavaScript is enabled for this page, and network images are explicitly allowed to load.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed-content modes exist only from API 21; compatibility mode lets an HTTPS page
            // load some HTTP content.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Cookies are copied before loadUrl so that the first page request already carries them.
        ShareCookieUtils.shareCookie(this, url);
        webView.loadUrl(url);
        // The adapter must exist before getRelativeGoodsList is called, because its response calls
        // adapter.notifyDataSetChanged.
        initRecyclerView();

        getRelativeGoodsList(newsId);
        //点击后台接口
        clickNews(newsId, tableId);
    }

    /**
     * Reports the view to the server; on code 0 it posts ClickPraiseEvent and fills the header
     * from the returned NewsBean.
     */
    private void clickNews(int newsId, String tableId) {
        addDisposable(Api.get().clickNews(newsId, tableId)
                .compose(new CustomTransformer<>())
                .subscribe(result -> {
                    if (result.code == 0) {
                        EventBus.getDefault().post(new ClickPraiseEvent());
                        initNewsTitle(result.data);
                    }
                }));
    }

    private void initNewsTitle(NewsBean data) {
        if (data != null) {
            // When originator is null or empty, the fixed text "法+" is shown in its place.
            tvLaiyuan.setText("来源：" + (TextUtils.isEmpty(data.originator) ? "法+" : data.originator));
            tvDate.setText(data.createTime);
            // Concatenating with "" passes a String; calling setText with an int would treat the
            // count as a resource id.
            tvLooked.setText("" + data.clickCount);
        }

    }

    /**
     * Sends shareType "2" and the news id as a string, and ignores the result.
     */
    private void getFali() {
        Map<String, Object> map = new HashMap<>();
        map.put("shareType", "2");
        map.put("shareId", newsId + "");
        addDisposable(Api.get().getCoinShare(map)
                .compose(new CustomTransformer<>())
                .subscribe(result -> {
                }));
    }

    private void getRelativeGoodsList(int newsId) {
        addDisposable(Api.get().getNewsGoodsList(newsId)
                .compose(new CustomTransformer<>())
                .subscribe(result -> {
                    if (result.code == 0) {
                        if (isFinishing()) {
                            return;
                        }
                        // The list is cleared first; when the response has no items, the adapter
                        // is not notified and titleLayout is left unchanged.
                        data.clear();
                        if (result.data != null && result.data.size() > 0) {
                            data.addAll(result.data);
                            adapter.notifyDataSetChanged();
                            titleLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }));
    }

    /**
     * Created at construction, so it exists before initView assigns it to the WebView.
     */
    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String s) {
            // Returning false for a null URL lets the WebView handle the load itself.
            if (s == null){
                return false;
            }
            try {
                // URLs with this custom scheme go to the system as ACTION_VIEW; if startActivity
                // throws, for example because no app handles the scheme, the catch returns false.
                if (s.startsWith("caimu://")){
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(s));
                    startActivity(intent);
                    return true;
                }
            } catch (Exception e){
                return false;
            }
            // Every other URL is loaded in this same WebView, which keeps navigation inside it so
            // onKeyDown can step back through the history.
            webView.loadUrl(s);
            return true;
        }
    };
    /**
     * Only calls super, so the page title never replaces the fixed toolbar title set in initView.
     */
    WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView webView, String s) {
            super.onReceivedTitle(webView, s);
        }
    };


    private void initRecyclerView() {
        adapter = new VideoGoodsAdapter(R.layout.layout_news_goods_item, data);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The category id picks the purchase route, and ids other than 4, 5 and 6 do
                // nothing; the 5 and 6 routes differ only in the int extra "data" set to 1.
                // position indexes data, which is the adapter's own list.
                switch (data.get(position).getCategoryId()) {
                    case 4:
                        ARouter.getInstance().build("/mine/buy_vip").navigation(NewsWebViewActivity.this, new NavigationCallbackImpl());
                        break;
                    case 5:
                        ARouter.getInstance().build("/mine/buy_package").withInt("data",1).navigation(NewsWebViewActivity.this, new NavigationCallbackImpl());
                        break;
                    case 6:
                        ARouter.getInstance().build("/mine/buy_package").navigation(NewsWebViewActivity.this, new NavigationCallbackImpl());
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Returns without a request when the user is not logged in; otherwise a result of 1 marks the
     * article as already liked.
     */
    private void getClickStatus(int newsId, String tableId) {
        if (!UserManager.getInstance().isLogined()) {
            return;
        }
        addDisposable(Api.get().getClickStatus(newsId, tableId)
                .compose(new CustomTransformer<>())
                .subscribe(result -> {
                    if (result.code == 0) {
                        if (isFinishing()) {
                            return;
                        }
                        // Any value other than 1 leaves the default unliked state.
                        if (result.data == 1) {
                            isLiked = true;
                            like.setBackgroundResource(R.drawable.icon_like_24_color);
                        }
                    }
                }));
    }

    /**
     * Uses the tableId field, not a parameter. On code 0 it notifies listeners, then updates the
     * local state and the button without reloading.
     */
    private void clickPraise(int newsId) {
        addDisposable(Api.get().clickPraise(newsId, tableId)
                .compose(new CustomTransformer<>())
                .subscribe(result -> {
                    if (result.code == 0) {
                        if (isFinishing()) {
                            return;
                        }
                        EventBus.getDefault().post(new ClickPraiseEvent());
                        ToastUtils.showShort("点赞成功");
                        isLiked = true;
                        likeCount += 1;
                        like.setBackgroundResource(R.drawable.icon_like_24_color);
                        number.setText(String.valueOf(likeCount));
                    }
                }));
    }


    /**
     * None of these factories sets newsId, tableId or likeNumber, so those read as 0, null and 0
     * unless the caller adds them.
     */
    public static Intent getIntent(Context context, String url, boolean share) {
        return new Intent(context, NewsWebViewActivity.class)
                .putExtra("data", url)
                .putExtra("share", share);
    }

    /**
     * The only factory that sets content and filePath, which the share branch reads.
     */
    public static Intent getIntent(Context context, String url, boolean share, String title, String content, String filePath) {
        return new Intent(context, NewsWebViewActivity.class)
                .putExtra("data", url)
                .putExtra("share", share)
                .putExtra("title", title)
                .putExtra("content", content)
                .putExtra("filePath", filePath);
    }

    public static Intent getIntent(Context context, String url) {
        return new Intent(context, NewsWebViewActivity.class)
                .putExtra("data", url);
    }

    public static Intent getIntent(Context context, String url, String title) {
        return new Intent(context, NewsWebViewActivity.class)
                .putExtra("data", url)
                .putExtra("title", title);
    }

    /**
     * 处理回退键
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first steps back through the WebView history and only leaves the screen
        // when there is no history left.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
