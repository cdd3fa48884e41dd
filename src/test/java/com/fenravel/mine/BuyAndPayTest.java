/*
 * Walks the buying and paying screens under Robolectric: each test logs a user in, opens a screen
 * through its ARouter route, clicks as a user would and then checks what the test server recorded,
 * either in requests by path or in its orders and tickets records. The buy screens hand the new
 * order number to the pay channel screen, and orderNoOfPayChannel plus order turn that intent into
 * the server's order record. newOrder makes orders through the API directly when a test starts at
 * paying. Paying never completes, so the orders checked stay at orderStatus 0.
 */
package com.fenravel.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SPUtils;
import com.fenravel.mine.view.BuyItemFragment;
import com.fenravel.mine.view.BuyPackageActivity;
import com.fenravel.mine.view.BuySpecialFragment;
import com.fenravel.mine.view.BuyVipActivity;
import com.fenravel.mine.view.BuyVipFragment;
import com.fenravel.mine.view.SelectPayChannelActivity;
import com.fenravel.mine.view.SelectPayTypeActivity;
import com.fenravel.mine.view.SpecialFragment;
import com.fenravel.mine.view.UploadTransferVoucherActivity;
import com.fenravel.mine.view.VipFragment;
import com.fenravel.mine.widgets.BuyTipsDialog;
import com.google.gson.JsonObject;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.valdenex.common.bean.PackagesBean;
import com.valdenex.common.bean.SpecialBean;
import com.valdenex.common.http.Api;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Buying VIP and services, and paying the order (payment answers unpaid here). The
 * screens are plainly laid out, so a tall screen keeps their lists in view.
 */
@Config(qualifiers = "w411dp-h1600dp")
public class BuyAndPayTest extends MineScreensTestBase {

    /**
     * Matches the orderNo field of each server order as a string; the first match is returned, and
     * a number with no order fails the test.
     */
    private static JsonObject order(String orderNo) {
        return server.records("orders").stream().filter(o -> orderNo.equals(o.get("orderNo").getAsString()))
                .findFirst().orElseThrow(() -> new AssertionError("no order " + orderNo));
    }

    /**
     * Picks the package page whose "data" argument, a PackagesBean, carries this name; get()
     * throws when no page matches, so call it only after the pages have settled.
     */
    private static VipFragment vipPage(BuyPackageActivity activity, String name) {
        return fragments(activity, VipFragment.class).stream()
                .filter(f -> ((PackagesBean) f.getArguments().getParcelable("data")).getName().equals(name)).findFirst().get();
    }

    /**
     * Same lookup for special pages, whose "data" argument is a serialized SpecialBean read by its
     * name field.
     */
    private static SpecialFragment specialPage(BuyPackageActivity activity, String name) {
        return fragments(activity, SpecialFragment.class).stream()
                .filter(f -> ((SpecialBean) f.getArguments().getSerializable("data")).name.equals(name)).findFirst().get();
    }

    private static void selectTab(SmartTabLayout tabs, int position) {
        click(tabs.getTabAt(position));
    }

