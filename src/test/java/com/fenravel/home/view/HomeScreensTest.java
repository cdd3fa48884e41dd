/*
 * Robolectric tests that drive the home module's screens through the same router paths and intents
 * the app uses, against a local API server, then check both the views and the requests and records
 * that server kept. A class-wide setup restarts the server on an extended seed. Before each test
 * the user is logged out and the server's request count is saved, so request queries see only that
 * test's traffic. Each screen is opened from a parcelled copy of its intent, and every controller
 * started that way is torn down after the test. Helpers advance the main looper until a list or
 * text matches, then assert, so a failure prints what was actually shown.
 */
package com.fenravel.home.view;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenravel.home.R;
import com.fenravel.hzlaw.AppTestBase;
import com.fenravel.hzlaw.view.MainActivity;
import com.fenravel.hzlaw.view.MainLawyerActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.valdenex.common.UserManager;
import com.valdenex.common.activity.NewsWebViewActivity;
import com.valdenex.common.bean.CourseBean;
import com.valdenex.common.bean.CourseContentBean;
import com.valdenex.common.bean.GoodsBean;
import com.valdenex.common.bean.HomeNews;
import com.valdenex.common.bean.HomeVideo;
import com.valdenex.common.widgets.ShareDialog;
import com.valdenex.common.widgets.VideoGoodsDialog;
import com.valdenex.stub.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Home screens: news and video lists with search, reading an article, short videos, courses and
 * booking a service, each opened as the app opens it.
 */
@Config(qualifiers = "w360dp-h640dp")
public class HomeScreensTest extends AppTestBase {

    /**
     * Titles the video list shows for type code "11", in this order; several tests expect exactly
     * these two rows.
     */
    private static final String[] TYPE_11 = {"三分钟读懂劳动仲裁", "借条怎么写才有效"};

    /**
     * The example seed and one more video type with 45 videos: enough for three pages of 20.
     */
    @BeforeClass
    public static void startWithMoreVideos() throws Exception {
        // The seed is read relative to the working directory and decoded as UTF-8 before Gson
        // parses it, so the Chinese titles stay intact.
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/seed.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject type = new JsonObject();
        type.addProperty("id", 13);
        type.addProperty("code", "13");
        type.addProperty("name", "以案说法");
        type.addProperty("_belongTo", 2);
        seed.getAsJsonArray("newsTypes").add(type);
        JsonArray videos = seed.getAsJsonArray("videos");
        // Forty-five deep copies of the third seed video keep its other fields and take ids 101 to
        // 145, so a page size of 20 gives pages of 20, 20 and 5.
        for (int i = 1; i <= 45; i++) {
            // deepCopy is needed because JsonArray.add keeps the reference; without it every entry
            // would be the same object, ending with id 145.
            JsonObject video = videos.get(2).getAsJsonObject().deepCopy();
            video.addProperty("id", 100 + i);
            video.addProperty("type", "13");
            video.addProperty("title", "以案说法第" + i + "集");
            videos.add(video);
        }
        // The extended seed is written to a temp file, and the running server is replaced by one
        // started on that file.
        Path file = Files.createTempFile("home-seed", ".json");
        Files.write(file, seed.toString().getBytes(StandardCharsets.UTF_8));
        server.stop();
        server = ApiServer.start(file.toString());
        // The new server's base URL is published under this property, since restarting can change
        // the URL the app has to reach.
        System.setProperty("hzlaw.api.baseUrl", server.baseUrl());
    }

    /** Requests before this index came from earlier tests (the stand-in serves the whole class). */
    private static int firstRequest;
    /**
     * Controllers of the screens this test opened through start, kept so closeScreens can take
     * each one down.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    /**
     * Runs before every test, so each one starts logged out and counts only its own requests.
     */
    @Before
    public void loggedOutAndNoRequestsYet() {
        UserManager.getInstance().logout();
        // Recording the current size lets requests() skip entries made by earlier tests against
        // the same server.
        firstRequest = server.requests().size();
    }

    /** Closes this test's screens, so their lists stop following the app's events. */
    @After
    public void closeScreens() {
        // Each controller was left resumed by setup() in start, so pause, stop, destroy is the
        // legal order back down.
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
    }

    // ---------------------------------------------------------------- news and video lists

