/*
 * Robolectric tests of the order screen's four tabs, order evaluation, invoicing and company
 * authentication. Each test opens screens by ARouter path, acts on them, and checks both the UI
 * and the records kept by the `server` the base class provides. list waits for a tab's fragment
 * and then for an exact number of order rows. record finds a stored entry by one field.
 * authorizationStatus reads the current status synchronously so it can be handed to the
 * authentication form. Forms are filled through ItemCompanyAuthorization's edit text and
 * pickImage, and the commit button enables only once the required fields and both pictures are in
 * place.
 */
package com.fenravel.mine;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RatingBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fenravel.mine.view.BillingActivity;
import com.fenravel.mine.view.CompanyAuthorizationActivity;
import com.fenravel.mine.view.MyOrderActivity;
import com.fenravel.mine.view.OrderItemFragment;
import com.fenravel.mine.view.OrderPackageFragment;
import com.fenravel.mine.view.OrderSpecialFragment;
import com.fenravel.mine.view.OrderVIPFragment;
import com.fenravel.mine.widgets.AuthFailDialog;
import com.fenravel.mine.widgets.AuthorizationDialog;
import com.fenravel.mine.widgets.ItemCompanyAuthorization;
import com.google.gson.JsonObject;
import com.valdenex.common.bean.AuthorizationStatus;
import com.valdenex.common.http.Api;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The order tabs, evaluation and invoices, and the company authentication that
 * invoices rest on. The screens are plainly laid out, so a tall screen keeps their lists in view.
 */
@Config(qualifiers = "w411dp-h1600dp")
public class OrdersTest extends MineScreensTestBase {

    /**
     * Compares the field as a string and skips records that lack the field. It returns the first
     * match, and when there is none it fails with the collection, field and value in the message.
     */
    private static JsonObject record(String collection, String field, String value) {
        return server.records(collection).stream().filter(o -> o.has(field) && value.equals(o.get(field).getAsString()))
                .findFirst().orElseThrow(() -> new AssertionError("no " + collection + " with " + field + " " + value));
    }

    /** The order list of a tab, once loaded. */
    private static RecyclerView list(MyOrderActivity activity, Class<? extends Fragment> tab, int rows) {
        // Tab fragments may not exist right after the screen opens, so the fragment is awaited
        // before its view is used.
        settle(() -> fragment(activity, tab) != null);
        RecyclerView list = fragment(activity, tab).getView().findViewById(R.id.recyclerview);
        // Rows are counted by their order_no views and must equal `rows` exactly; a list that
        // keeps more rows never satisfies the wait.
        settle(() -> views(list, R.id.order_no).size() == rows);
        return list;
    }

    private static AuthorizationStatus authorizationStatus() {
        // blockingFirst blocks until the request's first emission and returns its data. Tests pass
        // this as the "data" parcelable when reopening the authentication form.
        return Api.get().getAuthorizationStatus().blockingFirst().data;
    }

    /**
     * Setting text on the item's inner EditText fires the form's text listeners the way typing
     * would. A view of another type gives a ClassCastException.
     */
    private static void type(View item, String text) {
        ((ItemCompanyAuthorization) item).getEditText().setText(text);
    }

    @Test
    public void orderTabsListTheSeededOrders() {
        login("13800000001");
        // Buys package 2 through the API before the screen opens, so the package tab can be shown
        // to leave this unpaid order out.
        Map<String, Object> map = new HashMap<>();
        map.put("id", 2);
        Api.get().buyPackage(map).blockingFirst();
        MyOrderActivity activity = open(ARouter.getInstance().build("/mine/my_order"));

        // This customer has one item order, paid online and still open for invoicing.
        RecyclerView items = list(activity, OrderItemFragment.class, 1);
        assertEquals(Collections.singletonList("订单编号：HZ20250302000002"), texts(items, R.id.order_no));
        assertEquals(Collections.singletonList("线上支付"), texts(items, R.id.pay_type));
        assertEquals(Collections.singletonList("可开票"), texts(items, R.id.btn_invoice));
        // the rejection reason's title belongs to rejected offline orders only
        assertEquals(View.GONE, views(items, R.id.reason_title).get(0).getVisibility());

        // The special-service tab shows one offline order that is still under review.
        RecyclerView specials = list(activity, OrderSpecialFragment.class, 1);
        assertEquals(Collections.singletonList("订单编号：HZ20250303000003"), texts(specials, R.id.order_no));
        assertEquals(Collections.singletonList("线下支付"), texts(specials, R.id.pay_type));
        assertEquals(Collections.singletonList("审核中"), texts(specials, R.id.order_status));

        // the package bought just now is unpaid, so it is not among the orders
        RecyclerView packages = list(activity, OrderPackageFragment.class, 1);
        assertEquals(Collections.singletonList("订单编号：HZ20250301000001"), texts(packages, R.id.order_no));

        // The VIP tab's only order has already been invoiced.
        RecyclerView vip = list(activity, OrderVIPFragment.class, 1);
        assertEquals(Collections.singletonList("订单编号：HZ20250304000004"), texts(vip, R.id.order_no));
        assertEquals(Collections.singletonList("已开票"), texts(vip, R.id.btn_invoice));
    }