    /** The pay channel screen the buy screens open for a new order. */
    private static String orderNoOfPayChannel(Intent next) {
        // Fails unless the buy screen went straight to the pay channel; the order number it
        // carries is the key into the server's orders.
        assertEquals(SelectPayChannelActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("orderNo");
    }

    @Test
    public void buyingVipCreatesOrderAndOpensPayChannel() {
        login("13800000001");
        BuyVipActivity activity = open(ARouter.getInstance().build("/mine/buy_vip"));
        click(activity.findViewById(R.id.buy));
        // The buy click creates the order on the server before opening the pay channel, and flags
        // it as a VIP purchase through the vip extra.
        Intent next = nextStarted(activity);
        assertTrue(next.getBooleanExtra("vip", false));
        JsonObject order = order(orderNoOfPayChannel(next));
        assertEquals(4, order.get("_kind").getAsInt());
        // The order belongs to the logged-in user, whom the server records with owner "1".
        assertEquals("1", order.get("_owner").getAsString());
        assertEquals(0, order.get("orderStatus").getAsInt());
    }

    @Test
    public void eachTabOfBuyPackageListsTheSeededOffers() {
        login("13800000001");
        BuyPackageActivity activity = open(ARouter.getInstance().build("/mine/buy_package"));
        ViewPager pager = activity.findViewById(R.id.viewPager);
        SmartTabLayout tabs = activity.findViewById(R.id.smart);
        // Without a data extra the pager opens on the first tab; the single-services test passes 1
        // to start on the second.
        assertEquals(0, pager.getCurrentItem());

        // packages: a tab per package, each page showing the package's items
        settle(() -> fragments(activity, VipFragment.class).size() == 3);
        // The package tabs sit inside BuyVipFragment and share the id R.id.smart with the
        // activity's own tabs, so they are looked up in the fragment's view.
        SmartTabLayout packageTabs = fragment(activity, BuyVipFragment.class).getView().findViewById(R.id.smart);
        assertEquals(Arrays.asList("个人套餐", "企业套餐", "超级会员"),
                Arrays.asList(text(packageTabs.getTabAt(0)), text(packageTabs.getTabAt(1)), text(packageTabs.getTabAt(2))));
        // The list exists before its rows arrive, so it is taken first and its rows are awaited by
        // settle below.
        RecyclerView firstItems = vipPage(activity, "个人套餐").getView().findViewById(R.id.recyclerView);
        assertEquals("699.0", text(vipPage(activity, "个人套餐").getView().findViewById(R.id.price)));
        settle(() -> texts(firstItems, R.id.name).size() == 2);
        assertEquals(Arrays.asList("律师咨询", "合同下载"), texts(firstItems, R.id.name));
        assertEquals(Arrays.asList("8折", "不限次"), texts(firstItems, R.id.left_count));

        // single services: the listed items (a hidden one is not offered)
        selectTab(tabs, 1);
        // Tab 1 holds the single services, whose fragment may not exist until the pager has
        // switched.
        settle(() -> fragment(activity, BuyItemFragment.class) != null);
        RecyclerView items = fragment(activity, BuyItemFragment.class).getView().findViewById(R.id.recyclerview);
        settle(() -> texts(items, R.id.name).size() == 3);
        assertEquals(Arrays.asList("律师咨询", "律师函", "合同审查"), texts(items, R.id.name));
        // Prices show as a double's text with one decimal: 99.0 for the first service, which the
        // next test buys twice.
        assertEquals(Arrays.asList("99.0", "499.0", "299.0"), texts(items, R.id.price));

        // special services: a tab per special, each page showing its items
        selectTab(tabs, 2);
        settle(() -> fragments(activity, SpecialFragment.class).size() == 2);
        SmartTabLayout specialTabs = fragment(activity, BuySpecialFragment.class).getView().findViewById(R.id.smart);
        assertEquals(Arrays.asList("劳动仲裁代理", "企业法律体检"),
                Arrays.asList(text(specialTabs.getTabAt(0)), text(specialTabs.getTabAt(1))));
        RecyclerView specialItems = specialPage(activity, "劳动仲裁代理").getView().findViewById(R.id.recyclerView);
        settle(() -> texts(specialItems, R.id.name).size() == 2);
        assertEquals(Arrays.asList("仲裁申请书", "开庭代理"), texts(specialItems, R.id.name));
    }

    @Test
    public void buyingSingleServicesNeedsAPickAndCreatesAnOrder() {
        login("13800000001");
        // Set so the first buy click shows the tips dialog; the package test sets it false to skip
        // the dialog.
        SPUtils.getInstance().put("needShowTips", true);
        // The int data extra 1 opens the buy screen on its second tab, the single services.
        BuyPackageActivity activity = open(ARouter.getInstance().build("/mine/buy_package").withInt("data", 1));
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem());
        settle(() -> fragment(activity, BuyItemFragment.class) != null);
        View page = fragment(activity, BuyItemFragment.class).getView();
        RecyclerView items = page.findViewById(R.id.recyclerview);
        settle(() -> views(items, R.id.btn_increase).size() == 3);

        // the tips come first; ticking "don't show again" stores it
        click(page.findViewById(R.id.buy_package));
        BuyTipsDialog tips = (BuyTipsDialog) latestDialog();
        assertTrue(tips.isShowing());
        click(tips.findViewById(R.id.checkbox));
        click(tips.findViewById(R.id.sure));
        // The default passed is true, so reading false proves the dialog wrote false.
        assertFalse(SPUtils.getInstance().getBoolean("needShowTips", true));

        // nothing picked: refused before any request
        settle(() -> "请先选择服务".equals(toast()));
        assertTrue(requests("/packet/item/purchase").isEmpty());

        // two of the first item: the total follows the count
        click(views(items, R.id.btn_increase).get(0));
        click(views(items, R.id.btn_increase).get(0));
        // Two of the first service at 99.0 each: 2 × 99.0 = 198.0, shown as the page's total.
        assertEquals("198.0", text(page.findViewById(R.id.price)));
        click(page.findViewById(R.id.buy_package));
        JsonObject order = order(orderNoOfPayChannel(nextStarted(activity)));
        assertEquals(5, order.get("_kind").getAsInt());
        assertEquals(2, order.get("qty").getAsInt());
        assertEquals(198.0, order.get("totalAccount").getAsDouble(), 0.001);
    }