    @Test
    public void newsListTabsShowVideosAndArticlesByTypeAndSearchNarrowsThem() {
        // The route returns the intent the router started rather than a live screen; open then
        // builds it, so page(news, n) can read the pager's fragments.
        NewsListActivity news = open(route(ARouter.getInstance().build("/home/news_list")));
        // All six lists are looked up before their data arrives; awaitTitles then waits on each
        // one until the server's answers fill it.
        RecyclerView allVideos = view(page(news, 0), R.id.recyclerview);
        RecyclerView allNews = view(page(news, 0), R.id.recyclerview_news);
        RecyclerView videoTags = view(page(news, 1), R.id.tag_recycler);
        RecyclerView videos = view(page(news, 1), R.id.recyclerview);
        RecyclerView articleTags = view(page(news, 2), R.id.tag_recycler);
        RecyclerView articles = view(page(news, 2), R.id.recyclerview);

        awaitTitles(allVideos, "三分钟读懂劳动仲裁", "借条怎么写才有效", "王律师谈离婚财产分割");
        awaitTitles(allNews, "劳动合同到期不续签有补偿吗", "租房押金不退怎么办", "一起交通事故赔偿案的解读");
        awaitTitles(videoTags, "普法视频", "律师说法", "以案说法");
        awaitTitles(videos, TYPE_11);
        awaitTitles(articleTags, "法律资讯", "案例解读");
        awaitTitles(articles, "劳动合同到期不续签有补偿吗", "租房押金不退怎么办");
        // The row's title only has to contain the text, so decorations around the title in that
        // row still pass.
        TextView firstTitle = row(articles, 0).findViewById(R.id.news_title);
        assertTrue(firstTitle.getText().toString().contains("劳动合同到期不续签有补偿吗"));

        // The second video tag switches the video list to that type, leaving only the one matching
        // video.
        click(row(videoTags, 1));
        awaitTitles(videos, "王律师谈离婚财产分割");
        click(row(articleTags, 1));
        awaitTitles(articles, "一起交通事故赔偿案的解读", "婚前财产如何认定");

        // After the search, the keyword stays in force when a tag is clicked, so tag 0 shows only
        // the match rather than both type-11 videos.
        search(news, "劳动");
        awaitTitles(allVideos, "三分钟读懂劳动仲裁");
        awaitTitles(allNews, "劳动合同到期不续签有补偿吗");
        click(row(videoTags, 0));
        awaitTitles(videos, "三分钟读懂劳动仲裁");
        click(row(articleTags, 0));
        awaitTitles(articles, "劳动合同到期不续签有补偿吗");
    }

    /** The lawyer's news tab hosts the same lists; outside the news list they search for no keyword. */
    @Test
    public void theLawyersNewsTabShowsArticlesAndVideosOfTheirFirstTypes() {
        login("13800000003");
        MainLawyerActivity main = open(new Intent(RuntimeEnvironment.getApplication(), MainLawyerActivity.class));
        // Both fragments must exist with built views before their lists can be looked up.
        await(() -> fragment(main, NewsFragment.class) != null && fragment(main, VideoFragment.class) != null);
        assertNotNull(fragment(main, HomeNewsFragment.class));
        awaitTitles(view(fragment(main, NewsFragment.class), R.id.recyclerview), "劳动合同到期不续签有补偿吗", "租房押金不退怎么办");
        awaitTitles(view(fragment(main, VideoFragment.class), R.id.recyclerview), TYPE_11);
        // A news request for type 1 sends an empty title, which shows no keyword is applied
        // outside the news list; news types go as numbers and video types as strings.
        assertTrue(requests("/org/news", "\"type\":1").get(0).contains("\"title\":\"\""));
        assertTrue(requests("/video/list", "\"type\":\"11\"").get(0).contains("\"title\":\"\""));
    }

