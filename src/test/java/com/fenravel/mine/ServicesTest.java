/*
 * Robolectric tests of service cards and their history, appointments and their invoice vouchers,
 * and consultation orders. Each screen is opened by route path through the base class. Screens
 * with tabs are read through list, which picks the single fragment of a class whose "data"
 * argument matches the tab index and returns its RecyclerView. Started intents are taken with
 * started() and brought up with start(). Results are checked in the rows, in the logged requests
 * and in the server's stored records, with appointment fetching one appointment by id.
 */
package com.fenravel.mine;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenravel.home.view.ServiceAppointmentActivity;
import com.fenravel.mine.view.BuyPackageActivity;
import com.fenravel.mine.view.ConsultingFragment;
import com.fenravel.mine.view.MyAppointmentActivity;
import com.fenravel.mine.view.MyConsultingActivity;
import com.fenravel.mine.view.MyServiceFragment;
import com.fenravel.mine.view.MyServiceHistoryActivity;
import com.fenravel.mine.view.MyServiceListActivity;
import com.fenravel.mine.view.MyServiceSpecialFragment;
import com.fenravel.mine.view.ServiceHistoryFragment;
import com.google.gson.JsonObject;
import com.hyphenate.easeui.ui.ChatActivity;
import com.valdenex.common.UserManager;
import com.valdenex.common.bean.User;
import com.valdenex.common.widgets.EvaluateDialog;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Service cards and their history; appointments and their voucher; consultation orders. */
public class ServicesTest extends MineListsTestBase {

    @Test
    public void theServiceCardsListAndACardsUseOpensTheBooking() {
        login("13800000001");
        MyServiceListActivity cards = open("/mine/my_service");
        // The two card tabs are different fragment classes, so each is found at index 0.
        RecyclerView standard = list(cards, MyServiceFragment.class, 0);
        RecyclerView special = list(cards, MyServiceSpecialFragment.class, 0);
        // The standard tab lists two cards and the special tab lists one; both are awaited
        // together.
        settle(() -> items(standard).size() == 2 && items(special).size() == 1);
        assertEquals("专属律师咨询券", text(row(standard, 0), R.id.name));
        assertEquals("剩余：2次", text(row(standard, 0), R.id.count));
        assertEquals("企业法律体检卡", text(row(special, 0), R.id.name));
        assertEquals("不限次", text(row(special, 0), R.id.count));

        // Using the first standard card opens booking with data 1.
        click(row(standard, 0).findViewById(R.id.use));
        Intent booking = started();
        assertEquals(ServiceAppointmentActivity.class.getName(), booking.getComponent().getClassName());
        assertEquals(1, booking.getIntExtra("data", 0));

        // the toolbar's history: consultations (type 1) with their review, contract downloads (type 2)
        click(cards.getToolbar().getRightText());
        // The toolbar's right text starts the history screen, which is brought up from that
        // intent.
        MyServiceHistoryActivity history = start(started());
        // The three history tabs are one fragment class told apart by their tab index.
        RecyclerView consultations = list(history, ServiceHistoryFragment.class, 0);
        RecyclerView downloads = list(history, ServiceHistoryFragment.class, 1);
        RecyclerView others = list(history, ServiceHistoryFragment.class, 2);
        settle(() -> items(consultations).size() == 1 && items(downloads).size() == 1);
        // The third tab loads no rows.
        assertEquals(0, items(others).size());
        assertEquals("专属律师咨询", text(row(consultations, 0), R.id.order_name));
        assertEquals("时长：25分钟", text(row(consultations, 0), R.id.order_description));
        assertEquals("未评价", text(row(consultations, 0), R.id.order_status));
        assertEquals("合同下载", text(row(downloads, 0), R.id.order_name));
        assertEquals("已使用", text(row(downloads, 0), R.id.order_status));

        // The unreviewed consultation's button opens the evaluation dialog.
        click(row(consultations, 0).findViewById(R.id.btn));
        assertTrue(latestDialog() instanceof EvaluateDialog);
    }

    @Test
    public void specialCardsBookAndBothListsOfferThePackages() {
        login("13800000001");
        MyServiceListActivity cards = open("/mine/my_service");
        RecyclerView special = list(cards, MyServiceSpecialFragment.class, 0);
        settle(() -> items(special).size() == 1);
        click(row(special, 0).findViewById(R.id.use));
        // Using the special card sends data 3 to the booking screen.
        assertEquals(3, started().getIntExtra("data", 0));

        // the footer under each list: a single service (data 1) or a package (no extra)
        click(special.getChildAt(special.getChildCount() - 1).findViewById(R.id.buy_single));
        // The footer is taken as the list's last attached child, so it must be laid out for the
        // lookup to find it.
        Intent single = started();
        assertEquals(BuyPackageActivity.class.getName(), single.getComponent().getClassName());
        assertEquals(1, single.getIntExtra("data", 0));
        RecyclerView standard = list(cards, MyServiceFragment.class, 0);
        row(standard, 0);
        click(standard.getChildAt(standard.getChildCount() - 1).findViewById(R.id.buy_package));
        Intent pack = started();
        assertEquals(BuyPackageActivity.class.getName(), pack.getComponent().getClassName());
        // The package button starts the purchase screen without any data extra.
        assertFalse(pack.hasExtra("data"));
    }

