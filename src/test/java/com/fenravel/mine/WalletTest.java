/*
 * Tests two wallet screens. Each is a ViewPager of tab fragments with their own month picker and
 * record list. The tests also cover the withdrawal dialogs and the history screen behind the
 * toolbar's right text. Tests log in as a seeded account and open a wallet by route, or for the
 * lawyer from LawyerMineFragment's wallet button, then compare page texts with the server's
 * records. Withdrawals are read from the withdrawals collection filtered on _owner; seeded ones
 * are completed, so a new request is the one with status 0.
 */
package com.fenravel.mine;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenravel.mine.view.MyLawyerWalletActivity;
import com.fenravel.mine.view.MyWalletActivity;
import com.fenravel.mine.view.WithdrawHistoryActivity;
import com.fenravel.mine.widgets.ApplyCashDialog;
import com.fenravel.mine.widgets.LawyerApplyCashDialog;
import com.google.gson.JsonObject;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user's wallet (/mine/my_wallet) and the lawyer's (/mine/my_lawyer_wallet), with their withdrawals. */
public class WalletTest extends AccountTestBase {

    /** The page of a wallet tab, created when the pager is measured as on screen. */
    private static Fragment page(Activity wallet, int position) {
        ViewPager pager = wallet.findViewById(R.id.view_pager);
        // Measuring at a fixed phone size makes the pager create its pages, so getPage can return
        // the fragment; assertNotNull fails early if the position has no page.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        Fragment page = ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(position);
        assertNotNull(page);
        return page;
    }

    private static List<?> rows(Fragment page) {
        RecyclerView list = page.getView().findViewById(R.id.recyclerview);
        // The adapter's data holds the records bound for the month currently picked.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    private static String text(Fragment page, int id) {
        // Searches only the page's own view, because both tabs use the same ids.
        return text(page.getView(), id);
    }