    @Test
    public void videoListLoadsTheNextPageEachTimeItsEndIsShown() {
        NewsListActivity news = open(route(ARouter.getInstance().build("/home/news_list")));
        // Selecting tab 1 first makes its page the one that is shown, so scrolling its list
        // triggers loading as it would for a user.
        click(((SmartTabLayout) news.findViewById(R.id.smart)).getTabAt(1));
        RecyclerView tags = view(page(news, 1), R.id.tag_recycler);
        RecyclerView videos = view(page(news, 1), R.id.recyclerview);
        awaitTitles(tags, "普法视频", "律师说法", "以案说法");
        // Row 2 is the added type "13", the one with 45 videos.
        click(row(tags, 2));
        // Each showEnd should add one page: 20, then 40, then 45.
        awaitCount(videos, 20);
        showEnd(videos);
        awaitCount(videos, 40);
        showEnd(videos);
        awaitCount(videos, 45);
        assertEquals("以案说法第45集", titles(videos).get(44));
        // A further showEnd after the last short page of 5 must not fetch again, so exactly three
        // type-13 requests are expected.
        showEnd(videos);
        assertEquals(3, count("/video/list", "\"type\":\"13\""));
    }

    // ---------------------------------------------------------------- reading an article

    @Test
    public void likingAnArticleReachesTheServerOnceAndASecondLikeIsRefused() {
        login("13800000001");
        // The expected look count is the stored click count plus one, because opening the article
        // counts one look before it is displayed.
        String looked = String.valueOf(record("news", 1).get("clickCount").getAsInt() + 1);
        NewsListActivity news = open(route(ARouter.getInstance().build("/home/news_list")));
        RecyclerView articles = view(page(news, 2), R.id.recyclerview);
        awaitTitles(articles, "劳动合同到期不续签有补偿吗", "租房押金不退怎么办");
        click(row(articles, 0));
        // The reading intent is kept so the same article can be opened a second time further down.
        Intent reading = next();
        NewsWebViewActivity article = open(reading);

        assertEquals("劳动合同到期不续签有补偿吗", text(article, R.id.tv_article_title));
        await(() -> looked.equals(text(article, R.id.tv_looked)));
        assertEquals("来源：法+", text(article, R.id.tv_laiyuan));
        RecyclerView goods = article.findViewById(R.id.recyclerview);
        awaitTitles(goods, "劳动纠纷咨询", "劳动合同模板");
        assertEquals(View.VISIBLE, article.findViewById(R.id.title_layout).getVisibility());
        assertEquals("8", text(article, R.id.number));
        // counting the look posts ClickPraiseEvent and the article list reloads: a user's like comes after that answer
        settle();

        // The first like answers with a success toast and count 9; the second is refused on the
        // client, so only one clickPraise request reaches the server.
        click(article.findViewById(R.id.like));
        await(() -> "9".equals(text(article, R.id.number)));
        assertEquals("点赞成功", toast());
        click(article.findViewById(R.id.like));
        assertEquals("该资讯已被点赞", toast());
        assertEquals(1, count("/org/news/clickPraise/1"));
        // The count is read as a double and truncated, so a stored 9 or 9.0 both compare equal to
        // 9.
        assertEquals(9, (int) record("news", 1).get("likeCount").getAsDouble());
        // the article list reloads and shows the like
        await(() -> ((HomeNews) item(articles, 0)).getLikeStatus() == 1 && ((HomeNews) item(articles, 0)).getLikeCount() == 9);

        // opened again, the server's like status refuses a second like before any request
        NewsWebViewActivity again = open(reading);
        // The like button's background must be the coloured icon resource, which proves the
        // server's like status has been applied.
        await(() -> shadowOf(again.findViewById(R.id.like).getBackground()).getCreatedFromResId() == R.drawable.icon_like_24_color);
        click(again.findViewById(R.id.like));
        assertEquals("该资讯已被点赞", toast());
        assertEquals(1, count("/org/news/clickPraise/1"));

        // share fetches the article's picture through the image pipeline, then reports the share and opens the dialog
        click(again.findViewById(R.id.common_toolbar_right_image1));
        await(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog);
        await(() -> count("/coin/share", "\"shareType\":\"2\"", "\"shareId\":\"1\"") == 1);
    }

    @Test
    public void likingAnArticleLoggedOutOpensTheLogin() {
        // The article is opened directly with hand-built extras while logged out, as @Before left
        // it.
        NewsWebViewActivity article = open(new Intent(RuntimeEnvironment.getApplication(), NewsWebViewActivity.class)
                .putExtra("data", "劳动合同期满").putExtra("newsId", 1).putExtra("tableId", "news")
                .putExtra("likeNumber", 8).putExtra("title", "劳动合同到期不续签有补偿吗"));
        click(article.findViewById(R.id.like));
        // A logged-out like goes straight to the login screen, so neither the like request nor the
        // status request is sent.
        assertEquals("com.fenravel.hzlaw.view.LoginActivity", next().getComponent().getClassName());
        assertEquals(0, count("/org/news/clickPraise/"));
        assertEquals(0, count("/org/news/clickStatus/"));
    }