    @Test
    public void buyingAPackageOrASpecialCreatesAnOrder() {
        login("13800000002");
        // Off here, so the buy click goes straight to the pay channel without the tips dialog.
        SPUtils.getInstance().put("needShowTips", false);
        BuyPackageActivity activity = open(ARouter.getInstance().build("/mine/buy_package"));
        settle(() -> fragments(activity, VipFragment.class).size() == 3);
        click(vipPage(activity, "个人套餐").getView().findViewById(R.id.buy_package));
        JsonObject order = order(orderNoOfPayChannel(nextStarted(activity)));
        assertEquals(6, order.get("_kind").getAsInt());
        assertEquals("个人套餐", order.get("name").getAsString());

        // a special for a VIP holding a reduction ticket: its sale items and the picked one go
        // with it, the ticket is used, and the order costs what the screen showed
        selectTab(activity.findViewById(R.id.smart), 2);
        settle(() -> fragments(activity, SpecialFragment.class).size() == 2);
        View page = specialPage(activity, "企业法律体检").getView();
        // The reduction text shows once the user's ticket has been applied; only then is the price
        // the reduced one.
        settle(() -> text(page.findViewById(R.id.reduce)).equals("-￥50.0"));
        assertEquals("1871.04", text(page.findViewById(R.id.price)));
        RecyclerView items = page.findViewById(R.id.recyclerView);
        settle(() -> views(items, R.id.name).size() == 2);
        // Clicking the second row's root picks that item and raises the total from 1871.04 to
        // 3791.04, an increase of 1920.00.
        click(views(items, R.id.root).get(1));
        assertEquals("3791.04", text(page.findViewById(R.id.price)));
        click(page.findViewById(R.id.buy_package));
        order = order(orderNoOfPayChannel(nextStarted(activity)));
        assertEquals(9, order.get("_kind").getAsInt());
        assertEquals(3791.04, order.get("totalAccount").getAsDouble(), 0.001);
        // Compares against the raw request text, so the JSON must carry itemIds as one
        // comma-joined string with no spaces.
        assertTrue(requests("/packet/specialitem/purchase").get(0).contains("\"itemIds\":\"21,22\""));
        assertEquals(0, server.records("tickets").stream().filter(t -> t.get("id").getAsInt() == 5)
                .findFirst().get().get("residueQty").getAsInt());
    }

    /** The pay type screen of an order, as the pay channel opens it (a course can't be paid offline). */
    private static SelectPayTypeActivity payTypeScreen(String orderNo, boolean course) {
        // Opens the pay channel with no package data, only the order number and the course flag,
        // as tests that make orders through the API need.
        SelectPayChannelActivity channel = open(ARouter.getInstance().build("/mine/select_pay_channel")
                .withParcelable("data", null).withString("orderNo", orderNo).withBoolean("course", course));
        assertEquals(course ? View.GONE : View.VISIBLE, channel.findViewById(R.id.offline_pay).getVisibility());
        click(channel.findViewById(R.id.online_pay));
        Intent next = nextStarted(channel);
        assertEquals(orderNo, next.getStringExtra("orderNo"));
        // start infers the activity type from the return, so a pay type screen of any other class
        // fails here with a cast error.
        return start(next);
    }