    @Test
    public void anAppointmentsVoucherUploadNeedsItsImageAndReachesUploadVoucher() throws Exception {
        login("13800000001");
        MyAppointmentActivity appointments = open("/mine/my_appointment");
        RecyclerView list = appointments.findViewById(R.id.recyclerview);
        // This customer has three appointments; the third offers the voucher upload.
        settle(() -> items(list).size() == 3);
        assertEquals("预约律师：陈律师", text(row(list, 2), R.id.name));
        assertEquals("上传票据", text(row(list, 2), R.id.btn));

        // The button opens a form dialog holding the amount, an image picker and an upload button.
        click(row(list, 2).findViewById(R.id.btn));
        Dialog form = latestDialog();
        ((EditText) form.findViewById(R.id.money)).setText("500");
        click(form.findViewById(R.id.upload));
        // Without a picture, the upload stops locally. No voucher request for appointment 3 is
        // made, which is checked through the request bodies.
        assertEquals("请先上传发票", toast());
        assertFalse(requests("/appointment/voucher/upload").stream().anyMatch(r -> r.contains("\"appointmentId\":3")));

        click(form.findViewById(R.id.image));
        // The picture is picked from the album after the form's image view is tapped.
        pickFromAlbum(appointments, ".jpg");
        click(form.findViewById(R.id.upload));
        settle(() -> "上传票据成功".equals(toast()));
        // After the success toast the form is closed.
        assertFalse(form.isShowing());
        JsonObject stored = appointment(3);
        // The stored appointment moves to consultStatus 4 and keeps the amount and the picture's
        // path.
        assertEquals(4, stored.get("consultStatus").getAsInt());
        assertEquals("500", stored.get("_invoiceMoney").getAsString());
        assertTrue(stored.get("_invoicePic").getAsString().endsWith(".jpg"));
        assertEquals("票据审核中", text(row(list, 2), R.id.btn));
        // The row now shows that the voucher is under review, and its button is disabled.
        assertFalse(row(list, 2).findViewById(R.id.btn).isEnabled());
    }

    @Test
    public void aRefusedCameraInvoiceUploadTakesDownItsProgress() throws Exception {
        // The returned user is kept so that its token can be replaced after the photo is taken.
        User user = login("13800000002");
        MyAppointmentActivity appointments = open("/mine/my_appointment");
        RecyclerView list = appointments.findViewById(R.id.recyclerview);
        settle(() -> items(list).size() == 2);
        click(row(list, 1).findViewById(R.id.btn));
        Dialog form = latestDialog();
        ((EditText) form.findViewById(R.id.money)).setText("300");
        click(form.findViewById(R.id.image));
        photoFromCamera(appointments);
        // the session has ended elsewhere, so the server refuses the photo
        user.setToken("ended-token");
        // Saving the changed token makes the next upload request carry it.
        UserManager.getInstance().saveUser(user);
        int files = requests("/common/uploadFile").size();
        click(form.findViewById(R.id.upload));
        settle();
        // Exactly one file upload is attempted, and it is refused.
        assertEquals(files + 1, requests("/common/uploadFile").size());
        // The activity's progress dialog is dismissed after the refusal, while the form stays open
        // so the upload can be retried.
        assertFalse(appointments.dialog.isShowing());
        assertTrue(form.isShowing());
    }

    @Test
    public void theNextAppointmentsVoucherNeedsItsOwnImage() throws Exception {
        login("13800000002");
        MyAppointmentActivity appointments = open("/mine/my_appointment");
        RecyclerView list = appointments.findViewById(R.id.recyclerview);
        settle(() -> items(list).size() == 2);
        // The second appointment's button shows that its voucher was rejected.
        assertEquals("票据未通过", text(row(list, 1), R.id.btn));

        click(row(list, 0).findViewById(R.id.btn));
        Dialog first = latestDialog();
        ((EditText) first.findViewById(R.id.money)).setText("500");
        click(first.findViewById(R.id.image));
        pickFromAlbum(appointments, ".jpg");
        click(first.findViewById(R.id.upload));
        settle(() -> "上传票据成功".equals(toast()));
        // These counts are taken after the first upload has finished, so any request from the
        // second form would raise them.
        int files = requests("/common/uploadFile").size();
        int vouchers = requests("/appointment/voucher/upload").size();

        // the rejected appointment's dialog starts without the first one's picture
        click(row(list, 1).findViewById(R.id.btn));
        Dialog second = latestDialog();
        ((EditText) second.findViewById(R.id.money)).setText("300");
        // The second form gets an amount but no picture of its own.
        click(second.findViewById(R.id.upload));
        settle();
        // The second upload is refused locally. No file or voucher request is sent, and stored
        // appointment 5 still has consultStatus 6.
        assertEquals("请先上传发票", toast());
        assertEquals(files, requests("/common/uploadFile").size());
        assertEquals(vouchers, requests("/appointment/voucher/upload").size());
        assertEquals(6, appointment(5).get("consultStatus").getAsInt());
    }