    // ---------------------------------------------------------------- short videos

    @Test
    public void likingAVideoCountsOnceAndItsGoodsShowInADialog() {
        login("13800000001");
        NewsListActivity news = open(route(ARouter.getInstance().build("/home/news_list")));
        RecyclerView videos = view(page(news, 1), R.id.recyclerview);
        awaitTitles(videos, TYPE_11);
        click(row(videos, 0));
        Intent watching = next();
        // The video list passes its type as the string "11"; the course-tab test relies on a
        // contrast with this.
        assertEquals("11", watching.getStringExtra("type"));
        VideoShowActivity show = open(watching);
        RecyclerView pager = show.findViewById(R.id.recyclerview);
        View page = row(pager, 0);
        assertEquals("三分钟读懂劳动仲裁", ((TextView) page.findViewById(R.id.title)).getText().toString());
        TextView like = page.findViewById(R.id.like_count);
        assertEquals("25", like.getText().toString());

        // the page that shows plays and counts a view
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        // The trailing comma in the match keeps ids such as 10 or 101 from matching video 1.
        await(() -> count("/video/click", "\"videoId\":1,") == 1);

        click(like);
        await(() -> "26".equals(like.getText().toString()));
        click(like);
        assertEquals("该资讯已被点赞", toast());
        assertEquals(1, count("/video/like"));
        assertTrue(requests("/video/like").get(0).contains("\"videoId\":1"));
        assertEquals(26, (int) record("videos", 1).get("likeCount").getAsDouble());
        // the list the video came from shows the like too
        await(() -> ((HomeVideo) item(videos, 0)).getLikeStatus() == 1 && ((HomeVideo) item(videos, 0)).getLikeCount() == 26);

        // The fwtj view of the page opens the goods dialog, whose list is then filled from the
        // server.
        click(page.findViewById(R.id.fwtj));
        await(() -> ShadowDialog.getLatestDialog() instanceof VideoGoodsDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        awaitTitles(dialog.findViewById(R.id.common_video_goods_list), "劳动仲裁代理");

        // share fetches the video's cover through the image pipeline, then reports the share and opens the dialog
        click(show.findViewById(R.id.common_toolbar_right_image1));
        await(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog);
        // Sharing a video must report both the coin share with shareType "1" and the video's own
        // share request.
        await(() -> count("/coin/share", "\"shareType\":\"1\"", "\"shareId\":\"1\"") == 1 && count("/video/share") == 1);
    }

    @Test
    public void aVideoWithoutGoodsSaysSoAndLikingLoggedOutOpensTheLogin() {
        NewsListActivity news = open(route(ARouter.getInstance().build("/home/news_list")));
        RecyclerView videos = view(page(news, 1), R.id.recyclerview);
        awaitTitles(videos, TYPE_11);
        click(row(videos, 1));
        VideoShowActivity show = open(next());
        // The pager opens at the clicked video, so its row 1 holds the second type-11 video.
        View page = row(show.findViewById(R.id.recyclerview), 1);
        assertEquals("借条怎么写才有效", ((TextView) page.findViewById(R.id.title)).getText().toString());

        click(page.findViewById(R.id.fwtj));
        // A waiting toast check, followed by an assertion so that a different toast text is
        // printed on failure.
        awaitQuietly(() -> "暂无服务推荐".equals(toast()));
        assertEquals("暂无服务推荐", toast());
        // No dialog at all appeared in this test; a video without goods gives only the toast.
        assertNull(ShadowDialog.getLatestDialog());

        click(page.findViewById(R.id.like_count));
        assertEquals("com.fenravel.hzlaw.view.LoginActivity", next().getComponent().getClassName());
        assertEquals(0, count("/video/like"));
    }

    /**
     * The course tab lists videos of every type and hands VideoShowActivity its "type" as an int,
     * which getStringExtra reads as none: the next page asks for every type, as the tab's list does.
     */
    @Test
    public void videosOpenedFromTheCourseTabPageThroughEveryType() {
        Activity main = open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Page 1 of the main screen lists videos of every type, so the added type's first episode
        // appears after the three seed videos.
        RecyclerView videos = view(page(main, 1), R.id.recyclerview_news);
        awaitTitles(videos, "三分钟读懂劳动仲裁", "借条怎么写才有效", "王律师谈离婚财产分割", "以案说法第1集");
        click(row(videos, 0));
        VideoShowActivity show = open(next());
        RecyclerView pager = show.findViewById(R.id.recyclerview);
        // Scrolling the pager to its end asks for the next page; exactly one request with current
        // 1 and size 20 is expected, carrying no type key.
        showEnd(pager);
        awaitCount(pager, 20);
        List<String> page = requests("/video/list", "\"current\":1,\"size\":20");
        assertEquals(1, page.size());
        assertFalse(page.get(0).contains("\"type\""));
        assertEquals("三分钟读懂劳动仲裁", titles(pager).get(0));
        assertEquals("王律师谈离婚财产分割", titles(pager).get(2));
    }

    // ---------------------------------------------------------------- courses

    @Test
    public void courseCatalogueRefusesAChapterBeforePurchaseAndBuyingOpensThePayChannel() {
        login("13800000001");
        HotCourseListActivity hot = open(route(ARouter.getInstance().build("/home/hot_course_list")));
        RecyclerView courses = hot.findViewById(R.id.recyclerview);
        awaitTitles(courses, "劳动法入门", "婚姻家庭法律常识", "合同审查实务");
        click(row(courses, 0));
        CourseDetailActivity detail = openCourse(next());
        assertEquals("劳动法入门", text(detail, R.id.title));
        // The buy label is price, points and action joined with a carriage return and line feed,
        // matched exactly.
        assertEquals("¥99 + 50法粒\r\n立即购买", text(detail, R.id.buy));
        assertEquals("从劳动合同到劳动仲裁的基础课程。", text(fragment(detail, CourseDescriptionFragment.class).getView(), R.id.description));

        // Tab 1 of the course page holds the chapter list, found through the fragment search
        // because it sits inside the pager.
        click(((SmartTabLayout) detail.findViewById(R.id.smart_tab)).getTabAt(1));
        RecyclerView chapters = view(fragment(detail, CourseListFragment.class), R.id.recyclerview);
        awaitTitles(chapters, "第一讲 劳动合同的订立", "第二讲 加班与工资", "第三讲 劳动仲裁流程");
        // Before purchase a chapter click only shows the refusal toast and starts no activity.
        click(row(chapters, 0));
        assertEquals("请先购买课程", toast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Buying creates an order and opens the pay screen with that order's number and the course
        // flag.
        click(detail.findViewById(R.id.buy));
        Intent pay = next();
        JsonObject order = newest("orders");
        // The order record is the newest one, with _kind 7, _courseId "1" and orderStatus 0.
        assertEquals(7, order.get("_kind").getAsInt());
        assertEquals("1", order.get("_courseId").getAsString());
        assertEquals(0, order.get("orderStatus").getAsInt());
        assertEquals("com.fenravel.mine.view.SelectPayChannelActivity", pay.getComponent().getClassName());
        assertEquals(order.get("orderNo").getAsString(), pay.getStringExtra("orderNo"));
        assertTrue(pay.getBooleanExtra("course", false));
    }

    @Test
    public void anOwnedCourseHasNoBuyButtonAndItsChapterPlaysWithItsProgressSaved() {
        login("13800000001");
        HotCourseListActivity hot = open(route(ARouter.getInstance().build("/home/hot_course_list")));
        RecyclerView courses = hot.findViewById(R.id.recyclerview);
        awaitTitles(courses, "劳动法入门", "婚姻家庭法律常识", "合同审查实务");
        click(row(courses, 1));
        CourseDetailActivity detail = openCourse(next());
        // Course row 1 is already owned, so its buy button is gone.
        assertEquals(View.GONE, detail.findViewById(R.id.buy).getVisibility());
        click(((SmartTabLayout) detail.findViewById(R.id.smart_tab)).getTabAt(1));
        RecyclerView chapters = view(fragment(detail, CourseListFragment.class), R.id.recyclerview);
        awaitTitles(chapters, "第一讲 夫妻共同财产");
        click(row(chapters, 0));
        Intent play = next();
        assertEquals(CourseVideoShowActivity.class.getName(), play.getComponent().getClassName());

        // start is used instead of open so the controller stays at hand to pause and resume the
        // player.
        ActivityController<CourseVideoShowActivity> controller = start(play);
        View page = row(controller.get().findViewById(R.id.recyclerview), 0);
        assertEquals("第一讲 夫妻共同财产", ((TextView) page.findViewById(R.id.title)).getText().toString());
        // The saved key is removed first, so its presence after pause and resume proves the pause
        // wrote the progress again.
        SPUtils.getInstance().remove("course_2_4");
        controller.pause().resume();
        assertTrue(SPUtils.getInstance().contains("course_2_4"));
    }

    @Test
    public void buyingACourseLoggedOutOpensTheLoginAndCreatesNoOrder() {
        CourseDetailActivity detail = openCourse(new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class)
                .putExtra("data", 1));
        // The course is fetched on create and again on resume, so two logged-out info requests
        // mean the page is settled before the click.
        await(() -> count("/course/infoNoLogin/1") == 2);
        click(detail.findViewById(R.id.buy));
        assertEquals("com.fenravel.hzlaw.view.LoginActivity", next().getComponent().getClassName());
        // A logged-out buy opens login and sends no purchase request, so no order is created.
        assertEquals(0, count("/course/purchase"));
    }

    // ---------------------------------------------------------------- booking a service

    @Test
    public void bookingWithATicketSubscribesAndOpensTheServiceChat() {
        login("13800000001");
        ServiceAppointmentActivity booking = open(route(ARouter.getInstance().build("/home/service_appointment").withInt("data", 1)));
        await(() -> "律师咨询".equals(text(booking, R.id.name)));
        // The ticket line is awaited because it arrives after the service name.
        assertEquals("专属律师咨询券 x 1", awaitText(booking, R.id.ticket_name, "专属律师咨询券 x 1"));
        assertEquals("专属律师在线解答法律问题。", text(booking, R.id.detail));
        assertTrue(booking.findViewById(R.id.btn).isEnabled());
        assertEquals(View.GONE, booking.findViewById(R.id.not_enough).getVisibility());

        click(booking.findViewById(R.id.btn));
        Intent chat = next();
        assertEquals("com.hyphenate.easeui.ui.ChatActivity", chat.getComponent().getClassName());
        // The chat is opened with the mobile of the first serviceMobiles record as the user id,
        // and the data flag set.
        assertEquals(server.records("serviceMobiles").get(0).get("mobile").getAsString(), chat.getStringExtra("userId"));
        assertTrue(chat.getBooleanExtra("data", false));
        JsonObject appointment = newest("appointments");
        // The booking stores an appointment for route 1 owned by user 1, and ticket 1 is left with
        // one use.
        assertEquals(1, appointment.get("routeId").getAsInt());
        assertEquals(1, appointment.get("_owner").getAsInt());
        assertEquals(1, record("tickets", 1).get("residueQty").getAsInt());
    }

    @Test
    public void withoutATicketTheBookingButtonIsOff() {
        login("13800000001");
        // Service 10 has no usable ticket, so the button is disabled and the not-enough notice
        // shows.
        ServiceAppointmentActivity booking = open(route(ARouter.getInstance().build("/home/service_appointment").withInt("data", 10)));
        awaitText(booking, R.id.ticket_name, "暂无可用券");
        assertFalse(booking.findViewById(R.id.btn).isEnabled());
        assertEquals(View.VISIBLE, booking.findViewById(R.id.not_enough).getVisibility());
    }

    @Test
    public void buyingFromABookingOpensThePackagesOrOrdersTheSpecialInterview() {
        login("13800000001");
        ServiceAppointmentActivity booking = open(route(ARouter.getInstance().build("/home/service_appointment").withInt("data", 4)));
        await(() -> "劳动仲裁代理".equals(text(booking, R.id.name)));
        // For service 4, tv_buy opens the package purchase with data 1 instead of ordering.
        click(booking.findViewById(R.id.tv_buy));
        Intent packages = next();
        assertEquals("com.fenravel.mine.view.BuyPackageActivity", packages.getComponent().getClassName());
        assertEquals(1, packages.getIntExtra("data", 0));

        assertEquals(View.VISIBLE, booking.findViewById(R.id.layout_more).getVisibility());
        // The extra layout offers image1, which opens service 99; buying there orders it directly,
        // as a record with _kind 5 named after the service.
        click(booking.findViewById(R.id.image1));
        Intent interview = next();
        assertEquals(99, interview.getIntExtra("data", 0));
        ServiceAppointmentActivity special = open(interview);
        await(() -> "专项面谈".equals(text(special, R.id.name)));
        click(special.findViewById(R.id.tv_buy));
        Intent pay = next();
        JsonObject order = newest("orders");
        assertEquals(5, order.get("_kind").getAsInt());
        assertEquals("专项面谈", order.get("name").getAsString());
        assertEquals("com.fenravel.mine.view.SelectPayChannelActivity", pay.getComponent().getClassName());
        assertEquals(order.get("orderNo").getAsString(), pay.getStringExtra("orderNo"));
    }

    // ---------------------------------------------------------------- helpers

    /** Opens a route as the app does and answers the intent it started. */
    private static Intent route(Postcard postcard) {
        // navigation() starts the activity through the router; route returns that intent so the
        // tests can build the screen themselves.
        postcard.navigation();
        return next();
    }

    /** The next activity the app started (routes reach it through the router's own thread). */
    private static Intent next() {
        Application app = RuntimeEnvironment.getApplication();
        // The router may start the activity from its own thread, so the main looper is advanced
        // until a started intent is queued; peek leaves it in place and get then takes it.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    private <T extends Activity> T open(Intent intent) {
        return this.<T>start(intent).get();
    }

    /** Starts the activity of the intent with a copy of it, as a device hands an intent over. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> ActivityController<T> start(Intent intent) {
        // Writing the intent to a Parcel and reading it back runs every extra through parcelling,
        // as between two processes, so an extra that cannot cross fails here.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // The test's class loader is set so that custom Parcelable or Serializable extras can be
        // read back out of the copy.
        copy.setExtrasClassLoader(HomeScreensTest.class.getClassLoader());
        try {
            // The screen's class comes from the intent's component; an unknown name is turned into
            // a test failure.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup() takes the activity through create, start and resume and makes it visible.
            ActivityController<T> controller = Robolectric.buildActivity(type, copy).setup();
            // The controller is registered before idle, so closeScreens still takes it down when a
            // later wait fails.
            started.add(controller);
            idle();
            return controller;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** A course page once its tabs are built (it loads the course on create and on each resume). */
    private CourseDetailActivity openCourse(Intent intent) {
        CourseDetailActivity detail = open(intent);
        // The title must be non-empty and the chapter fragment must have its view, since that view
        // is searched for later.
        await(() -> !text(detail, R.id.title).isEmpty() && fragment(detail, CourseListFragment.class) != null);
        return detail;
    }

    /** A shown fragment of the screen, tabs within tabs included (pagers keep their fragments when rebuilt). */
    private static <T extends Fragment> T fragment(Activity activity, Class<T> type) {
        return fragment(((FragmentActivity) activity).getSupportFragmentManager(), type);
    }

    /**
     * A depth-first search through the manager's fragments and their child managers, returning the
     * first match in getFragments order, or null.
     */
    private static <T extends Fragment> T fragment(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            // Only fragments with a view count, so a fragment whose view has been destroyed is
            // passed over.
            if (type.isInstance(f) && f.getView() != null) return type.cast(f);
            T child = fragment(f.getChildFragmentManager(), type);
            if (child != null) return child;
        }
        return null;
    }