    /** An order of a package or a course, as their buy screens make it. */
    private static String newOrder(boolean course, int id) {
        // The API takes the package or course id under "id"; blockingFirst waits for the first
        // response, whose data field is the new order number.
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        return (course ? Api.get().createCourseOrder(map) : Api.get().buyPackage(map)).blockingFirst().data;
    }

    private static boolean checked(SelectPayTypeActivity pay, int id, int drawable) {
        // Reads selection state from the icon: Robolectric records which resource each drawable
        // was created from, and that is compared with the expected icon.
        return shadowOf(((ImageView) pay.findViewById(id)).getDrawable()).getCreatedFromResId() == drawable;
    }

    @Test
    public void payTypesAreExclusiveAndPaymentAnswersUnpaid() {
        login("13800000001");
        String orderNo = newOrder(false, 1);
        SelectPayTypeActivity pay = payTypeScreen(orderNo, false);
        // Counted before paying, so sent and sent + 1 index the requests this test makes, whatever
        // came before.
        int sent = requests("/order/payOrder").size();
        // The price appears once the order detail is loaded: 699, package 1's price, without the
        // decimal the buy screen showed.
        settle(() -> text(pay.findViewById(R.id.price)).equals("699"));
        assertEquals(View.GONE, pay.findViewById(R.id.rl_fl).getVisibility());

        // WeChat is picked first; picking one wallet drops the other, and both may be off
        click(pay.findViewById(R.id.rl_ali));
        assertTrue(checked(pay, R.id.checked_ali, R.drawable.icon_checkbox_selected));
        assertTrue(checked(pay, R.id.checked_weixin, R.drawable.icon_checkbox_default));
        click(pay.findViewById(R.id.rl_wechat));
        assertTrue(checked(pay, R.id.checked_weixin, R.drawable.icon_checkbox_selected));
        assertTrue(checked(pay, R.id.checked_ali, R.drawable.icon_checkbox_default));
        // WeChat was selected, so a second click clears it and leaves no method picked.
        click(pay.findViewById(R.id.rl_wechat));
        click(pay.findViewById(R.id.pay_now));
        assertEquals("请选择支付方式", toast());
        assertEquals(sent, requests("/order/payOrder").size());

        // WeChat: the stand-in prepares the payment, the wallet is not there, nothing is paid
        click(pay.findViewById(R.id.rl_wechat));
        click(pay.findViewById(R.id.pay_now));
        settle(() -> "请先安装微信".equals(toast()));
        assertTrue(requests("/order/payOrder").get(sent).contains("\"payType\":\"wx\""));

        // Alipay: the same, and the screen says the payment failed
        click(pay.findViewById(R.id.rl_ali));
        click(pay.findViewById(R.id.pay_now));
        settle(() -> "支付失败".equals(toast()));
        assertTrue(requests("/order/payOrder").get(sent + 1).contains("\"payType\":\"zfb\""));
        // The screen stays open after the failed payment and the order stays unpaid.
        assertFalse(pay.isFinishing());
        assertEquals(0, order(orderNo).get("orderStatus").getAsInt());
    }