    @Test
    public void theAppointmentsStepDecidesItsButton() {
        login("13800000001");
        MyAppointmentActivity appointments = open("/mine/my_appointment");
        RecyclerView list = appointments.findViewById(R.id.recyclerview);
        settle(() -> items(list).size() == 3);
        // consulted (2): the review; not yet confirmed (0): no button
        assertEquals("立即评价", text(row(list, 0), R.id.btn));
        assertEquals("已完成", text(row(list, 0), R.id.step3));
        // The assertion passes whether the button is gone or invisible.
        assertFalse(row(list, 1).findViewById(R.id.btn).getVisibility() == View.VISIBLE);
        assertEquals("未确认", text(row(list, 1), R.id.step1));
        // The review button of the consulted appointment opens the evaluation dialog.
        click(row(list, 0).findViewById(R.id.btn));
        assertTrue(latestDialog() instanceof EvaluateDialog);
    }

    @Test
    public void theConsultationOrdersListByStatus() {
        login("13800000001");
        MyConsultingActivity consulting = open("/mine/my_consulting");
        // The three consultation tabs are one fragment class picked by index.
        RecyclerView all = list(consulting, ConsultingFragment.class, 0);
        RecyclerView done = list(consulting, ConsultingFragment.class, 1);
        RecyclerView going = list(consulting, ConsultingFragment.class, 2);
        settle(() -> items(all).size() == 3 && items(done).size() == 2 && items(going).size() == 1);
        // each tab asks once: the first tab, shown before it is set up, is not loaded (and listed) twice
        assertEquals(3, requests("/order/list").size());
        // Two of the requests filter by orderStatus 4 and 20; both must appear among them.
        assertTrue(requests("/order/list").stream().anyMatch(r -> r.contains("\"orderStatus\":4")));
        assertTrue(requests("/order/list").stream().anyMatch(r -> r.contains("\"orderStatus\":20")));

        assertEquals("未评价", text(row(done, 0), R.id.order_status));
        assertEquals("去评价", text(row(done, 0), R.id.btn));
        assertEquals("已评价", text(row(done, 1), R.id.order_status));
        assertEquals("进行中", text(row(going, 0), R.id.order_status));
        assertEquals("立即咨询", text(row(going, 0), R.id.btn));

        // an order in progress goes on in the chat with its lawyer
        click(row(going, 0).findViewById(R.id.btn));
        Intent chat = started();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat is opened with the lawyer's userId from the order.
        assertEquals("13800000006", chat.getStringExtra("userId"));
        // The unreviewed completed order's button opens the evaluation dialog.
        click(row(done, 0).findViewById(R.id.btn));
        assertTrue(latestDialog() instanceof EvaluateDialog);
    }

    /** The list of the fragment of this type whose "data" argument (tab index) is given. */
    private static RecyclerView list(FragmentActivity activity, Class<? extends Fragment> type, int tab) {
        List<Fragment> found = new ArrayList<>();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // A fragment without arguments matches any tab index. Bundle.getInt returns 0 for a
            // missing "data" key, so such a fragment also matches tab 0.
            if (type.isInstance(f) && (f.getArguments() == null || f.getArguments().getInt("data") == tab)) {
                found.add(f);
            }
        }
        // Exactly one fragment must match. Zero or several fail with the class and tab index in
        // the message.
        assertEquals(type.getSimpleName() + " " + tab, 1, found.size());
        RecyclerView list = found.get(0).getView().findViewById(R.id.recyclerview);
        // Some lists use the id recyclerView with a capital V, so that id is tried when
        // recyclerview is absent.
        return list != null ? list : found.get(0).getView().findViewById(R.id.recyclerView);
    }

    /**
     * Searches the stored appointments in order and compares id as an int. The first match is
     * returned, and an absent id fails the test.
     */
    private static JsonObject appointment(int id) {
        for (JsonObject a : server.records("appointments")) {
            if (a.get("id").getAsInt() == id) {
                return a;
            }
        }
        throw new AssertionError("no appointment " + id);
    }
}