    private static Fragment page(Activity activity, int position) {
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // getPage gives null for a page the pager has not created yet; the assertion turns that
        // into a clear failure.
        Fragment fragment = ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(position);
        assertNotNull(fragment);
        return fragment;
    }

    private static <T extends View> T view(Fragment fragment, int id) {
        // getView is read directly, so calling this before the fragment has built its view throws.
        T view = fragment.getView().findViewById(id);
        assertNotNull(view);
        return view;
    }

    private static void search(NewsListActivity news, String keyword) {
        EditText search = news.findViewById(R.id.search);
        search.setText(keyword);
        // IME_ACTION_SEARCH runs the field's editor action listener, as the keyboard's search key
        // does.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
    }

    /** The row at this position as it shows, scrolled to. */
    private static View row(RecyclerView list, int position) {
        // Scrolling first lays the row out, so its view holder exists for the position.
        list.scrollToPosition(position);
        idle();
        // the row is laid out on a later main-looper turn than the data arrives
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Shows the list's last row, as a user scrolling down does. */
    private static void showEnd(RecyclerView list) {
        // Scrolling to the last position makes the adapter reach its end, which is where a
        // load-more check fires.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle();
    }

    private static Object item(RecyclerView list, int position) {
        // The adapter's own data list entry, read after the list has reloaded, for checking like
        // status and count.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(position);
    }

    /**
     * Maps each known item type to the text its row shows; any other type falls back to toString,
     * so a comparison still shows something readable.
     */
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (Object o : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            if (o instanceof HomeVideo) titles.add(((HomeVideo) o).getTitle());
            else if (o instanceof HomeNews) titles.add(((HomeNews) o).getTitle());
            else if (o instanceof CourseBean) titles.add(((CourseBean) o).getName());
            else if (o instanceof CourseContentBean) titles.add(((CourseContentBean) o).getTitle());
            else if (o instanceof GoodsBean) titles.add(((GoodsBean) o).getName());
            else if (o instanceof com.valdenex.common.bean.NewsTypeBean) titles.add(((com.valdenex.common.bean.NewsTypeBean) o).getName());
            else titles.add(String.valueOf(o));
        }
        return titles;
    }

