/*
 * Drives the sub-account screens under Robolectric against the base class's fake server, checking
 * both what the screens show and what the server stores. Each test logs in as a seeded master
 * account and opens the list by its route. New accounts are added with addThroughForm, which walks
 * the add form through its SMS-code round trip and then pauses and resumes the list before the
 * caller waits for the new row. Stored sub-accounts carry an _owner field, so accountsOf reads
 * back only the logged-in master's accounts. confirm presses OK on the dialog that row actions
 * show first.
 */
package com.fenravel.mine;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fenravel.mine.adapter.SubAccountAdapter;
import com.fenravel.mine.view.AddSubAccountActivity;
import com.fenravel.mine.view.EditSubAccountActivity;
import com.fenravel.mine.view.SubAccountActivity;
import com.fenravel.mine.widgets.ItemCompanyAuthorization;
import com.google.gson.JsonObject;
import com.valdenex.common.bean.SubAccountBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The master account's sub-accounts (/mine/sub_account), adding, editing, disabling and unbinding them. */
public class SubAccountTest extends AccountTestBase {

    /**
     * Returns the adapter's data list, the rows the screen currently holds; tests poll its size
     * with waitFor until a server load has arrived.
     */
    private static List<SubAccountBean> rows(SubAccountActivity screen) {
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        return ((SubAccountAdapter) list.getAdapter()).getData();
    }

    /**
     * Looks the list up by id and hands it to the row(RecyclerView, int) helper.
     */
    private static View row(SubAccountActivity screen, int position) {
        return row((RecyclerView) screen.findViewById(R.id.recyclerview), position);
    }

    /**
     * Filters the server's subAccounts on _owner; the tests pass the digit their login number ends
     * with, e.g. 2 after logging in with the number ending 02.
     */
    private static List<JsonObject> accountsOf(int owner) {
        return server.records("subAccounts").stream()
                .filter(o -> o.get("_owner").getAsInt() == owner).collect(Collectors.toList());
    }

    /**
     * Overwrites all six fields in the order the form shows them, so one form can be filled again
     * and again with different values.
     */
    private static void fill(AddSubAccountActivity add, String department, String name, String job,
                             String mobile, String pwd, String pwdAgain) {
        ((ItemCompanyAuthorization) add.findViewById(R.id.apartment)).setContent(department);
        ((ItemCompanyAuthorization) add.findViewById(R.id.name)).setContent(name);
        ((ItemCompanyAuthorization) add.findViewById(R.id.job)).setContent(job);
        ((ItemCompanyAuthorization) add.findViewById(R.id.mobile)).setContent(mobile);
        ((ItemCompanyAuthorization) add.findViewById(R.id.pwd)).setContent(pwd);
        ((ItemCompanyAuthorization) add.findViewById(R.id.pwd_again)).setContent(pwdAgain);
    }

    /** The list's add button opens the form; the SMS code sent to the number completes it. */
    private static void addThroughForm(ActivityController<SubAccountActivity> list, String mobile, String name) {
        // On the list the toolbar's right text is the add button; the AddSubAccountActivity it
        // starts is recorded by the shadow as the next started intent.
        click(list.get().getToolbar().getRightText());
        AddSubAccountActivity add = start(shadowOf(list.get()).getNextStartedActivity());
        fill(add, "法务部", name, "专员", mobile, "abc123", "abc123");
        // Sending the code makes the server hold a code for this number; waitFor polls until it
        // exists, and then the real code is typed so the bind is accepted.
        click(add.findViewById(R.id.send_code));
        waitFor(() -> server.smsCode(mobile) != null);
        ((EditText) add.findViewById(R.id.code)).setText(server.smsCode(mobile));
        click(add.findViewById(R.id.sure));
        // The form finishes itself after a successful bind, so isFinishing marks the end of the
        // round trip.
        waitFor(add::isFinishing);
        // pause().resume() runs the list's onPause and onResume before the caller waits for the
        // refreshed rows.
        list.pause().resume();
    }

