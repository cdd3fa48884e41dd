/*
 * Drives the mine module's list screens end to end under Robolectric, using helpers inherited from
 * MineListsTestBase. Each test logs in as one account and opens a screen, either by route or by a
 * click whose started intent it follows. It waits on settle conditions for the screen's requests
 * to land, then reads rows, toasts and the records the server kept. The works tests read the three
 * tab fragments' lists through list(). The customer test hosts MineFragment in a bare activity,
 * the service-form tests share openServiceForm, pickType and field, and the helpers at the end
 * walk view trees to collect visible text.
 */
package com.fenravel.mine;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenravel.mine.view.BuyPackageActivity;
import com.fenravel.mine.view.CustomerContractOrderActivity;
import com.fenravel.mine.view.CustomerDetailActivity;
import com.fenravel.mine.view.CustomerLawyerOrderActivity;
import com.fenravel.mine.view.MyBusinessOrderActivity;
import com.fenravel.mine.view.MyCustomerActivity;
import com.fenravel.mine.view.MyWorksActivity;
import com.fenravel.mine.view.UploadServiceFormActivity;
import com.fenravel.mine.view.UploadServiceSuccessActivity;
import com.fenravel.mine.view.UploadVideoActivity;
import com.fenravel.mine.view.WorksArticleFragment;
import com.fenravel.mine.view.WorksCourseFragment;
import com.fenravel.mine.view.WorksVideoFragment;
import com.fenravel.mine.widgets.ItemCompanyAuthorization;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A lawyer's works and a video upload; an agent's customers and business orders; the service form. */
public class WorksAndCustomersTest extends MineListsTestBase {

    @Test
    public void uploadingAWorkRefusesAMissingVideoCoverOrTitleAndSendsAFullOne() throws Exception {
        login("13800000003");
        MyWorksActivity works = open("/mine/my_works");
        RecyclerView courses = list(works, WorksCourseFragment.class);
        RecyclerView videos = list(works, WorksVideoFragment.class);
        RecyclerView articles = list(works, WorksArticleFragment.class);
        // Each tab loads on its own, so one condition waits for all three counts before any row is
        // read.
        settle(() -> items(courses).size() == 2 && items(videos).size() == 1 && items(articles).size() == 1);
        assertEquals("劳动法入门", text(row(courses, 0), R.id.title));
        assertEquals("王律师谈离婚财产分割", text(row(videos, 0), R.id.title));
        assertEquals("劳动合同到期不续签有补偿吗", text(row(articles, 0), R.id.title));

        // The toolbar's right image is the upload entry; its intent is checked by class name
        // before start() builds the activity from it.
        click(works.findViewById(R.id.common_toolbar_right_image1));
        Intent intent = started();
        assertEquals(UploadVideoActivity.class.getName(), intent.getComponent().getClassName());
        UploadVideoActivity upload = start(intent);
        RecyclerView labels = upload.findViewById(R.id.recyclerview);
        // The form is ready only once its video type text is filled and the label list has an
        // adapter; label rows are clicked later.
        settle(() -> "普法视频".equals(text(upload.getWindow().getDecorView(), R.id.video_type)) && labels.getAdapter() != null);

        // Submitting with nothing picked names the first missing piece, the video file.
        click(upload.findViewById(R.id.apply));
        assertEquals("请上传视频文件", toast());
        click(upload.findViewById(R.id.image_license));
        pickFromAlbum(upload, ".mp4");
        // Picking a video sends one upload request; waiting on that count makes the next check run
        // after it was sent.
        settle(() -> requests("/common/uploadFile").size() == 1);
        // The click sits inside the condition, so the form is resubmitted on every check until its
        // reply moves past the video and asks for the cover.
        settle(() -> {
            click(upload.findViewById(R.id.apply));
            return "请上传视频封面".equals(toast());
        });
        click(upload.findViewById(R.id.image_lawyer));
        pickFromAlbum(upload, ".png");
        // Same retry: once the cover is in, the next missing field is the title.
        settle(() -> {
            click(upload.findViewById(R.id.apply));
            return "请输入标题".equals(toast());
        });
        // None of the refused submits reached the save endpoint.
        assertEquals(0, requests("/shortfilm/save").size());

        ((ItemCompanyAuthorization) upload.findViewById(R.id.video_title)).getEditText().setText("劳动仲裁怎么申请");
        // The second label row is selected; the saved labelList is compared against it below.
        click(row(labels, 1).findViewById(R.id.item_view));
        click(upload.findViewById(R.id.apply));
        settle(() -> "上传成功".equals(toast()));
        // A successful save closes the upload screen.
        assertTrue(upload.isFinishing());
        // The record is picked by its title because the works records may hold other videos as
        // well.
        JsonObject saved = server.records("worksVideos").stream()
                .filter(v -> v.get("title").getAsString().equals("劳动仲裁怎么申请")).findFirst().get();
        assertEquals("劳动仲裁怎么申请", saved.get("title").getAsString());
        assertEquals(11, saved.get("type").getAsInt());
        assertTrue(saved.get("url").getAsString().endsWith(".mp4"));
        assertTrue(saved.get("img").getAsString().endsWith(".png"));
        assertEquals("[2]", saved.get("labelList").toString());
        assertEquals(0, saved.get("auditStatus").getAsInt());
    }