    /** Picks a month in the tab's month picker, as the user does. */
    private static void pickMonth(Fragment page, int month) {
        click(page.getView().findViewById(R.id.month));
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.common_picker_wheel)).setValue(month - 1);
        click(picker.findViewById(R.id.common_picker_submit));
    }

    private static List<JsonObject> withdrawalsOf(int owner) {
        return server.records("withdrawals").stream()
                .filter(o -> o.get("_owner").getAsInt() == owner).collect(Collectors.toList());
    }

    /** The withdrawal under review (the seed holds only completed ones). */
    private static JsonObject newWithdrawalOf(int owner) {
        // get() throws when no record has status 0, failing the test if no new withdrawal was
        // stored.
        return withdrawalsOf(owner).stream().filter(o -> o.get("status").getAsInt() == 0).findFirst().get();
    }

    private static boolean requested(String path) {
        // Substring match over every request the server has received so far.
        return server.requests().stream().anyMatch(r -> r.contains(path));
    }

    @Test
    public void walletTabsShowTheChosenMonthsRecords() {
        login("13800000002");
        MyWalletActivity wallet = AccountTestBase.<MyWalletActivity>route(ARouter.getInstance().build("/mine/my_wallet")).get();
        // The header totals are read from the activity's content view rather than from a tab.
        assertEquals("188.5", text(wallet.findViewById(android.R.id.content), R.id.total));
        assertEquals("88.5", text(wallet.findViewById(android.R.id.content), R.id.remind));

        Fragment money = page(wallet, 0);
        assertEquals("88.5", text(money, R.id.cash));
        // Waits for the tab's first totals before picking a month, so the later waits see the
        // picked month's load.
        waitFor(() -> !text(money, R.id.in).isEmpty());
        pickMonth(money, 3);
        waitFor(() -> rows(money).size() == 2);
        // The income is the sum of the two rows: 30 + 8.5 = 38.5.
        assertEquals("收入 ¥ 38.5", text(money, R.id.in));
        RecyclerView moneyList = money.getView().findViewById(R.id.recyclerview);
        List<String> names = new ArrayList<>();
        // Name and price are joined and checked with contains, so the rows' order does not matter.
        for (int i = 0; i < 2; i++) {
            names.add(text(row(moneyList, i), R.id.name) + " " + text(row(moneyList, i), R.id.price));
        }
        assertTrue(names.toString(), names.contains("佣金奖励(1级) +30"));
        assertTrue(names.toString(), names.contains("佣金奖励(2级) +8.5"));

        Fragment coins = page(wallet, 1);
        assertEquals("300", text(coins, R.id.cash));
        RecyclerView coinList = coins.getView().findViewById(R.id.recyclerview);
        waitFor(() -> !text(coins, R.id.in).isEmpty());
        pickMonth(coins, 2);
        waitFor(() -> rows(coins).size() == 1 && text(row(coinList, 0), R.id.title).equals("分享奖励"));
        // A record without an order number hides its order_no view.
        assertEquals(View.GONE, row(coinList, 0).findViewById(R.id.order_no).getVisibility());
        // the same row, bound again to a record with an order number, shows it
        pickMonth(coins, 3);
        waitFor(() -> text(row(coinList, 0), R.id.title).equals("课程抵扣"));
        View order = row(coinList, 0).findViewById(R.id.order_no);
        assertEquals(View.VISIBLE, order.getVisibility());
        assertEquals("订单编号：HZ20250304000004", ((TextView) order).getText().toString());
        assertEquals("支出 ¥ 50", text(coins, R.id.out));
    }

    @Test
    public void withdrawalNeedsAccountAndNameAndTheFullOneReachesTheStandIn() {
        login("13800000002");
        MyWalletActivity wallet = AccountTestBase.<MyWalletActivity>route(ARouter.getInstance().build("/mine/my_wallet")).get();
        Fragment money = page(wallet, 0);
        waitFor(() -> !text(money, R.id.in).isEmpty());
        click(money.getView().findViewById(R.id.withdraw));
        ApplyCashDialog dialog = (ApplyCashDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("88.5", text(dialog.findViewById(android.R.id.content), R.id.money));

        // The Alipay account is checked before the name, and neither refusal sends a cash request.
        click(dialog.findViewById(R.id.apply));
        assertEquals("请输入支付宝账户", toast());
        ((EditText) dialog.findViewById(R.id.account)).setText("lisi@example.com");
        click(dialog.findViewById(R.id.apply));
        assertEquals("请输入姓名", toast());
        assertFalse(requested("/coin/user/money/cash"));

        ((EditText) dialog.findViewById(R.id.name)).setText("李四");
        click(dialog.findViewById(R.id.apply));
        // Two records for owner 2: the seeded completed one and the new one.
        waitFor(() -> withdrawalsOf(2).size() == 2);
        waitFor(() -> !dialog.isShowing());
        assertEquals("申请提现成功", toast());
        JsonObject withdrawal = newWithdrawalOf(2);
        // The request carries the full 88.5 the dialog showed.
        assertEquals(88.5, withdrawal.get("money").getAsDouble(), 0);
        assertEquals("lisi@example.com", withdrawal.get("_alipayAccount").getAsString());
        // the tab reloads the month, with the withdrawal under review, and shows the new balance
        waitFor(() -> rows(money).size() == 1);
        RecyclerView list = money.getView().findViewById(R.id.recyclerview);
        assertEquals("提现", text(row(list, 0), R.id.name));
        assertEquals("-88.5", text(row(list, 0), R.id.price));
        assertEquals("审核中", text(row(list, 0), R.id.goods_name));
        // 88.5 minus the 88.5 withdrawn leaves 0, which the tab shows as "0.0".
        waitFor(() -> text(money, R.id.cash).equals("0.0"));

        click(wallet.getToolbar().getRightText());
        WithdrawHistoryActivity history = start(shadowOf(wallet).getNextStartedActivity());
        RecyclerView historyList = history.findViewById(R.id.recyclerview);
        // The history lists both withdrawals: the new 88.5 under review and the seeded 100.0
        // completed; contains keeps the check free of order.
        waitFor(() -> ((BaseQuickAdapter<?, ?>) historyList.getAdapter()).getData().size() == 2);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            shown.add(text(row(historyList, i), R.id.price) + " " + text(row(historyList, i), R.id.status));
        }
        assertTrue(shown.toString(), shown.contains("88.5 审核中"));
        assertTrue(shown.toString(), shown.contains("100.0 已完成"));
    }

    @Test
    public void withdrawalWithZeroBalanceIsRefused() {
        login("13800000001");
        MyWalletActivity wallet = AccountTestBase.<MyWalletActivity>route(ARouter.getInstance().build("/mine/my_wallet")).get();
        Fragment money = page(wallet, 0);
        // A zero balance is refused before any dialog opens, so getLatestDialog stays null.
        assertEquals("0.0", text(money, R.id.cash));
        click(money.getView().findViewById(R.id.withdraw));
        assertEquals("可提现金额不能为0", toast());
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void lawyerWithdrawalNeedsItsInvoiceImage() throws IOException {
        login("13800000003");
        Activity host = host(new LawyerMineFragment());
        // the tab shows the lawyer's money once it has the lawyer's profile
        waitFor(() -> text(host.findViewById(android.R.id.content), R.id.cash).equals("520.0"));
        click(host.findViewById(R.id.wallet));
        MyLawyerWalletActivity wallet = AccountTestBase.<MyLawyerWalletActivity>controller(startedFrom(host)).get();
        // The wallet holds the lawyer it was opened with, including the current money.
        assertEquals(520.0, wallet.getLawyer().getCurrMoney(), 0);
        Fragment money = page(wallet, 0);
        assertEquals("520.0", text(money, R.id.cash));

        click(money.getView().findViewById(R.id.withdraw));
        LawyerApplyCashDialog dialog = (LawyerApplyCashDialog) ShadowDialog.getLatestDialog();
        assertEquals("520.0", text(dialog.findViewById(android.R.id.content), R.id.money));
        click(dialog.findViewById(R.id.apply));
        // Without an invoice the dialog refuses and no lawyer cash request is sent.
        assertEquals("请先上传发票", toast());
        assertFalse(requested("/lawyer/money/cash"));

        // the invoice comes from the gallery
        pickPicture(wallet, dialog.findViewById(R.id.image), "invoice.png");

        // Applying again after the gallery pick stores the withdrawal.
        click(dialog.findViewById(R.id.apply));
        waitFor(() -> withdrawalsOf(3).size() == 2);
        waitFor(() -> !dialog.isShowing());
        assertEquals("申请提现成功", toast());
        JsonObject withdrawal = newWithdrawalOf(3);
        assertEquals(520.0, withdrawal.get("money").getAsDouble(), 0);
        String invoiceId = withdrawal.get("_imgUrl").getAsString();
        // The stored image reference ends with the picked file's name, and an uploadFile request
        // was made.
        assertTrue(invoiceId, invoiceId.endsWith("invoice.png"));
        assertTrue(requested("/hengz/app/common/uploadFile"));
        // the refreshed lawyer's balance replaces the one the wallet was opened with
        waitFor(() -> text(money, R.id.cash).equals("0.0"));
    }

    @Test
    public void nonLawyerWithdrawalInTheLawyerWalletOffersTheRebateBalance() {
        login("13800000002");
        MyLawyerWalletActivity wallet = AccountTestBase.<MyLawyerWalletActivity>route(ARouter.getInstance().build("/mine/my_lawyer_wallet")).get();
        Fragment money = page(wallet, 0);
        // Logged in as a non-lawyer, the dialog offers the 88.5 balance, the same one the user
        // wallet shows.
        click(money.getView().findViewById(R.id.withdraw));
        LawyerApplyCashDialog dialog = (LawyerApplyCashDialog) ShadowDialog.getLatestDialog();
        assertEquals("88.5", text(dialog.findViewById(android.R.id.content), R.id.money));
    }

    @Test
    public void lawyerWalletWithoutItsLawyerRefusesWithdrawalAndHistoryIsTheLawyers() {
        login("13800000003");
        // before the mine tab has the lawyer's profile it passes no lawyer
        MyLawyerWalletActivity wallet = AccountTestBase.<MyLawyerWalletActivity>route(ARouter.getInstance().build("/mine/my_lawyer_wallet")).get();
        Fragment money = page(wallet, 0);
        click(money.getView().findViewById(R.id.withdraw));
        assertEquals("可提现金额不能为0", toast());
        assertEquals(null, ShadowDialog.getLatestDialog());

        click(wallet.getToolbar().getRightText());
        WithdrawHistoryActivity history = start(shadowOf(wallet).getNextStartedActivity());
        RecyclerView list = history.findViewById(R.id.recyclerview);
        // The history has the lawyer's single 200.0 withdrawal, loaded from the lawyer history
        // path and not the coin one.
        waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1);
        assertEquals("200.0", text(row(list, 0), R.id.price));
        assertTrue(requested("/lawyer/money/history"));
        assertFalse(requested("/coin/user/money/history"));
    }
}