    private static ActivityController<SubAccountActivity> openList() {
        // Navigating by the ARouter path covers the route registration as well as the screen.
        return route(ARouter.getInstance().build("/mine/sub_account"));
    }

    @Test
    public void listShowsSeededAccountAndAddingOneWithItsSmsCodeListsIt() {
        // This master already owns one seeded sub-account, the single row checked below.
        login("13800000002");
        ActivityController<SubAccountActivity> list = openList();
        waitFor(() -> rows(list.get()).size() == 1);
        View first = row(list.get(), 0);
        assertEquals("账户：13800000011", text(first, R.id.account));
        assertEquals("姓名：小周", text(first, R.id.name));
        assertEquals("部门：法务部", text(first, R.id.department));
        assertEquals("使用中", text(first, R.id.status));

        addThroughForm(list, "13800000021", "小吴");
        assertEquals("子账户添加成功", toast());
        waitFor(() -> rows(list.get()).size() == 2);
        // The server's order decides where the new row lands, so it is located by mobile number:
        // index 0 if the first row holds it, otherwise 1.
        int at = rows(list.get()).get(0).getMobile().equals("13800000021") ? 0 : 1;
        assertEquals("姓名：小吴", text(row(list.get(), at), R.id.name));
        assertEquals("职位：专员", text(row(list.get(), at), R.id.job));
        // Two stored records for owner 2: the seeded one and the new one.
        assertEquals(2, accountsOf(2).size());
    }

    @Test
    public void formChecksEachFieldInOrderAndTheServerRefusesAWrongSmsCode() {
        login("13800000001");
        AddSubAccountActivity add = start(new Intent(RuntimeEnvironment.getApplication(), AddSubAccountActivity.class));
        View sure = add.findViewById(R.id.sure);
        // Each row holds department, name, job, mobile, password, repeated password and the
        // expected toast. Each row fills one more field than the row before it, so each toast
        // shows that every earlier check passed and fixes the order of the checks. The last row
        // fails only on mismatched passwords.
        String[][] steps = {
                {"", "", "", "", "", "", "请输入部门"},
                {"法务部", "", "", "", "", "", "请输入姓名"},
                {"法务部", "小吴", "", "", "", "", "请输入职位"},
                {"法务部", "小吴", "专员", "", "", "", "请输入手机号"},
                {"法务部", "小吴", "专员", "13800000031", "abc123", "abc124", "两次密码不一致，请重新输入"},
        };
        for (String[] step : steps) {
            fill(add, step[0], step[1], step[2], step[3], step[4], step[5]);
            click(sure);
            assertEquals(step[6], toast());
        }
        // A seven-digit mobile is refused by the send-code button itself, and no /smsCode/ request
        // reaches the server.
        fill(add, "法务部", "小吴", "专员", "1380000", "abc123", "abc123");
        click(add.findViewById(R.id.send_code));
        assertEquals("手机号格式不正确", toast());
        assertFalse(server.requests().stream().anyMatch(r -> r.contains("/smsCode/")));

        fill(add, "法务部", "小吴", "专员", "13800000031", "abc123", "abc123");
        click(add.findViewById(R.id.send_code));
        waitFor(() -> server.smsCode("13800000031") != null);
        // Picks whichever of two codes differs from the issued one: if the server sent "000000" it
        // types "111111", otherwise "000000", so the typed code is wrong in every case.
        String wrong = server.smsCode("13800000031").equals("000000") ? "111111" : "000000";
        ((EditText) add.findViewById(R.id.code)).setText(wrong);
        click(sure);
        // Waiting for the bind request and then settling lets the server's refusal arrive before
        // checking that the form stayed open and nothing was stored.
        waitFor(() -> server.requests().stream().anyMatch(r -> r.contains("/user/sub/bind")));
        settle();
        assertFalse(add.isFinishing());
        assertTrue(accountsOf(1).isEmpty());
    }

