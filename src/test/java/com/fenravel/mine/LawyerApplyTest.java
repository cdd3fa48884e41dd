/*
 * Tests the lawyer application and payee-details forms by tapping them and checking the toast each
 * missing field gives, the record the test server saves under lawyerAudits and how each audit
 * status locks or unlocks the fields. The helpers read the server's request log and records, since
 * many answers arrive in the background. Waiting loops such as applyUntil retap a button until the
 * expected toast or request appears. Each test logs in a different account, and each account's
 * record starts in a different audit state.
 */
package com.fenravel.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.contrarywind.view.WheelView;
import com.fenravel.mine.view.BecomeLawyerActivity;
import com.fenravel.mine.view.FillInformationActivity;
import com.fenravel.mine.widgets.AuthFailDialog;
import com.fenravel.mine.widgets.ItemCompanyAuthorization;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valdenex.common.widgets.SelectAddressDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Applying as a lawyer (/mine/become_lawyer) and the lawyer's payee details (FillInformationActivity). */
public class LawyerApplyTest extends AccountTestBase {

    /**
     * A substring match on the whole request line, so "/lawyer/pending/save" also matches
     * "/lawyer/pending/save/recheck".
     */
    private static boolean requested(String path) {
        return server.requests().stream().anyMatch(r -> r.contains(path));
    }

    /** Requests to the app's API (image downloads by the pipeline go on beside them). */
    private static long apiRequests() {
        // The leading space ties the match to the path right after the method, so only app API
        // calls are counted and image downloads running alongside leave the count unchanged.
        return server.requests().stream().filter(r -> r.contains(" /hengz/app/")).count();
    }

    /**
     * Returns the first record whose _owner equals the given number, or null if there is none.
     */
    private static JsonObject auditOf(int owner) {
        return server.records("lawyerAudits").stream()
                .filter(o -> o.get("_owner").getAsInt() == owner).findFirst().orElse(null);
    }

    /**
     * The generic findViewById lets the return type pick the cast.
     */
    private static ItemCompanyAuthorization item(Activity screen, int id) {
        return screen.findViewById(id);
    }