    /**
     * The whole list must match in order: three expected titles against four shown items fails.
     */
    private static void awaitTitles(RecyclerView list, String... expected) {
        List<String> want = Arrays.asList(expected);
        awaitQuietly(() -> want.equals(titles(list)));
        assertEquals(want, titles(list));
    }

    /**
     * Only the number of items is compared, for paging where the titles repeat a pattern.
     */
    private static void awaitCount(RecyclerView list, int expected) {
        awaitQuietly(() -> titles(list).size() == expected);
        assertEquals(expected, titles(list).size());
    }

    private static String awaitText(Activity activity, int id, String expected) {
        awaitQuietly(() -> expected.equals(text(activity, id)));
        // Returns the text as it ends up, so the caller's assertion reports any other value.
        return text(activity, id);
    }

    /**
     * Waits for the condition but swallows the timeout, leaving the caller's assertion to fail
     * with the actual value.
     */
    private static void awaitQuietly(BooleanSupplier condition) {
        try {
            waitFor(condition);
        } catch (AssertionError shownByTheCaller) {
            // the caller's assertion shows what was there instead
        }
    }

    /**
     * Unlike awaitQuietly, a timeout here fails the test directly.
     */
    private static void await(BooleanSupplier condition) {
        waitFor(condition);
    }