    @Test
    public void withoutWorksEachTabSaysSoInItsOwnWords() {
        // This account has no works, so each tab shows its own empty view instead of rows.
        login("13800000001");
        MyWorksActivity works = open("/mine/my_works");
        RecyclerView courses = list(works, WorksCourseFragment.class);
        RecyclerView videos = list(works, WorksVideoFragment.class);
        RecyclerView articles = list(works, WorksArticleFragment.class);
        // empty() returns null until a list shows its empty view, so the condition holds only when
        // all three lists do.
        settle(() -> empty(courses) != null && empty(videos) != null && empty(articles) != null);
        assertEquals("暂无课程", empty(courses));
        assertEquals("暂无短视频", empty(videos));
        assertEquals("暂无文章", empty(articles));
    }

    @Test
    public void theCustomerListOpensACustomersOrdersAndBusinessOrdersFilterByNameAndDates() {
        login("13800000002");
        // the agent's mine tab: its fifth cell is "我的客户", its sixth "我的业务单"
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment synchronously, so its views exist for the settle check that
        // follows.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MineFragment()).commitNow();
        // cellTitle joins every visible text of the cell, so this equality also requires the cell
        // to show no other text.
        settle(() -> "我的客户".equals(cellTitle(host, R.id.item5)));
        click(host.findViewById(R.id.item5));
        Intent intent = started();
        assertEquals(MyCustomerActivity.class.getName(), intent.getComponent().getClassName());
        MyCustomerActivity customers = start(intent);
        RecyclerView members = customers.findViewById(R.id.recyclerview);
        settle(() -> items(members).size() == 1);
        assertEquals("张三", text(row(members, 0), R.id.name));

        // Clicking a member row starts that customer's detail screen, which start() builds from
        // the intent.
        row(members, 0).performClick();
        CustomerDetailActivity detail = start(started());
        RecyclerView products = detail.findViewById(R.id.recyclerview);
        // The detail lists the customer's products; its first and second rows lead to two
        // different order screens.
        settle(() -> items(products).size() == 2);
        assertEquals("法务咨询", text(row(products, 0), R.id.title));
        assertEquals("剩余：10次", text(row(products, 0), R.id.residue));
        row(products, 0).performClick();
        CustomerLawyerOrderActivity consultations = start(started());
        RecyclerView bills = consultations.findViewById(R.id.recyclerview);
        settle(() -> items(bills).size() == 1);
        assertEquals("咨询律师：王律师", text(row(bills, 0), R.id.name));
        // The test drives the detail's views directly, so its second row can be clicked while the
        // consultations screen is open; that row opens the contract orders.
        row(products, 1).performClick();
        CustomerContractOrderActivity contracts = start(started());
        RecyclerView downloads = contracts.findViewById(R.id.recyclerview);
        settle(() -> items(downloads).size() == 1);
        assertEquals("合同名称：标准劳动合同", text(row(downloads, 0), R.id.name));

        // Back on the hosted fragment, the sixth cell opens the business orders.
        click(host.findViewById(R.id.item6));
        MyBusinessOrderActivity orders = start(started());
        // This screen's list id is recyclerView, unlike the recyclerview id of the other screens.
        RecyclerView list = orders.findViewById(R.id.recyclerView);
        settle(() -> items(list).size() == 2);
        EditText name = orders.findViewById(R.id.username);
        name.setText("张三");
        // The search is sent by the keyboard's search action, not by a button.
        name.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle(() -> items(list).size() == 1);
        assertEquals("HZ20250301000001", text(row(list, 0), R.id.order_no));
        // Index 1 is the second memberDetail request, the one the search sent, and its body
        // carries the name.
        assertTrue(requests("/user/agent/memberDetail").get(1).contains("\"userName\":\"张三\""));

        // The name is cleared so that only the date filter decides the next result.
        name.setText("");
        // DatePickerDialog months count from zero, so month 1 is February: (2025, 1, 1) shows as
        // 2025-02-01, and (2025, 1, 28) ends the range on 2025-02-28.
        pickDate(orders, R.id.start_layout, 2025, 1, 1);
        pickDate(orders, R.id.end_layout, 2025, 1, 28);
        assertEquals("2025-02-01", text(orders.getWindow().getDecorView(), R.id.start_time));
        settle(() -> items(list).size() == 1 && "赵六".equals(text(row(list, 0), R.id.name)));
        // The fourth request follows both date picks. The start is sent from 00:00:00 and the end
        // through 23:59:59, so the whole last day is included.
        String last = requests("/user/agent/memberDetail").get(3);
        assertTrue(last, last.contains("\"startTime\":\"2025-02-01 00:00:00\"") && last.contains("\"endTime\":\"2025-02-28 23:59:59\""));
    }