    /** Taps the centre of a wheel, which settles on the item shown there and selects it. */
    private static void tapWheel(WheelView wheel) {
        // Down and up land on the same point 50 ms apart, so the wheel reads them as a tap rather
        // than a drag.
        long now = SystemClock.uptimeMillis();
        float y = wheel.getHeight() / 2f;
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, y, 0));
        // Running the main looper's clock for 300 ms lets the wheel's posted scroll finish before
        // the dialog's sure button is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** Taps apply until the form says this (it waits on answers that come in the background). */
    private static void applyUntil(View apply, String message) {
        // The lambda cannot assign a local, so the last toast seen is kept in a reference.
        AtomicReference<String> said = new AtomicReference<>();
        waitFor(() -> {
            // Each pass taps again and reads the newest toast, so a refusal from an earlier pass
            // does not end the wait.
            click(apply);
            said.set(toast());
            return message.equals(said.get());
        });
    }

    @Test
    public void applyingRefusesEachMissingFieldAndSendsTheFullForm() throws IOException {
        login("13800000001");
        BecomeLawyerActivity screen = AccountTestBase.<BecomeLawyerActivity>route(ARouter.getInstance().build("/mine/become_lawyer")).get();
        assertEquals("13800000001", item(screen, R.id.account).getContent());
        View apply = screen.findViewById(R.id.apply);

        // The form checks fields in a fixed order (name, area, licence number, certificate), and
        // each tap reports only the first one missing.
        click(apply);
        assertEquals("请输入姓名", toast());
        item(screen, R.id.name).setContent("孙律师");
        click(apply);
        assertEquals("请选择所在区域", toast());

        // the area picker opens once the city list is read; tapping the province wheel picks 北京市
        waitFor(() -> {
            click(screen.findViewById(R.id.area));
            return ShadowDialog.getLatestDialog() instanceof SelectAddressDialog;
        });
        Dialog address = ShadowDialog.getLatestDialog();
        tapWheel(address.findViewById(R.id.province_wheel));
        click(address.findViewById(R.id.sure));
        assertEquals("北京市-北京城区", item(screen, R.id.area).getContent());
        click(apply);
        assertEquals("请输入执照编号", toast());
        item(screen, R.id.no).setContent("11101202010000009");
        click(apply);
        assertEquals("请上传执业资格证", toast());

        // skills: at most three of the stand-in's list
        RecyclerView skills = screen.findViewById(R.id.recyclerview);
        // The tags arrive in the background, so the taps below wait until the adapter holds all
        // four.
        waitFor(() -> skills.getAdapter() != null && ((BaseQuickAdapter<?, ?>) skills.getAdapter()).getData().size() == 4);
        for (int i = 0; i < 4; i++) {
            click(row(skills, i).findViewById(R.id.item_view));
        }
        // The fourth tap is refused, so only the first three tags stay chosen, as skillList shows
        // below.
        assertEquals("最多选择三个标签", toast());

        pickPicture(screen, screen.findViewById(R.id.image_license), "license.png");
        applyUntil(apply, "请上传律师照片");
        pickPicture(screen, screen.findViewById(R.id.image_lawyer), "photo.png");
        // Until the lawyer photo is picked, no save request has been sent.
        assertFalse(requested("/lawyer/pending/save"));
        // The picked files upload in the background, so apply is retapped until the save request
        // shows in the log.
        waitFor(() -> {
            click(apply);
            return requested("/lawyer/pending/save");
        });
        waitFor(screen::isFinishing);
        assertEquals("律师入驻申请成功，等待审核", toast());

        JsonObject audit = auditOf(1);
        // A new application is stored with auditStatus 0.
        assertEquals(0, audit.get("auditStatus").getAsInt());
        assertEquals("孙律师", audit.get("name").getAsString());
        assertEquals("11101202010000009", audit.get("licenseNo").getAsString());
        assertTrue(audit.get("certificatePic").getAsString().endsWith("license.png"));
        assertTrue(audit.get("pic").getAsString().endsWith("photo.png"));
        assertEquals("110000#110100", audit.get("upor").getAsString());
        JsonArray chosen = audit.getAsJsonArray("skillList");
        assertEquals("[1,2,3]", chosen.toString());
    }

    @Test
    public void pendingApplicationShowsLockedWithoutApply() {
        login("13800000002");
        // This account's record shows the locked state, with the apply button hidden and the
        // fields disabled.
        BecomeLawyerActivity screen = AccountTestBase.<BecomeLawyerActivity>route(ARouter.getInstance().build("/mine/become_lawyer")).get();
        waitFor(() -> screen.findViewById(R.id.img_tips).getVisibility() == View.VISIBLE);
        assertEquals("审核中", text(screen.findViewById(android.R.id.content), R.id.text_tips));
        assertEquals(View.GONE, screen.findViewById(R.id.apply).getVisibility());
        assertEquals("李四", item(screen, R.id.name).getContent());
        assertEquals("13301202010000002", item(screen, R.id.no).getContent());
        assertFalse(item(screen, R.id.name).getEditText().isEnabled());
    }

    @Test
    public void payeeDetailsFromTheMineTabGoUnderReview() {
        login("13800000003");
        Activity tab = host(new LawyerMineFragment());
        click(tab.findViewById(R.id.item4));
        FillInformationActivity form = start(startedFrom(tab));
        waitFor(() -> form.findViewById(R.id.layout_fill).getVisibility() == View.VISIBLE);
        // audit passed (2): the details are to be filled in
        assertEquals(View.GONE, form.findViewById(R.id.img_tips).getVisibility());
        assertTrue(item(form, R.id.bank_account).getEditText().isEnabled());
        View submit = form.findViewById(R.id.submit);
        assertEquals("提交", text(form.findViewById(android.R.id.content), R.id.submit));

        // Each row holds name, mobile, bank name, account and the expected toast, and each row
        // fills one more field, so the form names the next missing field.
        String[][] steps = {
                {"", "", "", "", "请输入姓名"},
                {"王五", "", "", "", "请输入联系方式"},
                {"王五", "13800000003", "", "", "请输入开户银行"},
                {"王五", "13800000003", "示例银行", "", "请输入开户账号"},
        };
        for (String[] step : steps) {
            item(form, R.id.name).setContent(step[0]);
            item(form, R.id.mobile).setContent(step[1]);
            item(form, R.id.bank_name).setContent(step[2]);
            item(form, R.id.bank_account).setContent(step[3]);
            click(submit);
            assertEquals(step[4], toast());
        }
        // Four refused submits send no save; the substring match would also catch the plain save
        // path.
        assertFalse(requested("/lawyer/pending/save/recheck"));
        item(form, R.id.bank_account).setContent("6222000000000003");
        click(submit);
        waitFor(form::isFinishing);
        assertEquals("资料提交成功", toast());
        JsonObject audit = auditOf(3);
        // The submitted details move the record to auditStatus 3.
        assertEquals(3, audit.get("auditStatus").getAsInt());
        assertEquals("6222000000000003", audit.get("payeeAccount").getAsString());

        // under review (3): shown locked; the first tap only unlocks them again
        click(tab.findViewById(R.id.item4));
        FillInformationActivity again = start(startedFrom(tab));
        waitFor(() -> again.findViewById(R.id.img_tips).getVisibility() == View.VISIBLE);
        assertEquals("审核中", text(again.findViewById(android.R.id.content), R.id.text_tips));
        assertEquals("王五", item(again, R.id.name).getContent());
        assertFalse(item(again, R.id.name).getEditText().isEnabled());
        View resubmit = again.findViewById(R.id.submit);
        assertEquals("重新认证", text(again.findViewById(android.R.id.content), R.id.submit));
        // The request count is taken before the tap, so the assert below shows that unlocking
        // sends no API call.
        long sent = apiRequests();
        click(resubmit);
        assertEquals("提交", text(again.findViewById(android.R.id.content), R.id.submit));
        assertTrue(item(again, R.id.name).getEditText().isEnabled());
        assertEquals(sent, apiRequests());
    }

    @Test
    public void refusedPayeeDetailsShowTheRemarkAndGoBackUnderReview() {
        login("13800000004");
        // Started directly by intent rather than from the tab, so the screen loads this account's
        // refused record on its own.
        FillInformationActivity form = start(new Intent(RuntimeEnvironment.getApplication(), FillInformationActivity.class));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AuthFailDialog);
        Dialog refused = ShadowDialog.getLatestDialog();
        String remark = text(refused.findViewById(android.R.id.content), R.id.remark);
        // The remark is passed as the message, so a failed assert prints the text that was shown.
        assertTrue(remark, remark.endsWith("开户账号与户名不符"));
        assertEquals("6222000000000004", item(form, R.id.bank_account).getContent());
        assertFalse(item(form, R.id.bank_account).getEditText().isEnabled());
        assertEquals("重新认证", text(form.findViewById(android.R.id.content), R.id.submit));

        // Reapply unlocks the fields, and a single changed name is enough to submit again.
        click(refused.findViewById(R.id.reapply));
        assertTrue(item(form, R.id.bank_account).getEditText().isEnabled());
        item(form, R.id.name).setContent("赵律师");
        click(form.findViewById(R.id.submit));
        waitFor(form::isFinishing);
        JsonObject audit = auditOf(4);
        // Resubmitted details also go back to auditStatus 3.
        assertEquals(3, audit.get("auditStatus").getAsInt());
        assertEquals("赵律师", audit.get("payee").getAsString());
    }
}