    @Test
    public void coinsAlonePayOnlyWhenTheBalanceCovers() {
        // no coins: the coin row shows the deduction but can't be picked
        login("13800000003");
        SelectPayTypeActivity poor = payTypeScreen(newOrder(true, 1), true);
        int sent = requests("/order/payOrder").size();
        // the coin row shows from the start; its text comes with the order detail
        settle();
        assertEquals(View.VISIBLE, poor.findViewById(R.id.rl_fl).getVisibility());
        assertEquals("可用50法粒抵扣5.0元", text(poor.findViewById(R.id.text_fl)));
        click(poor.findViewById(R.id.checked_fl));
        assertEquals("法粒不足", toast());
        assertTrue(checked(poor, R.id.checked_fl, R.drawable.icon_kqfl_gray));
        // The click clears the default WeChat selection, so paying is refused with nothing chosen.
        click(poor.findViewById(R.id.rl_wechat));
        click(poor.findViewById(R.id.pay_now));
        assertEquals("请选择支付方式", toast());
        assertEquals(sent, requests("/order/payOrder").size());

        // 120 coins cover 100: coins are picked at once and only the cash part shows
        login("13800000001");
        // Course 3 for the user with coins; settle below waits until the coin icon turns light,
        // meaning coins were picked without a click.
        String orderNo = newOrder(true, 3);
        SelectPayTypeActivity pay = payTypeScreen(orderNo, true);
        settle(() -> checked(pay, R.id.checked_fl, R.drawable.icon_kqfl_light));
        assertEquals("189", text(pay.findViewById(R.id.price)));
        // Clearing the default WeChat pick leaves coins alone, so the request's pay type is "fl".
        click(pay.findViewById(R.id.rl_wechat));
        click(pay.findViewById(R.id.pay_now));
        // sent still counts from the first user's screen, whose refused attempt added no request.
        settle(() -> requests("/order/payOrder").size() == sent + 1);
        assertTrue(requests("/order/payOrder").get(sent).contains("\"payType\":\"fl\""));
        // Half a second of looper time gives any result handling a chance to run; the screen still
        // stays open and the order unpaid.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(pay.isFinishing());
        assertEquals(0, order(orderNo).get("orderStatus").getAsInt());
    }

    @Test
    public void offlineVoucherReachesOfflineCommit() throws Exception {
        login("13800000001");
        BuyVipActivity vip = open(ARouter.getInstance().build("/mine/buy_vip"));
        click(vip.findViewById(R.id.buy));
        SelectPayChannelActivity channel = start(nextStarted(vip));
        String orderNo = channel.getIntent().getStringExtra("orderNo");
        // Offline pay first asks the server for the transfer details of this order, which is why
        // /offline/pay carries the order number.
        click(channel.findViewById(R.id.offline_pay));
        UploadTransferVoucherActivity upload = start(nextStarted(channel));
        assertTrue(requests("/offline/pay").get(0).contains(orderNo));
        View bankName = upload.findViewById(R.id.bank_name);
        settle(() -> text(bankName.findViewById(R.id.item_content)).equals("示例银行城南支行"));

        // no voucher yet: nothing is sent
        click(upload.findViewById(R.id.sure));
        assertTrue(requests("/offline/commit").isEmpty());

        pickImage(upload, upload.findViewById(R.id.image));
        // The screen's dialog is waited out before confirming, so the voucher is in place when
        // sure is clicked.
        settle(() -> !upload.dialog.isShowing());
        click(upload.findViewById(R.id.sure));
        Intent back = nextStarted(upload);
        // After the commit the screen goes back to the buy screen the order came from: VIP here,
        // the package screen in the camera test.
        assertEquals(BuyVipActivity.class.getName(), back.getComponent().getClassName());
        JsonObject order = order(orderNo);
        // The commit sets offlineStatus to 1 and records the voucher path, but leaves orderStatus
        // at 0.
        assertEquals(1, order.get("offlineStatus").getAsInt());
        assertTrue(order.get("_voucher").getAsString().endsWith(".png"));
        assertEquals(0, order.get("orderStatus").getAsInt());
    }

    @Test
    public void cameraVoucherReachesOfflineCommit() throws Exception {
        login("13800000001");
        String orderNo = newOrder(false, 1);
        SelectPayChannelActivity channel = open(ARouter.getInstance().build("/mine/select_pay_channel").withString("orderNo", orderNo));
        click(channel.findViewById(R.id.offline_pay));
        UploadTransferVoucherActivity upload = start(nextStarted(channel));

        // the camera writes the photo to the app's file provider Uri
        click(upload.findViewById(R.id.image));
        // Clicking the image opened the pick dialog; photoFromCamera answers it with a photo as
        // the camera would.
        photoFromCamera(upload);
        settle(() -> !upload.dialog.isShowing());
        click(upload.findViewById(R.id.sure));
        assertEquals(BuyPackageActivity.class.getName(), nextStarted(upload).getComponent().getClassName());
        String voucher = order(orderNo).get("_voucher").getAsString();
        assertTrue(voucher.endsWith(".jpg"));
        // The commit request names both the order and the stored voucher path, matched as
        // substrings of the request text.
        assertTrue(requests("/offline/commit").stream().anyMatch(r -> r.contains(orderNo) && r.contains(voucher)));
    }
}