    @Test
    public void formRefusesAnEmptyPassword() {
        login("13800000001");
        AddSubAccountActivity add = start(new Intent(RuntimeEnvironment.getApplication(), AddSubAccountActivity.class));
        // Every other field is valid and a code is typed, so only the empty password can stop the
        // submit.
        fill(add, "法务部", "小吴", "专员", "13800000061", "", "");
        ((EditText) add.findViewById(R.id.code)).setText("123456");
        click(add.findViewById(R.id.sure));
        assertEquals("请输入密码", toast());
        settle();
        // Looks for bind requests carrying this number only, and finds none.
        assertFalse(server.requests().stream().anyMatch(r -> r.contains("/user/sub/bind") && r.contains("13800000061")));
    }

    @Test
    public void aFourthSubAccountIsRefused() {
        login("13800000004");
        ActivityController<SubAccountActivity> list = openList();
        // Waits for the first list load before any add.
        waitFor(() -> server.requests().stream().anyMatch(r -> r.contains("/user/sub/list")));
        // Adds three accounts whose numbers end in 41, 42 and 43, and waits after each one for the
        // list to reach that count; count copies i because the lambda needs an effectively final
        // value.
        for (int i = 1; i <= 3; i++) {
            addThroughForm(list, "1380000004" + i, "员工" + i);
            int count = i;
            waitFor(() -> rows(list.get()).size() == count);
        }
        // With three rows the add button only shows the limit toast and starts no activity; the
        // server keeps exactly three records.
        click(list.get().getToolbar().getRightText());
        assertEquals("子账户最多三个", toast());
        assertNull(shadowOf(list.get()).getNextStartedActivity());
        assertEquals(3, accountsOf(4).size());
    }

    @Test
    public void rowButtonsDisableEnableEditAndUnbindTheAccount() {
        login("13800000003");
        ActivityController<SubAccountActivity> list = openList();
        addThroughForm(list, "13800000051", "小郑");
        waitFor(() -> rows(list.get()).size() == 1);

        // On an active row the centre button disables the account after confirmation; the row, the
        // toast and the stored status all change.
        click(row(list.get(), 0).findViewById(R.id.btn_center));
        confirm();
        waitFor(() -> !rows(list.get()).get(0).isStatus());
        assertEquals("子账户禁用成功", toast());
        assertFalse(accountsOf(3).get(0).get("status").getAsBoolean());
        View disabled = row(list.get(), 0);
        assertEquals("禁用中", text(disabled, R.id.status));
        // A disabled row shows its status as disabled and hides the left button.
        assertEquals(View.INVISIBLE, disabled.findViewById(R.id.btn_left).getVisibility());

        // On a disabled row the right button re-enables the account; the test waits until the
        // server record and then the row agree.
        click(disabled.findViewById(R.id.btn_right));
        confirm();
        waitFor(() -> accountsOf(3).get(0).get("status").getAsBoolean());
        waitFor(() -> rows(list.get()).get(0).isStatus());

        // On an active row the same right button opens the edit screen, prefilled with the stored
        // name.
        click(row(list.get(), 0).findViewById(R.id.btn_right));
        EditSubAccountActivity edit = start(shadowOf(list.get()).getNextStartedActivity());
        ItemCompanyAuthorization name = edit.findViewById(R.id.name);
        assertEquals("小郑", name.getContent());
        name.setContent("郑经理");
        click(edit.findViewById(R.id.sure));
        waitFor(edit::isFinishing);
        // Saving the edit writes the new name to the record's nickname field.
        assertEquals("郑经理", accountsOf(3).get(0).get("nickname").getAsString());

        // The left button unbinds after confirmation, and both the server record and the row
        // disappear.
        click(row(list.get(), 0).findViewById(R.id.btn_left));
        confirm();
        waitFor(() -> accountsOf(3).isEmpty());
        waitFor(() -> rows(list.get()).isEmpty());
    }

    private static void confirm() {
        // Takes the latest dialog; if none was shown it is null and the test fails.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        click(dialog.findViewById(R.id.common_dialog_ok));
    }
}