    @Test
    public void evaluationReachesTheStandIn() {
        login("13800000001");
        MyOrderActivity activity = open(ARouter.getInstance().build("/mine/my_order"));
        RecyclerView packages = list(activity, OrderPackageFragment.class, 1);
        // The package row's button opens the evaluation dialog.
        click(views(packages, R.id.btn).get(0));
        Dialog dialog = latestDialog();
        ((RatingBar) dialog.findViewById(R.id.common_evaluate_rating)).setRating(4);
        click(dialog.findViewById(R.id.common_evaluate_sure));
        // The dialog closes only after the rating has been submitted, so waiting for that orders
        // the record check after the request.
        settle(() -> !dialog.isShowing());
        // The stored order keeps the rating as _coefficient, so a rating of 4 reads back as 4.
        assertEquals(4, record("orders", "orderNo", "HZ20250301000001").get("_coefficient").getAsInt());
    }

    @Test
    public void invoicingAnApprovedCompanyMarksTheInvoicedRow() throws Exception {
        // This account has two item orders and a company whose authentication is approved.
        login("13800000002");
        MyOrderActivity activity = open(ARouter.getInstance().build("/mine/my_order"));
        RecyclerView items = list(activity, OrderItemFragment.class, 2);
        // The second row's invoice button opens billing for order HZ20250314000009.
        click(views(items, R.id.btn_invoice).get(1));
        Intent next = nextStarted(activity);
        assertEquals(BillingActivity.class.getName(), next.getComponent().getClassName());
        BillingActivity billing = start(next);
        // Billing loads the order asynchronously, so its number is awaited before the price and
        // company fields are read.
        settle(() -> text(billing.findViewById(R.id.order_no)).equals("HZ20250314000009"));
        assertEquals("499", text(billing.findViewById(R.id.order_price)));
        assertEquals("示例科技有限公司", text(billing.findViewById(R.id.name).findViewById(R.id.item_content)));
        // The email field is shown but cannot be edited.
        assertFalse(((ItemCompanyAuthorization) billing.findViewById(R.id.email)).getEditText().isEnabled());

        // the receiver and both pictures are needed before it can be sent
        int uploads = requests("/common/uploadFile").size();
        type(billing.findViewById(R.id.receiver_name), "李四");
        type(billing.findViewById(R.id.receiver_mobile), "13800000002");
        type(billing.findViewById(R.id.receiver_address), "杭州市上城区解放路8号");
        pickImage(billing, billing.findViewById(R.id.image_agreement));
        // Picking the agreement image triggers one upload, awaited by counting upload requests.
        settle(() -> requests("/common/uploadFile").size() == uploads + 1);
        // With the receiver filled in but one picture missing, commit stays disabled.
        assertFalse(billing.findViewById(R.id.commit).isEnabled());
        pickImage(billing, billing.findViewById(R.id.image_voucher));
        // The second picture's upload is what enables commit.
        settle(() -> billing.findViewById(R.id.commit).isEnabled());
        click(billing.findViewById(R.id.commit));
        // The billing screen finishes once the invoice has been submitted.
        settle(billing::isFinishing);
        JsonObject invoice = record("invoices", "orderNo", "HZ20250314000009");
        assertEquals("李四", invoice.get("name").getAsString());
        // Submitting sets the order's invoiceStatus to 3.
        assertEquals(3, record("orders", "orderNo", "HZ20250314000009").get("invoiceStatus").getAsInt());
        // The open order list refreshes on its own. The submitted second row becomes not
        // invoicable while the first stays invoicable.
        settle(() -> texts(items, R.id.btn_invoice).equals(Arrays.asList("可开票", "暂不可开票")));
    }