    @Test
    public void theServiceFormChecksTheMobileVerifiesATicketAndReachesTheSuccessScreen() {
        login("13800000001");
        UploadServiceFormActivity form = openServiceForm();
        View commit = form.findViewById(R.id.commit);
        // The first entry of the type picker is the type whose title is checked next.
        pickType(form, 0);
        assertEquals("企业法律体检", ((ItemCompanyAuthorization) form.findViewById(R.id.type)).getContent());
        field(form, R.id.name).setText("张三");
        ((EditText) form.findViewById(R.id.description)).setText("审查三份劳动合同");
        // An invalid number is flagged while it is typed: a toast appears and submit stays
        // disabled.
        field(form, R.id.mobile).setText("23912345678");
        assertEquals("请输入正确的手机号！", toast());
        assertFalse(commit.isEnabled());
        // A valid number is enough to enable submit here, since every other field is already
        // filled.
        field(form, R.id.mobile).setText("13912345678");
        assertTrue(commit.isEnabled());

        // With a ticket in hand, submit first asks the user to confirm that one ticket of the
        // chosen type will be used.
        click(commit);
        settle(() -> latestDialog() != null && latestDialog().isShowing()
                && dialogText(latestDialog()).contains("将消耗一次企业法律体检卡券"));
        // Confirming sends the application, starts the success screen and finishes the form.
        click(latestDialog().findViewById(R.id.common_dialog_ok));
        Intent done = started();
        assertEquals(UploadServiceSuccessActivity.class.getName(), done.getComponent().getClassName());
        assertTrue(form.isFinishing());
        start(done);
        List<JsonObject> applications = server.records("serviceApplications");
        // The newest application record is the one this submit created.
        JsonObject sent = applications.get(applications.size() - 1);
        assertEquals("3", sent.get("routeId").getAsString());
        assertEquals("3", sent.get("ticketId").getAsString());
        assertEquals("张三", sent.get("linkMan").getAsString());
        assertEquals("13912345678", sent.get("linkPhone").getAsString());
        assertEquals("审查三份劳动合同", sent.get("content").getAsString());
    }

    @Test
    public void choosingTheTypeLastEnablesTheServiceFormsSubmit() {
        login("13800000001");
        UploadServiceFormActivity form = openServiceForm();
        field(form, R.id.name).setText("张三");
        ((EditText) form.findViewById(R.id.description)).setText("审查三份劳动合同");
        field(form, R.id.mobile).setText("13912345678");
        // With name, description and a valid mobile set but no type chosen, submit stays disabled.
        assertFalse(form.findViewById(R.id.commit).isEnabled());
        pickType(form, 0);
        // Choosing the type last still enables submit, so enabling does not depend on the order in
        // which the fields are filled.
        assertTrue(form.findViewById(R.id.commit).isEnabled());
    }