    private static String text(Activity activity, int id) {
        // The view must be a TextView; a missing id throws.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A click as a user makes it: ButterKnife's click guard lets one click through per main-looper turn. */
    private static void click(View view) {
        // Idling first lets the guard's previous turn pass; idling after runs whatever the click
        // posted.
        idle();
        view.performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** This test's requests holding all these parts. */
    private static List<String> requests(String... parts) {
        // Only entries from firstRequest on are searched; a request matches when it contains every
        // part as a substring.
        List<String> received = server.requests();
        List<String> found = new ArrayList<>();
        for (String r : received.subList(firstRequest, received.size())) {
            boolean all = true;
            // For example, "/video/list" with "\"type\":\"13\"" keeps only type-13 video pages.
            for (String p : parts) all &= r.contains(p);
            if (all) found.add(r);
        }
        return found;
    }

    private static int count(String... parts) {
        // The number of this test's requests that contain all of the given parts.
        return requests(parts).size();
    }

    private static JsonObject record(String collection, int id) {
        // Records are looked up by their numeric id; a missing one fails the test with its
        // collection and id.
        for (JsonObject o : server.records(collection)) {
            if (o.get("id").getAsInt() == id) return o;
        }
        throw new AssertionError("no " + collection + " " + id);
    }

    /** The stand-in keeps the newest record first. */
    private static JsonObject newest(String collection) {
        // Index 0 is taken, relying on the order the server returns records in.
        return server.records(collection).get(0);
    }

    /** The text of the latest toast, or null; utilcode's ToastUtils puts it in its own view. */
    private static String toast() {
        // Idling first shows any toast that was posted but not yet run.
        idle();
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        // A toast without a custom view holds only text; otherwise its message TextView, found by
        // android.R.id.message, carries the text.
        if (toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        TextView message = toast.getView().findViewById(android.R.id.message);
        return message.getText().toString();
    }
}