    @Test
    public void invoicingLeadsToAuthenticationWhichChecksTheEmailAndReachesTheStandIn() throws Exception {
        // no authentication yet: the invoice button offers it
        login("13800000001");
        MyOrderActivity orders = open(ARouter.getInstance().build("/mine/my_order"));
        click(views(list(orders, OrderItemFragment.class, 1), R.id.btn_invoice).get(0));
        // The click leads to a request, so the wait lasts until an AuthorizationDialog is both the
        // latest dialog and showing.
        settle(() -> latestDialog() instanceof AuthorizationDialog && latestDialog().isShowing());
        Dialog dialog = latestDialog();
        assertEquals("您还未认证，需要认证后才可开具发票，", text(dialog.findViewById(R.id.text_title)));
        click(dialog.findViewById(R.id.go_authorise));
        Intent next = nextStarted(orders);
        // No "data" extra is sent, so the form opens empty for a first application.
        assertNull(next.getParcelableExtra("data"));
        CompanyAuthorizationActivity activity = start(next);

        // the form follows what is typed from two seconds after it opens
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        type(activity.findViewById(R.id.name), "示例文化有限公司");
        type(activity.findViewById(R.id.social_code), "91330100000000002X");
        type(activity.findViewById(R.id.bank_name), "示例银行");
        type(activity.findViewById(R.id.bank_account), "6222000055556666");
        type(activity.findViewById(R.id.company_mobile), "0571-77777777");
        type(activity.findViewById(R.id.company_address), "杭州市西湖区文三路1号");
        // An email without "@" gets past the commit button's enabling and is rejected only on
        // submit.
        type(activity.findViewById(R.id.email), "zhang.example.com");
        // once both pictures are sent, the button follows the fields: one is still empty
        pickImage(activity, activity.findViewById(R.id.image_license));
        pickImage(activity, activity.findViewById(R.id.image_authorization));
        // Both pictures are in, but username is still empty, so commit must settle as disabled.
        settle(() -> !activity.findViewById(R.id.commit).isEnabled());
        type(activity.findViewById(R.id.username), "张三");
        // Typing the last required field enables commit at once, with no further idling.
        assertTrue(activity.findViewById(R.id.commit).isEnabled());

        click(activity.findViewById(R.id.commit));
        // The email check runs locally before any request is made, which the next line confirms.
        assertEquals("请输入正确的邮箱", toast());
        assertTrue(requests("/company/certificate/apply").isEmpty());

        // A valid address lets the same commit go through.
        type(activity.findViewById(R.id.email), "zhang@example.com");
        click(activity.findViewById(R.id.commit));
        settle(activity::isFinishing);
        assertEquals("提交成功，等待审核...", toast());
        JsonObject application = record("authorizations", "companyName", "示例文化有限公司");
        // The stored application is owned by "1" and has status 0, which the steps below show as
        // under review.
        assertEquals("1", application.get("_owner").getAsString());
        assertEquals(0, application.get("status").getAsInt());
        assertTrue(application.get("license").getAsString().endsWith(".png"));

        // under review: invoicing only says so, and the form shows the review
        click(views(list(orders, OrderItemFragment.class, 1), R.id.btn_invoice).get(0));
        // While the application has status 0, the invoice button only shows a toast and opens
        // nothing.
        settle(() -> "企业认证审核中，请耐心等待，\n审核成功即可开票".equals(toast()));
        // Passing the fetched status as "data" reopens the form in its review state, with the tips
        // line set and the fields locked.
        CompanyAuthorizationActivity again = open(ARouter.getInstance().build("/mine/company_authorization")
                .withParcelable("data", authorizationStatus()));
        assertEquals("审核中", text(again.findViewById(R.id.text_tips)));
        assertFalse(((ItemCompanyAuthorization) again.findViewById(R.id.name)).getEditText().isEnabled());
    }

    @Test
    public void aRejectionShowsItsReasonAndReapplies() {
        // This account's stored application was rejected with a remark.
        login("13800000009");
        CompanyAuthorizationActivity activity = open(ARouter.getInstance().build("/mine/company_authorization")
                .withParcelable("data", authorizationStatus()));
        // Opening the form with a rejected status shows the AuthFailDialog straight away, with the
        // rejection remark.
        AuthFailDialog dialog = (AuthFailDialog) latestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("审核未通过原因:营业执照不清晰", text(dialog.findViewById(R.id.remark)));
        ItemCompanyAuthorization name = activity.findViewById(R.id.name);
        // The rejected application's values are filled in and locked.
        assertEquals("示例贸易有限公司", name.getContent());
        assertFalse(name.getEditText().isEnabled());

        // Reapplying unlocks the fields and sets commit's label to the authenticate text.
        click(dialog.findViewById(R.id.reapply));
        assertTrue(name.getEditText().isEnabled());
        assertEquals("去认证", text(activity.findViewById(R.id.commit)));
        // The same two-second wait as in the first authentication test, before typed text counts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        type(name, "示例商贸有限公司");
        assertTrue(activity.findViewById(R.id.commit).isEnabled());
        click(activity.findViewById(R.id.commit));
        settle(activity::isFinishing);
        // A rejected application is resent through reapply rather than apply.
        assertEquals(1, requests("/company/certificate/reapply").size());
        // The record is found by its owner, because its company name has just changed. Its status
        // is back to 0.
        JsonObject application = record("authorizations", "_owner", "5");
        assertEquals("示例商贸有限公司", application.get("companyName").getAsString());
        assertEquals(0, application.get("status").getAsInt());
    }
}