    @Test
    public void withoutATicketTheServiceFormOffersThePackages() {
        login("13800000001");
        // The count taken before the form opens lets the last assertion prove that no application
        // was sent.
        int applications = server.records("serviceApplications").size();
        UploadServiceFormActivity form = openServiceForm();
        // The second type is one the user holds no ticket for.
        pickType(form, 1);
        field(form, R.id.name).setText("张三");
        ((EditText) form.findViewById(R.id.description)).setText("劳动仲裁");
        field(form, R.id.mobile).setText("13912345678");
        click(form.findViewById(R.id.commit));
        settle(() -> latestDialog() != null && dialogText(latestDialog()).contains("您当前没有劳动仲裁代理券"));
        // Confirming the no-ticket dialog opens the package purchase screen instead of submitting.
        click(latestDialog().findViewById(R.id.common_dialog_ok));
        Intent buy = started();
        assertEquals(BuyPackageActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals(1, buy.getIntExtra("data", 0));
        assertEquals(applications, server.records("serviceApplications").size());
    }

    /** Opens the form by its route and waits for the service types it offers. */
    private static UploadServiceFormActivity openServiceForm() {
        // Counting the earlier type-list requests makes the wait relative, so it still holds when
        // such requests were already made before.
        int asked = requests("/packet/route/dataUpload/list/name").size();
        UploadServiceFormActivity form = open("/mine/upload_service");
        settle(() -> requests("/packet/route/dataUpload/list/name").size() == asked + 1);
        return form;
    }

    private static void pickType(UploadServiceFormActivity form, int index) {
        // Clicking the type row shows a wheel picker dialog, reached as the latest dialog.
        click(form.findViewById(R.id.type));
        Dialog picker = latestDialog();
        ((NumberPicker) picker.findViewById(R.id.common_picker_wheel)).setValue(index);
        click(picker.findViewById(R.id.common_picker_submit));
    }

    private static EditText field(UploadServiceFormActivity form, int id) {
        // The form's inputs are ItemCompanyAuthorization rows; text is typed into the EditText
        // each row wraps.
        return ((ItemCompanyAuthorization) form.findViewById(id)).getEditText();
    }

    private static void pickDate(MyBusinessOrderActivity orders, int layout, int year, int month, int day) {
        // The layout click opens a DatePickerDialog; updateDate sets it and the positive button
        // confirms the date as a user would.
        click(orders.findViewById(layout));
        DatePickerDialog date = (DatePickerDialog) latestDialog();
        date.updateDate(year, month, day);
        click(date.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private static String cellTitle(FragmentActivity host, int id) {
        View cell = host.findViewById(id);
        // Returns null while the fragment has not yet inflated the cell, so a settle condition can
        // call this before the view exists.
        return cell == null ? null : String.join("|", texts(cell));
    }

    private static String dialogText(Dialog dialog) {
        // The texts are joined with a separator, so callers match the result with contains rather
        // than equality.
        return String.join("|", texts(dialog.getWindow().getDecorView()));
    }

    /** The text of the empty view a list shows, or null while it shows none. */
    private static String empty(RecyclerView list) {
        // A list counts as empty only when it holds no items yet its adapter still reports a view,
        // which is then the empty view; with no view at all, null keeps the caller waiting.
        if (!items(list).isEmpty() || list.getAdapter().getItemCount() == 0) {
            return null;
        }
        // The empty view is laid out by hand at a fixed size so that its text views are attached
        // as children before they are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> texts = texts(list);
        // Returns null rather than an empty string, so a caller waiting on a non-null result keeps
        // waiting.
        return texts.isEmpty() ? null : String.join("|", texts);
    }

    private static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        // Walks the tree depth first: a visible TextView with text is taken whole, otherwise a
        // ViewGroup is searched child by child. Visibility is checked on each TextView, not on its
        // parents.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).length() > 0) {
            found.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    private static RecyclerView list(FragmentActivity activity, Class<? extends Fragment> type) {
        // The first attached fragment of the given type supplies its list; if there is none, the
        // test fails with the type's name.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView().findViewById(R.id.recyclerview);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
